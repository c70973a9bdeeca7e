package org.fenrenex.android;

import org.fenrenex.android.view.AndroidGuiComponent;
import org.fenrenex.game.viewer.Viewer;

/**
 * The viewer of the human seat, whose view the activity shows.
 */
public interface GameViewer extends Viewer, AndroidGuiComponent {
}
