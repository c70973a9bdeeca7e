/*
 * Sprites are drawn and hit-tested in depth order. Queued animations are advanced by a
 * self-reposting tick on the main looper about every 16 ms. The tick clears the executor's busy
 * flag and stops once the queue empties. Touches form a press, move and release sequence whose
 * state lives in the fields between events.
 */
package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.fenrenex.execute.ThrottledExecutor;

/**
 * Holds the sprites of a view: draws them by depth, runs their animations from a tick on the main
 * looper (keeping the executor busy while any is pending), and turns touches into clicks and
 * drags for its listeners.
 */
public class SpriteManager {
	private static final int FRAME_MS = 16;

	/**
	 * Collections.sort is stable, so sprites of equal depth keep their list order: the one added
	 * later is drawn on top and is hit first.
	 */
	private static final Comparator<Sprite> BY_DEPTH = new Comparator<Sprite>() {
		@Override
		public int compare(Sprite a, Sprite b) {
			return Integer.compare(a.getDepth(), b.getDepth());
		}
	};

	private static class Scheduled {
		final Animation animation;
		final Runnable onEnd;
		final long start;

		Scheduled(Animation animation, Runnable onEnd, long start) {
			this.animation = animation;
			this.onEnd = onEnd;
			this.start = start;
		}
	}

	private final View view;
	private final ThrottledExecutor executor;
	private final List<Sprite> sprites = new ArrayList<Sprite>();
	private final List<SpriteListener> listeners = new ArrayList<SpriteListener>();
	private final List<Scheduled> animations = new ArrayList<Scheduled>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int touchSlop;
	private boolean ticking;

	private Sprite pressed;
	private Point pressedAt;
	private int downX;
	private int downY;
	private boolean moved;
	private boolean dragging;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			List<Runnable> ended = new ArrayList<Runnable>();
			for (Iterator<Scheduled> it = animations.iterator(); it.hasNext();) {
				Scheduled s = it.next();
				// An animation that has not started yet is skipped but stays queued, so the tick
				// keeps running until its start.
				if (now < s.start) {
					continue;
				}
				int duration = s.animation.getDuration();
				// A duration of 0 or less ends on the first frame. Otherwise, 200 ms with 50 ms
				// passed gives 0.25.
				float fraction = duration <= 0 ? 1 : Math.min(1f, (now - s.start) / (float) duration);
				s.animation.apply(fraction);
				if (fraction >= 1) {
					it.remove();
					if (s.onEnd != null) {
						ended.add(s.onEnd);
					}
				}
			}
			view.invalidate();
			// End callbacks run after the loop, so a callback that schedules another animation
			// does not change the list under the iterator. That new animation then keeps the tick
			// alive through the empty check below.
			for (Runnable r : ended) {
				r.run();
			}
			if (animations.isEmpty()) {
				ticking = false;
				executor.setBusy(false);
			} else {
				handler.postDelayed(this, FRAME_MS);
			}
		}
	};

	public SpriteManager(View view, ThrottledExecutor executor) {
		this.view = view;
		this.executor = executor;
		this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
	}

	public List<Sprite> getSprites() {
		return sprites;
	}

	public void addSprite(Sprite sprite) {
		sprites.add(sprite);
	}

	public void removeSprite(Sprite sprite) {
		sprites.remove(sprite);
	}

	public void subscribeSpriteListener(SpriteListener listener) {
		listeners.add(listener);
	}

	/**
	 * Starts the animation after the given offset; onEnd (may be null) runs after its last frame.
	 */
	public void scheduleAnimation(Animation animation, Runnable onEnd, int startOffsetMs) {
		animations.add(new Scheduled(animation, onEnd, SystemClock.uptimeMillis() + startOffsetMs));
		executor.setBusy(true);
		// Only one tick is pending at a time. Inside a running tick, ticking is already true, so
		// nothing more is posted.
		if (!ticking) {
			ticking = true;
			handler.post(tick);
		}
	}

	public void draw(Canvas canvas) {
		for (Sprite sprite : sortedSprites()) {
			if (sprite.isEnabled()) {
				sprite.draw(canvas);
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pressed = findSprite(x, y);
			pressedAt = pressed == null ? null : pressed.getPosition();
			downX = x;
			downY = y;
			moved = false;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			track(x, y);
			break;
		case MotionEvent.ACTION_UP:
			track(x, y);
			Sprite sprite = pressed;
			pressed = null;
			for (SpriteListener l : listeners) {
				if (dragging) {
					l.dragDone(sprite);
				} else if (sprite != null && !moved) {
					l.spriteClicked(sprite);
				}
			}
			view.invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// Dragging implies a press, so pressed is set here. The sprite returns to its
				// origin, which a drag never changes.
				Point origin = pressed.getOrigin();
				pressed.setPosition(origin.x, origin.y);
				for (SpriteListener l : listeners) {
					l.dragAborted(pressed);
				}
				view.invalidate();
			}
			pressed = null;
			break;
		}
		return true;
	}

	private void track(int x, int y) {
		// Moves are ignored until the pointer first leaves the touch slop around the press point;
		// after that, every move counts.
		if (pressed == null || !moved && Math.hypot(x - downX, y - downY) <= touchSlop) {
			return;
		}
		moved = true;
		if (!dragging && pressed.isDraggable()) {
			dragging = true;
			for (SpriteListener l : listeners) {
				l.dragStarted(pressed);
			}
		}
		if (dragging) {
			Point old = pressed.getPosition();
			// Measured from the press, not from the last move: a sprite at (100, 50), pressed at
			// (120, 60) and moved to (150, 90), sits at (130, 80). Listeners get the change since
			// the previous position.
			int newX = pressedAt.x + x - downX;
			int newY = pressedAt.y + y - downY;
			pressed.setPosition(newX, newY);
			for (SpriteListener l : listeners) {
				l.dragged(pressed, newX - old.x, newY - old.y);
			}
			view.invalidate();
		}
	}

	private Sprite findSprite(int x, int y) {
		List<Sprite> sorted = sortedSprites();
		// Scans from the highest depth down, so the topmost enabled sprite containing the point
		// wins.
		for (int i = sorted.size() - 1; i >= 0; --i) {
			Sprite sprite = sorted.get(i);
			if (sprite.isEnabled() && sprite.contains(x, y)) {
				return sprite;
			}
		}
		return null;
	}

	private List<Sprite> sortedSprites() {
		List<Sprite> sorted = new ArrayList<Sprite>(sprites);
		Collections.sort(sorted, BY_DEPTH);
		return sorted;
	}
}
