/*
 * Custom view that draws a circular progress ring: a full background circle, then an arc from the
 * top whose sweep follows the clamped progress.
 */
package com.galmetra.android.defaults.map.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

/**
 * 环形进度：灰色底环上从顶部顺时针画出进度（0 到 100）。
 */
public class CircleProgressBar extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mProgress;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		// The stroke is 4 dp wide; onDraw insets the oval by half of it so the stroke stays inside
		// the view bounds.
		mPaint.setStrokeWidth(SizeUtils.dp2px(4));
	}

	public void setProgress(int progress) {
		// Clamped to 0..100, so 150 becomes 100 and -5 becomes 0; invalidate schedules a redraw.
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = mPaint.getStrokeWidth() / 2;
		mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		// One Paint serves both arcs, so its color is set again before each one.
		mPaint.setColor(ResourcesUtils.getColor(R.color.map_progress_background));
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		mPaint.setColor(ResourcesUtils.getColor(R.color.map_progress_color));
		// An angle of -90 degrees is the top. The sweep is progress × 3.6 degrees, so 25 gives 90
		// degrees, ending at three o'clock; dividing by 100f keeps the fraction.
		canvas.drawArc(mOval, -90, mProgress * 360 / 100f, false, mPaint);
	}
}
