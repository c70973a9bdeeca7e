/*
 * Keeps a running total of the matches the local player won, adding one scaled unit for each win.
 */
package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The number of matches the local player has won.
 */
public class TotalMatchesWon extends AbstractRatingCalculator {
	public TotalMatchesWon(GameVariant variant, int id) {
		super(variant, id, "TotalMatchesWon", 0L, 0L, EnumSet.of(RatingDescriptor.Flag.MONOTONIC), "%.0f", "", 1);
	}

	@Override
	public boolean updateRatingAfterMatch(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults) {
		// Every match raises the count, but only a WIN raises the value, so two wins in three
		// matches show "2" (2000000 / 1e6 with "%.0f").
		rating.count++;
		if (contestResult.getOutcome(null, MY_SEAT) == Outcome.WIN) {
			rating.setRating(rating.getRating() + 1000000L);
		}
		return true;
	}
}
