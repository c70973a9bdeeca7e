package org.fenrenex.game.viewer;

/**
 * Shows a game to one seat.
 */
public interface Viewer {
	void dispose();
}
