package org.fenrenex.game.robot;

import org.fenrenex.game.move.Move;
import org.fenrenex.game.viewer.Viewer;

/**
 * A computer player: it gives the move of its seat, or null where it has none.
 */
public interface Robot extends Viewer {
	Move getMove();
}
