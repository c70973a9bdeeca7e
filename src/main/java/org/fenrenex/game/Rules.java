package org.fenrenex.game;

import org.fenrenex.game.move.MoveHandler;

/**
 * Checks moves without changing the model: a move handled by the rules returns whether the game
 * would accept it.
 */
public interface Rules extends MoveHandler {
}
