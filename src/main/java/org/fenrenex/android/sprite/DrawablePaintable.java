/*
 * Wraps one drawable loaded from a resource id so sprites can paint it, unscaled, at a given
 * corner and alpha.
 */
package org.fenrenex.android.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import org.fenrenex.android.paintable.Paintable;

/**
 * A drawable resource as a Paintable, at its intrinsic size.
 */
public class DrawablePaintable implements Paintable {
	private final Drawable drawable;

	@SuppressWarnings("deprecation")
	public DrawablePaintable(Resources resources, int id) {
		// Mutated so that the alpha and bounds set in paint stay with this instance and do not
		// reach other drawables sharing the resource's state.
		drawable = resources.getDrawable(id).mutate();
	}

	@Override
	public int getIntrinsicWidth() {
		return drawable.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return drawable.getIntrinsicHeight();
	}

	@Override
	public void paint(Canvas canvas, int left, int top, int alpha) {
		drawable.setBounds(left, top, left + getIntrinsicWidth(), top + getIntrinsicHeight());
		drawable.setAlpha(alpha);
		drawable.draw(canvas);
	}
}
