/*
 * Asks the paintable for its size on every call instead of storing it. contains and getCenter
 * therefore follow a paintable that is resized later, as PaintableTextBox is by setSize.
 */
package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Point;

import org.fenrenex.android.paintable.Paintable;

/**
 * A sprite showing a Paintable at its intrinsic size.
 */
public class PaintableSprite extends Sprite {
	private final Paintable paintable;

	public PaintableSprite(Paintable paintable) {
		this.paintable = paintable;
	}

	@Override
	public int getWidth() {
		return paintable.getIntrinsicWidth();
	}

	@Override
	public int getHeight() {
		return paintable.getIntrinsicHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		Point p = getPosition();
		paintable.paint(canvas, p.x, p.y, getAlpha());
	}
}
