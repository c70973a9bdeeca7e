package org.fenrenex.game.robot;

import java.util.HashMap;
import java.util.Map;

import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.viewer.ViewerFactory;

/**
 * The robots of a game by name; the default one plays the seats that no person takes.
 */
public class RobotRegister<M extends GameModel> {
	private final Map<String, ViewerFactory<M>> factories = new HashMap<String, ViewerFactory<M>>();
	private String defaultName;

	public void registerRobotFactory(String name, String description, ViewerFactory<M> factory, boolean isDefault) {
		factories.put(name, factory);
		if (isDefault || defaultName == null) {
			defaultName = name;
		}
	}

	@SuppressWarnings("unchecked")
	public Robot createDefaultRobot(GameModel model, int seat) {
		return (Robot) factories.get(defaultName).createViewer((M) model, seat, null);
	}
}
