package org.fenrenex.game.lifecycle;

import org.fenrenex.game.move.PlayerMove;

/**
 * The game events of one seat: it may move, a move was executed, play was suspended.
 */
public interface GameListener {
	void moveAllowed();

	void moveExecuted(PlayerMove move);

	void playSuspended();
}
