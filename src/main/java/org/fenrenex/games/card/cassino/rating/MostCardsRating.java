/*
 * Rates how often the score sheet marks most cards. This counts as 3 points in a game and goes
 * into the base class's sliding average over RATING_WINDOW games.
 */
package org.fenrenex.games.card.cassino.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.rating.AbstractRatingCalculator;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingDescriptor;

public class MostCardsRating extends AbstractRatingCalculator
{

	public MostCardsRating(GameVariant variant, int order)
	{
		super(variant, order, "MostCards", 0L, 0L,
				EnumSet.noneOf(RatingDescriptor.Flag.class), "%.2f", "", 1);
	}

	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults)
	{
		// A game with most cards feeds 3000000 and any other game feeds 0, so the average lies
		// between 0 and 3 points.
		updateSlidingAverage(rating, ((CassinoGameResult) contestResult).getScoreSheet().isMostCards() ? 3 * 1000000L : 0,
				CassinoGameResult.RATING_WINDOW);

		return true;
	}
}
