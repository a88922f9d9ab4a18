/*
 * Searches road map projects by keyword and keeps a history of recent keywords. The history is a
 * most-recent-first list of at most 10 entries, saved as JSON in TbcSharedpreferences. It is
 * loaded in onCreate and saved again after every add, delete or clear. Typing in the search box
 * filters the history with SearchUtil and shows the history list. Submitting, through the search
 * layout or the keyboard's search action, builds a new paged result adapter whose loader calls
 * MapService. The yuhuaArea flag from the caller's intent selects which service method is called.
 * The history list, the result list and the empty hint replace one another in the same area
 * through visibility changes.
 */
package com.galmetra.android.defaults.map.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.els.adapter.SearchHistoryListAdapter;
import com.galmetra.android.defaults.els.util.SearchUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.map.adapter.MapSearchListAdapter;
import com.galmetra.android.defaults.map.api.MapService;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.map.presenter.MapSearchPresenter;
import com.galmetra.android.defaults.map.util.MapUtil;
import com.galmetra.android.defaults.map.view.MapSearchView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MapSearchActivity extends BaseMVPActivity<MapSearchPresenter> implements MapSearchView {
    /**
     * Preferences key under which the keyword history is stored as a JSON array of strings.
     */
    private static final String MAP_SEARCH_HISTORY = "map_search_history";
    @BindView(R.id.return_btn)
    TextView mReturnBtn;
    @BindView(R.id.map_search_ll)
    LinearLayout mMapSearchLl;
    @BindView(R.id.map_search_et)
    EditText mMapSearchEt;
    @BindView(R.id.search_map_main_history_clear)
    TextView mSearchMainHistoryClear;
    @BindView(R.id.search_map_history_empty)
    TextView mSearchMapHistoryEmpty;
    @BindView(R.id.search_map_main_history_listview)
    ListView mSearchMapMainHistoryListview;
    @BindView(R.id.search_map_history_ll)
    LinearLayout mSearchHistoryLl;
    @BindView(R.id.search_map_list_view)
    TbcListView mSearchMapListView;

    /**
     * Keywords in most-recent-first order. loadHistory replaces this list with the parsed one when
     * a saved history exists.
     */
    private List<String> mHistoryList = new ArrayList<>();
    private SearchHistoryListAdapter mSearchHistoryListAdapter ;
    private MapSearchListAdapter mAdapter;
    /**
     * When true, searches call listMyLeanRoadMapByConditionNew instead of
     * listMyLeanRoadMapByCondition.
     */
    private boolean yuhuaArea;
    @Override
    protected MapSearchPresenter initPresenter() {
        return new MapSearchPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_search_activity);
        yuhuaArea = getIntent().getBooleanExtra(MapIndexActivity.YUHUA_AREA_MORE, false);
        setComponents();
    }

    private void setComponents() {
        initFinishBtn(mReturnBtn);

        initTitleLayout();

        initHistoryListView();

        // This must run after initHistoryListView, because loadHistory calls updateData on the
        // history adapter that initHistoryListView creates.
        loadHistory();
    }
    private void initTitleLayout() {
        //搜索--按钮点击事件
        mMapSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchMap();
            }
        });
        //搜索框键盘监听
        mMapSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMap();
                }
                // Returning false leaves the editor's default handling of the action in place,
                // even after a search has been started.
                return false;
            }
        });
        //搜索框文字输入监听
        mMapSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing again after a search hides the results and brings the history list back.
                if (mSearchMapMainHistoryListview.getVisibility() != View.VISIBLE) {
                    mSearchMapMainHistoryListview.setVisibility(View.VISIBLE);
                    mSearchMapListView.setVisibility(View.GONE);
                    mSearchMapHistoryEmpty.setVisibility(View.GONE);
                }
                List<String> filterList = SearchUtil.filterHistoryData(charSequence.toString(), mHistoryList);
                mSearchHistoryListAdapter.updateData(filterList);
                changeClearBtnState(filterList);
                // When filterList is empty, changeClearBtnState shows the empty hint. This line
                // hides it again, so no empty hint appears while typing.
                mSearchMapHistoryEmpty.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 搜索地图并显示搜索结果
     */
    private void searchMap() {
        //收起软键盘
        KeyboardUtils.hideSoftInput(this);
        Editable key = mMapSearchEt.getText();
        // The view switches to results before the blank check, so a blank keyword still hides the
        // history and then only shows the toast.
        showResult();
        if (key != null && !StringUtils.isBlank(key.toString())) {
            final String keyword = mMapSearchEt.getText().toString();
            if (mHistoryList.contains(keyword)) {
                //如果存在，移除
                mHistoryList.remove(keyword);
            }
            // The keyword is removed first, so it is never stored twice. Re-searching "x" from
            // position 5 of a 10-entry list moves it to index 0 and the size stays 10.
            mHistoryList.add(0, keyword);
            // A new keyword added to a full list makes 11 entries, and the oldest entry, at the
            // end, is dropped.
            if (mHistoryList.size() > 10) {
                //如果超过10个的，移除最后一个
                mHistoryList.remove(mHistoryList.size() - 1);
            }
            TbcSharedpreferences.save(MAP_SEARCH_HISTORY, new Gson().toJson(mHistoryList));

            // A new adapter is built for each search, so that its loader uses this search's final
            // keyword.
            mAdapter = new MapSearchListAdapter(mSearchMapListView, this);
            mSearchMapListView.setAdapter(mAdapter);
            mSearchMapListView.setEmptyView(View.inflate(this, R.layout.native_course_search_empty_view, null));
            mAdapter.setOnLoadListener(new MapSearchListAdapter.onLoadListener() {
                @Override
                public Page<RoadMapProjectInfo> onLoad(Page<RoadMapProjectInfo> roadMapPage) throws Exception {
                    // Rows are cleared first, so a failed call, an error code or a null result
                    // returns a page with null rows rather than stale data.
                    roadMapPage.setRows(null);
                    try {
                        MapService mapService = ServiceManager.getCallService(MapService.class);
                        Response<ResponseModel<List<RoadMapProjectInfo>>> loadinfo;
                        if (yuhuaArea){
                            loadinfo = mapService.listMyLeanRoadMapByConditionNew(roadMapPage.getPageNo(),roadMapPage.getPageSize(),keyword).execute();
                        }else{
                            loadinfo = mapService.listMyLeanRoadMapByCondition(roadMapPage.getPageNo(),roadMapPage.getPageSize(),keyword).execute();
                        }
                        ResponseModel<List<RoadMapProjectInfo>> results = loadinfo.body();
                        if(results != null){
                            // Rows are set only on CODE_SUCCESS with a non-null result. Other
                            // codes only log the server message.
                            if(results.getCode() == ResponseModel.CODE_SUCCESS){
                                List<RoadMapProjectInfo> loadMaps = results.getResult();
                                if(loadMaps != null){
                                    roadMapPage.setRows(loadMaps);
                                }
                            }else{
                                LogUtil.debug("获取学习地图列表失败，接口为：listMyLeanRoadMapByCondition",results.getMsg());
                            }
                        }
                    }catch (Exception e) {
                        // Network and parse exceptions are logged and swallowed, and the page is
                        // still returned with the null rows set above.
                        LogUtil.error("获取学习地图列表失败，接口为：listMyLeanRoadMapByCondition",e);
                    }
                    return roadMapPage;
                }
            });
            // Loads the first page of results through the onLoad callback above.
            mAdapter.updateData(true);
            mSearchMapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    RoadMapProjectInfo roadMap = (RoadMapProjectInfo) adapterView.getItemAtPosition(i);
                    MapUtil.navigateToMapDetail(roadMap.getProjectName(),roadMap.getProjectId(),roadMap.getMobileMapTemplate(),MapSearchActivity.this);
                }
            });
        } else {
            // Blank input saves no history and runs no query.
            ActivityUtils.showShortToast(MapSearchActivity.this, getString(R.string.key_not_null));
        }
    }


    /**
     * 显示搜索结果
     */
    private void showResult() {
        // Shows results only. The history list, the clear button and the empty hint are all
        // hidden.
        mSearchMapListView.setVisibility(View.VISIBLE);
        mSearchMapMainHistoryListview.setVisibility(View.GONE);
        mSearchMainHistoryClear.setVisibility(View.GONE);
        mSearchMapHistoryEmpty.setVisibility(View.GONE);
    }
    /**
     * 搜索历史删除状态的改变
     */
    private void changeClearBtnState(List<String> filterHistoryList) {
        // An empty list shows only the empty hint. Otherwise the list and its clear button are
        // shown.
        if (ListUtil.isEmptyList(filterHistoryList)) {
            mSearchMapMainHistoryListview.setVisibility(View.GONE);
            mSearchMainHistoryClear.setVisibility(View.GONE);
            mSearchMapHistoryEmpty.setVisibility(View.VISIBLE);
        } else {
            mSearchMapMainHistoryListview.setVisibility(View.VISIBLE);
            mSearchMainHistoryClear.setVisibility(View.VISIBLE);
            mSearchMapHistoryEmpty.setVisibility(View.GONE);
        }
    }
    private void initHistoryListView() {
        mSearchHistoryListAdapter = new SearchHistoryListAdapter(this);
        mSearchMapMainHistoryListview.setAdapter(mSearchHistoryListAdapter);

        mSearchHistoryListAdapter.setHistoryClickListener(new SearchHistoryListAdapter.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(String content) {
                // Setting the text also fires onTextChanged, which shows the history again.
                // searchMap then switches back to results.
                mMapSearchEt.setText(content);
                searchMap();
            }

            @Override
            public void onDeleteBtnClick(int position) {
                // The entry is removed by value, taken from the adapter's row, so the right entry
                // goes even when the adapter shows a filtered subset whose positions differ from
                // mHistoryList.
                mHistoryList.remove(mSearchHistoryListAdapter.getItem(position));
                TbcSharedpreferences.save(MAP_SEARCH_HISTORY, new Gson().toJson(mHistoryList));
                mSearchHistoryListAdapter.updateData(mHistoryList);
                // After a deletion the adapter shows the full history again, not the earlier
                // filtered view.
                changeClearBtnState(mHistoryList);
            }
        });

        mSearchMainHistoryClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same list object is emptied and saved, so the stored history becomes an
                // empty JSON array.
                mHistoryList.clear();
                TbcSharedpreferences.save(MAP_SEARCH_HISTORY, new Gson().toJson(mHistoryList));
                mSearchHistoryListAdapter.updateData(mHistoryList);
                changeClearBtnState(mHistoryList);
            }
        });
    }

    private void loadHistory() {
        // The default is an empty string, so a missing key skips parsing and leaves the empty list
        // in place.
        String jsonData = TbcSharedpreferences.get(MAP_SEARCH_HISTORY, "");
        if (!StringUtils.isBlank(jsonData)) {
            mHistoryList = new Gson().fromJson(jsonData, new TypeToken<List<String>>() {
            }.getType());
        }
        mSearchHistoryListAdapter.updateData(mHistoryList);
        changeClearBtnState(mHistoryList);
    }
}
