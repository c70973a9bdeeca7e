/*
 * Creates the Android viewer the framework asks for and registers it with the activity before
 * returning it.
 */
package org.fenrenex.android.games.cassino;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.games.card.cassino.CassinoModel;

public class CassinoViewerFactory implements ViewerFactory<CassinoModel> {
	private final FenreNexActivity activity;
	private final ThrottledExecutor executor;

	public CassinoViewerFactory(FenreNexActivity activity, ThrottledExecutor executor) {
		this.activity = activity;
		this.executor = executor;
	}

	/**
	 * Each call builds a new viewer with the application's preferences and passes it to
	 * activity.setViewer, so the activity holds the viewer from the latest call.
	 */
	@Override
	public Viewer createViewer(CassinoModel model, int seat, PlayerInfo playerInfo) {
		GamePreferences preferences = this.activity.getGameApplication().getPreferences();
		AndroidCassinoViewer viewer = new AndroidCassinoViewer(this.activity, preferences, this.executor, model);
		this.activity.setViewer(viewer);
		return viewer;
	}
}
