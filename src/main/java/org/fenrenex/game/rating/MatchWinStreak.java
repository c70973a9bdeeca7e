package org.fenrenex.game.rating;

import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The number of matches the local player has won in a row, up to the last one.
 */
public class MatchWinStreak extends AbstractRatingCalculator {
	public MatchWinStreak(GameVariant variant, int id) {
		super(variant, id, "MatchWinStreak", 0L, 0L, null, "%.0f", "", 1);
	}

	@Override
	public boolean updateRatingAfterMatch(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults) {
		rating.count++;
		boolean won = contestResult.getOutcome(null, MY_SEAT) == Outcome.WIN;
		rating.setRating(won ? rating.getRating() + 1000000L : 0);
		return true;
	}
}
