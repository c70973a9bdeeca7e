package org.fenrenex.android.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import org.fenrenex.android.GameViewer;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.game.viewer.CurrentPlayerAware;

/**
 * The human seat's viewer of a card game, shown on its card table. At the end of a game it shows
 * the application's end-game panel in a dialog, after the subclass's closing animation; OK goes
 * on.
 */
public abstract class CardGameViewer<T extends CardTable> implements GameViewer, CurrentPlayerAware {
	private final FenreNexActivity activity;
	private final ThrottledExecutor executor;
	private final T table;
	private Dialog endGameDialog;

	public CardGameViewer(FenreNexActivity activity, ThrottledExecutor executor, T table) {
		this.activity = activity;
		this.executor = executor;
		this.table = table;
	}

	public T getTable() {
		return table;
	}

	public FenreNexActivity getActivity() {
		return activity;
	}

	protected ThrottledExecutor getExecutor() {
		return executor;
	}

	@Override
	public View getView() {
		return table;
	}

	@Override
	public void showCurrentPlayer(final int seat) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				table.showCurrentPlayer(seat);
			}
		});
	}

	/**
	 * A game that ends live first runs preEndGameDialog; a viewer opened on a finished game shows
	 * the dialog at once.
	 */
	public void gameEnded(boolean gameSuspended) {
		if (!gameSuspended) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					preEndGameDialog();
				}
			});
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				showEndGameDialog();
			}
		});
	}

	private void showEndGameDialog() {
		View panel = activity.getGameApplication().createEndGamePanel(activity).getView();
		endGameDialog = new AlertDialog.Builder(activity).setView(panel).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						endGameDialog = null;
						postEndGameDialog();
					}
				}).show();
	}

	protected void preEndGameDialog() {
	}

	protected void postEndGameDialog() {
	}

	@Override
	public void dispose() {
		if (endGameDialog != null) {
			endGameDialog.dismiss();
		}
	}
}
