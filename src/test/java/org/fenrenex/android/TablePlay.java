package org.fenrenex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.games.cassino.CassinoTable;
import org.fenrenex.android.sprite.PaintableSprite;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.game.AbstractGame;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModelImpl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the program under Robolectric for the tests: starts it on a seeded deal, lets time pass,
 * plays the player's seat with the program's own robot and touches the table.
 */
final class TablePlay {
	private TablePlay() {
	}

	static GameApplication appl() {
		return (GameApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Starts the program on the deal of the seed and waits for the player's first turn.
	 */
	static ActivityController<FenreNexActivity> start(long seed) {
		appl().newMatch();
		((GameModelImpl<?, ?, ?>) appl().getGameModel()).getRandomGenerator().setSeed(seed);
		ActivityController<FenreNexActivity> controller = Robolectric.buildActivity(FenreNexActivity.class).setup();
		untilPlayerMoves();
		return controller;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void untilPlayerMoves() {
		do {
			idle(500);
		} while (!appl().getGame().isMoveAllowed(0));
		idle(3000);
	}

	static CassinoTable table(FenreNexActivity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		return (CassinoTable) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/**
	 * Plays the player's turns with the default robot, once the table has shown the turn, until
	 * the end-of-game dialog shows.
	 */
	static AlertDialog playToEndOfGame() {
		AbstractGame<?> game = appl().getGame();
		while (game.getModel().getStage() != Stage.GAME || ShadowDialog.getLatestDialog() == null
				|| !ShadowDialog.getLatestDialog().isShowing()) {
			if (game.isMoveAllowed(0)) {
				idle(3000);
				game.submitMove(0, appl().getConfig().createRobotRegister().createDefaultRobot(game.getModel(), 0).getMove());
			}
			idle(500);
		}
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(500);
	}

	/**
	 * The views of the type in the tree under view, in order.
	 */
	static <V extends View> List<V> find(View view, Class<V> type) {
		List<V> found = new ArrayList<V>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}

	/**
	 * The number of table stacks whose selection marker shows.
	 */
	static int selectedStacks(CassinoTable table) {
		int selected = 0;
		for (Sprite sprite : table.getSpriteManager().getSprites()) {
			selected += sprite instanceof PaintableSprite && sprite.isEnabled() ? 1 : 0;
		}
		return selected;
	}

	static void tap(View view, Point at) {
		touch(view, MotionEvent.ACTION_DOWN, at);
		touch(view, MotionEvent.ACTION_UP, at);
		idle(100);
	}

	/**
	 * Presses at from, moves to in steps and lets go; then lets the animations run.
	 */
	static void drag(View view, Point from, Point to) {
		touch(view, MotionEvent.ACTION_DOWN, from);
		for (int step = 1; step <= 4; step++) {
			touch(view, MotionEvent.ACTION_MOVE, new Point(from.x + (to.x - from.x) * step / 4, from.y + (to.y - from.y) * step / 4));
		}
		touch(view, MotionEvent.ACTION_UP, to);
		idle(2000);
	}

	private static void touch(View view, int action, Point at) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
