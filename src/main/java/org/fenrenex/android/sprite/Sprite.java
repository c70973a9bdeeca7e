package org.fenrenex.android.sprite;

import android.graphics.Canvas;
import android.graphics.Point;

/**
 * Something drawn on a table at a position (its top-left corner), with the origin where it rests
 * (a drag moves only the position), a depth (higher is drawn above), an alpha, and flags saying
 * whether it shows and whether the player may drag it. A disabled sprite is neither drawn nor
 * touched.
 */
public abstract class Sprite {
	protected int width;
	protected int height;
	private int x;
	private int y;
	private int originX;
	private int originY;
	private int depth;
	private int alpha = 255;
	private boolean enabled = true;
	private boolean draggable;

	public abstract void draw(Canvas canvas);

	public Point getPosition() {
		return new Point(x, y);
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Places the sprite to rest at the given point.
	 */
	public void move(int x, int y) {
		setPosition(x, y);
		originX = x;
		originY = y;
	}

	public Point getOrigin() {
		return new Point(originX, originY);
	}

	public Point getCenter() {
		return new Point(x + getWidth() / 2, y + getHeight() / 2);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public boolean contains(int px, int py) {
		return px >= x && py >= y && px < x + getWidth() && py < y + getHeight();
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isDraggable() {
		return draggable;
	}

	public void setDraggable(boolean draggable) {
		this.draggable = draggable;
	}
}
