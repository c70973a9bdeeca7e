/*
 * Plain JUnit tests of the Cassino game without Android, on models from the config's factory.
 * Three default robots play a seeded match to its end. Moves by the wrong seat, or with another
 * seat's card, are refused without changing the model. A build of the played card's own face is
 * refused when the hand holds no other card of that face.
 */
package org.fenrenex.games.card.cassino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.robot.Robot;
import org.fenrenex.game.robot.RobotController;
import org.fenrenex.game.robot.RobotRegister;
import org.fenrenex.games.card.cassino.move.Build;
import org.fenrenex.games.card.cassino.move.Drop;
import org.fenrenex.games.card.cassino.robot.Cassandra;
import org.fenrenex.util.SoftwareVersion;
import org.junit.Test;

public class CassinoMatchTest {
	private final CassinoConfig config = new CassinoConfig(new SoftwareVersion("test", 1));
	private final CassinoGameFactory factory = (CassinoGameFactory) config.createGameFactory();
	private final CassinoModel model = factory.createModel(new GameOptions());
	private final CassinoGame game = factory.createGame(model);

	@Test
	public void robotsPlayAMatchToItsEnd() {
		ArrayDeque<Runnable> queue = new ArrayDeque<Runnable>();
		RobotRegister<?> register = config.createRobotRegister();
		for (int seat = 0; seat < 3; seat++) {
			Robot robot = register.createDefaultRobot(model, seat);
			assertTrue(robot instanceof Cassandra);
			// With queue::add as executor, each robot task is only stored, so the loop below runs
			// the tasks on this thread, in order.
			new RobotController(new ControllerContext(game, seat, robot), robot, queue::add);
		}
		model.getRandomGenerator().setSeed(3);
		game.startMatch();
		// The games == 0 test makes the first pass run without asking isMatchOver.
		for (int games = 0; games == 0 || !game.isMatchOver(); games++) {
			game.continueGame();
			while (!queue.isEmpty()) {
				queue.poll().run();
			}
			assertEquals(Stage.GAME, model.getStage());
			int cards = 0;
			for (ScoreSheet sheet : model.getScoreSheets()) {
				cards += sheet.getCards();
			}
			// Once a game is over, all 52 cards lie on some seat's score sheet.
			assertEquals(52, cards);
			// The seat that moves first rotates by game: 0, 1, 2, then 0 again in the fourth game.
			assertEquals(games % 3, model.getPastMoves().get(0).getSeat());
		}
		assertTrue(Math.max(model.getMatchScore(0), Math.max(model.getMatchScore(1), model.getMatchScore(2))) >= 21);
	}

	@Test
	public void movesOutOfTurnOrWithAnotherSeatsCardAreRefused() {
		game.startMatch();
		Cards hand0 = new Cards(model.getCards(0));
		Cards hand1 = new Cards(model.getCards(1));
		List<CassinoStack> table = new ArrayList<CassinoStack>(model.getTableStacks());
		// Seat 1 is refused because seat 0 is to move; seat 0 is refused because the card is in
		// hand 1.
		assertFalse(game.submitMove(1, new Drop(hand1.get(0), 0)).isSuccessful());
		assertFalse(game.submitMove(0, new Drop(hand1.get(0), 0)).isSuccessful());
		assertEquals(hand0, model.getCards(0));
		assertEquals(hand1, model.getCards(1));
		assertEquals(table, model.getTableStacks());
		assertEquals(0, model.getCurrentPlayer());
		assertTrue(game.submitMove(0, new Drop(hand0.get(0), 0)).isSuccessful());
		assertEquals(1, model.getCurrentPlayer());
	}

	@Test
	public void aBuildOfThePlayedCardsOwnFaceNeedsAnotherCardOfThatFace() {
		// Seed 1 deals the player 3D, AC, 6C, 3C and the table 6D, QC, TS, 2C.
		model.getRandomGenerator().setSeed(1);
		game.startMatch();
		Card six = new Card(Face.SIX, Suit.CLUBS);
		// Builds SIX from 6C and stack 0, the 6D; after playing 6C the hand 3D, AC, 3C holds no
		// other six.
		Build build = new Build(six, model.getCards(0).indexOf(six), Face.SIX, Arrays.asList(0));
		assertEquals(new Card(Face.SIX, Suit.DIAMONDS), model.getTableStack(0).getCards().get(0));
		assertFalse(game.submitMove(0, build).isSuccessful());
		// The refused build leaves all four cards in hand and seat 0 still to move.
		assertEquals(4, model.getCards(0).size());
		assertEquals(0, model.getCurrentPlayer());
	}
}
