/*
 * Unlike the tests, this builds the activity directly, with no new match and no seed, so the deal
 * shown is whatever the application's model holds. Native graphics mode lets the decor view draw
 * real pixels into the bitmap.
 */
package org.fenrenex.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (not part of the test run): launches the program under Robolectric, plays on
 * until the player's first turn, prints what the table shows and writes a screenshot to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		FenreNexActivity activity = Robolectric.buildActivity(FenreNexActivity.class).setup().get();
		GameApplication appl = activity.getGameApplication();
		// Waits until seat 0 may move, plus time for the table to show the turn.
		TablePlay.untilPlayerMoves();
		CassinoModel model = (CassinoModel) appl.getGameModel();
		System.out.println("Your hand: " + model.getCards(0));
		System.out.println("Table:     " + model.getTableStacks());
		System.out.println("Stock:     " + model.getStockCount());
		View decor = activity.getWindow().getDecorView();
		for (Sprite sprite : TablePlay.table(activity).getSpriteManager().getSprites()) {
			if (sprite instanceof LabelSprite && sprite.isEnabled()) {
				System.out.println("Label:     " + ((LabelSprite) sprite).getText());
			}
		}
		// The bitmap takes the decor view's size, so the screenshot covers the whole window, not
		// only the table.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target directory must already exist; try-with-resources closes the stream even if
		// compressing throws. PNG ignores the quality of 100.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}
}
