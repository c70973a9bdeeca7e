package org.fenrenex.game.lifecycle;

/**
 * Prints each lifecycle event to System.out with its name.
 */
public class LifecyclePrinter implements LifecycleListener {
	private final String name;

	public LifecyclePrinter(String name) {
		this.name = name;
	}

	@Override
	public void stageStarted(Stage stage) {
		System.out.println(name + ": " + stage + " started");
	}

	@Override
	public void stageEnded(Stage stage) {
		System.out.println(name + ": " + stage + " ended");
	}
}
