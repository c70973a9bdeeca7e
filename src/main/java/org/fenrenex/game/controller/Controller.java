package org.fenrenex.game.controller;

import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.viewer.Viewer;

/**
 * Plays one seat through its context and shows the game on its viewer.
 */
public interface Controller {
	ControllerContext getControllerContext();

	Viewer getViewer();

	void dispose();
}
