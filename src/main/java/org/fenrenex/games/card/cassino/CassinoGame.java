/*
 * Runs Cassino play over a CassinoModel by filling in AbstractGame's lifecycle hooks and handling
 * the three move kinds. A game shuffles a new deck into the stock and lays four single-card table
 * stacks, and each round deals four cards to every seat. A round ends when the next player holds
 * no cards, and the game ends on a round that leaves the stock empty. Each move updates the hand,
 * card count and table stacks, passes the turn, then checks that owned builds still match their
 * owners' hands. At game end leftover table cards go to the last taker, and the game score is
 * added to the match score.
 */
package org.fenrenex.games.card.cassino;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.AbstractGame;
import org.fenrenex.game.Rules;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.games.card.cassino.move.CassinoMoveHandler;

public class CassinoGame extends AbstractGame<CassinoModel> implements
        CassinoMoveHandler
{
    private static final boolean DEBUG = false;

    private final CassinoRules rules;

    public CassinoGame(CassinoModel model)
    {
        super(model);
        this.rules = new CassinoRules(model);
    }

    @Override
    public Rules getRules()
    {
        return rules;
    }

    @Override
    protected void matchStarted()
    {
        CassinoModel model = getModel();

        // Match scores restart at zero and seat 0 opens the first game. Later games take their
        // opener from the rotation in gameEnded.
        for (int seat = 0; seat < CassinoRules.SEAT_COUNT; seat++)
        {
            model.setMatchScore(seat, 0);
        }

        model.setStartingPlayer(0);
    }

    @Override
    protected void gameStarted()
    {
        CassinoModel model = getModel();

        model.setCurrentPlayer(model.getStartingPlayer());
        model.getPastMoves().clear();

        Cards stock = model.getStock();
        stock.clear();
        stock.addAll(Cards.orderedDeck());
        stock.shuffle(model.getRandomGenerator());

        for (int seat = 0; seat < CassinoRules.SEAT_COUNT; seat++)
        {
            model.getCards(seat).clear();
            model.setCardCount(seat, 0);
            model.getScoreSheet(seat).reset();
        }

        List<CassinoStack> tableStacks = model.getTableStacks();
        tableStacks.clear();

        // The four opening cards become unowned stacks (owner -1), each showing its own face, just
        // like a dropped card.
        for (int i = 0; i < 4; i++)
        {
            Card card = stock.dealCard();
            CassinoStack stack = new CassinoStack(new Cards(new Card[] { card }),
                    card.getFace(), -1);
            tableStacks.add(stack);
        }

        model.setStockCount(stock.size());
        // -1 means nobody has captured yet. gameEnded checks for it before handing out leftover
        // table cards.
        model.setLastTaker(-1);
    }

    @Override
    protected void roundStarted()
    {
        CassinoModel model = getModel();

        Cards stock = model.getStock();

        model.setCurrentPlayer(model.getStartingPlayer());

        for (int seat = 0; seat < CassinoRules.SEAT_COUNT; seat++)
        {
            Cards cards = model.getCards(seat);
            cards.clear();
            // Each seat draws four cards from the stock per round. The public card count is
            // updated alongside so that hand sizes are visible without the cards.
            for (int i = 0; i < 4; i++)
            {
                cards.addCard(stock.dealCard());
            }
            model.setCardCount(seat, cards.size());
        }

        model.setStockCount(stock.size());
    }

    @Override
    protected void roundEnded()
    {
        CassinoModel model = getModel();

        Cards stock = model.getStock();

        // A game ends only on a round boundary, once the stock has run out. Otherwise the next
        // round deals from what remains.
        if (stock.size() == 0)
        {
            endGame();
        }
    }

    @Override
    protected void gameEnded()
    {
        CassinoModel model = getModel();

        // The opener rotates each game; with two seats, for example, seat 1 wraps to 0.
        model.setStartingPlayer((model.getStartingPlayer() + 1)
                % CassinoRules.SEAT_COUNT);

        // the last player to capture takes the cards left on the table
        int lastTaker = model.getLastTaker();
        // If nobody captured during the game, lastTaker stays -1 and the table cards are scored
        // for no one.
        if (lastTaker >= 0)
        {
            Cards capturedCards = new Cards();
            for (CassinoStack stack : model.getTableStacks())
            {
                capturedCards.addAll(stack.getCards());
            }

            ScoreSheet lastTakerScoreSheet = model.getScoreSheet(lastTaker);
            lastTakerScoreSheet.scoreCards(capturedCards);
            lastTakerScoreSheet.setLastCapture(true);
        }

        // Scores are calculated only after the leftover cards and the last-capture flag are on the
        // sheets, so both count in this game's totals.
        this.rules.calcScores(model.getScoreSheets());

        // match scores get any game points
        for (int seat = 0; seat < CassinoRules.SEAT_COUNT; seat++)
        {
            int matchScore = model.getMatchScore(seat)
                    + model.getScoreSheet(seat).getScore();
            model.setMatchScore(seat, matchScore);

            // Any seat whose running total reaches MATCH_SCORE triggers endMatch.
            if (matchScore >= CassinoRules.MATCH_SCORE)
            {
                endMatch();
            }
        }
    }

    @Override
    public MoveResult executeMove(int seat, Move move)
    {
        MoveResult result = super.executeMove(seat, move);

        // The move is recorded after it runs, so the history holds its result. gameStarted clears
        // this list.
        getModel().getPastMoves().add(new PlayerMove(seat, move, result));

        return result;
    }

    @Override
    public MoveResult moveBuild(int seat, Card card, int handIndex,
            Face playedFace, List<Integer> stackIndices)
    {
        CassinoModel model = getModel();

        Cards seatCards = model.getCards(seat);

        seatCards.remove(card);

        model.setCardCount(seat, seatCards.size());

        // we have a new owned stack
        Cards lastStack = removeStacks(card, stackIndices);

        // The merged stack carries the face the player named and the player's seat as its owner.
        model.addTableStack(new CassinoStack(lastStack, playedFace, seat));

        nextPlayer();

        // This runs after the turn passes. It throws if any owned stack's face is no longer in its
        // owner's hand.
        verifyBuilds();

        return MoveResult.SUCCESS;
    }

    @Override
    public MoveResult moveTake(int seat, Card card, int handIndex,
            List<Integer> stackIndices)
    {
        CassinoModel model = getModel();

        Cards seatCards = model.getCards(seat);

        seatCards.remove(card);
        model.setCardCount(seat, seatCards.size());

        Cards takenCards = removeStacks(card, stackIndices);

        ScoreSheet scoreSheet = model.getScoreSheet(seat);
        scoreSheet.scoreCards(takenCards);
        model.setLastTaker(seat);

        // A capture that empties the table counts as a sweep for the capturing seat.
        if (model.getTableStackCount() == 0)
        {
            scoreSheet.setSweepCount(scoreSheet.getSweepCount() + 1);
        }

        nextPlayer();

        verifyBuilds();

        return MoveResult.SUCCESS;
    }

    @Override
    public MoveResult moveDrop(int seat, Card card, int handIndex)
    {
        CassinoModel model = getModel();

        Cards seatCards = model.getCards(seat);
        seatCards.remove(card);
        model.setCardCount(seat, seatCards.size());

        model.addTableStack(new CassinoStack(new Cards(new Card[] { card }),
                card.getFace(), -1));

        nextPlayer();

        verifyBuilds();

        return MoveResult.SUCCESS;
    }

    private void nextPlayer()
    {
        CassinoModel model = getModel();

        int currentPlayer = (model.getCurrentPlayer() + 1)
                % CassinoRules.SEAT_COUNT;
        model.setCurrentPlayer(currentPlayer);

        // Every seat starts a round with four cards and turns rotate one seat at a time, so
        // reaching a seat with an empty hand ends the round.
        if (model.getCards(currentPlayer).size() == 0)
        {
            endRound();
        }
    }

    private Cards removeStacks(Card card, List<Integer> stackIndices)
    {
        CassinoModel model = getModel();

        // remove from the highest index down so lower indices stay valid
        List<Integer> sortedIndices = new ArrayList<Integer>(stackIndices);
        // For example, indices [0, 2] become [2, 0]. Removing 2 first leaves stack 0 in place,
        // whereas removing 0 first would shift old stack 2 to index 1.
        Collections.sort(sortedIndices);
        Collections.reverse(sortedIndices);

        Cards lastStack = new Cards();

        for (int ix : sortedIndices)
        {
            CassinoStack removedStack = model.getTableStack(ix);
            model.removeTableStack(ix);
            lastStack.addAll(removedStack.getCards());
        }

        // The played card is appended after the cards of all removed stacks.
        lastStack.add(card);
        return lastStack;
    }

    /**
     * Enforces the rule that an owner must hold a card of the build's face. Unowned stacks (owner
     * below 0) are skipped.
     */
    private void verifyBuilds()
    {
        CassinoModel model = getModel();

        for (CassinoStack stack : model.getTableStacks())
        {
            int owner = stack.getOwner();
            if (owner >= 0)
            {
                Face f = stack.getFace();
                Cards playerCards = model.getCards(owner);
                if (!playerCards.containsFace(f))
                {
                    throw new RuntimeException("Stack: " + stack
                            + " but player " + owner + " does not have " + f
                            + ": " + playerCards);
                }
            }
        }
    }

}
