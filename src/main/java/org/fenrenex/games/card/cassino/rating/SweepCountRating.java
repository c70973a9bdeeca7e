/*
 * Keeps a running total of sweeps rather than an average. Each game's sweep count, multiplied by
 * 1000000, is added to the stored rating, and the descriptor is flagged MONOTONIC.
 */
package org.fenrenex.games.card.cassino.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.rating.AbstractRatingCalculator;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingDescriptor;

public class SweepCountRating extends AbstractRatingCalculator
{

	public SweepCountRating(GameVariant variant, int order)
	{
		super(variant, order, "SweepCount", 0L, 0L, EnumSet
				.of(RatingDescriptor.Flag.MONOTONIC), "%.0f", "", 1);
	}

	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults)
	{
		CassinoGameResult gameResult = (CassinoGameResult) contestResult;

		// Two sweeps add 2000000, and nothing is ever subtracted, so the rating only grows while
		// sweep counts are non-negative.
		rating.setRating(rating.getRating() + gameResult.getScoreSheet().getSweepCount() * 1000000L);

		return true;
	}
}
