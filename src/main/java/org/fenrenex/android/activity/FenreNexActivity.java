/*
 * Shows the application's running game, or starts one if there is none. The viewer factory builds
 * the seat-0 viewer, then a human controller takes seat 0 and a robot controller each other seat,
 * and the match is started only if it has not begun. Robot moves and viewer work go through one
 * ThrottledExecutor owned by this activity. When the human continues after a match is over,
 * startNewMatch disposes every controller, makes a new match, points the viewer at the new model
 * and seats fresh controllers. onDestroy disposes the controllers and clears the executor, while
 * the game stays in the application.
 */
package org.fenrenex.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.fenrenex.android.FenreNexConfig;
import org.fenrenex.android.GameApplication;
import org.fenrenex.android.GameViewer;
import org.fenrenex.android.ad.AdDispenser;
import org.fenrenex.android.games.cassino.R;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.play.HintView;
import org.fenrenex.android.play.HintVisualizer;
import org.fenrenex.android.util.ResourceLoader;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.AbstractGame;
import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.robot.Robot;
import org.fenrenex.game.robot.RobotController;
import org.fenrenex.game.robot.RobotRegister;
import org.fenrenex.game.viewer.GameModelChangeAware;
import org.fenrenex.game.viewer.ViewerFactory;

/**
 * The launcher activity: it seats the human viewer and controller at seat 0 and the default robot
 * at the other seats of the application's running game, shows the viewer's table under the
 * banner, and offers Hint, Statistics and Settings.
 */
public class FenreNexActivity extends Activity {
	private static final int MENU_HINT = 1;
	private static final int MENU_STATISTICS = 2;
	private static final int MENU_SETTINGS = 3;

	/**
	 * One executor per activity instance, shared by the viewer factory and, through robotExecutor,
	 * by every robot controller.
	 */
	private ThrottledExecutor executor;
	private GameViewer viewer;
	private FrameLayout frame;
	private Controller controller;
	/**
	 * One controller per seat from 1 up. It is cleared on disposal so that seating again does not
	 * add to old entries.
	 */
	private final List<Controller> robots = new ArrayList<Controller>();

	public GameApplication getGameApplication() {
		return (GameApplication) getApplication();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameApplication appl = getGameApplication();
		executor = new ThrottledExecutor();
		// The game lives in the application, so a recreated activity reuses the running game
		// instead of starting another.
		if (appl.getGame() == null) {
			appl.newMatch();
		}
		AbstractGame<?> game = appl.getGame();
		ViewerFactory<GameModel> factory = (ViewerFactory<GameModel>) appl.createViewerFactory(this, executor);
		// The returned viewer is discarded. The viewer field is assigned only by setViewer, so
		// seatPlayers hands the human controller a viewer only if createViewer has called
		// setViewer by then.
		factory.createViewer(game.getModel(), 0, game.getPlayer(0));
		seatPlayers();
		// Stage NONE means the match was never started. A recreated activity with a match under
		// way skips this and relies on resumePlay in seatPlayers.
		if (game.getModel().getStage() == Stage.NONE) {
			game.startMatch();
		}
	}

