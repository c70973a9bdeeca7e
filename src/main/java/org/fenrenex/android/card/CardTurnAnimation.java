package org.fenrenex.android.card;

import org.fenrenex.android.sprite.Animation;
import org.fenrenex.card.Card;

/**
 * Turns a card over: it narrows to nothing, shows the new card at half time and widens again.
 */
public class CardTurnAnimation extends Animation {
	private final CardSprite sprite;
	private final Card turnTo;

	public CardTurnAnimation(CardSprite sprite, Card turnTo, int durationMs) {
		super(durationMs);
		this.sprite = sprite;
		this.turnTo = turnTo;
	}

	@Override
	protected void apply(float fraction) {
		if (fraction >= 0.5f) {
			sprite.setCard(turnTo);
		}
		sprite.setScaleX(Math.abs(1 - 2 * fraction));
	}
}
