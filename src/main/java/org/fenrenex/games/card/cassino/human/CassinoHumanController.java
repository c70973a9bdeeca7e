/*
 * Connects a client-side game context to a Cassino viewer for one human player. The constructor
 * subscribes to game and lifecycle events and installs a viewer delegate that checks user actions
 * against local rules before submitting them. It then draws whatever state the model already
 * holds. Lifecycle callbacks redraw the viewer from the model, and each executed move is replayed
 * on the viewer through the same move-handler interface the rules use. Every subscription goes
 * into one manager, so dispose can cancel them all before it releases the player manager, viewer
 * and context.
 */
package org.fenrenex.games.card.cassino.human;

import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.event.SubscriptionManager;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.controller.client.PlayerManager;
import org.fenrenex.game.lifecycle.GameAdapter;
import org.fenrenex.game.lifecycle.LifecycleAdapter;
import org.fenrenex.game.lifecycle.LifecyclePrinter;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.fenrenex.games.card.cassino.CassinoRules;
import org.fenrenex.games.card.cassino.move.Build;
import org.fenrenex.games.card.cassino.move.Drop;
import org.fenrenex.games.card.cassino.move.Take;

public class CassinoHumanController implements Controller {

  private final ControllerContext context;

  private final PlayerManager playerManager;

  private final CassinoRules rules;

  private final SubscriptionManager subscriptionManager;

  public CassinoHumanController(ControllerContext context) {
    this.context = context;
    // Player info arriving for a seat is forwarded straight to the viewer for that seat.
    this.playerManager = new PlayerManager(context) {
      @Override
      public void setPlayer(int pos, PlayerInfo playerInfo) {
        getViewer().setPlayerInfo(pos, playerInfo);
      }
    };
    // Rules are built over the context's model and are used only to validate moves locally before
    // they are submitted.
    this.rules = new CassinoRules(getModel());
    this.subscriptionManager = new SubscriptionManager();

    manageInitiative(context);
    manageUserActions(context);
    manageLifeCycle(context);

    // This draws the state of a game that may already be running or finished when the controller
    // is created.
    initializeViewer();

    // Only prints lifecycle events; dispose cancels it with the other subscriptions.
    subscriptionManager.add(context.subscribeLifecycleListener(new LifecyclePrinter("Cassino Lifecycle")));
  }

  @Override
  public ControllerContext getControllerContext() {
    return context;
  }

  @Override
  public CassinoViewer getViewer() {
    // The context's viewer must implement CassinoViewer; otherwise this cast throws
    // ClassCastException.
    return (CassinoViewer) context.getViewer();
  }

  CassinoModel getModel() {
    return (CassinoModel) context.getModel();
  }

  CassinoRules getRules() {
    return rules;
  }

  private void manageInitiative(ControllerContext context) {
    subscriptionManager.add(context.subscribeGameListener(new GameAdapter() {

      @Override
      public void moveAllowed() {
        // This only tells the viewer to begin input; each delegate action still checks
        // context.isMoveAllowed itself.
        getViewer().startMove();
      }

      @Override
      public void moveExecuted(PlayerMove move) {
        // A failed move is only logged to standard error; the viewer is not changed here.
        if (!move.getResult().isSuccessful()) {
          System.err.println("Warning, move failed: " + move);
        }
      }

      @Override
      public void playSuspended() {
        // This controller does not handle suspension, so the exception propagates to whatever
        // dispatched the event.
        throw new RuntimeException("play suspended?");
      }

    }));
  }

  private void manageUserActions(ControllerContext context) {
    CassinoViewer.Delegate delegate = new CassinoViewer.Delegate() {

      @Override
      public boolean doBuild(int seat, Card handCard, Face targetFace, List<Integer> stackIds) {
        if (context.isMoveAllowed()) {
          // The card's position in this seat's hand travels with the move; indexOf gives -1 when
          // the card is not in that list.
          int index = getModel().getCards(seat).indexOf(handCard);

          Build build = new Build(handCard, index, targetFace, stackIds);
          // handle dispatches to rules.moveBuild, so the move is checked locally first; false
          // means it was either not allowed now or rejected, and nothing was submitted.
          if (build.handle(seat, rules).isSuccessful()) {
            context.submitMove(build);
            return true;
          }
        }
        return false;
      }

      @Override
      public boolean doTake(int seat, Card handCard, List<Integer> stackIds) {
        // Same pattern as doBuild: check that a move is allowed, find the hand index, validate
        // with the rules, and only then submit.
        if (context.isMoveAllowed()) {
          int index = getModel().getCards(seat).indexOf(handCard);

          Take take = new Take(handCard, index, stackIds);
          if (take.handle(seat, rules).isSuccessful()) {
            context.submitMove(take);
            return true;
          }
        }
        return false;
      }

      @Override
      public boolean doDrop(int seat, Card handCard) {
        // Same pattern as doBuild, without target face or table stacks.
        if (context.isMoveAllowed()) {
          int index = getModel().getCards(seat).indexOf(handCard);

          Drop drop = new Drop(handCard, index);
          if (drop.handle(seat, rules).isSuccessful()) {
            context.submitMove(drop);
            return true;
          }
        }
        return false;
      }

      @Override
      public void resumePlay() {
        context.resumePlay();
      }

      @Override
      public void continueGame() {
        context.continueGame();
      }

    };
    // From here on, viewer actions reach the controller only through this delegate.
    getViewer().setDelegate(delegate);

  }

