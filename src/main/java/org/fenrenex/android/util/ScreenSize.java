package org.fenrenex.android.util;

/**
 * The screen size classes of Android's configuration.
 */
public enum ScreenSize {
	SMALL, NORMAL, LARGE, XLARGE
}
