/*
 * Stores state every seat can see: turn order, the last capturing seat, table stacks, stock and
 * hand sizes, per-game score sheets and running match scores. The variant constructor sizes each
 * per-seat array to CassinoRules.SEAT_COUNT and creates one fresh ScoreSheet per seat. The
 * no-argument constructor leaves all of these unset.
 */
package org.fenrenex.games.card.cassino;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.game.model.PublicModelImpl;

public class CassinoPublicModel extends PublicModelImpl
{
    private static final long serialVersionUID = 5848533048844827944L;

    private int startingPlayer;

    private int currentPlayer;

    /**
     * The seat of the most recent capture in the current game, or -1 when none has happened.
     * gameEnded gives this seat the leftover table cards.
     */
    private int lastTaker;

    private List<CassinoStack> tableStacks;

    /**
     * Mirrors the hidden stock's size; CassinoGame sets it after each deal.
     */
    private int stockCount;

    /**
     * Hand sizes per seat, mirroring each private hand without its cards. A seat outside 0 to
     * SEAT_COUNT-1 throws ArrayIndexOutOfBoundsException.
     */
    private int[] cardCounts;

    private ScoreSheet[] scoreSheets;

    /**
     * Running totals across the games of a match, reset by matchStarted and added to in gameEnded.
     */
    private int[] matchScores;

    public CassinoPublicModel(CassinoVariant variant)
    {
        this.tableStacks = new ArrayList<CassinoStack>();
        this.cardCounts = new int[CassinoRules.SEAT_COUNT];
        this.scoreSheets = new ScoreSheet[CassinoRules.SEAT_COUNT];
        for (int seat = 0; seat < CassinoRules.SEAT_COUNT; seat++)
        {
            this.scoreSheets[seat] = new ScoreSheet();
        }
        this.matchScores = new int[CassinoRules.SEAT_COUNT];
    }

    public CassinoPublicModel()
    {
    }

    public int getStartingPlayer()
    {
        return startingPlayer;
    }

    public void setStartingPlayer(int startingPlayer)
    {
        this.startingPlayer = startingPlayer;
    }

    public int getCurrentPlayer()
    {
        return currentPlayer;
    }

    public void setCurrentPlayer(int currentPlayer)
    {
        this.currentPlayer = currentPlayer;
    }

    public int getLastTaker()
    {
        return lastTaker;
    }

    public void setLastTaker(int lastTaker)
    {
        this.lastTaker = lastTaker;
    }

    public CassinoStack getTableStack(int index)
    {
        return tableStacks.get(index);
    }

    public void addTableStack(CassinoStack cassinoStack)
    {
        tableStacks.add(cassinoStack);
    }

    public void removeTableStack(int index)
    {
        tableStacks.remove(index);
    }

    public void clearTableStacks()
    {
        tableStacks.clear();
    }

    public int getTableStackCount()
    {
        return tableStacks.size();
    }

    public List<CassinoStack> getTableStacks()
    {
        // Returns the live list, which CassinoGame clears, fills and iterates directly.
        return tableStacks;
    }

    public int getStockCount()
    {
        return stockCount;
    }

    public void setStockCount(int stockCount)
    {
        this.stockCount = stockCount;
    }

    public void setCardCount(int seat, int cardCount)
    {
        cardCounts[seat] = cardCount;
    }

    public int getCardCount(int seat)
    {
        return cardCounts[seat];
    }

    public ScoreSheet getScoreSheet(int seat)
    {
        return scoreSheets[seat];
    }

    public ScoreSheet[] getScoreSheets()
    {
        return scoreSheets;
    }

    public void setMatchScore(int seat, int matchScore)
    {
        matchScores[seat] = matchScore;
    }

    public int getMatchScore(int seat)
    {
        return matchScores[seat];
    }
}
