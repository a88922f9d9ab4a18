/*
 * Builds a screen of four sections (unexpired study plans, learning road maps, latest subjects and
 * exams), each a RecyclerView whose adapter is capped at MAX_ITEM_COUNT rows. initView binds the
 * section views, adapters and "more" headers, then hands loading to the pull-to-refresh layout,
 * whose listener calls startLoad. startLoad resets the shared completeCount and fires four
 * independent requests through ResService. Each observer shows or hides its own section and then
 * reports to handleRefreshComplete, which ends the refresh animation once all four have reported.
 * Clicks on the "more" headers open YuhuaSchoolAreaMoreActivity with a type extra, or, for road
 * maps, a CC component action.
 */
package com.galmetra.android.defaults.res.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.SpacesItemDecoration;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.res.adapter.YuhuaAreaItemAdapter;
import com.galmetra.android.defaults.res.api.ResService;
import com.galmetra.android.defaults.res.domain.UnexpiredStudyBean;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.lib.base.weiget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * Activity for the area screen; it also acts as the click listener for the four "more" headers,
 * which onClick tells apart by object identity.
 */
public class YuhuaSchoolAreaActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private LinearLayout res_index_unstudied_course;
    private RelativeLayout res_index_unstudied_course_more;
    private LinearLayout res_index_road_map;
    private RelativeLayout res_index_road_map_more;
    private LinearLayout res_index_latest_subject;
    private RelativeLayout res_index_latest_subject_more;
    private LinearLayout res_index_exam;
    private RelativeLayout res_index_exam_more;
    private SmartRefreshLayout res_yuhua_area_refresh;
    private View res_yuhua_area_no_more;
    private YuhuaAreaItemAdapter mExamAdapter;
    private YuhuaAreaItemAdapter mLatestSubjectAdapter;
    private YuhuaAreaItemAdapter mRoadMapAdapter;
    private YuhuaAreaItemAdapter mUnstudiedCourseAdapter;
    /**
     * Used both as the page size sent with three of the four requests and as the display cap given
     * to every adapter, so changing it affects request size and visible rows together.
     */
    public static final int MAX_ITEM_COUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.res_yuhua_school_area_activity);
        initView();
    }

    /**
     * Overridden with an empty body, so nothing runs here in place of the base class's status bar
     * step.
     */
    @Override
    protected void setStatusBar() {

    }

    /**
     * Must run after setContentView, since every findViewById here reads from that layout; each
     * adapter field stays null if its RecyclerView is absent from the layout.
     */
    protected void initView() {
        initFinishBtn(R.id.return_btn);

        res_index_unstudied_course = findViewById(R.id.res_index_unstudied_course);
        res_index_unstudied_course_more = findViewById(R.id.res_index_unstudied_course_more);

        res_index_road_map = findViewById(R.id.res_index_road_map);
        res_index_road_map_more = findViewById(R.id.res_index_road_map_more);

        res_index_latest_subject = findViewById(R.id.res_index_latest_subject);
        res_index_latest_subject_more = findViewById(R.id.res_index_latest_subject_more);

        res_index_exam = findViewById(R.id.res_index_exam);
        res_index_exam_more = findViewById(R.id.res_index_exam_more);

        res_yuhua_area_refresh = findViewById(R.id.res_yuhua_area_refresh);
        res_yuhua_area_no_more = findViewById(R.id.res_yuhua_area_no_more);


        res_index_unstudied_course_more.setOnClickListener(this);
        res_index_road_map_more.setOnClickListener(this);
        res_index_latest_subject_more.setOnClickListener(this);
        res_index_exam_more.setOnClickListener(this);

        //我的课程
        RecyclerView listCourseRL = findViewById(R.id.res_index_unstudied_course_rl);
        if (listCourseRL != null) {
            listCourseRL.setFocusable(false);
            listCourseRL.setLayoutManager(new LinearLayoutManager(this));
            // Only the course list uses a 0.5dp RecycleViewDivider; the road map and subject lists
            // use SpacesItemDecoration instead, and the exam list uses SpacesItemDecoration with
            // zero arguments.
            listCourseRL.addItemDecoration(new RecycleViewDivider(SizeUtils.dp2px(0.5f), null,
                null, 0));
            // Unlike the other three adapters, this one is also given the activity as a third
            // constructor argument.
            mUnstudiedCourseAdapter = new YuhuaAreaItemAdapter(R.layout.res_yuhua_item_layout_3, null, this);
            listCourseRL.setAdapter(mUnstudiedCourseAdapter);
            setAdapterMaxCount(mUnstudiedCourseAdapter);
        }

        //学习地图
        RecyclerView listMapRL = findViewById(R.id.res_index_road_map_rl);
        if (listMapRL != null) {
            listMapRL.setFocusable(false);
            listMapRL.setLayoutManager(new LinearLayoutManager(this));
            listMapRL.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(2f), SizeUtils.dp2px(16f), this));
            mRoadMapAdapter = new YuhuaAreaItemAdapter(R.layout.res_yuhua_item_layout_1, null);
            listMapRL.setAdapter(mRoadMapAdapter);
            setAdapterMaxCount(mRoadMapAdapter);
        }

        //最新上架
        RecyclerView listSubjectRL = findViewById(R.id.res_index_latest_subject_rl);
        if (listSubjectRL != null) {
            listSubjectRL.setFocusable(false);
            listSubjectRL.setLayoutManager(new LinearLayoutManager(this));
            listSubjectRL.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(2f), SizeUtils.dp2px(16f), this));
            mLatestSubjectAdapter = new YuhuaAreaItemAdapter(R.layout.res_yuhua_item_layout_2, null);
            listSubjectRL.setAdapter(mLatestSubjectAdapter);
            setAdapterMaxCount(mLatestSubjectAdapter);
        }

        //考试考核
        RecyclerView listExamRL = findViewById(R.id.res_index_exam_rl);
        if (listExamRL != null) {
            listExamRL.setFocusable(false);
            listExamRL.setLayoutManager(new LinearLayoutManager(this));
            listExamRL.addItemDecoration(new SpacesItemDecoration(0, 0, this));
            mExamAdapter = new YuhuaAreaItemAdapter(R.layout.exam_index_list_item, null);
            listExamRL.setAdapter(mExamAdapter);
            setAdapterMaxCount(mExamAdapter);
        }

        // No request is made directly here; data only loads when the refresh layout invokes the
        // listener registered on the next line, which calls startLoad.
        res_yuhua_area_refresh.autoRefresh();
        res_yuhua_area_refresh.setOnRefreshListener(refreshLayout -> startLoad());
    }

    /**
     * Applies the same MAX_ITEM_COUNT cap to whichever adapter is passed, keeping all four
     * sections at the same row limit.
     */
    private void setAdapterMaxCount(YuhuaAreaItemAdapter adapter) {
        adapter.setMaxItemCount(MAX_ITEM_COUNT);
    }

    /**
     * 加载数据
     */
    protected void startLoad() {
        // Reset before any request starts, because each of the four observers adds exactly one to
        // the counter, and handleRefreshComplete finishes the refresh only when the count reaches
        // 4.
        completeCount = 0;
        // Hidden at the start of each load; handleRefreshComplete makes it visible again once
        // responses come back.
        res_yuhua_area_no_more.setVisibility(View.GONE);
        listLatestSubjectNew();
        listUnstudiedCourseInfosNew();
        getMyExamListNew();
        listMyLeanRoadMapByConditionNew();
    }

    /**
     * 最新上架
     */
    private void listLatestSubjectNew() {
        // Each loader fetches its own ResService instance from ServiceManager instead of sharing a
        // field.
        ResService resService = ServiceManager.getService(ResService.class);
        // Asks for MAX_ITEM_COUNT subjects, which is 3, so the server returns no more rows than
        // the adapter shows.
        resService.listLatestSubjectNew(MAX_ITEM_COUNT).compose(RxJavaUtil.applySchedulersAndHandleError()).subscribe(
            new Observer<List<CourseSubjectInfo>>() {
                @Override
                public void onCompleted() {
                    handleRefreshComplete();
                }

                @Override
                public void onError(Throwable throwable) {
                    // After reporting the error, the section is hidden only if the adapter holds
                    // no data, so rows from an earlier successful refresh stay visible when a
                    // later refresh fails.
                    AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                    showErrorMessage(appErrorInfo);
                    if (ListUtil.isEmptyList(mLatestSubjectAdapter.getData())) {
                        res_index_latest_subject.setVisibility(View.GONE);
                    }
                    // onError calls onCompleted itself, so a failed request still counts once
                    // toward the four completions and the refresh spinner can stop.
                    onCompleted();
                }

                @Override
                public void onNext(List<CourseSubjectInfo> subjectInfos) {
                    // An empty or missing list hides the whole section; otherwise a copied
                    // ArrayList replaces the adapter's data, so the adapter never holds the list
                    // object the request produced.
                    if (ListUtil.isEmptyList(subjectInfos)) {
                        res_index_latest_subject.setVisibility(View.GONE);
                    } else {
                        res_index_latest_subject.setVisibility(View.VISIBLE);
                        mLatestSubjectAdapter.setNewData(new ArrayList<>(subjectInfos));
                    }
                }

            });
    }

    private void listUnstudiedCourseInfosNew() {
        ResService resService = ServiceManager.getService(ResService.class);
        // Requests page 1 with pageSize MAX_ITEM_COUNT, so at most three study plans come back.
        final Map<String, Integer> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", MAX_ITEM_COUNT);
        resService.listUnexpiredStudyPlansNew(params).compose(RxJavaUtil.applySchedulersAndHandleError()).subscribe(
            new Observer<Page<UnexpiredStudyBean>>() {
                @Override
                public void onCompleted() {
                    handleRefreshComplete();
                }

                @Override
                public void onError(Throwable throwable) {
                    AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                    showErrorMessage(appErrorInfo);
                    // Checks emptiness with getItemCount() here, while the other three error
                    // handlers check getData().
                    if(mUnstudiedCourseAdapter.getItemCount() == 0){
                        res_index_unstudied_course.setVisibility(View.GONE);
                    }
                    onCompleted();
                }

                @Override
                public void onNext(Page<UnexpiredStudyBean> page) {
                    // The response is a Page, so both a null page and an empty rows list hide the
                    // section; otherwise the rows are copied into a new list for the adapter.
                    if (page != null && !ListUtil.isEmptyList(page.getRows())) {
                        res_index_unstudied_course.setVisibility(View.VISIBLE);
                        mUnstudiedCourseAdapter.setNewData(new ArrayList<>(page.getRows()));
                    } else {
                        res_index_unstudied_course.setVisibility(View.GONE);
                    }
                }
            });
    }

    /***
     * 考试考核
     */
    private void getMyExamListNew() {
        ResService resService = ServiceManager.getService(ResService.class);
        // Passes -1, 1 and MAX_ITEM_COUNT to getMyExamListNew; as with the other sections, an
        // empty result hides the exam section and a non-empty one replaces the adapter data.
        resService.getMyExamListNew(-1, 1, MAX_ITEM_COUNT).compose(
            RxJavaUtil.applySchedulersAndHandleError()).subscribe(new Observer<List<ExamInfoNew>>() {
            @Override
            public void onCompleted() {
                handleRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                showErrorMessage(appErrorInfo);
                if (ListUtil.isEmptyList(mExamAdapter.getData())) {
                    res_index_exam.setVisibility(View.GONE);
                }
                onCompleted();
            }

            @Override
            public void onNext(List<ExamInfoNew> exams) {
                if (ListUtil.isEmptyList(exams)) {
                    res_index_exam.setVisibility(View.GONE);
                } else {
                    res_index_exam.setVisibility(View.VISIBLE);
                    mExamAdapter.setNewData(new ArrayList<>(exams));
                }
            }
        });
    }


    private void listMyLeanRoadMapByConditionNew() {
        ResService resService = ServiceManager.getService(ResService.class);
        // Unlike the other requests, this one passes the literals 1 and 4 rather than
        // MAX_ITEM_COUNT, while the road map adapter was still given the MAX_ITEM_COUNT cap in
        // initView.
        resService.listMyLeanRoadMapByConditionNew(1, 4).compose(RxJavaUtil.applySchedulersAndHandleError()).subscribe(
            new Observer<List<RoadMapProjectInfo>>() {
                @Override
                public void onCompleted() {
                    handleRefreshComplete();
                }

                @Override
                public void onError(Throwable throwable) {
                    AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                    showErrorMessage(appErrorInfo);
                    if (ListUtil.isEmptyList(mRoadMapAdapter.getData())) {
                        res_index_road_map.setVisibility(View.GONE);
                    }
                    onCompleted();
                }

                @Override
                public void onNext(List<RoadMapProjectInfo> roadMapProjectInfos) {
                    if (ListUtil.isEmptyList(roadMapProjectInfos)) {
                        res_index_road_map.setVisibility(View.GONE);
                    } else {
                        res_index_road_map.setVisibility(View.VISIBLE);
                        mRoadMapAdapter.setNewData(new ArrayList<>(roadMapProjectInfos));
                    }
                }
            });
    }

    /**
     * Shared by all four observers; it counts how many of the current load's requests have
     * finished, either successfully or through onError.
     */
    private int completeCount = 0;

    /**
     * Called once per request: after startLoad the count goes 1, 2, 3, 4, and only the fourth call
     * stops the refresh animation.
     */
    private void handleRefreshComplete() {
        completeCount++;
        // The literal 4 matches the number of requests started in startLoad; adding or removing a
        // request there means this value must change as well, or the refresh never finishes or
        // finishes early.
        if (completeCount == 4) {
            res_yuhua_area_refresh.finishRefresh();
        }
        // Runs on every call rather than only the fourth, so the footer appears as soon as the
        // first request completes.
        res_yuhua_area_no_more.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Ignores clicks that TbcFastClickUtil reports as fast double clicks, so repeated taps do
        // not open the next screen twice.
        if (TbcFastClickUtil.isFastDoubleClick()) return;

        // Three headers open YuhuaSchoolAreaMoreActivity and differ only in the "type" extra:
        // "course", "subject" or "exam".
        if (v == res_index_unstudied_course_more) {
            Intent intent = new Intent();
            intent.setClass(mContext, YuhuaSchoolAreaMoreActivity.class);
            intent.putExtra("type", "course");
            startActivity(intent);
        } else if (v == res_index_road_map_more) {
            // The road map header does not start an activity; it calls the "biz_task_provide"
            // component with action "task_click_study_map_more_provide" and
            // setParamWithNoKey(true), passing the current context.
            CC.obtainBuilder("biz_task_provide").setActionName("task_click_study_map_more_provide")
                .setContext(mContext).setParamWithNoKey(true).build().call();

        } else if (v == res_index_latest_subject_more) {
            Intent intent = new Intent();
            intent.setClass(mContext, YuhuaSchoolAreaMoreActivity.class);
            intent.putExtra("type", "subject");
            startActivity(intent);

        } else if (v == res_index_exam_more) {
            Intent intent = new Intent();
            intent.setClass(mContext, YuhuaSchoolAreaMoreActivity.class);
            intent.putExtra("type", "exam");
            startActivity(intent);

        }
    }
}
