package org.fenrenex.game;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.event.Listeners;
import org.fenrenex.event.Subscription;
import org.fenrenex.game.lifecycle.GameListener;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.model.GameModelImpl;
import org.fenrenex.game.model.PublicModelImpl;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.move.MoveFailed;
import org.fenrenex.game.move.MoveHandler;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.PlayerMove;

/**
 * Drives a match: games, rounds and moves, in that order, through the hooks of the subclass and
 * the events to the listeners. endRound, endGame and endMatch only mark; the marks are worked off
 * once the current move has ended. A finished game waits at Stage.GAME for continueGame.
 */
public abstract class AbstractGame<M extends GameModelImpl<?, ?, ?>> implements MoveHandler {
	private final M model;
	private final List<Listeners<GameListener>> gameListeners = new ArrayList<Listeners<GameListener>>();
	private final PlayerInfo[] players;
	private boolean roundOver;
	private boolean gameOver;
	private boolean matchOver;

	public AbstractGame(M model) {
		this.model = model;
		int seatCount = model.getSeatCount();
		this.players = new PlayerInfo[seatCount];
		for (int seat = 0; seat < seatCount; seat++) {
			gameListeners.add(new Listeners<GameListener>());
		}
	}

	public M getModel() {
		return model;
	}

	public abstract Rules getRules();

	protected void matchStarted() {
	}

	protected void gameStarted() {
	}

	protected void roundStarted() {
	}

	protected void roundEnded() {
	}

	protected void gameEnded() {
	}

	protected void endRound() {
		roundOver = true;
	}

	protected void endGame() {
		gameOver = true;
	}

	protected void endMatch() {
		matchOver = true;
	}

	public boolean isMatchOver() {
		return matchOver;
	}

	public void setPlayer(int seat, PlayerInfo player) {
		players[seat] = player;
	}

	public PlayerInfo getPlayer(int seat) {
		return players[seat];
	}

	public Subscription subscribeGameListener(int seat, GameListener listener) {
		return gameListeners.get(seat).subscribe(listener);
	}

	public boolean isMoveAllowed(int seat) {
		return model.getStage() == Stage.MOVE && model.canMove(seat);
	}

	public void startMatch() {
		matchOver = false;
		model.setStage(Stage.MATCH);
		matchStarted();
		model.getPublicModel().fireStageStarted(Stage.MATCH);
		startGame();
	}

	/**
	 * Starts the next game of the match, once the last one has ended.
	 */
	public void continueGame() {
		if (model.getStage() == Stage.GAME && !matchOver) {
			startGame();
		}
	}

	/**
	 * Tells the seat again that it may move, if it may.
	 */
	public void resumePlay(int seat) {
		if (isMoveAllowed(seat)) {
			for (GameListener listener : gameListeners.get(seat)) {
				listener.moveAllowed();
			}
		}
	}

	/**
	 * Refuses the move of a seat that may not move and a move the rules refuse; else applies it.
	 */
	public MoveResult executeMove(int seat, Move move) {
		if (!isMoveAllowed(seat)) {
			return new MoveFailed("seat " + seat + " may not move");
		}
		MoveResult check = move.handle(seat, getRules());
		if (!check.isSuccessful()) {
			return check;
		}
		return move.handle(seat, this);
	}

	/**
	 * Executes the move and tells every seat; a move that succeeded ends, and play goes on.
	 */
	public MoveResult submitMove(int seat, Move move) {
		MoveResult result = executeMove(seat, move);
		PlayerMove playerMove = new PlayerMove(seat, move, result);
		for (Listeners<GameListener> listeners : gameListeners) {
			for (GameListener listener : listeners) {
				listener.moveExecuted(playerMove);
			}
		}
		if (result.isSuccessful()) {
			model.getPublicModel().fireStageEnded(Stage.MOVE);
			proceed();
		}
		return result;
	}

	private void proceed() {
		PublicModelImpl publicModel = model.getPublicModel();
		if (!roundOver) {
			startMove();
			return;
		}
		roundOver = false;
		model.setStage(Stage.ROUND);
		roundEnded();
		publicModel.fireStageEnded(Stage.ROUND);
		if (!gameOver) {
			startRound();
			return;
		}
		gameOver = false;
		model.setStage(Stage.GAME);
		gameEnded();
		publicModel.fireStageEnded(Stage.GAME);
		if (matchOver) {
			publicModel.fireStageEnded(Stage.MATCH);
		}
	}

	private void startGame() {
		model.setStage(Stage.GAME);
		gameStarted();
		model.getPublicModel().fireStageStarted(Stage.GAME);
		startRound();
	}

	private void startRound() {
		model.setStage(Stage.ROUND);
		roundStarted();
		model.getPublicModel().fireStageStarted(Stage.ROUND);
		startMove();
	}

	private void startMove() {
		model.setStage(Stage.MOVE);
		model.getPublicModel().fireStageStarted(Stage.MOVE);
		for (int seat = 0; seat < players.length; seat++) {
			resumePlay(seat);
		}
	}
}
