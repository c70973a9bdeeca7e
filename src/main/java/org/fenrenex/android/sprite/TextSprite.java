package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * A bold line of text with a thin dark outline; its position is the anchor of the text's baseline
 * (left, centre or right by its alignment). Text never catches touches.
 */
public class TextSprite extends Sprite {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float outline;
	private String text = "";
	private int textColor = Color.WHITE;

	public TextSprite(int densityDpi, Paint.Align align) {
		outline = densityDpi / 80f;
		paint.setTextAlign(align);
		paint.setFakeBoldText(true);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextSize(int px) {
		paint.setTextSize(px);
	}

	public void setTextColor(int argb) {
		textColor = argb;
	}

	@Override
	public boolean contains(int x, int y) {
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		Point p = getPosition();
		int alpha = Color.alpha(textColor) * getAlpha() / 255;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(outline);
		paint.setColor(Color.BLACK);
		paint.setAlpha(alpha);
		canvas.drawText(text, p.x, p.y, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setAlpha(alpha);
		canvas.drawText(text, p.x, p.y, paint);
	}
}
