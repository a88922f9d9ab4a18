/*
 * Answers CC component calls for study maps. One action opens the map list page with a Boolean
 * flag, and the other parses a map from JSON and opens its detail page; any other action name gets
 * an error result. MainApplication registers it at startup.
 */
package com.galmetra.android.defaults.map.component;

import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.blankj.utilcode.util.GsonUtils;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.map.ui.MapIndexActivity;
import com.galmetra.android.defaults.map.util.MapUtil;

/**
 * 组件 biz_task_provide：学习地图的列表（参数为雨花台地区入口标记）和详情（参数为地图的 JSON）。
 */
public class MapComponent implements IComponent {

	@Override
	public String getName() {
		return "biz_task_provide";
	}

	@Override
	public CCResult onCall(CC cc) {
		Context context = cc.getContext();
		switch (cc.getActionName()) {
			case "task_click_study_map_more_provide":
				Intent intent = new Intent(context, MapIndexActivity.class);
				// The parameter is cast to Boolean, so a parameter of another type throws
				// ClassCastException here.
				intent.putExtra(MapIndexActivity.YUHUA_AREA_MORE, (Boolean) cc.getParamWithNoKey());
				context.startActivity(intent);
				return CCResult.success();
			case "task_click_study_map_detail_provide":
				// The parameter must be a JSON string of a RoadMapProjectInfo; only its name, id
				// and template are passed on.
				RoadMapProjectInfo roadMap = GsonUtils.fromJson((String) cc.getParamWithNoKey(), RoadMapProjectInfo.class);
				MapUtil.navigateToMapDetail(roadMap.getProjectName(), roadMap.getProjectId(),
						roadMap.getMobileMapTemplate(), context);
				return CCResult.success();
			default:
				return CCResult.error("unknown action: " + cc.getActionName());
		}
	}
}
