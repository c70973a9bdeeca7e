/*
 * Tallies one seat's captured cards and the flags and counters that calcScores turns into points.
 * scoreCards adds each captured card to the counts, calcScores reads them and writes score and the
 * most-cards and most-spades flags. reset zeroes everything, while clear keeps sweepCount and
 * lastCapture.
 */
package org.fenrenex.games.card.cassino;

import java.io.Serializable;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;

/**
 * Cloneable, so clone gives a field-by-field copy of these primitive counters.
 */
public class ScoreSheet implements Serializable, Cloneable {
    private static final long serialVersionUID = 3829342962566895149L;

    private int aces;
    private int cards;
    private int spades;
    private boolean tenOfDiamonds;
    private boolean twoOfSpades;
    private boolean mostCards;
    private boolean mostSpades;
    private int sweepCount;
    private int score;
    private boolean lastCapture;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; the checked exception is only
            // wrapped.
            throw new RuntimeException(e);
        }
    }

    public void reset() {
        cards = 0;
        aces = 0;
        spades = 0;
        tenOfDiamonds = false;
        twoOfSpades = false;
        mostCards = false;
        mostSpades = false;
        sweepCount = 0;
        score = 0;
        lastCapture = false;
    }

    public int getAces() {
        return aces;
    }

    public void setAces(int aces) {
        this.aces = aces;
    }

    public int getSpades() {
        return spades;
    }

    public int getCards() {
        return cards;
    }

    public boolean isTenOfDiamonds() {
        return tenOfDiamonds;
    }

    public boolean isTwoOfSpades() {
        return twoOfSpades;
    }

    /**
     * Adds to existing counts, so repeated captures accumulate; e.g. taking the ace and two of
     * spades adds 2 cards, 2 spades, 1 ace and sets twoOfSpades.
     */
    public void scoreCards(Cards taken) {
        for (Card card : taken) {
            cards++;
            if (card.getSuit() == Suit.SPADES)
                spades++;
            if (card.getFace() == Face.ACE)
                aces++;
            if (card.equals(Card._TD))
                tenOfDiamonds = true;
            if (card.equals(Card._2S))
                twoOfSpades = true;
        }
    }

    /**
     * Unlike reset, sweepCount and lastCapture keep their values.
     */
    public void clear() {
        cards = 0;
        aces = 0;
        spades = 0;
        tenOfDiamonds = false;
        twoOfSpades = false;
        mostCards = false;
        mostSpades = false;
        score = 0;
    }

    public boolean isMostCards() {
        return mostCards;
    }

    public void setMostCards(boolean mostCards) {
        this.mostCards = mostCards;
    }

    public boolean isMostSpades() {
        return mostSpades;
    }

    public void setMostSpades(boolean mostSpades) {
        this.mostSpades = mostSpades;
    }

    public void setSweepCount(int sweepCount) {
        this.sweepCount = sweepCount;
    }

    public int getSweepCount() {
        return sweepCount;
    }

    public int getScore() {
        return score;
    }

    /**
     * calcScores sets the base score here, then adds any bonus on top of it.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public boolean isLastCapture() {
        return lastCapture;
    }

    public void setLastCapture(boolean lastCapture) {
        this.lastCapture = lastCapture;
    }
}
