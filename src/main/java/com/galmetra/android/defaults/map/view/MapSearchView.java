package com.galmetra.android.defaults.map.view;

/**
 * 地图搜索页
 */
public interface MapSearchView {
}
