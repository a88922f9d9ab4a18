/*
 * Backs a ListView of search history strings. updateData swaps in a new list and redraws, and each
 * row forwards taps to the one listener: the text for a repeat search, or the position for
 * deletion. The adapter never changes the list itself, so after a delete the owner must call
 * updateData again.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：点文字再次搜索，点删除按钮删掉这一条。
 */
public class SearchHistoryListAdapter extends BaseAdapter {
    private final LayoutInflater mLayoutInflater;
    /**
     * Starts empty so getCount works before the first updateData; the list passed in later is kept
     * by reference.
     */
    private List<String> mHistoryList = new ArrayList<>();
    private OnHistoryClickListener mHistoryClickListener;

    public SearchHistoryListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void updateData(List<String> historyList) {
        mHistoryList = historyList;
        notifyDataSetChanged();
    }

    public void setHistoryClickListener(OnHistoryClickListener historyClickListener) {
        mHistoryClickListener = historyClickListener;
    }

    @Override
    public int getCount() {
        return mHistoryList.size();
    }

    @Override
    public String getItem(int position) {
        return mHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused through convertView, so both listeners are set again on each call to
        // match the new position.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.search_history_list_item, parent, false);
        }
        TextView content = convertView.findViewById(R.id.search_history_item_content);
        content.setText(getItem(position));
        // The listener field is read at tap time, so setHistoryClickListener must have been called
        // before any row is tapped.
        content.setOnClickListener(v -> mHistoryClickListener.onHistoryClick(getItem(position)));
        convertView.findViewById(R.id.search_history_item_delete)
                .setOnClickListener(v -> mHistoryClickListener.onDeleteBtnClick(position));
        return convertView;
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(String content);

        void onDeleteBtnClick(int position);
    }
}
