package org.fenrenex.android.view;

import android.view.View;

/**
 * A part of the screen, shown through its view.
 */
public interface AndroidGuiComponent {
	View getView();
}
