package org.fenrenex.game.viewer;

import org.fenrenex.game.model.GameModel;

/**
 * Told when the model it works on is replaced by a new one (a new match).
 */
public interface GameModelChangeAware {
	void changeGameModel(GameModel gameModel);
}
