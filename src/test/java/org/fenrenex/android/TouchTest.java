/*
 * Robolectric tests of touch play on the seed-1 deal. A card dragged onto open table is played as
 * a drop, after which the robots move. Taps toggle a stack's selection, and a drag the rules
 * refuse flies back. A drag that could either take or drop opens a dialog: Cancel returns the
 * card, and Take plays it. Each test starts from a fresh activity made by the field initialisers.
 */
package org.fenrenex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Point;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.games.cassino.CassinoTable;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.fenrenex.games.card.cassino.CassinoStack;
import org.fenrenex.games.card.cassino.move.Drop;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Seed 1 deals the player 3D, AC, 6C, 3C and the table 6D, QC, TS, 2C.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchTest {
	private final CassinoTable table = TablePlay.table(TablePlay.start(1).get());
	private final CassinoModel model = (CassinoModel) TablePlay.appl().getGameModel();

	@Test
	public void aCardDraggedOntoTheTableIsPlayed() {
		Card card = model.getCards(0).get(0);
		TablePlay.drag(table, table.getHandCardCenter(0), freeTable());
		TablePlay.untilPlayerMoves();
		PlayerMove played = model.getPastMoves().get(0);
		assertEquals(0, played.getSeat());
		assertEquals(new Drop(card, 0), played.getMove());
		assertEquals(3, model.getCards(0).size());
		// the robots then moved
		assertEquals(3, model.getPastMoves().size());
	}

	@Test
	public void tapsSelectRefusedMovesFlyBackAndTheDialogOffersTakeAndDrop() {
		// Index 1 is the QC on this deal; tapping it a second time deselects it.
		Point queen = table.getTableCardCenter(1);
		TablePlay.tap(table, queen);
		assertEquals(1, TablePlay.selectedStacks(table));
		TablePlay.tap(table, queen);
		assertEquals(0, TablePlay.selectedStacks(table));

		// 3D can neither take nor build with the selected 2C
		Cards hand = new Cards(model.getCards(0));
		List<CassinoStack> stacks = new ArrayList<CassinoStack>(model.getTableStacks());
		TablePlay.tap(table, table.getTableCardCenter(3));
		TablePlay.drag(table, table.getHandCardCenter(0), freeTable());
		assertRests(table.getHand(0).getSprite(0));
		assertEquals(hand, model.getCards(0));
		assertEquals(stacks, model.getTableStacks());
		// Tapping 2C again clears its selection, so the next drag is not read together with it.
		TablePlay.tap(table, table.getTableCardCenter(3));

		// 6C takes 6D or drops
		TablePlay.drag(table, table.getHandCardCenter(2), freeTable());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(button(dialog, "Drop") != null);
		dialog.cancel();
		TablePlay.idle(2000);
		// Cancelling makes the card fly back, so time is idled before checking that it rests at
		// its origin.
		assertRests(table.getHand(0).getSprite(2));
		assertEquals(hand, model.getCards(0));
		TablePlay.drag(table, table.getHandCardCenter(2), freeTable());
		button(ShadowDialog.getLatestDialog(), "Take").performClick();
		// Taking 6D with 6C leaves 4 - 1 = 3 table stacks and puts both cards, 2, on the player's
		// score sheet.
		assertEquals(3, model.getTableStackCount());
		assertEquals(2, model.getScoreSheet(0).getCards());
		assertFalse(model.getCards(0).contains(hand.get(2)));
	}

	private Point freeTable() {
		Point below = table.getTableCardCenter(0);
		// Horizontally centred and one card height below the first table card's centre, aimed at
		// open table rather than a stack.
		return new Point(table.getWidth() / 2, below.y + table.getDeck().getHeight());
	}

	private static void assertRests(CardSprite sprite) {
		assertEquals(sprite.getOrigin(), sprite.getPosition());
	}

	private static Button button(Dialog dialog, String text) {
		for (Button button : TablePlay.find(dialog.getWindow().getDecorView(), Button.class)) {
			if (text.equals(button.getText().toString())) {
				return button;
			}
		}
		return null;
	}
}
