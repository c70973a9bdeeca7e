package org.fenrenex.android.sprite;

/**
 * A change of a sprite over a fixed time, run by the SpriteManager: it shows each frame from the
 * fraction of its duration that has passed.
 */
public abstract class Animation {
	private final int duration;

	protected Animation(int durationMs) {
		this.duration = durationMs;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Shows the frame at the given fraction of the duration, from 0 to 1 (the last frame).
	 */
	protected abstract void apply(float fraction);
}
