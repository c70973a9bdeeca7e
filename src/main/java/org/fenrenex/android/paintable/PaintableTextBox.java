/*
 * Collects plain, bold and suit pieces into one spanned text, and lays it out with a StaticLayout
 * only when setSize is called, so every piece should be added before that call. Until setSize
 * runs, width and height are 0 and paint draws nothing. The reported size is the laid-out text's
 * own, which can be narrower than the width given.
 */
package org.fenrenex.android.paintable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.fenrenex.card.Suit;

/**
 * White text of plain, bold and suit-sign pieces (red signs for red suits), laid out within a
 * size given later; the text shrinks if it is too tall for that size. Its width and height are
 * those of the laid-out text.
 */
public class PaintableTextBox implements Paintable {
	private final SpannableStringBuilder text = new SpannableStringBuilder();
	private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final Layout.Alignment alignment;
	private final int textSize;
	private StaticLayout layout;

	public PaintableTextBox(Context context, Layout.Alignment alignment, int textSizePx) {
		this.alignment = alignment;
		this.textSize = textSizePx;
		paint.setColor(Color.WHITE);
	}

	public void addBoldString(String s) {
		append(s, new StyleSpan(Typeface.BOLD));
	}

	public void addString(String s) {
		text.append(s);
	}

	public void addSuit(Suit suit) {
		// The text-style variation selector asks for the sign as a plain glyph that the colour
		// span can tint, rather than as a colour emoji.
		append(suit.getSign() + "\uFE0E", new ForegroundColorSpan(suit.isRed() ? 0xFFFF5050 : Color.WHITE));
	}

	private void append(String s, Object span) {
		int start = text.length();
		text.append(s);
		// Exclusive at both ends, so pieces appended after this one do not take on its style.
		text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public void setSize(int width, int height) {
		width = Math.max(1, width);
		paint.setTextSize(textSize);
		layout = build(width);
		// One proportional step: text size 40 giving a 120 px tall layout in a 60 px box becomes
		// size 20. A height of 0 or less skips the shrink.
		if (layout.getHeight() > height && height > 0) {
			paint.setTextSize(Math.max(1f, textSize * (float) height / layout.getHeight()));
			layout = build(width);
		}
		float textWidth = 1;
		for (int i = 0; i < layout.getLineCount(); ++i) {
			textWidth = Math.max(textWidth, layout.getLineWidth(i));
		}
		// Rebuilt at the widest line's width, rounded up, so getWidth reports the text and not the
		// box: lines of 80 and 95.3 px give 96.
		layout = build((int) Math.ceil(textWidth));
	}

	private StaticLayout build(int width) {
		return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).setAlignment(alignment).build();
	}

	public int getWidth() {
		return layout == null ? 0 : layout.getWidth();
	}

	public int getHeight() {
		return layout == null ? 0 : layout.getHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return getHeight();
	}

	@Override
	public void paint(Canvas canvas, int left, int top, int alpha) {
		if (layout == null) {
			return;
		}
		// Span colours replace the paint's alpha, so fading goes through an offscreen layer. At
		// full alpha a plain save avoids that layer. restoreToCount also undoes the translate.
		int save = alpha < 255 ? canvas.saveLayerAlpha(null, alpha) : canvas.save();
		canvas.translate(left, top);
		layout.draw(canvas);
		canvas.restoreToCount(save);
	}
}
