/*
 * Gives CassinoGame one facade over the three model parts. Each method forwards to the public part
 * (turn order, table stacks, counts and scores), to a seat's private part (its hand), or to the
 * hidden part (the stock). Hands and stock live apart from their public counts, so any caller that
 * changes them must also set the matching count, as CassinoGame does after each deal and play.
 */
package org.fenrenex.games.card.cassino;

import java.util.List;

import org.fenrenex.card.Cards;
import org.fenrenex.game.model.GameModelImpl;

public class CassinoModel
        extends
        GameModelImpl<CassinoHiddenModel, CassinoPublicModel, CassinoPrivateModel>
{
    private static final long serialVersionUID = 3767434564129885864L;

    public CassinoModel(CassinoHiddenModel hiddenModel,
            CassinoPublicModel publicModel, CassinoPrivateModel[] privateModels)
    {
        super(hiddenModel, publicModel, privateModels);
    }

    public CassinoModel()
    {
    }

    /**
     * Only the seat whose turn it is may move; every other seat gets false.
     */
    @Override
    public boolean canMove(int seat)
    {
        return seat == getPublicModel().getCurrentPlayer();
    }

    public int getStartingPlayer()
    {
        return getPublicModel().getStartingPlayer();
    }

    public void setStartingPlayer(int startingPlayer)
    {
        getPublicModel().setStartingPlayer(startingPlayer);
    }

    public int getCurrentPlayer()
    {
        return getPublicModel().getCurrentPlayer();
    }

    public void setCurrentPlayer(int currentPlayer)
    {
        getPublicModel().setCurrentPlayer(currentPlayer);
    }
    
    public int getLastTaker()
    {
        return getPublicModel().getLastTaker();
    }
    
    public void setLastTaker(int lastTaker)
    {
        getPublicModel().setLastTaker(lastTaker);
    }

    /**
     * Indices are positions in the public list and shift down when an earlier stack is removed.
     * Multi-stack removals must therefore go from the highest index down.
     */
    public CassinoStack getTableStack(int index)
    {
        return getPublicModel().getTableStack(index);
    }

    public void addTableStack(CassinoStack cassinoStack)
    {
        getPublicModel().addTableStack(cassinoStack);
    }

    public void removeTableStack(int index)
    {
        getPublicModel().removeTableStack(index);
    }

    public void clearTableStacks()
    {
        getPublicModel().clearTableStacks();
    }

    public int getTableStackCount()
    {
        return getPublicModel().getTableStackCount();
    }

    public List<CassinoStack> getTableStacks()
    {
        return getPublicModel().getTableStacks();
    }

    public int getStockCount()
    {
        return getPublicModel().getStockCount();
    }

    public void setStockCount(int stockCount)
    {
        getPublicModel().setStockCount(stockCount);
    }

    /**
     * Returns the seat's live hand, so changes made through it go straight into the private model.
     */
    public Cards getCards(int seat)
    {
        return getPrivateModel(seat).getCards();
    }

    public void setCardCount(int seat, int cardCount)
    {
        getPublicModel().setCardCount(seat, cardCount);
    }

    public int getCardCount(int seat)
    {
        return getPublicModel().getCardCount(seat);
    }

    public Cards getStock()
    {
        return getHiddenModel().getStock();
    }

    public ScoreSheet getScoreSheet(int seat)
    {
        return getPublicModel().getScoreSheet(seat);
    }

    /**
     * Returns the public model's own array, which gameEnded passes directly to
     * CassinoRules.calcScores.
     */
    public ScoreSheet[] getScoreSheets()
    {
        return getPublicModel().getScoreSheets();
    }

    public void setMatchScore(int seat, int matchScore)
    {
        getPublicModel().setMatchScore(seat, matchScore);
    }

    public int getMatchScore(int seat)
    {
        return getPublicModel().getMatchScore(seat);
    }
}
