package org.fenrenex.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.Rating;
import org.fenrenex.game.rating.RatingCalculator;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the local player's ratings of one variant: updates them with each game's and match's
 * result and stores them in the SharedPreferences file "ratings", under variantId + "." + name.
 */
public class RatingKeeper {
	private final SharedPreferences preferences;
	private final List<RatingCalculator> calculators;
	private final List<Rating> ratings = new ArrayList<Rating>();
	private final long variantId;

	public RatingKeeper(Context context, List<RatingCalculator> calculators, long variantId) {
		this.preferences = context.getSharedPreferences("ratings", Context.MODE_PRIVATE);
		this.calculators = calculators;
		this.variantId = variantId;
		for (RatingCalculator calculator : calculators) {
			String stored = preferences.getString(key(calculator), null);
			ratings.add(stored == null ? calculator.createRating() : Rating.parse(stored));
		}
	}

	/**
	 * Updates every rating with the result of the stage that ended (GAME or MATCH; others are
	 * ignored) and stores those that changed.
	 */
	public void update(Stage stage, ContestResult result) {
		List<ContestResult> opponents = Collections.emptyList();
		SharedPreferences.Editor editor = preferences.edit();
		for (int i = 0; i < calculators.size(); i++) {
			RatingCalculator calculator = calculators.get(i);
			Rating rating = ratings.get(i);
			boolean changed = stage == Stage.GAME ? calculator.updateRatingAfterGame(rating, result, opponents)
					: stage == Stage.MATCH && calculator.updateRatingAfterMatch(rating, result, opponents);
			if (changed) {
				editor.putString(key(calculator), rating.toString());
			}
		}
		editor.apply();
	}

	/**
	 * One line a rating, in list order: its name and its formatted value.
	 */
	public List<String> describe() {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < calculators.size(); i++) {
			lines.add(calculators.get(i).getDescriptor().getName() + ": "
					+ calculators.get(i).getDescriptor().format(ratings.get(i)));
		}
		return lines;
	}

	private String key(RatingCalculator calculator) {
		return variantId + "." + calculator.getDescriptor().getName();
	}
}
