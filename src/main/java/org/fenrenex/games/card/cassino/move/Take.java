/*
 * Records a take move: the hand card, its index in the hand, and the ids of the table stacks it
 * targets. handle passes these to a CassinoMoveHandler's moveTake, so rules and viewer handle the
 * same object. Stack ids are copied into an int array on construction and turned back into a list
 * on each read.
 */
package org.fenrenex.games.card.cassino.move;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

public class Take implements CassinoMove {
  private static final long serialVersionUID = 4961711571229724956L;

  private Card handCard;

  private int handIndex;

  /**
   * Held as a primitive copy, so changes to the list given to the constructor do not affect the
   * move.
   */
  private int[] tableStacks;

  public Take(Card handCard, int handIndex, List<Integer> tableStacks) {
    this.handCard = handCard;
    this.handIndex = handIndex;
    int nb = tableStacks.size();
    this.tableStacks = new int[nb];
    for (int i = 0; i < nb; i++)
      this.tableStacks[i] = tableStacks.get(i);
  }

  /**
   * Leaves every field at its default: null references and a zero index.
   */
  public Take() {

  }

  @Override
  public MoveResult handle(int seat, MoveHandler moveHandler) {
    // A handler that is not a CassinoMoveHandler makes this cast throw ClassCastException.
    return ((CassinoMoveHandler) moveHandler).moveTake(seat, handCard, handIndex, getTableStacks());
  }

  @Override
  public List<Integer> getTableStacks() {
    // A new list is built on each call, so edits to it never reach the stored array; for example,
    // {1, 3} becomes [1, 3].
    List<Integer> result = new ArrayList<Integer>();
    for (int i = 0; i < tableStacks.length; i++)
      result.add(tableStacks[i]);
    return result;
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
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((handCard == null) ? 0 : handCard.hashCode());
    result = prime * result + handIndex;
    // Arrays.hashCode uses the contents and order of the ids, consistent with Arrays.equals in
    // equals, so {1, 3} and {3, 1} are different takes.
    result = prime * result + Arrays.hashCode(tableStacks);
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
    Take other = (Take) obj;
    if (handCard == null) {
      if (other.handCard != null)
        return false;
    } else if (!handCard.equals(other.handCard))
      return false;
    if (handIndex != other.handIndex)
      return false;
    if (!Arrays.equals(tableStacks, other.tableStacks))
      return false;
    return true;
  }

  @Override
  public String toString() {
    return "Take[handCard=" + handCard + "@" + handIndex + ", stacks=" + Arrays.toString(tableStacks) + "]";
  }

}
