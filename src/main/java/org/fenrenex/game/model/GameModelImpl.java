package org.fenrenex.game.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.move.PlayerMove;

/**
 * A model made of a hidden part, a public part and one private part a seat, with the moves of
 * the running game, the random generator and the stage of play.
 */
public abstract class GameModelImpl<H extends HiddenModelImpl, P extends PublicModelImpl, V extends PrivateModelImpl>
		implements GameModel, Serializable {
	private static final long serialVersionUID = 1L;

	private H hiddenModel;
	private P publicModel;
	private V[] privateModels;
	private final ArrayList<PlayerMove> pastMoves = new ArrayList<PlayerMove>();
	private final Random random = new Random();
	private Stage stage = Stage.NONE;

	public GameModelImpl(H hiddenModel, P publicModel, V[] privateModels) {
		this.hiddenModel = hiddenModel;
		this.publicModel = publicModel;
		this.privateModels = privateModels;
	}

	public GameModelImpl() {
	}

	@Override
	public P getPublicModel() {
		return publicModel;
	}

	public H getHiddenModel() {
		return hiddenModel;
	}

	public V getPrivateModel(int seat) {
		return privateModels[seat];
	}

	public int getSeatCount() {
		return privateModels.length;
	}

	public List<PlayerMove> getPastMoves() {
		return pastMoves;
	}

	public PlayerMove getLastMove() {
		return pastMoves.isEmpty() ? null : pastMoves.get(pastMoves.size() - 1);
	}

	public Random getRandomGenerator() {
		return random;
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}
}
