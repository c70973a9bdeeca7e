package org.fenrenex.game;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.rating.ResultCalculator;

/**
 * Makes the model and the game of a match, and the result calculator of a stage (null for a stage
 * that has none).
 */
public interface GameFactory<G extends AbstractGame<M>, M extends GameModelImpl<?, ?, ?>> {
	G createGame(M model);

	M createModel(GameOptions options);

	ResultCalculator<M> createResultCalculator(Stage stage);
}
