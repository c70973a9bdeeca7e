package org.fenrenex.android.card;

import android.graphics.Canvas;
import android.graphics.Point;

import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.card.Card;

/**
 * A card on the table, painted by its deck at the deck's card size, with an optional drop shadow
 * (while lifted) and a horizontal squeeze (while turning).
 */
public class CardSprite extends Sprite implements Cloneable {
	private final Deck deck;
	private Card card;
	private int dropShadowAlpha;
	private float scaleX = 1;

	public CardSprite(Deck deck, Card card) {
		this.deck = deck;
		this.card = card;
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}

	public void setDropShadowAlpha(int alpha) {
		dropShadowAlpha = alpha;
	}

	void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	@Override
	public int getWidth() {
		return deck.getWidth();
	}

	@Override
	public int getHeight() {
		return deck.getHeight();
	}

	/**
	 * An independent copy at the same place, added nowhere.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Point p = getPosition();
		int save = canvas.save();
		canvas.scale(scaleX, 1, p.x + getWidth() / 2f, p.y);
		if (dropShadowAlpha > 0) {
			deck.paintShadow(canvas, p.x, p.y, dropShadowAlpha * getAlpha() / 255);
		}
		deck.paint(canvas, card, p.x, p.y, getAlpha());
		canvas.restoreToCount(save);
	}
}
