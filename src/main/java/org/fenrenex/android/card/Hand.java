package org.fenrenex.android.card;

import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.android.sprite.Animation;
import org.fenrenex.android.sprite.FadeAnimation;
import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.MoveAnimation;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.android.sprite.TextSprite;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;

/**
 * A seat's cards on the table: one sprite per slot, in a row or a column within the rectangle
 * given by layout (spread a tenth of a card apart, or overlapping when short of room), with the
 * seat's name label at the bottom of that rectangle.
 */
public class Hand {
	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	private static final int DEPTH = 5000;

	private final CardTable table;
	private final Orientation orientation;
	private final LabelSprite label;
	private final List<CardSprite> sprites = new ArrayList<CardSprite>();
	private boolean draggable;
	private int left;
	private int top;
	private int right;
	private int bottom;
	private int totalWidth;
	private int totalHeight;

	Hand(CardTable table, Orientation orientation, LabelSprite label) {
		this.table = table;
		this.orientation = orientation;
		this.label = label;
	}

	public void layout(int l, int t, int r, int b, int totalWidth, int totalHeight) {
		left = l;
		top = t;
		right = r;
		bottom = b;
		this.totalWidth = totalWidth;
		this.totalHeight = totalHeight;
		for (int i = 0; i < sprites.size(); ++i) {
			Point p = slot(i);
			sprites.get(i).move(p.x, p.y);
			sprites.get(i).setDepth(getDepth(i));
		}
		placeLabel();
	}

	void placeLabel() {
		label.calculateSize();
		int x = Math.min((left + right - label.getWidth()) / 2, totalWidth - label.getWidth());
		int y = Math.min(bottom - label.getHeight(), totalHeight - label.getHeight());
		label.move(Math.max(0, x), Math.max(0, y));
	}

	private Point slot(int slot) {
		int count = sprites.size();
		Deck deck = table.getDeck();
		boolean horizontal = orientation == Orientation.HORIZONTAL;
		int size = horizontal ? deck.getWidth() : deck.getHeight();
		int space = horizontal ? right - left : bottom - top;
		int step = count < 2 ? 0 : Math.min(size + size / 10, (space - size) / (count - 1));
		int pos = (space - size - step * (count - 1)) / 2 + slot * step;
		return horizontal ? new Point(left + pos, top) : new Point(left, top + pos);
	}

	public void setCards(Cards cards) {
		for (CardSprite sprite : sprites) {
			table.getSpriteManager().removeSprite(sprite);
		}
		sprites.clear();
		for (Card card : cards) {
			addSprite(card);
		}
		layout(left, top, right, bottom, totalWidth, totalHeight);
	}

	private CardSprite addSprite(Card card) {
		CardSprite sprite = new CardSprite(table.getDeck(), card);
		sprite.setDraggable(draggable);
		sprites.add(sprite);
		table.getSpriteManager().addSprite(sprite);
		return sprite;
	}

	public Cards getCards() {
		Cards cards = new Cards();
		for (CardSprite sprite : sprites) {
			cards.add(sprite.getCard());
		}
		return cards;
	}

	public CardSprite getSprite(int slot) {
		return sprites.get(slot);
	}

	public int getDepth(int slot) {
		return DEPTH + slot;
	}

	public Point getCenter() {
		return new Point((left + right) / 2, (top + bottom) / 2);
	}

	public void enableDragging() {
		setDraggable(true);
	}

	public void disableDragging() {
		setDraggable(false);
	}

	private void setDraggable(boolean draggable) {
		this.draggable = draggable;
		for (CardSprite sprite : sprites) {
			sprite.setDraggable(draggable);
		}
	}

	/**
	 * Takes the slot's sprite off the table and closes the gap.
	 */
	public void animateDeleteSlot(int slot, int durationMs, int startOffsetMs) {
		table.getSpriteManager().removeSprite(sprites.remove(slot));
		slideToSlots(durationMs, startOffsetMs);
	}

	/**
	 * Adds the cards at the given points and moves them into new slots at the end, turning each
	 * to its card in turnTo where that differs.
	 */
	public void animateInsertCards(Cards cards, List<Point> fromPoints, Cards turnTo, int durationMs, int startOffsetMs) {
		for (int i = 0; i < cards.size(); ++i) {
			CardSprite sprite = addSprite(cards.get(i));
			sprite.move(fromPoints.get(i).x, fromPoints.get(i).y);
			Card target = turnTo.get(i);
			if (!target.equals(cards.get(i))) {
				table.getSpriteManager().scheduleAnimation(new CardTurnAnimation(sprite, target, durationMs), null, startOffsetMs);
			}
		}
		slideToSlots(durationMs, startOffsetMs);
	}

	private void slideToSlots(int durationMs, int startOffsetMs) {
		for (int i = 0; i < sprites.size(); ++i) {
			CardSprite sprite = sprites.get(i);
			sprite.setDepth(getDepth(i));
			table.getSpriteManager().scheduleAnimation(slide(sprite, durationMs), null, startOffsetMs);
		}
	}

	/**
	 * Moves the sprite to its slot, as the slot stands at each frame (a layout may move it).
	 */
	private Animation slide(final CardSprite sprite, int durationMs) {
		final Point from = sprite.getPosition();
		return new Animation(durationMs) {
			@Override
			protected void apply(float fraction) {
				int slot = sprites.indexOf(sprite);
				if (slot >= 0) {
					Point to = slot(slot);
					sprite.move(Math.round(from.x + (to.x - from.x) * fraction), Math.round(from.y + (to.y - from.y) * fraction));
				}
			}
		};
	}

	/**
	 * Shows the text rising and fading over the hand, slower for a lower animation speed (0..100).
	 */
	public void animateAction(String text, int argb, int speed) {
		final SpriteManager manager = table.getSpriteManager();
		final TextSprite sprite = new TextSprite(table.getResources().getDisplayMetrics().densityDpi, Paint.Align.CENTER);
		int w = table.getDeck().getWidth();
		sprite.setText(text);
		sprite.setTextSize(w * 2 / 5);
		sprite.setTextColor(argb);
		sprite.setDepth(30000);
		Point from = getCenter();
		from.x = Math.max(w, Math.min(from.x, totalWidth - w));
		Point to = new Point(from.x, from.y - table.getDeck().getHeight());
		manager.addSprite(sprite);
		int duration = 2000 - 15 * speed;
		manager.scheduleAnimation(new MoveAnimation(sprite, from, to, duration), null, 0);
		manager.scheduleAnimation(new FadeAnimation(sprite, 255, 0, duration), new Runnable() {
			@Override
			public void run() {
				manager.removeSprite(sprite);
			}
		}, 0);
	}
}
