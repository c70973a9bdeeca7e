/*
 * Rates how often the two of spades was captured. It counts as 1 point in a game and goes into the
 * base class's sliding average over RATING_WINDOW games.
 */
package org.fenrenex.games.card.cassino.rating;

import java.util.List;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.rating.AbstractRatingCalculator;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Rating;

public class GoodTwoRating extends AbstractRatingCalculator
{

	public GoodTwoRating(GameVariant variant, int order)
	{
		super(variant, order, "GoodTwo", 0L, 0L,
				null, "%.2f", "", 1);
	}

	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults)
	{
		CassinoGameResult gameResult = (CassinoGameResult) contestResult;
		// A game with the two of spades feeds 1000000 and one without it feeds 0, so the averaged
		// value stays between 0 and 1 point per game.
		long value = 1000000L * (gameResult.getScoreSheet().isTwoOfSpades() ? 1 : 0);

		updateSlidingAverage(rating, value, CassinoGameResult.RATING_WINDOW);
		return true;
	}
}
