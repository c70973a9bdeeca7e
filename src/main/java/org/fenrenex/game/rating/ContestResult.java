package org.fenrenex.game.rating;

/**
 * The result of a game or a match.
 */
public interface ContestResult {
	/**
	 * How mySeat did: against the others of the same contest, or, where opposingResult is not
	 * null, against that result of the same deal.
	 */
	Outcome getOutcome(ContestResult opposingResult, int mySeat);
}
