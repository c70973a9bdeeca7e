package org.fenrenex.android;

import android.content.Context;

/**
 * Build-wide settings of the program.
 */
public class FenreNexConfig {
	/**
	 * Whether a banner strip shows at the top of the table: in this build, always.
	 */
	public static boolean showBanners(Context context) {
		return true;
	}
}
