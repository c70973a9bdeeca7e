/*
 * Holds the state that outlives any one activity: preferences, ad dispenser, game config, the
 * local player's ratings and the running game. onCreate attaches the preferences, builds the
 * config through the subclass and makes a RatingKeeper for the first constant of the variant enum.
 * newMatch replaces the game with a fresh one from the config's factory, names each seat, and
 * subscribes a listener that passes each game and match result to the ratings. Subclasses supply
 * the variant class, config, viewer factory, end-game panel and robot names.
 */
package org.fenrenex.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.ad.AdDispenser;
import org.fenrenex.android.games.cassino.R;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.play.HintVisualizer;
import org.fenrenex.android.view.AndroidGuiComponent;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.AbstractGame;
import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.config.GameConfig;
import org.fenrenex.game.lifecycle.LifecycleAdapter;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.util.SoftwareVersion;

/**
 * The application: owns the preferences, the config, the running game, the ratings and the ads.
 * The game lives here rather than in the activity, so that a recreated activity finds it.
 */
public abstract class GameApplication extends Application {
	private final GamePreferences preferences = new GamePreferences();
	private final AdDispenser adDispenser = new AdDispenser();
	private GameConfig config;
	private RatingKeeper ratings;
	private AbstractGame<?> game;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences.attach(this);
		config = createConfig();
		// The cast needs the enum to implement GameVariant, and the index needs at least one
		// constant. Ratings are keyed by the id of this first declared constant.
		GameVariant variant = (GameVariant) getVariantClass().getEnumConstants()[0];
		ratings = new RatingKeeper(this, config.createRatingCalculators(variant, false), variant.getVariantId());
	}

	public GamePreferences getPreferences() {
		return preferences;
	}

	public AdDispenser getAdDispenser() {
		return adDispenser;
	}

	public GameConfig getConfig() {
		return config;
	}

	public RatingKeeper getRatings() {
		return ratings;
	}

	public AbstractGame<?> getGame() {
		// Null until newMatch has run once, so getGameModel below also needs a prior newMatch.
		return game;
	}

	public GameModel getGameModel() {
		return game.getModel();
	}

	public SoftwareVersion getSoftwareVersion() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return new SoftwareVersion(info.versionName, info.getLongVersionCode());
		} catch (PackageManager.NameNotFoundException e) {
			// The package looked up is this application's own, so the checked exception is
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public String getTranslatedRobotName(int seat) {
		// The seat indexes the array directly, so newMatch, which asks for seats 1 to seatCount -
		// 1, needs at least seatCount names; entry 0 is not used there.
		return getRobotNames()[seat];
	}

	/**
	 * Makes the model and the game of a new match; the match starts when the activity has seated
	 * the players.
	 */
	public void newMatch() {
		// Any previous game is replaced. FenreNexActivity.startNewMatch disposes its controllers
		// before calling this.
		newMatch(config.createGameFactory());
	}

	/**
	 * The type parameters tie the factory's model type to its game type, so createGame accepts the
	 * model just made.
	 */
	private <G extends AbstractGame<M>, M extends GameModelImpl<?, ?, ?>> void newMatch(final GameFactory<G, M> factory) {
		final M model = factory.createModel(new GameOptions());
		game = factory.createGame(model);
		game.setPlayer(0, new PlayerInfo(getString(R.string.g4a_player)));
		for (int seat = 1; seat < model.getSeatCount(); seat++) {
			game.setPlayer(seat, new PlayerInfo(getTranslatedRobotName(seat)));
		}
		// The listener captures this match's model and factory, so results still refer to this
		// match after a later newMatch. Each callback builds a result calculator for its stage,
		// and RatingKeeper.update stores only the ratings that change.
		model.getPublicModel().subscribeLifecycleListener(new LifecycleAdapter() {
			@Override
			protected void gameEnded() {
				ratings.update(Stage.GAME, factory.createResultCalculator(Stage.GAME).calculateResult(model));
			}

			@Override
			protected void matchEnded() {
				ratings.update(Stage.MATCH, factory.createResultCalculator(Stage.MATCH).calculateResult(model));
			}
		});
	}

	public abstract String getPublicKey();

	public abstract Class<? extends Enum<?>> getVariantClass();

	public abstract GameConfig createConfig();

	public abstract ViewerFactory<?> createViewerFactory(FenreNexActivity activity, ThrottledExecutor executor);

	public abstract AndroidGuiComponent createEndGamePanel(FenreNexActivity activity);

	/**
	 * Gives null: no hint is shown for a move that the game's own visualizer does not take.
	 */
	public HintVisualizer createHintVisualizer(Context context, GameViewer gameViewer, Move move) {
		return null;
	}

	public abstract String[] getRobotNames();
}
