/*
 * A result that always reports failure and carries the reason, shown only through toString.
 */
package org.fenrenex.game.move;

public class MoveFailed extends MoveResult {
	private static final long serialVersionUID = 1L;

	private final String reason;

	public MoveFailed(String reason) {
		this.reason = reason;
	}

	@Override
	public boolean isSuccessful() {
		return false;
	}

	@Override
	public String toString() {
		return "failed: " + reason;
	}
}
