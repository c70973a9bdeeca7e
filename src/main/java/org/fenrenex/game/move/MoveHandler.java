package org.fenrenex.game.move;

/**
 * What a move is handled by: the game applies it, the rules check it, a viewer shows it.
 */
public interface MoveHandler {
}
