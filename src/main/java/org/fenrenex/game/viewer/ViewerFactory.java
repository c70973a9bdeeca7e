/*
 * Makes the viewer of one seat; robots pass null player info.
 */
package org.fenrenex.game.viewer;

import org.fenrenex.game.PlayerInfo;

public interface ViewerFactory<M> {
	Viewer createViewer(M model, int seat, PlayerInfo playerInfo);
}
