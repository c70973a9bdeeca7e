/*
 * Wraps one context's Resources so its helpers turn dp into whole pixels and map the
 * configuration's screen size to a ScreenSize.
 */
package org.fenrenex.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Reads screen facts from a context's resources: dp to pixels, and the screen size class.
 */
public class ResourceLoader {
	private final Resources resources;

	public ResourceLoader(Context context) {
		this.resources = context.getResources();
	}

	public static int getPixels(Resources resources, int dp) {
		// Rounded, not truncated: 5 dp at density 1.5 is 7.5, giving 8.
		return Math.round(dp * resources.getDisplayMetrics().density);
	}

	public int getPixels(int dp) {
		return getPixels(resources, dp);
	}

	public ScreenSize getScreenSize() {
		// The mask keeps only the size bits of screenLayout; an undefined size falls to NORMAL.
		switch (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return ScreenSize.SMALL;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return ScreenSize.LARGE;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			return ScreenSize.XLARGE;
		default:
			return ScreenSize.NORMAL;
		}
	}
}
