package org.fenrenex.game.rating;

/**
 * How a seat did in a contest, against the others or against another result of the same deal.
 */
public enum Outcome {
	WIN, LOSS, TIE
}
