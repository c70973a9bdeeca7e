package org.fenrenex.card;

/**
 * Card faces from two up to ace. The pip faces rank 2 to 10, the court cards 11 to 13 and the ace
 * 14; games that count otherwise map the faces themselves.
 */
public enum Face {
	TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING, ACE;

	public int getRank() {
		return ordinal() + 2;
	}
}
