/*
 * Robolectric tests of two menu entries on the seed-1 deal. The hint's shown selection and played
 * card must match the default robot's own move. The settings dialog's two seek bars must shrink
 * the cards and shorten the animations. The field initialisers give each test a fresh activity,
 * already idled until the player's first turn.
 */
package org.fenrenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.games.cassino.CassinoTable;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.play.HintView;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.fenrenex.games.card.cassino.move.CassinoMove;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final FenreNexActivity activity = TablePlay.start(1).get();
	private final CassinoTable table = TablePlay.table(activity);
	private final ViewGroup frame = (ViewGroup) table.getParent();

	@Test
	public void hintShowsTheRobotsMoveWhichThePlayerMayPlay() {
		CassinoModel model = (CassinoModel) TablePlay.appl().getGameModel();
		// The expected move comes straight from the default robot for seat 0, on the same model
		// the hint reads.
		CassinoMove hinted = (CassinoMove) TablePlay.appl().getConfig().createRobotRegister().createDefaultRobot(model, 0).getMove();
		shadowOf(activity).clickMenuItem(1);
		TablePlay.idle(100);
		// The test takes the hint as the frame's last child, the view the menu click is expected
		// to add.
		HintView hint = (HintView) frame.getChildAt(frame.getChildCount() - 1);
		hint.draw(new Canvas(Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888)));
		// Drawing the hint marks the table stacks it selects; their count must equal the number of
		// stacks the hinted move uses.
		assertEquals(hinted.getTableStacks().size(), TablePlay.selectedStacks(table));

		TablePlay.drag(frame, table.getHandCardCenter(hinted.getHandIndex()), new Point(table.getWidth() / 2, table.getHeight() / 2));
		// Playing a card removes the hint from the frame.
		assertTrue(hint.getParent() == null);
		PlayerMove played = model.getPastMoves().get(0);
		assertEquals(hinted, played.getMove());
		assertTrue(played.getResult().isSuccessful());
	}

	@Test
	public void settingsChangeCardSizeAndAnimationSpeed() {
		GamePreferences preferences = TablePlay.appl().getPreferences();
		int width = table.getDeck().getWidth();
		int duration = preferences.getAnimationDuration(200, 1000);
		shadowOf(activity).clickMenuItem(3);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		List<SeekBar> bars = TablePlay.find(dialog.getWindow().getDecorView(), SeekBar.class);
		// animation speed, then card size; the game delay is not offered
		assertEquals(2, bars.size());
		// Speed at full and card size at zero, so each assertion below has room to differ from the
		// starting value.
		bars.get(0).setProgress(100);
		bars.get(1).setProgress(0);
		TablePlay.ok(dialog);
		assertTrue(table.getDeck().getWidth() < width);
		assertTrue(preferences.getAnimationDuration(200, 1000) < duration);
	}
}
