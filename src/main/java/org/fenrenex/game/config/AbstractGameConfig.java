package org.fenrenex.game.config;

import org.fenrenex.game.GameVariant;
import org.fenrenex.util.SoftwareVersion;

/**
 * A game's configuration, named, of a build and with its default variant.
 */
public abstract class AbstractGameConfig implements GameConfig {
	private final String gameName;
	private final SoftwareVersion version;
	private final GameVariant defaultVariant;

	public AbstractGameConfig(String gameName, SoftwareVersion version, GameVariant defaultVariant) {
		this.gameName = gameName;
		this.version = version;
		this.defaultVariant = defaultVariant;
	}

}
