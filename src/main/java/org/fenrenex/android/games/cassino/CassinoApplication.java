/*
 * Sets up the cassino game for the shared GameApplication framework. The constructor fixes which
 * preferences the user can edit. The factory methods supply the config, the viewer factory, the
 * end-game panel and the hint visualizer that the framework calls.
 */
package org.fenrenex.android.games.cassino;

import android.content.Context;

import java.util.List;

import org.fenrenex.android.GameApplication;
import org.fenrenex.android.GameViewer;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.play.HintVisualizer;
import org.fenrenex.android.view.AndroidGuiComponent;
import org.fenrenex.card.Card;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.config.GameConfig;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.games.card.cassino.CassinoConfig;
import org.fenrenex.games.card.cassino.CassinoVariant;
import org.fenrenex.games.card.cassino.move.CassinoMove;

public class CassinoApplication extends GameApplication {
	private static final String[] DROID_NAMES = {"", "Cary", "Laura"};

	@Override
	public String getPublicKey() {
		return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAh6qMMWUXyUimg9eB6hGTM9EBimbzyoOTf+W8JSty0XgYTv+bFmNKro+bEMn9ojISjNhGg6UIn4PM51AOigJO8MB2bN7TjLMGOTOLd8eejqbT89Yu9cXA689KZKNlaGc3R/HrlCRY3uDShEpwRoKgje6X4xBnvkVTjpOpKeJmeDSFa6j3sm1J0K4gaf0xmbfXFQvkR2tYYbv7rHBoLX/UorfDmxOs3QNNrLx13AYbeu9add1lG7BtCqfxk3KEhQPyp2pOckC1QGEe4dE2jhLg4TSsjQU7LDTUiEYYA8s9Nt7rrn9eDboxkL14tZ7mM1FLlCoFCnEpe7AzCl55lEDzIwIDAQAB";
	}

	/**
	 * Animation speed and card size stay user-editable. The game delay is locked and defaults to
	 * 0, so it cannot be changed from the preferences.
	 */
	public CassinoApplication() {
		GamePreferences preferences = getPreferences();
		preferences.setEditable("animationSpeed", true);
		preferences.setEditable("cardSize", true);
		preferences.setEditable("gameDelay", false);
		preferences.setDefaultGameDelay(0);
	}

	@Override
	public Class<? extends Enum<?>> getVariantClass() {
		return CassinoVariant.class;
	}

	/**
	 * The config is stamped with the running software version.
	 */
	@Override
	public GameConfig createConfig() {
		return new CassinoConfig(getSoftwareVersion());
	}

	@Override
	public ViewerFactory<?> createViewerFactory(FenreNexActivity activity, ThrottledExecutor executor) {
		return new CassinoViewerFactory(activity, executor);
	}

	@Override
	public AndroidGuiComponent createEndGamePanel(FenreNexActivity activity) {
		return new CassinoEndGamePanel(activity);
	}

	/**
	 * Only CassinoMove hints get the arrow visualizer, and gameViewer is cast to
	 * AndroidCassinoViewer, so any other viewer type passed here throws ClassCastException. Other
	 * move types fall back to the base implementation.
	 */
	@Override
	public HintVisualizer createHintVisualizer(Context context, GameViewer gameViewer, Move move) {
		if (move instanceof CassinoMove) {
			CassinoMove cassinoMove = (CassinoMove) move;
			Card handCard = cassinoMove.getHandCard();
			int handIndex = cassinoMove.getHandIndex();
			List<Integer> tableStacks = cassinoMove.getTableStacks();
			return new CassinoMoveVisualizer((AndroidCassinoViewer) gameViewer, handCard, handIndex, tableStacks);
		}
		return super.createHintVisualizer(context, gameViewer, move);
	}

	/**
	 * Returns the static array itself rather than a copy, so a caller that writes into it changes
	 * it for every later call.
	 */
	@Override
	public String[] getRobotNames() {
		return DROID_NAMES;
	}
}
