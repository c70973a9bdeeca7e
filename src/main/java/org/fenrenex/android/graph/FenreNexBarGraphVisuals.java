package org.fenrenex.android.graph;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Colours and sizes of a BarGraph: a colour per segment index, the background and text colours,
 * and text sizes and gaps in pixels.
 */
public class FenreNexBarGraphVisuals {
	public final int[] segmentColors = {0xFF3F6FB0, 0xFFE08A1E};
	public final int backgroundColor = 0xFFF4F4F0;
	public final int textColor = 0xFF202020;
	public final float labelTextSize;
	public final float titleTextSize;
	public final float barGap;

	public FenreNexBarGraphVisuals(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics);
		titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics);
		barGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics);
	}

	public int getSegmentColor(int segment) {
		return segmentColors[segment % segmentColors.length];
	}
}
