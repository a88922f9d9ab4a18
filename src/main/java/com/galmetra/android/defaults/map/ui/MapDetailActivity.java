/*
 * Shows a study map's name from the Intent, then loads its stages from MapService and lists them
 * as numbered lines. The transformer delivers on the main thread, so the callbacks update views
 * directly; a failure shows a toast built by ThrowableUtil.
 */
package com.galmetra.android.defaults.map.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.map.api.MapService;
import com.galmetra.android.defaults.map.domain.MapStageDetail;

import java.util.List;

/**
 * 学习地图详情：地图名称和它的各个阶段。
 */
public class MapDetailActivity extends BaseAppCompatActivity {
	/**
	 * Extra keys shared with MapUtil, which fills them when it opens this page.
	 */
	public static final String PROJECT_NAME = "projectName";
	public static final String PROJECT_ID = "projectId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_detail_activity);
		initFinishBtn(R.id.return_btn);
		((TextView) findViewById(R.id.map_detail_name)).setText(getIntent().getStringExtra(PROJECT_NAME));
		TextView stagesView = findViewById(R.id.map_detail_stages);
		ServiceManager.getService(MapService.class).loadRoadMapStageList(getIntent().getStringExtra(PROJECT_ID))
				.compose(RxJavaUtil.applySchedulersAndHandleError())
				.subscribe(stages -> stagesView.setText(stagesText(stages)),
						throwable -> showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(throwable)));
	}

	/**
	 * Numbers stages from 1 in list order: stages A and B give the map_detail_stage text for (1,
	 * A), a newline, then the text for (2, B).
	 */
	private static String stagesText(List<MapStageDetail> stages) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < stages.size(); i++) {
			text.append(ResourcesUtils.getString(R.string.map_detail_stage, i + 1, stages.get(i).getStageName()))
					.append('\n');
		}
		// trim removes the newline after the last stage; an empty list gives an empty string.
		return text.toString().trim();
	}
}
