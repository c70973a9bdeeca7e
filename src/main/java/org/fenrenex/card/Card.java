package org.fenrenex.card;

import java.io.Serializable;

/**
 * A playing card, compared by value. UNKNOWN stands for a card whose face is hidden, PLACEHOLDER
 * for an empty place; neither has a face or a suit.
 */
public final class Card implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final Translator TRANSLATOR = new Translator();

	public static final Card UNKNOWN = new Card(null, null, false);
	public static final Card PLACEHOLDER = new Card(null, null, true);

	/** ten of diamonds */
	public static final Card _TD = new Card(Face.TEN, Suit.DIAMONDS);
	/** two of spades */
	public static final Card _2S = new Card(Face.TWO, Suit.SPADES);

	private final Face face;
	private final Suit suit;
	private final boolean placeholder;

	public Card(Face face, Suit suit) {
		this(face, suit, false);
	}

	private Card(Face face, Suit suit, boolean placeholder) {
		this.face = face;
		this.suit = suit;
		this.placeholder = placeholder;
	}

	public static Translator getTranslator() {
		return TRANSLATOR;
	}

	public Face getFace() {
		return face;
	}

	public Suit getSuit() {
		return suit;
	}

	public boolean isUnknown() {
		return face == null && !placeholder;
	}

	public boolean isPlaceholder() {
		return placeholder;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Card)) {
			return false;
		}
		Card other = (Card) obj;
		return face == other.face && suit == other.suit && placeholder == other.placeholder;
	}

	@Override
	public int hashCode() {
		return face == null ? (placeholder ? -2 : -1) : face.ordinal() * 4 + suit.ordinal();
	}

	@Override
	public String toString() {
		if (face == null) {
			return placeholder ? "--" : "??";
		}
		return TRANSLATOR.faceShort(face) + suit.getLetter();
	}
}
