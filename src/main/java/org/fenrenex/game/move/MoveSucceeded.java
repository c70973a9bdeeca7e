/*
 * Always reports success; MoveResult.SUCCESS is a shared instance of it.
 */
package org.fenrenex.game.move;

public class MoveSucceeded extends MoveResult {
	private static final long serialVersionUID = 1L;

	@Override
	public boolean isSuccessful() {
		return true;
	}

	@Override
	public String toString() {
		return "success";
	}
}
