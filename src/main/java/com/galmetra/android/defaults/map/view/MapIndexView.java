package com.galmetra.android.defaults.map.view;

/**
 * 地图列表页
 */
public interface MapIndexView {
}
