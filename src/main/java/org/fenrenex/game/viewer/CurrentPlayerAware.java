/*
 * Takes the seat number of the current player, for display.
 */
package org.fenrenex.game.viewer;

public interface CurrentPlayerAware {
	void showCurrentPlayer(int seat);
}
