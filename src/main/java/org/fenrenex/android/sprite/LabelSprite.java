/*
 * Recomputes the inherited width and height whenever the text or the text size changes. It then
 * draws the frame over those bounds with the text inside the frame's padding. The constructor does
 * not size the label, so it is 0 by 0 until setText or setTextSize is called.
 */
package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A line of text centred on a frame drawable, sized to the text plus the frame's padding. Labels
 * never catch touches: they pass to what lies below.
 */
public class LabelSprite extends Sprite {
	private final Drawable frame;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";
	private int textColor = Color.WHITE;
	private final Rect pad = new Rect();

	public LabelSprite(Drawable frame) {
		this.frame = frame.mutate();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		calculateSize();
	}

	public void setTextSize(float px) {
		paint.setTextSize(px);
		calculateSize();
	}

	public void setTextColor(int argb) {
		textColor = argb;
	}

	public void calculateSize() {
		// Without frame padding, a quarter of the text size is used instead: size 40 gives 20 px
		// left and right and 10 px top and bottom.
		if (!frame.getPadding(pad)) {
			int p = (int) (paint.getTextSize() / 4);
			pad.set(2 * p, p, 2 * p, p);
		}
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		width = (int) Math.ceil(paint.measureText(text)) + pad.left + pad.right;
		height = fm.descent - fm.ascent + pad.top + pad.bottom;
	}

	@Override
	public boolean contains(int x, int y) {
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		Point p = getPosition();
		frame.setBounds(p.x, p.y, p.x + width, p.y + height);
		frame.setAlpha(getAlpha());
		frame.draw(canvas);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		paint.setColor(textColor);
		// setColor reset the alpha, so the text's own alpha is scaled by the sprite's: 200 at
		// sprite alpha 128 gives 100.
		paint.setAlpha(Color.alpha(textColor) * getAlpha() / 255);
		// Centred in the space between the side paddings. The ascent is negative, so subtracting
		// it puts the top of the text at the top padding.
		canvas.drawText(text, p.x + (pad.left + width - pad.right) / 2f, p.y + pad.top - fm.ascent, paint);
	}
}
