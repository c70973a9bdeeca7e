/*
 * A serializable holder of one seat's player name, fixed at construction and never changed.
 */
package org.fenrenex.game;

import java.io.Serializable;

/**
 * Who sits at a seat.
 */
public class PlayerInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;

	public PlayerInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
