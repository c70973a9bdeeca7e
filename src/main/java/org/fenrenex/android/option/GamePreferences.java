package org.fenrenex.android.option;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The player's settings, kept in SharedPreferences once the application is attached: animation
 * speed and card size (0 to 100 each) and the delay between robot moves. Only editable keys are
 * offered to the player; a key that is not editable keeps its default.
 */
public class GamePreferences {
	public static final String ANIMATION_SPEED = "animationSpeed";
	public static final String CARD_SIZE = "cardSize";
	public static final String GAME_DELAY = "gameDelay";

	private final Set<String> editable = new LinkedHashSet<String>();
	private SharedPreferences preferences;
	private int defaultGameDelay;

	public void attach(Context context) {
		preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	public void setEditable(String key, boolean editable) {
		if (editable) {
			this.editable.add(key);
		} else {
			this.editable.remove(key);
		}
	}

	public Set<String> getEditableKeys() {
		return editable;
	}

	public void setDefaultGameDelay(int delayMs) {
		defaultGameDelay = delayMs;
	}

	public int getValue(String key) {
		int fallback = GAME_DELAY.equals(key) ? defaultGameDelay : 50;
		if (preferences == null || !editable.contains(key)) {
			return fallback;
		}
		return preferences.getInt(key, fallback);
	}

	public void setValue(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public int getAnimationSpeed() {
		return getValue(ANIMATION_SPEED);
	}

	public int getCardSize() {
		return getValue(CARD_SIZE);
	}

	public int getGameDelay() {
		return getValue(GAME_DELAY);
	}

	/**
	 * A duration between the two bounds, given in either order: the slower bound at speed 0, the
	 * faster at speed 100.
	 */
	public int getAnimationDuration(int boundA, int boundB) {
		int slow = Math.max(boundA, boundB);
		int fast = Math.min(boundA, boundB);
		return slow - (slow - fast) * getAnimationSpeed() / 100;
	}
}
