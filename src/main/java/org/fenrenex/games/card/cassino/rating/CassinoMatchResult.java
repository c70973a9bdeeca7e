/*
 * Records each seat's match score, multiplied by 1000000, as its team points. Outcomes are decided
 * by win/loss count alone, with no further tie-break, unlike the game result.
 */
package org.fenrenex.games.card.cassino.rating;

import org.fenrenex.game.rating.BasicContestResult;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Outcome;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.fenrenex.games.card.cassino.CassinoRules;

public class CassinoMatchResult extends BasicContestResult
{
	private static final long serialVersionUID = 573351069687730265L;

	public CassinoMatchResult(CassinoModel gameModel)
	{
		super(CassinoRules.SEAT_COUNT);
		for (int i = 0; i<CassinoRules.SEAT_COUNT; i++)
		{
			setTeamPoints(i, gameModel.getMatchScore(i)
					* 1000000L);
		}
	}

	public CassinoMatchResult()
	{
	}

	@Override
	public Outcome getOutcome(ContestResult opposingResult, int mySeat)
	{
		return getOutcomeCompareWinLossCount(opposingResult, mySeat);
	}

	@Override
	public String toString()
	{
		// Dividing by 1000000 undoes the scaling, so a match score of 11 stored as 11000000 prints
		// as "11".
		long gameScore = getTeamPoints(0) / 1000000L;
		return String.valueOf(gameScore);
	}
}
