package org.fenrenex.game;

/**
 * A variant of a game: its id (ratings are kept per variant) and its number of seats.
 */
public interface GameVariant {
	long getVariantId();

	int getSeatCount();
}
