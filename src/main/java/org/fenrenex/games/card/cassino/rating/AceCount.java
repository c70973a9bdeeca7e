/*
 * Rates the number of aces captured per game by passing that count to the base class's sliding
 * average over the last RATING_WINDOW games.
 */
package org.fenrenex.games.card.cassino.rating;

import java.util.List;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.rating.AbstractRatingCalculator;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Rating;

public class AceCount extends AbstractRatingCalculator
{

	public AceCount(GameVariant variant, int order)
	{
		super(variant, order, "AceCount", 0L, 0L,
				null, "%.2f", "", 1);
	}

	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults)
	{
		// The ace count is multiplied by 1000000, the same scaling used by every cassino rating
		// value, so three aces feed 3000000.
		updateSlidingAverage(rating, ((CassinoGameResult) contestResult).getScoreSheet().getAces() * 1000000L, CassinoGameResult.RATING_WINDOW);

		return true;
	}
}
