package org.fenrenex.card;

/**
 * The four suits, each with its short letter (as in Card's names) and its sign.
 */
public enum Suit {
	CLUBS('C', '\u2663'), DIAMONDS('D', '\u2666'), HEARTS('H', '\u2665'), SPADES('S', '\u2660');

	private final char letter;
	private final char sign;

	Suit(char letter, char sign) {
		this.letter = letter;
		this.sign = sign;
	}

	public char getLetter() {
		return letter;
	}

	public char getSign() {
		return sign;
	}

	public boolean isRed() {
		return this == DIAMONDS || this == HEARTS;
	}
}
