package org.fenrenex.game.rating;

import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * The local player's average place in all its matches: 1 plus the number of teams that scored more.
 */
public class AvgMatchPosition extends AbstractRatingCalculator {
	public AvgMatchPosition(GameVariant variant, int id) {
		super(variant, id, "AvgMatchPosition", 0L, 0L, null, "%.2f", "", 1);
	}

	@Override
	public boolean updateRatingAfterMatch(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults) {
		BasicContestResult result = (BasicContestResult) contestResult;
		long position = 1;
		for (int team = 0; team < result.getTeamCount(); team++) {
			if (result.getTeamPoints(team) > result.getTeamPoints(MY_SEAT)) {
				position++;
			}
		}
		rating.count++;
		rating.setRating(rating.getRating() + (position * 1000000L - rating.getRating()) / rating.count);
		return true;
	}
}
