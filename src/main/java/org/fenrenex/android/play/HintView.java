package org.fenrenex.android.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lies over the card table and draws a hint through its visualizer until the player touches the
 * table; then it removes itself and lets the touch through.
 */
public class HintView extends View {
	private final HintVisualizer visualizer;

	public HintView(Context context, HintVisualizer visualizer) {
		super(context);
		this.visualizer = visualizer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		visualizer.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Removed later, as the parent is still dispatching this touch to its children.
			post(new Runnable() {
				@Override
				public void run() {
					if (getParent() != null) {
						((ViewGroup) getParent()).removeView(HintView.this);
					}
				}
			});
		}
		return false;
	}

	/**
	 * Draws a thick yellow arrow from one point to the other, its head at the second.
	 */
	public static void drawArrow(Context context, Canvas canvas, Point from, Point to) {
		float dp = context.getResources().getDisplayMetrics().density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFFFFE020);
		paint.setStrokeWidth(6 * dp);
		paint.setStrokeCap(Paint.Cap.ROUND);
		float dx = to.x - from.x;
		float dy = to.y - from.y;
		float length = (float) Math.hypot(dx, dy);
		if (length == 0) {
			return;
		}
		// Unit vector along the arrow, and the head's length and half width.
		float ux = dx / length;
		float uy = dy / length;
		float head = 22 * dp;
		float half = 12 * dp;
		float baseX = to.x - ux * head;
		float baseY = to.y - uy * head;
		canvas.drawLine(from.x, from.y, baseX, baseY, paint);
		Path path = new Path();
		path.moveTo(to.x, to.y);
		path.lineTo(baseX - uy * half, baseY + ux * half);
		path.lineTo(baseX + uy * half, baseY - ux * half);
		path.close();
		canvas.drawPath(path, paint);
	}
}
