/*
 * One callback per Cassino move kind. Build, Take and Drop each call theirs from handle, so the
 * rules and the viewer can process the same move.
 */
package org.fenrenex.games.card.cassino.move;

import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.card.Face;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;

public interface CassinoMoveHandler extends MoveHandler {

  MoveResult moveBuild(int seat, Card handCard, int handIndex, Face targetFace, List<Integer> tableStacks);

  MoveResult moveTake(int seat, Card handCard, int handIndex, List<Integer> tableStacks);

  MoveResult moveDrop(int seat, Card handCard, int handIndex);
}
