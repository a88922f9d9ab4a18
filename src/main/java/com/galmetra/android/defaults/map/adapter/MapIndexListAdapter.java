/*
 * Fetches one page of the user's road-map projects and draws each one as a list row. A row shows a
 * progress ring, counts, the certificate name, and the current stage's name and deadline. The base
 * adapter calls loadData to fill a Page and getItemView to draw rows from its itemList. The
 * constructor's flag picks which MapService list endpoint loadData calls. Rows are recycled
 * through a ViewHolder stored as the view's tag, so setItemComponent must reset every text and
 * visibility it touches.
 */
package com.galmetra.android.defaults.map.adapter;

import android.content.Context;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.map.api.MapService;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.map.util.CircleProgressBar;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.lib.base.utils.ResUtils;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;

public class MapIndexListAdapter extends BaseListViewAdapter<RoadMapProjectInfo> {
	private Context mContext;

	private LayoutInflater mLayoutInflater;
    /**
     * Set once at construction: true sends loadData to listMyLeanRoadMapByConditionNew, false
     * sends it to listMyLeanRoadMapByCondition.
     */
    private boolean yuhuaArea;

	public MapIndexListAdapter(TbcListView tbcListView, Context context, boolean yuhuaArea) {
		super(tbcListView);
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.yuhuaArea = yuhuaArea;
	}

	@Override
	public Page<RoadMapProjectInfo> loadData(Page<RoadMapProjectInfo> page) {
		// Rows are cleared first so that every failure path below (null body, non-success code,
		// exception) returns the page with null rows rather than stale ones.
		page.setRows(null);
		try {
		    MapService mapService = ServiceManager.getCallService(MapService.class);
            Call<ResponseModel<List<RoadMapProjectInfo>>> call = null;
            if (yuhuaArea) {
				// Page size is fixed at 50 and the keyword filter is empty, so only the page
				// number changes between calls.
				call = mapService.listMyLeanRoadMapByConditionNew(page.getPageNo(), 50, "");
			} else {
				call = mapService.listMyLeanRoadMapByCondition(page.getPageNo(), 50, "");
			}

			// execute() runs the request synchronously on the calling thread. body() is null for a
			// non-2xx HTTP response, and that case falls through with rows still null.
			ResponseModel<List<RoadMapProjectInfo>> responseModel = call.execute().body();
			if (responseModel != null) {
				if(responseModel.getCode() == ResponseModel.CODE_SUCCESS){
					List<RoadMapProjectInfo> roadMapProjectInfos = responseModel.getResult();
					if(roadMapProjectInfos != null) {
						page.setRows(roadMapProjectInfos);
					}
				} else {
					LogUtil.debug("获取学习地图列表失败，接口为：" + "listMyLeanRoadMapByCondition", responseModel.getMsg());
				}
			}
		} catch (Exception e) {
			// Network and parsing errors are logged and swallowed, so the caller still gets the
			// page back.
			LogUtil.error("获取学习地图列表失败，接口为：" + "listMyLeanRoadMapByCondition", e);
		}
		return page;
	}

	/**
	 * Left empty, so this adapter adds no handling of its own for main-view messages.
	 */
	@Override
	protected void updateMainView(Message msg) {
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// child views are looked up once. Otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.map_index_list_item, null);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setItemComponent(position, viewHolder);

		return convertView;
	}

