/*
 * Robolectric tests of the whole program on the seed-1 deal. They check what the first table
 * shows, and that confirming the end-of-game dialog deals the next game. They also check that a
 * recreated activity shows that dialog again, and that confirming after a match-ending game swaps
 * in a fresh model. Games are played to their end by the default robot through TablePlay.
 */
package org.fenrenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.games.cassino.CassinoTable;
import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {
	@Test
	public void startsDealsAndPlaysAGameToTheNext() {
		ActivityController<FenreNexActivity> controller = TablePlay.start(1);
		CassinoTable table = TablePlay.table(controller.get());
		List<String> labels = new ArrayList<String>();
		int cards = 0;
		for (Sprite sprite : table.getSpriteManager().getSprites()) {
			if (sprite instanceof LabelSprite && sprite.isEnabled()) {
				labels.add(((LabelSprite) sprite).getText());
			}
			cards += sprite instanceof CardSprite ? 1 : 0;
		}
		// 36 is the stock label: 52 cards minus 4 on the table minus 3 hands of 4 leaves 36.
		assertTrue(labels.containsAll(List.of("Cary", "Laura", "36")));
		assertEquals(4, table.getHand(0).getCards().size());
		// four table cards, four in each hand and the stock
		assertEquals(4 + 3 * 4 + 1, cards);

		AlertDialog dialog = TablePlay.playToEndOfGame();
		TablePlay.ok(dialog);
		CassinoModel model = (CassinoModel) TablePlay.appl().getGameModel();
		assertFalse(dialog.isShowing());
		// After OK the next game is dealt anew: the stage is back to MOVE, seat 1 moves first, and
		// the stock is full again.
		assertEquals(Stage.MOVE, model.getStage());
		assertEquals(1, model.getCurrentPlayer());
		assertEquals(36, model.getStockCount());
	}

	@Test
	public void aRecreatedActivityShowsTheFinishedGameAgain() {
		ActivityController<FenreNexActivity> controller = TablePlay.start(1);
		AlertDialog dialog = TablePlay.playToEndOfGame();
		// Recreating the activity drops the old dialog; the new activity must raise its own from
		// the game's state.
		controller.recreate();
		TablePlay.idle(500);
		assertFalse(dialog.isShowing());
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(again.isShowing());
		TablePlay.ok(again);
		assertEquals(36, ((CassinoModel) TablePlay.appl().getGameModel()).getStockCount());
	}

	@Test
	public void okAfterTheMatchStartsANewMatchOnAFreshModel() {
		ActivityController<FenreNexActivity> controller = TablePlay.start(1);
		CassinoModel model = (CassinoModel) TablePlay.appl().getGameModel();
		// Scores of 20 for every seat make this game the last of the match.
		for (int seat = 0; seat < 3; seat++) {
			model.setMatchScore(seat, 20);
		}
		TablePlay.ok(TablePlay.playToEndOfGame());
		TablePlay.untilPlayerMoves();
		CassinoModel fresh = (CassinoModel) TablePlay.appl().getGameModel();
		assertNotSame(model, fresh);
		// Seats 1 and 2 of the new model have scored nothing, and the table shows the new model's
		// hand, not the old one.
		assertEquals(0, fresh.getMatchScore(1) + fresh.getMatchScore(2));
		assertEquals(fresh.getCards(0), TablePlay.table(controller.get()).getHand(0).getCards());
	}
}
