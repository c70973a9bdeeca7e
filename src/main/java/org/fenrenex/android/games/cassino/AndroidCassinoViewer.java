/*
 * Connects the cassino game logic to the Android card table, turning model callbacks into table
 * animations and display updates. It holds the current CassinoModel and the delegate and passes
 * both on to its CassinoTable, so the viewer and the table read the same state. The move callbacks
 * read the model right after a move to choose follow-up animations, so they expect the model to
 * already show the move's outcome. postEndGameDialog calls the delegate, so setDelegate must run
 * before a game can end.
 */
package org.fenrenex.android.games.cassino;

import java.util.List;

import org.fenrenex.android.GameApplication;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardGameViewer;
import org.fenrenex.android.card.CardTable;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.viewer.GameModelChangeAware;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.fenrenex.games.card.cassino.CassinoStack;
import org.fenrenex.games.card.cassino.human.CassinoViewer;

public class AndroidCassinoViewer extends CardGameViewer<CassinoTable> implements CassinoViewer, GameModelChangeAware {
	private CassinoViewer.Delegate delegate;
	private CassinoModel model;

	public AndroidCassinoViewer(FenreNexActivity activity, GamePreferences preferences, ThrottledExecutor executor, CassinoModel model) {
		super(activity, executor, new CassinoTable(activity, executor, model));
		this.model = model;
	}

	CassinoModel getModel() {
		return this.model;
	}

	/**
	 * Replaces the model in both places: the field is used by the move callbacks and the table
	 * keeps its own reference, so updating only one would leave them out of step.
	 */
	@Override
	public void changeGameModel(GameModel gameModel) {
		this.model = (CassinoModel) gameModel;
		getTable().setModel(this.model);
	}

	@Override
	public void setDelegate(CassinoViewer.Delegate delegate) {
		this.delegate = delegate;
		getTable().setDelegate(delegate);
	}

	/**
	 * Seat 0 takes its name from PlayerInfo, showing "-" when info is null. Every other seat
	 * ignores info and shows the application's translated robot name, with the last flag set to
	 * true.
	 */
	@Override
	public void setPlayerInfo(int player, PlayerInfo info) {
		CardTable table = getTable();
		if (player == 0) {
			String name = "-";
			if (info != null) {
				name = info.getName();
			}
			table.setPlayerName(player, name, false);
			return;
		}
		GameApplication appl = getActivity().getGameApplication();
		table.setPlayerName(player, appl.getTranslatedRobotName(player), true);
	}

	/**
	 * A negative last taker means no one has taken cards this hand, so nothing is animated.
	 * Otherwise the cards still on the table are animated to that player.
	 */
	@Override
	protected void preEndGameDialog() {
		int lastTaker = this.model.getLastTaker();
		if (lastTaker >= 0) {
			getTable().animateTakeRemainingCards(lastTaker);
		}
	}

	/**
	 * Resumes play through the delegate once the dialog closes; a null delegate here would throw.
	 */
	@Override
	protected void postEndGameDialog() {
		this.delegate.continueGame();
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * The table's startMove is handed to the executor instead of running on the calling thread.
	 */
	@Override
	public void startMove() {
		getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				AndroidCassinoViewer.this.getTable().startMove();
			}
		});
	}

	/**
	 * The new build is read as the model's last table stack, so the model must already have
	 * appended it. With three stacks, index 2 is animated. Like the other move callbacks, this
	 * returns null.
	 */
	@Override
	public MoveResult moveBuild(int player, Card handCard, int handIndex, Face targetFace, List<Integer> tableStackIndexes) {
		CassinoStack buildStack = this.model.getTableStack(this.model.getTableStackCount() - 1);
		getTable().animateMoveBuild(player, buildStack, handCard, handIndex, tableStackIndexes);
		return null;
	}

	/**
	 * A sweep is detected after the take. If the model has no table stacks left, for example after
	 * a single stack was taken, a sweep animation follows the take animation.
	 */
	@Override
	public MoveResult moveTake(int player, Card handCard, int handIndex, List<Integer> tableStackIndexes) {
		getTable().animateMoveTake(player, handCard, handIndex, tableStackIndexes);
		boolean isSweep = this.model.getTableStacks().isEmpty();
		if (isSweep) {
			getTable().animateSweep(player);
		}
		return null;
	}

	@Override
	public MoveResult moveDrop(int player, Card card, int handIndex) {
		getTable().animateMoveDrop(player, card, handIndex);
		return null;
	}

	/**
	 * The deal is animated. The set methods below pass state to the table directly.
	 */
	@Override
	public void dealCards(Cards[] hands, int stockCount) {
		getTable().animateDealCards(hands, stockCount);
	}

	@Override
	public void setStockCount(int stockCount) {
		getTable().setStockCount(stockCount);
	}

	@Override
	public void setTableStacks(List<CassinoStack> tableStacks) {
		getTable().setTableStacks(tableStacks);
	}

	@Override
	public void setPlayerCards(int player, Cards cards) {
		getTable().setPlayerCards(player, cards);
	}
}
