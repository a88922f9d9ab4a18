/*
 * RecyclerView decoration that reserves dividerHeight pixels below each item and paints the
 * divider drawable into that gap. getItemOffsets and onDraw must use the same height: the first
 * makes room under each child, and the second draws at each child's bottom edge within that room.
 */
package com.galmetra.lib.base.weiget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的分割线：高 dividerHeight 像素，左侧缩进 marginLeft；
 * 图形为 divider，没有时用 dividerColor，都没有时用浅灰。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_COLOR = Color.rgb(0xEE, 0xEE, 0xEE);
    private final int dividerHeight;
    private final Drawable divider;
    private final int marginLeft;

    public RecycleViewDivider(int dividerHeight, Drawable divider, Integer dividerColor, int marginLeft) {
        this.dividerHeight = dividerHeight;
        // A supplied drawable takes precedence over dividerColor, and a null colour falls back to
        // light gray, so divider is never null.
        this.divider = divider != null ? divider
                : new ColorDrawable(dividerColor != null ? dividerColor : DEFAULT_COLOR);
        this.marginLeft = marginLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item also gets a gap below it.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited. The bounds use getBottom(), the laid-out edge,
        // without any translation applied by animations.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip runs from the left padding plus marginLeft to the right padding. For
            // example, width 1080, paddings 0 and marginLeft 32 give a strip from x = 32 to x =
            // 1080, dividerHeight pixels tall.
            divider.setBounds(parent.getPaddingLeft() + marginLeft, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + dividerHeight);
            divider.draw(canvas);
        }
    }
}
