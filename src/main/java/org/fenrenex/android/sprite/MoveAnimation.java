package org.fenrenex.android.sprite;

import android.content.Context;
import android.graphics.Point;

/**
 * Moves a sprite in a straight line; the sprite rests where each frame puts it.
 */
public class MoveAnimation extends Animation {
	private final Sprite sprite;
	private final Point from;
	private final Point to;

	public MoveAnimation(Sprite sprite, Point from, Point to, int durationMs) {
		super(durationMs);
		this.sprite = sprite;
		this.from = new Point(from);
		this.to = new Point(to);
	}

	/**
	 * The duration of a move at the given speed, in ms per 500 dp of distance (at least a quarter
	 * of that).
	 */
	public static int calcDuration(Context context, Point from, Point to, int speed) {
		double dp = Math.hypot(to.x - from.x, to.y - from.y) / context.getResources().getDisplayMetrics().density;
		return Math.max(speed / 4, (int) (speed * dp / 500));
	}

	public static MoveAnimation moveAnimationBySpeed(Context context, Sprite sprite, Point from, Point to, int speed) {
		return new MoveAnimation(sprite, from, to, calcDuration(context, from, to, speed));
	}

	@Override
	protected void apply(float fraction) {
		sprite.move(Math.round(from.x + (to.x - from.x) * fraction), Math.round(from.y + (to.y - from.y) * fraction));
	}
}
