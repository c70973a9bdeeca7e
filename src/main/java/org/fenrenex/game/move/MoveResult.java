package org.fenrenex.game.move;

import java.io.Serializable;

/**
 * Whether a move succeeded; a failed move says why.
 */
public abstract class MoveResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final MoveResult SUCCESS = new MoveSucceeded();

	public abstract boolean isSuccessful();
}