	/**
	 * Shows the viewer's table, with the banner over its top.
	 */
	public void setViewer(GameViewer viewer) {
		this.viewer = viewer;
		// A new frame on each call. showHint later adds its overlay to this same frame.
		frame = new FrameLayout(this);
		frame.addView(viewer.getView());
		if (FenreNexConfig.showBanners(this)) {
			AdDispenser adDispenser = getGameApplication().getAdDispenser();
			int width = ResourceLoader.getPixels(getResources(), adDispenser.getBannerFormat().getWidth());
			// Added after the viewer's view, so the FrameLayout draws the banner over the table.
			// It is centred at the top at the format's width, converted to pixels.
			frame.addView(adDispenser.createBanner(this), new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		}
		setContentView(frame);
	}

	private void seatPlayers() {
		final GameApplication appl = getGameApplication();
		AbstractGame<?> game = appl.getGame();
		// Continuing after the match's last game starts a new match instead of passing the call on
		// to the ended game.
		controller = appl.getConfig().createHumanControllerFactory().createController(new ControllerContext(game, 0, viewer) {
			@Override
			public void continueGame() {
				if (appl.getGame().isMatchOver()) {
					startNewMatch();
				} else {
					super.continueGame();
				}
			}
		});
		final GamePreferences preferences = appl.getPreferences();
		// Reads the game delay on every call, so a delay changed in Settings applies from the next
		// robot move.
		Executor robotExecutor = new Executor() {
			@Override
			public void execute(Runnable runnable) {
				executor.execute(runnable, preferences.getGameDelay());
			}
		};
		RobotRegister<?> register = appl.getConfig().createRobotRegister();
		// Seat 0 is the human's, so robots fill seats 1 to seatCount - 1.
		for (int seat = 1; seat < game.getModel().getSeatCount(); seat++) {
			Robot robot = register.createDefaultRobot(game.getModel(), seat);
			robots.add(new RobotController(new ControllerContext(game, seat, robot), robot, robotExecutor));
		}
		// a move that was due when the activity was recreated is asked for again
		controller.getControllerContext().resumePlay();
		// As with the human controller above, each robot is asked to resume in case its move was
		// due.
		for (Controller robot : robots) {
			robot.getControllerContext().resumePlay();
		}
	}

	private void disposeRobots() {
		for (Controller robot : robots) {
			robot.dispose();
		}
		robots.clear();
	}

	/**
	 * After the last game of a match: the same viewer shows a new match on a fresh model.
	 */
	private void startNewMatch() {
		// The old controllers are disposed before the application's game is replaced, so none of
		// them keeps acting on the ended match.
		controller.getControllerContext().dispose();
		disposeRobots();
		GameApplication appl = getGameApplication();
		appl.newMatch();
		// A viewer that cannot change its model keeps showing the old one.
		if (viewer instanceof GameModelChangeAware) {
			((GameModelChangeAware) viewer).changeGameModel(appl.getGameModel());
		}
		seatPlayers();
		// Started explicitly here, because onCreate's stage check does not run again for a new
		// match.
		appl.getGame().startMatch();
	}

	@Override
	protected void onDestroy() {
		// Only the controllers and the executor are released. The game stays in the application
		// for the next onCreate.
		controller.dispose();
		disposeRobots();
		executor.clear();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_HINT, 0, R.string.menu_hint);
		menu.add(0, MENU_STATISTICS, 0, R.string.menu_statistics);
		menu.add(0, MENU_SETTINGS, 0, R.string.menu_settings);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu is shown, so Hint is enabled only while seat 0 may move.
		menu.findItem(MENU_HINT).setEnabled(getGameApplication().getGame().isMoveAllowed(0));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_HINT:
				showHint();
				return true;
			case MENU_STATISTICS:
				new AlertDialog.Builder(this).setTitle(R.string.menu_statistics)
						.setMessage(TextUtils.join("\n", getGameApplication().getRatings().describe()))
						.setPositiveButton(android.R.string.ok, null).show();
				return true;
			case MENU_SETTINGS:
				showSettings();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The default robot computes a move for the player on the live model; its visualizer is drawn
	 * over the table until the player touches it.
	 */
	private void showHint() {
		GameApplication appl = getGameApplication();
		AbstractGame<?> game = appl.getGame();
		// Checked again, because the game can move on between showing the menu and selecting the
		// item.
		if (!game.isMoveAllowed(0)) {
			return;
		}
		// A throwaway default robot for seat 0 on the live model; it is disposed as soon as its
		// move is taken.
		Robot robot = appl.getConfig().createRobotRegister().createDefaultRobot(game.getModel(), 0);
		HintVisualizer visualizer = appl.createHintVisualizer(this, viewer, robot.getMove());
		robot.dispose();
		// The base GameApplication returns null, so without an override Hint adds nothing.
		if (visualizer != null) {
			frame.addView(new HintView(this, visualizer));
		}
	}

	/**
	 * A slider a preference the player may edit; OK keeps the new values, and the table takes
	 * them at its next layout.
	 */
	private void showSettings() {
		final GamePreferences preferences = getGameApplication().getPreferences();
		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		// Copied so that index i of keys matches index i of bars in the OK handler.
		final List<String> keys = new ArrayList<String>(preferences.getEditableKeys());
		final List<SeekBar> bars = new ArrayList<SeekBar>();
		for (String key : keys) {
			TextView label = new TextView(this);
			// Uses the string resource whose name equals the preference key.
			label.setText(getResources().getIdentifier(key, "string", getPackageName()));
			SeekBar bar = new SeekBar(this);
			// Slider range 0 to 100. The card size preference maps 0 to half size and 100 to full
			// size in Deck.setMaxSize.
			bar.setMax(100);
			bar.setProgress(preferences.getValue(key));
			panel.addView(label);
			panel.addView(bar);
			bars.add(bar);
		}
		new AlertDialog.Builder(this).setTitle(R.string.menu_settings).setView(panel)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						for (int i = 0; i < keys.size(); i++) {
							preferences.setValue(keys.get(i), bars.get(i).getProgress());
						}
						// A new layout lets the table apply changed values such as card size.
						viewer.getView().requestLayout();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
