/*
 * One stage of a study map; MapDetailActivity lists stages by name.
 */
package com.galmetra.android.defaults.map.domain;

/**
 * 学习地图的一个阶段。
 */
public class MapStageDetail {
	private String stageName;

	public String getStageName() {
		return stageName;
	}
}
