package org.fenrenex.games.card.cassino;

import java.io.Serializable;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;

/**
 * A single build or face card on the table.
 */
public final class CassinoStack implements Serializable {
    private static final long serialVersionUID = -4866768536617974484L;
    private Cards cards;
    private Face face;
    private int owner;

    /**
     * Creates a table stack with the given cards, face and owner.
     *
     * @param cards the cards of the stack or build
     * @param face  the face of the stack or target face of build
     * @param owner the owner of the build or stack
     */
    public CassinoStack(Cards cards, Face face, int owner) {
        this.cards = cards;
        this.face = face;
        this.owner = owner;
    }

    /**
     * Leaves cards and face null until set.
     */
    public CassinoStack() {
    }

    /**
     * Gets the cards of a build or stack.
     */
    public Cards getCards() {
        return cards;
    }

    /**
     * Gets the build face or face of card stack.
     */
    public Face getFace() {
        return face;
    }

    /**
     * Gets the player seat of the owner of the build.
     */
    public int getOwner() {
        return owner;
    }

    /**
     * Returns true if the stack holds multiple cards, i.e. is a build.
     */
    public boolean isBuild() {
        // A one-card stack is a plain table card, not a build.
        return cards.size() > 1;
    }

    /**
     * Returns true if the ranks of the cards add up to the rank of the face.
     */
    public boolean isSingle() {
        int sum = 0;
        for (Card card : cards) {
            sum += CassinoRules.getRank(card.getFace());
        }
        return sum == face.getRank();
    }

    @Override
    public String toString() {
        return "Stack[cards=" + cards + ", owner=" + owner + "]";
    }

}