	private void setItemComponent(final int position, ViewHolder viewHolder) {
		// position indexes the base adapter's itemList directly.
		RoadMapProjectInfo info = itemList.get(position);
		// A null completion counts as 0. A non-numeric string makes parseDouble throw
		// NumberFormatException, which is not caught here.
		String complete = info.getComplete() != null? info.getComplete():"0";
		double percent = Double.parseDouble(complete);
		// Pattern "0" rounds to a whole number using DecimalFormat's default half-even rounding:
		// "66.6" gives "67" and "66.5" gives "66". The result is parsed back to an int for both
		// the ring and the label.
		DecimalFormat df = new DecimalFormat("0");
		int nPercent = Integer.parseInt(df.format(percent));
		viewHolder.progressBar.setProgress(nPercent);
		viewHolder.progressValue.setText(nPercent + "%");
		viewHolder.name.setText(info.getProjectName());
		viewHolder.stage
				.setText(ResourcesUtils.getString(R.string.map_learn_stage, info.getTotalStage()));
		Double coursePeriod = info.getTotalCoursePeriod();
		// A null period or score falls back to the literal "0.0" in the same format string.
		if (coursePeriod != null) {
			viewHolder.period.setText(
					ResourcesUtils.getString(R.string.map_learn_period, coursePeriod));
		} else {
			viewHolder.period.setText(ResourcesUtils.getString(R.string.map_learn_period, "0.0"));
		}
		Double score = info.getTotalCourseScore();
		if (score != null) {
			viewHolder.score
					.setText(ResourcesUtils.getString(R.string.map_learn_score, score));
		} else {
			viewHolder.score.setText(ResourcesUtils.getString(R.string.map_learn_score, "0.0"));
		}
		// A null or empty certificate name puts the R.string.els_teacher_null text inside the
		// certificate label instead.
		if (info.getCertName() == null || info.getCertName().isEmpty()) {
			viewHolder.certName.setText(ResourcesUtils
					.getString(R.string.map_learn_cert, ResourcesUtils
							.getString(R.string.els_teacher_null)));
		}else {
			viewHolder.certName
					.setText(
							ResourcesUtils.getString(R.string.map_learn_cert, info.getCertName()));
		}
		// 1.阶段完成
		if (nPercent >= 100) {
			viewHolder.map_index_list_item_stage_name.setVisibility(View.VISIBLE);
			viewHolder.map_index_list_item_stage_name.setText(ResUtils.INSTANCE
					.getString(R.string.map_stage, "--"));
			viewHolder.map_index_list_item_stage_deadline.setVisibility(View.VISIBLE);
			viewHolder.map_index_list_item_stage_deadline
					.setText(ResUtils.INSTANCE.getString(R.string.map_stage_deadline_completed, "--"));
		} else {
			// 2.阶段名称，截止时间（只在未完成情况）
			if (info.getCurrentStageName() == null) {
				viewHolder.map_index_list_item_stage_name.setVisibility(View.GONE);
			} else {
				viewHolder.map_index_list_item_stage_name.setVisibility(View.VISIBLE);
				viewHolder.map_index_list_item_stage_name
					.setText(ResUtils.INSTANCE.getString(R.string.map_stage, info.getCurrentStageName()));
			}
			// 阶段设置了截止时间，可能是强制的，也可能是非强制的
			if (info.getCurrentIsForceTime()!= null && info.getCurrentIsForceTime()) {
				SpannableString spannableString = new SpannableString(
						ResUtils.INSTANCE.getString(R.string.map_stage_deadline_force,
								info.getCurrentStageDeadline()));
				// Colours the three characters just before the last one, because setSpan's end
				// index is exclusive. For a 20-character string that is indices 16 to 18.
				spannableString
						.setSpan(new ForegroundColorSpan(ResUtils.INSTANCE.getColor(R.color.course_red_color)), spannableString.length()-4, spannableString.length()-1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				viewHolder.map_index_list_item_stage_deadline.setVisibility(View.VISIBLE);
				viewHolder.map_index_list_item_stage_deadline
						.setText(spannableString);
			} else if (info.getCurrentStageDeadline() == null) {
				viewHolder.map_index_list_item_stage_deadline.setVisibility(View.GONE);
			} else {
				viewHolder.map_index_list_item_stage_deadline
						.setVisibility(View.VISIBLE);
				viewHolder.map_index_list_item_stage_deadline
						.setText(ResUtils.INSTANCE.getString(R.string.map_stage_deadline,
								info.getCurrentStageDeadline()));
			}
		}

	}

	/**
	 * Looks up each child of the inflated item layout once, so getItemView can reuse the
	 * references when the row is recycled.
	 */
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.progressBar = convertView.findViewById(R.id.map_index_list_item_progress_bar);
		viewHolder.progressValue = convertView
				.findViewById(R.id.map_index_list_item_progress_value);
		viewHolder.name = convertView
				.findViewById(R.id.map_index_list_item_title);
		viewHolder.stage = convertView
				.findViewById(R.id.map_index_list_item_stage);
		viewHolder.period = convertView.findViewById(R.id.map_index_list_item_time);
		viewHolder.score = convertView.findViewById(R.id.map_index_list_item_score);
		viewHolder.certName = convertView.findViewById(R.id.map_index_list_item_cert_name);
		viewHolder.itemLayout = convertView
				.findViewById(R.id.map_index_list_item_layout);
		viewHolder.map_index_list_item_stage_name = convertView
				.findViewById(R.id.map_index_list_item_stage_name);
		viewHolder.map_index_list_item_stage_deadline = convertView
				.findViewById(R.id.map_index_list_item_stage_deadline);
		return viewHolder;
	}

	/**
	 * Holds one row's child views and is stored as that row's tag.
	 */
	private class ViewHolder {
		CircleProgressBar progressBar;
		TextView progressValue;
		TextView name;
		TextView stage;
		TextView period;
		TextView score;
		TextView certName;
		RelativeLayout itemLayout;
		TextView map_index_list_item_stage_name;
		TextView map_index_list_item_stage_deadline;
	}
}
