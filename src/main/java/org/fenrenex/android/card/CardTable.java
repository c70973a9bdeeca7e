/*
 * A custom View that paints a green background, then every sprite of its SpriteManager, and passes
 * touch events to that manager. For each seat it makes a name label and a Hand that positions that
 * label. setPlayerName fills and enables a label, and showCurrentPlayer recolours all of them.
 * Subclasses may change the hands' orientation and the scenery.
 */
package org.fenrenex.android.card;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.games.cassino.R;
import org.fenrenex.android.option.GamePreferences;
import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.execute.ThrottledExecutor;

/**
 * A green table view for a number of seats: a deck, the sprites (drawn by depth over the
 * scenery, touched through the sprite manager), and per seat a hand and a name label.
 */
public class CardTable extends View {
	private static final int CURRENT_COLOR = 0xFFFFD040;

	private final FenreNexActivity activity;
	private final ThrottledExecutor executor;
	/**
	 * One Deck for all hands and card sprites, so resizing it resizes every card.
	 */
	private final Deck deck = new Deck();
	private final SpriteManager spriteManager;
	private final Hand[] hands;
	private final LabelSprite[] labels;

	@SuppressWarnings("deprecation")
	public CardTable(FenreNexActivity activity, ThrottledExecutor executor, int seatCount) {
		super(activity);
		this.activity = activity;
		this.executor = executor;
		spriteManager = new SpriteManager(this, executor);
		hands = new Hand[seatCount];
		labels = new LabelSprite[seatCount];
		Resources resources = getResources();
		for (int seat = 0; seat < seatCount; ++seat) {
			LabelSprite label = new LabelSprite(resources.getDrawable(R.drawable.g4a_name_frame));
			label.setTextSize(resources.getDimension(R.dimen.g4a_nameLabelSize));
			// Above hand cards, which sit at depths 5000 plus their slot, and below action text at
			// 30000.
			label.setDepth(9000);
			// Stays disabled until setPlayerName enables it.
			label.setEnabled(false);
			spriteManager.addSprite(label);
			labels[seat] = label;
			// Called from the constructor, so an override runs before the subclass's own fields
			// are set.
			hands[seat] = new Hand(this, getHandOrientation(seat), label);
		}
	}

	protected Hand.Orientation getHandOrientation(int seat) {
		return Hand.Orientation.HORIZONTAL;
	}

	public Deck getDeck() {
		return deck;
	}

	public Hand getHand(int seat) {
		return hands[seat];
	}

	public SpriteManager getSpriteManager() {
		return spriteManager;
	}

	protected GamePreferences getPreferences() {
		return activity.getGameApplication().getPreferences();
	}

	protected FenreNexActivity getActivity() {
		return activity;
	}

	protected ThrottledExecutor getExecutor() {
		return executor;
	}

	public void setPlayerName(int seat, String name, boolean isRobot) {
		labels[seat].setText(name);
		labels[seat].setEnabled(true);
		// The new text changes the label's size, so its position is recomputed before the redraw.
		hands[seat].placeLabel();
		invalidate();
	}

	/**
	 * Shows the current seat's name in yellow, the others in white.
	 */
	public void showCurrentPlayer(int seat) {
		// A seat outside 0 to seatCount - 1, such as -1, leaves every label white.
		for (int i = 0; i < labels.length; ++i) {
			labels[i].setTextColor(i == seat ? CURRENT_COLOR : Color.WHITE);
		}
		invalidate();
	}

	protected void drawScenery(Canvas canvas) {
		canvas.drawColor(0xFF1E6B30);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Scenery first, so the sprites are drawn over it.
		drawScenery(canvas);
		spriteManager.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return spriteManager.onTouchEvent(event);
	}
}
