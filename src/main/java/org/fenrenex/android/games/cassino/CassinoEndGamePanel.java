/*
 * Builds the end-of-hand panel: a horizontal row with an inflated score sheet on the left and a
 * bar graph on the right. The panel is also the graph's data model. The score sheet text is filled
 * in once, in the constructor, from the model fetched from the application at that time. The graph
 * queries the getters below whenever it draws. Those getters also read that same model, so the
 * panel reflects the model as it was when the panel was created.
 */
package org.fenrenex.android.games.cassino;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.fenrenex.android.GameApplication;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.graph.BarGraph;
import org.fenrenex.android.graph.BarGraphModel;
import org.fenrenex.android.graph.FenreNexBarGraphVisuals;
import org.fenrenex.android.util.ResourceLoader;
import org.fenrenex.android.view.AndroidGuiComponent;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.fenrenex.games.card.cassino.CassinoRules;
import org.fenrenex.games.card.cassino.ScoreSheet;

public class CassinoEndGamePanel implements AndroidGuiComponent, BarGraphModel {
	private final GameApplication appl;
	private final BarGraph barGraph;
	private final CassinoModel model;
	private final LinearLayout panel;

	public CassinoEndGamePanel(FenreNexActivity activity) {
		this.appl = activity.getGameApplication();
		this.model = (CassinoModel) this.appl.getGameModel();
		this.panel = new LinearLayout(activity);
		this.panel.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.panel.setOrientation(LinearLayout.HORIZONTAL);
		this.panel.setGravity(Gravity.CENTER);
		this.barGraph = new BarGraph(activity);
		Resources resources = activity.getResources();
		this.barGraph.setVisuals(new FenreNexBarGraphVisuals(activity));
		this.barGraph.setModel(this);
		// Weight 1 makes the graph take all width left over. The score sheet's weight of 0 keeps
		// it at its natural size.
		LinearLayout.LayoutParams barGraphLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
		barGraphLayoutParams.leftMargin = ResourceLoader.getPixels(resources, 10);
		this.barGraph.setLayoutParams(barGraphLayoutParams);
		View cassinoScore = activity.getLayoutInflater().inflate(R.layout.score_sheet, null);
		LinearLayout.LayoutParams cassinoScoreLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.0f);
		cassinoScoreLayoutParams.leftMargin = ResourceLoader.getPixels(resources, 4);
		cassinoScore.setLayoutParams(cassinoScoreLayoutParams);
		// The three sheets are indexed 0 to 2 by hard-coded ids, so the model must supply at least
		// three. Count rows read "count: points". For example, 27 cards with most cards gives "27:
		// 3", and 6 spades without most spades gives "6: 0".
		ScoreSheet[] scoreSheets = this.model.getScoreSheets();
		setScore(cassinoScore, R.id.mostCards0, scoreSheets[0].getCards() + ": " + (scoreSheets[0].isMostCards() ? "3" : "0"));
		setScore(cassinoScore, R.id.mostCards1, scoreSheets[1].getCards() + ": " + (scoreSheets[1].isMostCards() ? "3" : "0"));
		setScore(cassinoScore, R.id.mostCards2, scoreSheets[2].getCards() + ": " + (scoreSheets[2].isMostCards() ? "3" : "0"));
		setScore(cassinoScore, R.id.mostSpades0, scoreSheets[0].getSpades() + ": " + (scoreSheets[0].isMostSpades() ? "1" : "0"));
		setScore(cassinoScore, R.id.mostSpades1, scoreSheets[1].getSpades() + ": " + (scoreSheets[1].isMostSpades() ? "1" : "0"));
		setScore(cassinoScore, R.id.mostSpades2, scoreSheets[2].getSpades() + ": " + (scoreSheets[2].isMostSpades() ? "1" : "0"));
		setScore(cassinoScore, R.id.aces0, String.valueOf(scoreSheets[0].getAces()));
		setScore(cassinoScore, R.id.aces1, String.valueOf(scoreSheets[1].getAces()));
		setScore(cassinoScore, R.id.aces2, String.valueOf(scoreSheets[2].getAces()));
		setScore(cassinoScore, R.id.goodTen0, scoreSheets[0].isTenOfDiamonds() ? "2" : "0");
		setScore(cassinoScore, R.id.goodTen1, scoreSheets[1].isTenOfDiamonds() ? "2" : "0");
		setScore(cassinoScore, R.id.goodTen2, scoreSheets[2].isTenOfDiamonds() ? "2" : "0");
		setScore(cassinoScore, R.id.goodTwo0, scoreSheets[0].isTwoOfSpades() ? "1" : "0");
		setScore(cassinoScore, R.id.goodTwo1, scoreSheets[1].isTwoOfSpades() ? "1" : "0");
		setScore(cassinoScore, R.id.goodTwo2, scoreSheets[2].isTwoOfSpades() ? "1" : "0");
		setScore(cassinoScore, R.id.sweeps0, String.valueOf(scoreSheets[0].getSweepCount()));
		setScore(cassinoScore, R.id.sweeps1, String.valueOf(scoreSheets[1].getSweepCount()));
		setScore(cassinoScore, R.id.sweeps2, String.valueOf(scoreSheets[2].getSweepCount()));
		setScore(cassinoScore, R.id.handScore0, String.valueOf(scoreSheets[0].getScore()));
		setScore(cassinoScore, R.id.handScore1, String.valueOf(scoreSheets[1].getScore()));
		setScore(cassinoScore, R.id.handScore2, String.valueOf(scoreSheets[2].getScore()));
		this.panel.addView(cassinoScore);
		this.panel.addView(this.barGraph);
	}

	/**
	 * The id must exist in the inflated score_sheet layout. If it does not, findViewById returns
	 * null and setText throws.
	 */
	private void setScore(View scoreSheet, int id, String score) {
		TextView text = scoreSheet.findViewById(id);
		text.setText(score);
	}

	@Override
	public View getView() {
		return this.panel;
	}

	@Override
	public int getBarCount() {
		return CassinoRules.SEAT_COUNT;
	}

	/**
	 * Each bar stacks two segments: the match score before this hand, then this hand's score.
	 */
	@Override
	public int getBarSegmentCount(int bar) {
		return 2;
	}

	/**
	 * Segment 0 is the match total minus this hand's score. With a match score of 15 and a hand
	 * score of 4, it gives 11 and then 4, stacking up to 15.
	 */
	@Override
	public float getBarSegmentValue(int bar, int segment) {
		int handScore = this.model.getScoreSheet(bar).getScore();
		if (segment == 0) {
			return this.model.getMatchScore(bar) - handScore;
		}
		return handScore;
	}

	/**
	 * Only the top segment is labelled, and it shows the full match total. A null label leaves
	 * segment 0 unlabelled.
	 */
	@Override
	public String getBarSegmentValueLabel(int bar, int segment) {
		if (segment == 1) {
			return String.valueOf(this.model.getMatchScore(bar));
		}
		return null;
	}

	/**
	 * The bar scale tops out at the match target score.
	 */
	@Override
	public float getMaxValue() {
		return CassinoRules.MATCH_SCORE;
	}

	/**
	 * For example, a hand score of 4 gives "+4".
	 */
	@Override
	public String getBarValueLabel(int bar) {
		return "+" + String.valueOf(this.model.getScoreSheet(bar).getScore());
	}

	/**
	 * Bar 0 uses the localized player string, and bars 1 to 3 use the translated robot names. Any
	 * other index throws with that index as the message.
	 */
	@Override
	public String getBarTitle(int bar) {
		switch (bar) {
			case 0:
				return this.panel.getContext().getResources().getString(R.string.g4a_player);
			case 1:
			case 2:
			case 3:
				return this.appl.getTranslatedRobotName(bar);
			default:
				throw new RuntimeException(String.valueOf(bar));
		}
	}
}
