package org.fenrenex.game.rating;

import java.util.EnumSet;
import java.util.List;

import org.fenrenex.game.GameVariant;

/**
 * A rating calculator that updates nothing unless a subclass overrides an update. New ratings start
 * at initialRating, standing for initialCount results; see RatingDescriptor for the other arguments.
 */
public abstract class AbstractRatingCalculator implements RatingCalculator {
	protected static final int MY_SEAT = 0;

	private final RatingDescriptor descriptor;
	private final long initialRating;
	private final long initialCount;

	public AbstractRatingCalculator(GameVariant variant, int order, String name, long initialRating,
			long initialCount, EnumSet<RatingDescriptor.Flag> flags, String format, String unit, int minCount) {
		descriptor = new RatingDescriptor(name, flags, format, unit, minCount);
		this.initialRating = initialRating;
		this.initialCount = initialCount;
	}

	@Override
	public RatingDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public Rating createRating() {
		return new Rating(initialRating, initialCount);
	}

	@Override
	public boolean updateRatingAfterGame(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults) {
		return false;
	}

	@Override
	public boolean updateRatingAfterMatch(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults) {
		return false;
	}

	/**
	 * Makes the rating the average of its last window values, value included.
	 */
	protected void updateSlidingAverage(Rating rating, long value, int window) {
		rating.values.add(value);
		while (rating.values.size() > window) {
			rating.values.remove();
		}
		long sum = 0;
		for (Long each : rating.values) {
			sum += each;
		}
		rating.setRating(sum / rating.values.size());
		rating.count++;
	}
}
