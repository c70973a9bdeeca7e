package org.fenrenex.game.option;

import java.io.Serializable;

/**
 * The options a model is made with; this game has none.
 */
public class GameOptions implements Serializable {
	private static final long serialVersionUID = 1L;
}
