/*
 * Opens the map detail page, passing name and id under the keys that MapDetailActivity reads back.
 */
package com.galmetra.android.defaults.map.util;

import android.content.Context;
import android.content.Intent;

import com.galmetra.android.defaults.map.ui.MapDetailActivity;

public class MapUtil {

	/**
	 * 打开学习地图详情；所有模板共用同一个详情页，所以不看 mobileMapTemplate
	 */
	public static void navigateToMapDetail(String projectName, String projectId, String mobileMapTemplate,
										   Context context) {
		// Built from the caller's context, which also starts the activity below.
		Intent intent = new Intent(context, MapDetailActivity.class);
		intent.putExtra(MapDetailActivity.PROJECT_NAME, projectName);
		intent.putExtra(MapDetailActivity.PROJECT_ID, projectId);
		context.startActivity(intent);
	}
}
