/*
 * Shows a list of road map projects with a search box above it, and opens a project's detail
 * screen when a row is tapped. The boolean extra under YUHUA_AREA_MORE (false when absent) is read
 * once in setComponents and handed both to MapIndexListAdapter and, through the search box's click
 * listener, to MapSearchActivity. The adapter loads its data when it is created, and again in
 * every onResume.
 */
package com.galmetra.android.defaults.map.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.map.adapter.MapIndexListAdapter;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.map.presenter.MapIndexPresenter;
import com.galmetra.android.defaults.map.util.MapUtil;
import com.galmetra.android.defaults.map.view.MapIndexView;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class MapIndexActivity extends BaseMVPActivity<MapIndexPresenter> implements MapIndexView {

	//地图列表页
	@BindView(R.id.map_index_listview)
	TbcListView mListview;
	//返回
	@BindView(R.id.return_btn)
	ImageView mReturnBtn;
	//搜索框
	@BindView(R.id.map_index_search_et)
	EditText mSearchEt;
	//地图列表视图adapter
	private MapIndexListAdapter mAdapter;
	//雨花台地区入口标记的Intent参数名
	public static final String YUHUA_AREA_MORE = "yuhua_area_more";

	@Override
	protected MapIndexPresenter initPresenter() {
		// The presenter is built from this activity, which implements MapIndexView.
		return new MapIndexPresenter(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_index_activity);
		// setContentView must come first, because setComponents attaches listeners and the adapter
		// to views from this layout.
		setComponents();
	}
	
	/**
	 * 初始化view
	 */
	private void setComponents(){
		//是否从雨花台地区入口进入
		final boolean yuhuaArea = getIntent().getBooleanExtra(YUHUA_AREA_MORE, false);
		//设置返回
		initFinishBtn(mReturnBtn);
		//点击搜索框
		mSearchEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(MapIndexActivity.this, MapSearchActivity.class);
				// The flag is passed on so that the search screen can pick the same service method
				// variant as this list.
				intent.putExtra(YUHUA_AREA_MORE, yuhuaArea);
				startActivity(intent);
			}
		});

		//实例化地图浏览页的地图列表视图adapter对象
		mAdapter = new MapIndexListAdapter(mListview, this, yuhuaArea);
		//将地图列表视图adapter对象设置给地图浏览页的地图列表视图
		mListview.setAdapter(mAdapter);
		//设置空数据视图
		mListview.setEmptyView(View.inflate(this, R.layout.exam_empty_view, null));
		//加载并更新数据
		mAdapter.updateData(true);

		//地图列表视图点击监听
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The clicked row's RoadMapProjectInfo supplies the name, id and mobile map template
			// that MapUtil needs to open the detail screen.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//获取当前点击的地图列表项中的地图对象
				RoadMapProjectInfo roadMap = (RoadMapProjectInfo) parent.getItemAtPosition(position);
				//跳转到当前点击的地图列表项中的地图的详情页
				MapUtil.navigateToMapDetail(roadMap.getProjectName(),roadMap.getProjectId(),roadMap.getMobileMapTemplate(),MapIndexActivity.this);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//重新加载并更新数据
		if(this.mAdapter != null){
			// onResume also runs right after onCreate, and again each time this screen returns to
			// the front, so the list is reloaded with current data. The null check skips the
			// reload if setComponents has not created the adapter.
			mAdapter.updateData(true);
		}
	}
}
