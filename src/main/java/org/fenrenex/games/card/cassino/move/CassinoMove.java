/*
 * Common accessors for Cassino moves: hand card, hand index, table stack ids.
 */
package org.fenrenex.games.card.cassino.move;

import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.game.move.Move;

public interface CassinoMove extends Move {

  int getHandIndex();

  Card getHandCard();

  List<Integer> getTableStacks();

}
