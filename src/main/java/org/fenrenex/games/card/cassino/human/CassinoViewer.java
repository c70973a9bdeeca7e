/*
 * Defines the display a human Cassino controller drives. The setters redraw board state, while
 * startMove and gameEnded mark turn and game boundaries. As a CassinoMoveHandler it also receives
 * each executed move to replay. User actions flow back through the nested Delegate.
 */
package org.fenrenex.games.card.cassino.human;

import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.viewer.CurrentPlayerAware;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.games.card.cassino.CassinoStack;
import org.fenrenex.games.card.cassino.move.CassinoMoveHandler;

public interface CassinoViewer extends Viewer, CurrentPlayerAware, CassinoMoveHandler {

  void setStockCount(int stockCount);

  void setPlayerInfo(int seat, PlayerInfo playerInfo);

  void setTableStacks(List<CassinoStack> tableStacks);

  void setPlayerCards(int seat, Cards playerCards);

  void startMove();

  void dealCards(Cards[] handCards, int stockCount);

  /**
   * In the controller, true is passed when a finished game is shown on creation and false on a
   * normal end.
   */
  void gameEnded(boolean gameSuspended);

  /**
   * In the controller, the do methods return true only when a move was allowed, passed the local
   * rules, and was submitted.
   */
  interface Delegate {

    boolean doBuild(int seat, Card handCard, Face face, List<Integer> tableStacks);

    boolean doTake(int seat, Card handCard, List<Integer> tableStacks);

    boolean doDrop(int seat, Card handCard);

    void resumePlay();

    void continueGame();

  }

  void setDelegate(Delegate delegate);

}
