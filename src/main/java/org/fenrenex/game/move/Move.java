package org.fenrenex.game.move;

import java.io.Serializable;

/**
 * A move of one seat, handed to a move handler of its own game.
 */
public interface Move extends Serializable {
	MoveResult handle(int seat, MoveHandler moveHandler);
}
