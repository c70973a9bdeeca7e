package org.fenrenex.game.rating;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The rules the ratings rest on: the sliding average, the outcome fall-through and storage as text.
 */
public class RatingRulesTest {
	private final AbstractRatingCalculator calculator = new AbstractRatingCalculator(null, 0, "Test", 0L, 0L, null,
			"%.2f", "", 1) {
	};

	/** Falls through as CassinoGameResult does: win/loss count, then points, then saldo. */
	private static class Result extends BasicContestResult {
		private static final long serialVersionUID = 1L;

		Result(long... points) {
			super(points.length);
			for (int team = 0; team < points.length; team++) {
				setTeamPoints(team, points[team]);
			}
		}

		@Override
		public Outcome getOutcome(ContestResult opposing, int mySeat) {
			Outcome outcome = getOutcomeCompareWinLossCount(opposing, mySeat);
			if (outcome == Outcome.TIE) {
				outcome = getOutcomeComparePoints(opposing, mySeat);
			}
			return outcome == Outcome.TIE ? getOutcomeTeamSaldo(opposing, mySeat) : outcome;
		}
	}

	@Test
	public void slidingAverageKeepsOnlyItsWindow() {
		Rating rating = calculator.createRating();
		for (long value : new long[] { 1, 2, 3 }) {
			calculator.updateSlidingAverage(rating, value * 1000000L, 3);
		}
		assertEquals(2000000L, rating.getRating());
		calculator.updateSlidingAverage(rating, 10000000L, 3);
		assertEquals(5000000L, rating.getRating());
		assertEquals(4, rating.getCount());
	}

	@Test
	public void outcomeTiesFallThrough() {
		// Beats one team and loses to one: points against the leader decide.
		assertEquals(Outcome.LOSS, new Result(5, 7, 3).getOutcome(null, 0));
		assertEquals(Outcome.WIN, new Result(7, 7, 3).getOutcome(null, 0));
		assertEquals(Outcome.TIE, new Result(4, 4, 4).getOutcome(null, 0));
		// Same place and points on the same deal: the saldo against the others decides.
		assertEquals(Outcome.WIN, new Result(5, 3, 3).getOutcome(new Result(5, 4, 4), 0));
		assertEquals(Outcome.LOSS, new Result(5, 4, 4).getOutcome(new Result(5, 3, 3), 0));
	}

	@Test
	public void ratingSurvivesItsText() {
		Rating rating = calculator.createRating();
		calculator.updateSlidingAverage(rating, 4000000L, 2);
		calculator.updateSlidingAverage(rating, 8000000L, 2);
		Rating copy = Rating.parse(rating.toString());
		assertEquals(rating.toString(), copy.toString());
		calculator.updateSlidingAverage(copy, 2000000L, 2);
		assertEquals(5000000L, copy.getRating());
	}
}
