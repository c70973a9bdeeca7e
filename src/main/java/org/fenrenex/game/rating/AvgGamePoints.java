package org.fenrenex.game.rating;

import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The local player's average points over the last rndLength games, shown after rndStart games.
 */
public class AvgGamePoints extends AbstractRatingCalculator {
	private final int rndLength;

	public AvgGamePoints(GameVariant variant, int id, int rndLength, int rndStart) {
		super(variant, id, "AvgGamePoints", 0L, 0L, null, "%.2f", "", rndStart);
		this.rndLength = rndLength;
	}

	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults) {
		updateSlidingAverage(rating, ((BasicContestResult) contestResult).getTeamPoints(MY_SEAT), rndLength);
		return true;
	}
}
