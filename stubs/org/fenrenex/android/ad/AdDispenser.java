package org.fenrenex.android.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.fenrenex.android.util.ResourceLoader;

/**
 * Stand-in for the ad network, which is not part of this program: it names the standard banner
 * format and gives a plain placeholder view of that height in place of a banner.
 */
public class AdDispenser {
	/**
	 * A banner's size in dp.
	 */
	public static class BannerFormat {
		private final int width;
		private final int height;

		BannerFormat(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	private static final BannerFormat BANNER = new BannerFormat(320, 50);

	public BannerFormat getBannerFormat() {
		return BANNER;
	}

	public View createBanner(Context context) {
		TextView banner = new TextView(context);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		banner.setHeight(ResourceLoader.getPixels(context.getResources(), BANNER.getHeight()));
		return banner;
	}
}
