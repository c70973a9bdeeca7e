package org.fenrenex.game.config;

import java.util.List;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.controller.client.ControllerFactory;
import org.fenrenex.game.rating.RatingCalculator;
import org.fenrenex.game.robot.RobotRegister;

/**
 * What a game brings: its factory, its human controllers, its robots and its ratings.
 */
public interface GameConfig {
	List<RatingCalculator> createRatingCalculators(GameVariant gameVariant, boolean tournament);

	GameFactory<?, ?> createGameFactory();

	ControllerFactory createHumanControllerFactory();

	RobotRegister<?> createRobotRegister();
}
