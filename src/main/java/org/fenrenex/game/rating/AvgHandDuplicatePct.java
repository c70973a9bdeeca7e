package org.fenrenex.game.rating;

import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * Tournaments only: over the last `length` games, the percentage of the others who played the same
 * deal that the local player beat (a tie counts half). Shown after `start` games.
 */
public class AvgHandDuplicatePct extends AbstractRatingCalculator {
	private final int length;

	public AvgHandDuplicatePct(GameVariant variant, int id, int length, int start) {
		this(variant, id, "AvgHandDuplicatePct", length, start);
	}

	protected AvgHandDuplicatePct(GameVariant variant, int id, String name, int length, int start) {
		super(variant, id, name, 0L, 0L, null, "%.1f%%", "", start);
		this.length = length;
	}

	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults) {
		return updateDuplicate(rating, contestResult, opponentResults);
	}

	protected boolean updateDuplicate(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults) {
		if (opponentResults.isEmpty()) {
			return false;
		}
		long halves = 0;
		for (ContestResult opponent : opponentResults) {
			Outcome outcome = contestResult.getOutcome(opponent, MY_SEAT);
			halves += outcome == Outcome.WIN ? 2 : outcome == Outcome.TIE ? 1 : 0;
		}
		updateSlidingAverage(rating, halves * 50 * 1000000L / opponentResults.size(), length);
		return true;
	}
}
