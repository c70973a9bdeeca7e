/*
 * Draws a hint arrow from a hand card to the table, recomputing both end points from the table's
 * current layout on every draw. Each draw also selects the hinted table stacks on the table.
 */
package org.fenrenex.android.games.cassino;

import android.graphics.Canvas;
import android.graphics.Point;

import java.util.List;

import org.fenrenex.android.play.HintView;
import org.fenrenex.android.play.HintVisualizer;
import org.fenrenex.card.Card;

public class CassinoMoveVisualizer implements HintVisualizer {
	private final int handIndex;
	private final List<Integer> tableStacks;
	private final AndroidCassinoViewer viewer;
	/**
	 * The target point is reused across draws instead of being allocated each frame.
	 */
	private final Point to;

	public CassinoMoveVisualizer(AndroidCassinoViewer viewer, Card handCard, int handIndex, List<Integer> tableStacks) {
		this.viewer = viewer;
		this.handIndex = handIndex;
		this.tableStacks = tableStacks;
		this.to = new Point();
	}

	@Override
	public void onDraw(Canvas canvas) {
		CassinoTable table = this.viewer.getTable();
		Point handCardCenter = table.getHandCardCenter(this.handIndex);
		if (this.tableStacks.isEmpty()) {
			// No table stack involved: point straight up from the hand card by one card height
			this.to.set(handCardCenter.x, handCardCenter.y - table.getDeck().getHeight());
		} else {
			// With several stacks, the arrow points only at the first one; the rest are shown by
			// the selection below.
			Point centerPx = table.getTableCardCenter(this.tableStacks.get(0));
			this.to.set(centerPx.x, centerPx.y);
		}
		table.selectTableStacks(this.tableStacks);
		HintView.drawArrow(this.viewer.getActivity(), canvas, handCardCenter, this.to);
	}
}
