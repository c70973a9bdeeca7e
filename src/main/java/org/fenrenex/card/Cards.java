package org.fenrenex.card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Random;

/**
 * A list of cards: a hand, a stack or the stock.
 */
public class Cards extends ArrayList<Card> {
	private static final long serialVersionUID = 1L;

	public Cards() {
	}

	public Cards(Card[] cards) {
		super(Arrays.asList(cards));
	}

	public Cards(Collection<Card> cards) {
		super(cards);
	}

	/**
	 * The 52 cards, suit by suit, each from two to ace.
	 */
	public static Cards orderedDeck() {
		Cards deck = new Cards();
		for (Suit suit : Suit.values()) {
			for (Face face : Face.values()) {
				deck.add(new Card(face, suit));
			}
		}
		return deck;
	}

	public void shuffle(Random random) {
		Collections.shuffle(this, random);
	}

	/**
	 * Takes the top card, the last of the list.
	 */
	public Card dealCard() {
		return remove(size() - 1);
	}

	public void addCard(Card card) {
		add(card);
	}

	public boolean containsFace(Face face) {
		for (Card card : this) {
			if (card.getFace() == face) {
				return true;
			}
		}
		return false;
	}
}
