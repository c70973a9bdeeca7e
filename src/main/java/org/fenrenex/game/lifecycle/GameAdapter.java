package org.fenrenex.game.lifecycle;

import org.fenrenex.game.move.PlayerMove;

/**
 * A game listener that ignores every event it does not override.
 */
public class GameAdapter implements GameListener {
	@Override
	public void moveAllowed() {
	}

	@Override
	public void moveExecuted(PlayerMove move) {
	}

	@Override
	public void playSuspended() {
	}
}
