package org.fenrenex.game.rating;

import java.util.List;

/**
 * Computes one rating of the local player (seat 0) from the results of finished games and matches.
 * opponentResults are the results of the same deal played by others (empty in a local game). The
 * updates return whether they changed the rating.
 */
public interface RatingCalculator {
	RatingDescriptor getDescriptor();

	Rating createRating();

	boolean updateRatingAfterGame(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults);

	boolean updateRatingAfterMatch(Rating rating, ContestResult contestResult, List<ContestResult> opponentResults);
}
