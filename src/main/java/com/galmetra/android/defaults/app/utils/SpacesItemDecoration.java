/*
 * Gives every RecyclerView item the same fixed margins, in pixels as given.
 */
package com.galmetra.android.defaults.app.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项间距：上下各 space，左右各 sideSpace（像素）。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int sideSpace;

    public SpacesItemDecoration(int space, int sideSpace, Context context) {
        this.space = space;
        this.sideSpace = sideSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets space above and below, so neighbours end up twice that far apart; for
        // example, space 8 gives 16 px between items.
        outRect.set(sideSpace, space, sideSpace, space);
    }
}
