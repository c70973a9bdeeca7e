/*
 * Subclasses override only the hooks they need; overriding a dispatching method skips all of its
 * hooks.
 */
package org.fenrenex.game.lifecycle;

/**
 * Turns lifecycle events into one hook a stage and event; each does nothing unless overridden.
 */
public class LifecycleAdapter implements LifecycleListener {
	@Override
	public void stageStarted(Stage stage) {
		switch (stage) {
			case MATCH:
				matchStarted();
				break;
			case GAME:
				gameStarted();
				break;
			case ROUND:
				roundStarted();
				break;
			case MOVE:
				moveStarted();
				break;
			// NONE has no hook and is ignored.
			default:
				break;
		}
	}

	@Override
	public void stageEnded(Stage stage) {
		switch (stage) {
			case MATCH:
				matchEnded();
				break;
			case GAME:
				gameEnded();
				break;
			case ROUND:
				roundEnded();
				break;
			case MOVE:
				moveEnded();
				break;
			// Ending works the same way, with NONE again ignored.
			default:
				break;
		}
	}

	protected void matchStarted() {
	}

	protected void matchEnded() {
	}

	protected void gameStarted() {
	}

	protected void gameEnded() {
	}

	protected void roundStarted() {
	}

	protected void roundEnded() {
	}

	/**
	 * A new move starts after each successful move until the round ends.
	 */
	protected void moveStarted() {
	}

	protected void moveEnded() {
	}
}
