/*
 * Search variant of the map list: rows are drawn as in MapIndexListAdapter, while page loading
 * goes to a listener set by the search page.
 */
package com.galmetra.android.defaults.map.adapter;

import android.content.Context;

import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 地图搜索结果：行与地图列表相同，数据由 onLoadListener 加载。
 */
public class MapSearchListAdapter extends MapIndexListAdapter {
	private onLoadListener mOnLoadListener;

	public MapSearchListAdapter(TbcListView tbcListView, Context context) {
		super(tbcListView, context, false);
	}

	public void setOnLoadListener(onLoadListener onLoadListener) {
		this.mOnLoadListener = onLoadListener;
	}

	@Override
	public Page<RoadMapProjectInfo> loadData(Page<RoadMapProjectInfo> page) {
		try {
			// Runs on BaseListViewAdapter's loader thread; the listener must be set before the
			// first load.
			return mOnLoadListener.onLoad(page);
		} catch (Exception e) {
			LogUtil.error("搜索学习地图失败", e);
			return page;
		}
	}

	public interface onLoadListener {
		Page<RoadMapProjectInfo> onLoad(Page<RoadMapProjectInfo> page) throws Exception;
	}
}
