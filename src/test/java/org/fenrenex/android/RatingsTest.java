/*
 * Plays a match-ending game on the seed-1 deal and checks the statistics dialog. It must list the
 * ace count from the player's score sheet and the total of matches won.
 */
package org.fenrenex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.util.Arrays;
import java.util.List;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingsTest {
	@Test
	public void statisticsShowWhatTheGameAndTheMatchGave() {
		FenreNexActivity activity = TablePlay.start(1).get();
		CassinoModel model = (CassinoModel) TablePlay.appl().getGameModel();
		// this game ends the match
		for (int seat = 0; seat < 3; seat++) {
			model.setMatchScore(seat, 20);
		}
		TablePlay.playToEndOfGame();
		int[] score = {model.getMatchScore(0), model.getMatchScore(1), model.getMatchScore(2)};
		// A win as this test reads it: no seat is ahead of seat 0 and at least one is behind. So
		// 25, 25, 22 counts as a win, while 24, 24, 24 does not.
		boolean won = score[0] >= Math.max(score[1], score[2]) && score[0] > Math.min(score[1], score[2]);

		shadowOf(activity).clickMenuItem(2);
		AlertDialog statistics = (AlertDialog) ShadowDialog.getLatestDialog();
		List<String> lines = Arrays.asList(shadowOf(statistics).getMessage().toString().split("\n"));
		assertTrue(lines.contains(String.format("AceCount: %.2f", (double) model.getScoreSheet(0).getAces())));
		// TotalMatchesWon is monotonic, so after this single match it already shows 1 or 0 instead
		// of "-".
		assertTrue(lines.contains("TotalMatchesWon: " + (won ? 1 : 0)));
	}
}
