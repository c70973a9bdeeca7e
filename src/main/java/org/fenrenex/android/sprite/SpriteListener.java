package org.fenrenex.android.sprite;

import org.fenrenex.android.util.Tooltip;

/**
 * Hears what the player does to the sprites of a SpriteManager.
 */
public interface SpriteListener {
	void spriteClicked(Sprite sprite);

	void dragStarted(Sprite sprite);

	void dragged(Sprite sprite, int deltaX, int deltaY);

	void dragDone(Sprite sprite);

	void dragAborted(Sprite sprite);

	void renderRequested();

	void showTooltip(Tooltip tooltip);
}
