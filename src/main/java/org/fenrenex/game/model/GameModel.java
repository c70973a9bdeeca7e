package org.fenrenex.game.model;

import org.fenrenex.game.lifecycle.Stage;

/**
 * The state of a match, as seen by viewers and controllers.
 */
public interface GameModel {
	PublicModelImpl getPublicModel();

	Stage getStage();

	boolean canMove(int seat);
}
