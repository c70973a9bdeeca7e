/*
 * Rates how often the score sheet records the last capture. A game with the last capture passes
 * 100 times 1000000 and any other game passes 0 into the base class's sliding average over
 * RATING_WINDOW games.
 */
package org.fenrenex.games.card.cassino.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;
import org.fenrenex.game.rating.AbstractRatingCalculator;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingDescriptor;

public class LastCaptureRating extends AbstractRatingCalculator
{

	public LastCaptureRating(GameVariant variant, int order)
	{
		super(variant, order, "LastCapture", 0L, 0L,
				EnumSet.noneOf(RatingDescriptor.Flag.class), "%.1f%%", "", 1);
	}

	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults)
	{
		// Using 100 makes the average a percentage, matching the "%.1f%%" format, so last captures
		// in 10 of 50 games average to 20.
		updateSlidingAverage(rating, ((CassinoGameResult) contestResult).getScoreSheet().isLastCapture() ? 100 * 1000000L
				: 0, CassinoGameResult.RATING_WINDOW);

		return true;
	}
}