  private void manageLifeCycle(ControllerContext context) {
    // Each lifecycle hook is forwarded to the matching package-private method of the enclosing
    // controller.
    LifecycleAdapter lifecycleListener = new LifecycleAdapter() {

      @Override
      protected void gameStarted() {
        CassinoHumanController.this.gameStarted();
      }

      @Override
      protected void gameEnded() {
        CassinoHumanController.this.gameEnded();
      }

      @Override
      protected void roundStarted() {
        CassinoHumanController.this.roundStarted();
      }

      @Override
      protected void moveStarted() {
        CassinoHumanController.this.moveStarted();
      }

      @Override
      protected void moveEnded() {
        CassinoHumanController.this.moveEnded();
      }

    };
    subscriptionManager.add(context.subscribeLifecycleListener(lifecycleListener));
  }

  /**
   * Redraws the whole board from the model: the stock count, the table stacks and the hand of
   * every seat up to SEAT_COUNT.
   */
  void gameStarted() {
    CassinoModel model = getModel();
    CassinoViewer viewer = getViewer();

    // reset viewer
    viewer.setStockCount(model.getStockCount());
    viewer.setTableStacks(model.getTableStacks());
    for (int seat = 0; seat < CassinoRules.SEAT_COUNT; seat++)
      viewer.setPlayerCards(seat, getPlayerCards(seat));
  }

  /**
   * Only the local seat from context.getSeat() gets real cards; any other seat gets Card.UNKNOWN
   * placeholders of the same count, so an opponent holding 4 cards shows as four UNKNOWN entries.
   */
  private Cards getPlayerCards(int seat) {
    Cards playerCards = new Cards();
    CassinoModel model = getModel();
    if (seat == context.getSeat())
      playerCards.addAll(model.getCards(seat));
    else {
      int nbCards = model.getCardCount(seat);
      for (int j = 0; j < nbCards; j++)
        playerCards.add(Card.UNKNOWN);
    }
    return playerCards;
  }

  void gameEnded() {
    // False marks a normal end, unlike the true passed by initializeViewer.
    getViewer().gameEnded(false);
  }

  void roundStarted() {
    // Hands are built for seats 0, 1 and 2, each hidden or revealed by getPlayerCards.
    Cards[] handCards = new Cards[] { getPlayerCards(0), getPlayerCards(1), getPlayerCards(2) };
    getViewer().dealCards(handCards, getModel().getStockCount());
  }

  void moveEnded() {
    // The last move is replayed with the viewer as its CassinoMoveHandler, so the viewer's
    // moveBuild, moveTake or moveDrop applies it to the display.
    PlayerMove playerMove = getModel().getLastMove();
    playerMove.getMove().handle(playerMove.getSeat(), getViewer());
  }

  void moveStarted() {
    getViewer().showCurrentPlayer(getModel().getCurrentPlayer());
  }

  @Override
  public void dispose() {
    // Subscriptions are cancelled first, so no further event reaches the viewer while it and the
    // context are being disposed.
    subscriptionManager.cancelSubscriptions();
    playerManager.dispose();
    getViewer().dispose();
    context.dispose();
  }

  private void initializeViewer() {
    CassinoModel model = getModel();
    CassinoViewer viewer = getViewer();

    // not started?
    if (model.getStage() == Stage.NONE) {
      // At Stage.NONE nothing has been dealt, so there is nothing to draw.
      return;
    }

    // then show game
    gameStarted();

    // ended?
    if (model.getStage() == Stage.GAME) {
      // At Stage.GAME the viewer gets gameEnded(true) and no current player is shown.
      viewer.gameEnded(true);
      return;
    }

    // show whose turn it is
    viewer.showCurrentPlayer(model.getCurrentPlayer());
  }
}
