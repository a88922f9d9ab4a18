/*
 * Paging engine shared by list adapters. updateData starts a thread that calls loadData for one
 * page, and the result goes to a main-looper Handler that replaces or appends rows, updates the
 * paging state and calls updateMainView. The scroll listener asks for the next page when the last
 * row is visible. mLoading and mHasMore keep duplicate or pointless requests from starting.
 */
package com.galmetra.android.mc.comp.listview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的 adapter：loadData 在后台线程加载一页，行在主线程显示；
 * 滑到列表底部且上一页是满页时加载并追加下一页。
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter {
    /**
     * Rows gathered across pages; in this class only the handler changes them.
     */
    protected List<T> itemList = new ArrayList<>();
    private int mPageNo;
    private boolean mLoading;
    /**
     * Starts false, so scrolling loads nothing until updateData(true) has brought in a first page.
     */
    private boolean mHasMore;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            Page<T> page = (Page<T>) msg.obj;
            // Page 1 replaces the list, so a refresh drops rows from earlier pages.
            if (page.getPageNo() == 1) {
                itemList.clear();
            }
            List<T> rows = page.getRows() != null ? page.getRows() : new ArrayList<>();
            itemList.addAll(rows);
            mPageNo = page.getPageNo();
            // A full page means more may follow: with pageSize 20, a page of 20 rows keeps paging,
            // while 12 rows stop it until the next refresh.
            mHasMore = rows.size() >= page.getPageSize();
            mLoading = false;
            notifyDataSetChanged();
            // Called after notifyDataSetChanged, so the subclass sees the updated rows.
            updateMainView(msg);
        }
    };

    public BaseListViewAdapter(TbcListView tbcListView) {
        tbcListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible; for example, first 15 plus 5 visible reaches
                // a total of 20. onScroll fires repeatedly, and the mLoading check in updateData
                // keeps this to one request at a time.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    updateData(false);
                }
            }
        });
    }

    /**
     * 在后台线程中调用：加载 page 的页码对应的数据，放入 page 的行中返回
     */
    public abstract Page<T> loadData(Page<T> page);

    /**
     * 一页数据显示后在主线程中调用，msg.obj 为这一页
     */
    protected abstract void updateMainView(Message msg);

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * @param refresh true 从第一页重新加载并替换；false 在上一页满页时加载下一页并追加
     */
    public void updateData(boolean refresh) {
        // A refresh skips both guards, so it can start while another load is running; the handler
        // applies their results in the order they arrive.
        if (!refresh && (mLoading || !mHasMore)) {
            return;
        }
        mLoading = true;
        final Page<T> page = new Page<>();
        // The next page number follows the last page shown, so after page 3 the next load asks for
        // page 4.
        page.setPageNo(refresh ? 1 : mPageNo + 1);
        // loadData runs on a new plain thread and must return a non-null page, because the handler
        // reads its page number at once.
        new Thread(() -> mHandler.obtainMessage(0, loadData(page)).sendToTarget()).start();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public T getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
