/*
 * Rates duplicate play per match, reusing the parent's scoring.
 */
package org.fenrenex.game.rating;

import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * AvgHandDuplicatePct for whole matches: over the last `length` matches, shown after `start`.
 */
public class AvgMatchDuplicatePct extends AvgHandDuplicatePct {
	public AvgMatchDuplicatePct(GameVariant variant, int id, int length, int start) {
		super(variant, id, "AvgMatchDuplicatePct", length, start);
	}

	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults) {
		// Returning false turns off the inherited per-game update.
		return false;
	}

	@Override
	public boolean updateRatingAfterMatch(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults) {
		// One win and one tie against two opponents give 3 halves, adding 3*50*1000000/2 =
		// 75000000.
		return updateDuplicate(rating, contestResult, opponentResults);
	}
}
