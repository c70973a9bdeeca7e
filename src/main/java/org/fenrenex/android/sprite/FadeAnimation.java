/*
 * The SpriteManager tick calls apply with each frame's fraction, and fraction 1 sets exactly
 * toAlpha.
 */
package org.fenrenex.android.sprite;

/**
 * Changes a sprite's alpha evenly from one value to another.
 */
public class FadeAnimation extends Animation {
	private final Sprite sprite;
	private final int fromAlpha;
	private final int toAlpha;

	public FadeAnimation(Sprite sprite, int fromAlpha, int toAlpha, int durationMs) {
		super(durationMs);
		this.sprite = sprite;
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
	}

	@Override
	protected void apply(float fraction) {
		// Rounded to the nearest int: going from 255 to 0, fraction 0.5 gives 127.5, which rounds
		// to 128.
		sprite.setAlpha(Math.round(fromAlpha + (toAlpha - fromAlpha) * fraction));
	}
}
