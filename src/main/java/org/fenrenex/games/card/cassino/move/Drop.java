/*
 * Records a drop with just the hand card and its index and no table stacks. handle passes both to
 * a CassinoMoveHandler's moveDrop. Equality and hashing use only these two fields.
 */
package org.fenrenex.games.card.cassino.move;

import java.util.Collections;
import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

/**
 * A drop move simply drops a card from hand. No capturing takes place.
 */
public class Drop implements CassinoMove {
  private static final long serialVersionUID = 127150905648282268L;

  private Card handCard;

  private int handIndex;

  public Drop(Card handCard, int handIndex) {
    this.handCard = handCard;
    this.handIndex = handIndex;
  }

  /**
   * Leaves handCard null and handIndex zero.
   */
  public Drop() {

  }

  @Override
  public MoveResult handle(int seat, MoveHandler moveHandler) {
    // A handler that is not a CassinoMoveHandler makes this cast throw ClassCastException.
    return ((CassinoMoveHandler) moveHandler).moveDrop(seat, handCard, handIndex);
  }

  @Override
  public int getHandIndex() {
    return handIndex;
  }

  @Override
  public Card getHandCard() {
    return handCard;
  }

  @Override
  public List<Integer> getTableStacks() {
    // A drop touches no stacks, so the shared immutable empty list is returned, and callers cannot
    // add to it.
    return Collections.emptyList();
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // A null card contributes 0, so two drops with null cards at the same index are equal and hash
    // alike.
    result = prime * result + ((handCard == null) ? 0 : handCard.hashCode());
    result = prime * result + handIndex;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    Drop other = (Drop) obj;
    if (handCard == null) {
      if (other.handCard != null)
        return false;
    } else if (!handCard.equals(other.handCard))
      return false;
    if (handIndex != other.handIndex)
      return false;
    return true;
  }

  @Override
  public String toString() {
    return "Drop[handCard=" + handCard + "@" + handIndex + "]";
  }

}
