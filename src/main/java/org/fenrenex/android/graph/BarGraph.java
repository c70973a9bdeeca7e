package org.fenrenex.android.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a BarGraphModel on a plain background: a vertical stacked bar per index, its value label
 * above it and its title below it, scaled so the model's maximum value fills the height.
 */
public class BarGraph extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private FenreNexBarGraphVisuals visuals;
	private BarGraphModel model;

	public BarGraph(Context context) {
		super(context);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setVisuals(FenreNexBarGraphVisuals visuals) {
		this.visuals = visuals;
		invalidate();
	}

	public void setModel(BarGraphModel model) {
		this.model = model;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		FenreNexBarGraphVisuals v = visuals;
		canvas.drawColor(v.backgroundColor);
		int count = model.getBarCount();
		float gap = v.barGap;
		float label = v.labelTextSize;
		float bottom = getHeight() - gap / 2 - v.titleTextSize * 1.3f;
		// Room for the value label and a segment label pushed above a short segment.
		float top = gap / 2 + label * 2.6f;
		float barWidth = (getWidth() - gap * (count + 1)) / count;
		// A bar above the maximum value still fits.
		float max = model.getMaxValue();
		for (int bar = 0; bar < count; ++bar) {
			float total = 0;
			for (int s = 0; s < model.getBarSegmentCount(bar); ++s) {
				total += model.getBarSegmentValue(bar, s);
			}
			max = Math.max(max, total);
		}
		float scale = max > 0 ? (bottom - top) / max : 0;
		for (int bar = 0; bar < count; ++bar) {
			float left = gap + bar * (barWidth + gap);
			float x = left + barWidth / 2;
			float y = bottom;
			float textY = bottom;
			paint.setTextSize(label);
			for (int s = 0; s < model.getBarSegmentCount(bar); ++s) {
				float segTop = y - model.getBarSegmentValue(bar, s) * scale;
				paint.setColor(v.getSegmentColor(s));
				canvas.drawRect(left, segTop, left + barWidth, y, paint);
				textY = segTop;
				String text = model.getBarSegmentValueLabel(bar, s);
				if (text != null) {
					// Inside the segment if it is tall enough, else just above it.
					if (y - segTop > label * 1.3f) {
						paint.setColor(Color.WHITE);
						canvas.drawText(text, x, segTop + label, paint);
					} else {
						paint.setColor(v.textColor);
						canvas.drawText(text, x, segTop - label * 0.3f, paint);
						textY = segTop - label * 1.3f;
					}
				}
				y = segTop;
			}
			paint.setColor(v.textColor);
			canvas.drawText(model.getBarValueLabel(bar), x, textY - label * 0.3f, paint);
			paint.setTextSize(v.titleTextSize);
			canvas.drawText(model.getBarTitle(bar), x, bottom + v.titleTextSize * 1.1f, paint);
		}
	}
}
