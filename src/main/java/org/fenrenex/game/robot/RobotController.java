/*
 * Drives one seat with a robot. A game listener puts a task on the given executor each time moving
 * is allowed. That task asks the robot for a move and submits it through the context.
 */
package org.fenrenex.game.robot;

import java.util.concurrent.Executor;

import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.lifecycle.GameAdapter;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.viewer.Viewer;

/**
 * Plays a seat with a robot: whenever the seat may move, the robot's move is submitted through
 * the executor.
 */
public class RobotController implements Controller {
	private final ControllerContext context;
	private final Robot robot;

	public RobotController(final ControllerContext context, final Robot robot, final Executor executor) {
		this.context = context;
		this.robot = robot;
		context.subscribeGameListener(new GameAdapter() {
			@Override
			public void moveAllowed() {
				executor.execute(new Runnable() {
					@Override
					public void run() {
						// The check is repeated inside the task because the executor may run it
						// later, when this seat may no longer move.
						if (context.isMoveAllowed()) {
							Move move = robot.getMove();
							if (move != null) {
								context.submitMove(move);
							}
						}
					}
				});
			}
		});
	}

	@Override
	public ControllerContext getControllerContext() {
		return context;
	}

	@Override
	public Viewer getViewer() {
		return robot;
	}

	@Override
	public void dispose() {
		context.dispose();
		robot.dispose();
	}
}
