/*
 * Captures one cassino game for rating. Each seat's game score, multiplied by 1000000, becomes its
 * team points. A clone of seat 0's score sheet is kept for the per-item ratings, such as aces,
 * sweeps or last capture. getOutcome ranks two results by win/loss count first, then by points,
 * then by team saldo.
 */
package org.fenrenex.games.card.cassino.rating;

import org.fenrenex.game.rating.BasicContestResult;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Outcome;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.fenrenex.games.card.cassino.CassinoRules;
import org.fenrenex.games.card.cassino.ScoreSheet;

public class CassinoGameResult extends BasicContestResult
{
	private static final long serialVersionUID = -616271881194930147L;

	private ScoreSheet scoreSheet;

	private static final int MY_SEAT = 0;

	public static final int RATING_WINDOW = 50;

	public CassinoGameResult(CassinoModel gameModel)
	{
		super(CassinoRules.SEAT_COUNT);
		for (int i = 0; i<CassinoRules.SEAT_COUNT; i++)
		{
            setTeamPoints(i, gameModel.getScoreSheet(i).getScore() * 1000000L);
		}
		// Only seat 0's sheet is stored, and getScoreSheet returns this clone rather than the
		// model's own object.
		scoreSheet = (ScoreSheet) gameModel.getScoreSheet(MY_SEAT).clone();
	}

	/**
	 * Leaves scoreSheet null, so getScoreSheet returns null for a result built this way.
	 */
	public CassinoGameResult()
	{
	}

	public ScoreSheet getScoreSheet()
	{
		return scoreSheet;
	}

	@Override
	public Outcome getOutcome(ContestResult opposingResult, int mySeat)
	{
		Outcome winLossOutcome = getOutcomeCompareWinLossCount(opposingResult, mySeat);
		if (winLossOutcome != Outcome.TIE)
			return winLossOutcome;

		Outcome pointsOutcome = getOutcomeComparePoints(opposingResult, mySeat);
		if (pointsOutcome != Outcome.TIE)
			return pointsOutcome;
		return getOutcomeTeamSaldo(opposingResult, mySeat);
	}

	@Override
	public String toString()
	{
		long gameScore = getTeamPoints(MY_SEAT) / 1000000L;
		return "" + gameScore;
	}
}
