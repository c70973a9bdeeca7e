package org.fenrenex.game.controller.client;

import org.fenrenex.game.PlayerInfo;

/**
 * Hands the player of each seat, null for an empty seat, to setPlayer.
 */
public class PlayerManager {
	public PlayerManager(ControllerContext context) {
		for (int seat = 0; seat < context.getSeatCount(); seat++) {
			setPlayer(seat, context.getPlayerInfo(seat));
		}
	}

	public void setPlayer(int seat, PlayerInfo playerInfo) {
	}

	public void dispose() {
	}
}
