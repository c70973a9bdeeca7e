package org.fenrenex.android.card;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.card.Card;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;

/**
 * The card size of a table (width to height 5:7) and the painting of cards in code: a white card
 * with its short name and a big suit sign in the suit's colour, a plain blue back for an unknown
 * card, an outline for a placeholder.
 */
public class Deck {
	private static final int BACK = 0xFF2848A0;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int width = 50;
	private int height = 70;

	public Deck() {
		paint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * Fits a card into the given maximum, then scales it by the card size preference (0 gives
	 * half, 100 the whole of it).
	 */
	public void setMaxSize(GamePreferences preferences, int maxCardWidth, int maxCardHeight) {
		int w = Math.min(maxCardWidth, maxCardHeight * 5 / 7);
		width = Math.max(5, w * (50 + preferences.getCardSize() / 2) / 100);
		height = width * 7 / 5;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getCardWidth() {
		return width;
	}

	void paint(Canvas canvas, Card card, int x, int y, int alpha) {
		rect.set(x, y, x + width, y + height);
		float radius = width / 10f;
		float border = Math.max(1, width / 40f);
		if (!card.isPlaceholder()) {
			setPaint(card.isUnknown() ? BACK : Color.WHITE, alpha, Paint.Style.FILL);
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
		setPaint(card.isPlaceholder() ? 0xA0FFFFFF : 0xFF505050, alpha, Paint.Style.STROKE);
		paint.setStrokeWidth(border);
		canvas.drawRoundRect(rect, radius, radius, paint);
		if (card.isUnknown() || card.isPlaceholder()) {
			return;
		}
		Suit suit = card.getSuit();
		String sign = suit.getSign() + "\uFE0E";
		String name = card.getFace() == Face.TEN ? "10" : Card.getTranslator().faceShort(card.getFace());
		setPaint(suit.isRed() ? 0xFFD00000 : Color.BLACK, alpha, Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(width * 0.3f);
		canvas.drawText(name + sign, x + width * 0.08f, y + width * 0.3f, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(width * 0.6f);
		canvas.drawText(sign, x + width / 2f, y + height / 2f + width * 0.2f, paint);
	}

	void paintShadow(Canvas canvas, int x, int y, int alpha) {
		int offset = Math.max(2, width / 16);
		rect.set(x + offset, y + offset, x + width + offset, y + height + offset);
		setPaint(0x60000000, alpha, Paint.Style.FILL);
		canvas.drawRoundRect(rect, width / 10f, width / 10f, paint);
	}

	private void setPaint(int argb, int alpha, Paint.Style style) {
		paint.setStyle(style);
		paint.setColor(argb);
		paint.setAlpha(Color.alpha(argb) * alpha / 255);
	}
}
