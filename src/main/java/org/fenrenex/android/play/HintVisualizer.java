package org.fenrenex.android.play;

import android.graphics.Canvas;

/**
 * Draws a hint over the table.
 */
public interface HintVisualizer {
	void onDraw(Canvas canvas);
}
