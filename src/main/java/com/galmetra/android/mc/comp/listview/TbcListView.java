/*
 * A ListView whose setEmptyView puts a detached empty view into the list's own parent, so that
 * ListView can switch between the list and that view.
 */
package com.galmetra.android.mc.comp.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 分页列表，数据由 BaseListViewAdapter 加载。
 */
public class TbcListView extends ListView {

    public TbcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 代码中 inflate 的空数据视图没有父布局，无法显示：放到列表所在的布局里，替换之前放入的
     */
    @Override
    public void setEmptyView(View emptyView) {
        // The list must already be attached to a ViewGroup; before that, parent is null and the
        // calls below throw.
        ViewGroup parent = (ViewGroup) getParent();
        // An earlier empty view is removed only when it sits in this same parent, so swapping
        // empty views leaves a single one behind.
        if (getEmptyView() != null && getEmptyView().getParent() == parent) {
            parent.removeView(getEmptyView());
        }
        if (emptyView.getParent() == null) {
            // Inserting at the list's index places the empty view just before the list. It copies
            // the list's layout params, so it takes the same space.
            parent.addView(emptyView, parent.indexOfChild(this), new ViewGroup.LayoutParams(getLayoutParams()));
        }
        super.setEmptyView(emptyView);
    }
}
