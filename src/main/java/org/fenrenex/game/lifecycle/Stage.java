package org.fenrenex.game.lifecycle;

/**
 * The stages of play, from the outermost. A model is at NONE before its first match.
 */
public enum Stage {
	NONE, MATCH, GAME, ROUND, MOVE
}
