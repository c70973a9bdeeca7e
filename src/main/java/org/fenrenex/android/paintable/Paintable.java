package org.fenrenex.android.paintable;

import android.graphics.Canvas;

/**
 * Something that paints itself at a place on a canvas, with an alpha.
 */
public interface Paintable {
	int getIntrinsicWidth();

	int getIntrinsicHeight();

	void paint(Canvas canvas, int left, int top, int alpha);
}
