/*
 * Records a build move: the hand card, its index in the hand, the target face, and the ids of the
 * table stacks involved. handle sends these to any CassinoMoveHandler, so the same object can be
 * checked by the rules and replayed on a viewer. Stack ids are kept in an int array.
 */
package org.fenrenex.games.card.cassino.move;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.card.Face;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

public class Build implements CassinoMove {

  private static final long serialVersionUID = 1375949636103971977L;

  private Card handCard;

  private Face targetFace;

  private int handIndex;

  /**
   * This is a copy of the caller's list, so later changes to that list do not alter the move.
   */
  private int[] tableStacks;

  public Build(Card handCard, int handIndex, Face face, List<Integer> tableStacks) {
    this.handCard = handCard;
    this.targetFace = face;
    this.handIndex = handIndex;
    int nb = tableStacks.size();
    this.tableStacks = new int[nb];
    for (int i = 0; i < nb; i++)
      this.tableStacks[i] = tableStacks.get(i);
  }

  /**
   * Leaves every field at its default: null references and a zero index.
   */
  public Build() {

  }

  @Override
  public MoveResult handle(int seat, MoveHandler moveHandler) {
    // A handler that is not a CassinoMoveHandler makes this cast throw ClassCastException.
    return ((CassinoMoveHandler) moveHandler).moveBuild(seat, handCard, handIndex, targetFace, getTableStacks());
  }

  @Override
  public List<Integer> getTableStacks() {
    // A fresh list is built on each call, so edits to it never reach the stored array; for
    // example, {2, 5} becomes [2, 5].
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

  public Face getTargetFace() {
    return targetFace;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((handCard == null) ? 0 : handCard.hashCode());
    result = prime * result + handIndex;
    // Arrays.hashCode works on contents, matching the Arrays.equals test in equals, so builds with
    // the same stack ids hash alike.
    result = prime * result + Arrays.hashCode(tableStacks);
    result = prime * result + ((targetFace == null) ? 0 : targetFace.hashCode());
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
    Build other = (Build) obj;
    if (handCard == null) {
      if (other.handCard != null)
        return false;
    } else if (!handCard.equals(other.handCard))
      return false;
    if (handIndex != other.handIndex)
      return false;
    if (!Arrays.equals(tableStacks, other.tableStacks))
      return false;
    if (targetFace != other.targetFace)
      return false;
    return true;
  }

  @Override
  public String toString() {
    return "Build[handCard=" + handCard + "@" + handIndex + ",face=" + targetFace + ", stacks=" + Arrays.toString(tableStacks) + "]";
  }

}
