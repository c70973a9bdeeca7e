/*
 * Binds one seat to a game, forwarding its queries, moves and continuation with its own seat
 * number filled in. Every listener subscribed through it is also kept in a subscription manager,
 * so dispose cancels them together.
 */
package org.fenrenex.game.controller.client;

import org.fenrenex.event.Subscription;
import org.fenrenex.event.SubscriptionManager;
import org.fenrenex.game.AbstractGame;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.lifecycle.GameListener;
import org.fenrenex.game.lifecycle.LifecycleListener;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.viewer.Viewer;

/**
 * A seat's access to the game: its events, its moves and the continuation of play. Disposing it
 * cancels all that was subscribed through it.
 */
public class ControllerContext {
	private final AbstractGame<?> game;
	private final int seat;
	private final Viewer viewer;
	private final SubscriptionManager subscriptions = new SubscriptionManager();

	/**
	 * The viewer is only stored and handed back; the context never calls it.
	 */
	public ControllerContext(AbstractGame<?> game, int seat, Viewer viewer) {
		this.game = game;
		this.seat = seat;
		this.viewer = viewer;
	}

	public int getSeat() {
		return seat;
	}

	public Viewer getViewer() {
		return viewer;
	}

	public GameModel getModel() {
		return game.getModel();
	}

	public int getSeatCount() {
		return game.getModel().getSeatCount();
	}

	public PlayerInfo getPlayerInfo(int seat) {
		return game.getPlayer(seat);
	}

	public Subscription subscribeGameListener(GameListener listener) {
		// Game listeners are kept per seat: this one gets this seat's moveAllowed, while
		// moveExecuted reaches every seat.
		Subscription subscription = game.subscribeGameListener(seat, listener);
		subscriptions.add(subscription);
		return subscription;
	}

	public Subscription subscribeLifecycleListener(LifecycleListener listener) {
		// Lifecycle listeners are shared by all seats through the public model.
		Subscription subscription = game.getModel().getPublicModel().subscribeLifecycleListener(listener);
		subscriptions.add(subscription);
		return subscription;
	}

	public boolean isMoveAllowed() {
		return game.isMoveAllowed(seat);
	}

	/**
	 * The result is dropped here; a failed move still reaches listeners through moveExecuted.
	 */
	public void submitMove(Move move) {
		game.submitMove(seat, move);
	}

	public void continueGame() {
		game.continueGame();
	}

	public void resumePlay() {
		game.resumePlay(seat);
	}

	public void dispose() {
		subscriptions.cancelSubscriptions();
	}
}
