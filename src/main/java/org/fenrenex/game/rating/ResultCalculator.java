package org.fenrenex.game.rating;

/**
 * Makes the result of a finished stage from the model.
 */
public interface ResultCalculator<M> {
	ContestResult calculateResult(M model);
}
