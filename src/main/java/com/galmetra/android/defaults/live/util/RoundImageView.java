/*
 * Image view that clips its content to a rectangle with 4 dp rounded corners.
 */
package com.galmetra.android.defaults.live.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 圆角图片。
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private final float mRadius = SizeUtils.dp2px(4);

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current size, so a resized view keeps correct
        // corners. Clipping comes before super.onDraw so that the image itself is cut.
        mClipPath.reset();
        mClipPath.addRoundRect(0, 0, getWidth(), getHeight(), mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
