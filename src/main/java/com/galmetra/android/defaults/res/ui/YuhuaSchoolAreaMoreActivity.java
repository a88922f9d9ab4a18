/*
 * Shows one full list on its own screen, chosen by the "type" intent extra: exams, study subjects
 * or arranged courses. onCreate sets the layout, initView binds the four sections and their
 * adapters, and startLoad runs the loader that matches the extra. Pull-to-refresh and load-more
 * share one PageBean: refresh sets its page number to 1, load-more raises it by one, and both run
 * startLoad again, so each loader reads the page number when it is called. In the exam, subject
 * and course loaders, onCompleted stops the refresh and load-more animations, and onError shows
 * the error and then calls onCompleted itself.
 */
package com.galmetra.android.defaults.res.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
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
import com.galmetra.lib.base.bean.PageBean;
import com.galmetra.lib.base.weiget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 *  @文件名称: YuhuaSchoolAreaMoreActivity.java
 *  @文件描述:  校区 查看更多
 */
public class YuhuaSchoolAreaMoreActivity extends BaseAppCompatActivity {
    /**
     * Course section: its container, its header row and the adapter for its list. The road map,
     * subject and exam sections below follow the same pattern.
     */
    private LinearLayout res_index_unstudied_course;
    private RelativeLayout res_index_unstudied_course_more;
    private YuhuaAreaItemAdapter mUnstudiedCourseAdapter;

    private LinearLayout res_index_road_map;
    private RelativeLayout res_index_road_map_more;
    private YuhuaAreaItemAdapter mRoadMapAdapter;

    private LinearLayout res_index_latest_subject;
    private RelativeLayout res_index_latest_subject_more;
    private YuhuaAreaItemAdapter mLatestSubjectAdapter;

    private LinearLayout res_index_exam;
    private RelativeLayout res_index_exam_more;
    private YuhuaAreaItemAdapter mExamAdapter;

    private TextView res_yuhua_area_more_title;
    private SmartRefreshLayout res_yuhua_area_more_refresh;

    /**
     * This one paging cursor is shared by every loader. onRefresh and onLoadMore change it before
     * startLoad runs, and the course and exam onError handlers step it back after a failed
     * load-more.
     */
    private PageBean pageBean = new PageBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call looks inside it.
        setContentView(R.layout.res_yuhua_school_area_more_activity);
        initView();
        // Runs after initView because each branch uses the title view, the section containers and
        // the adapters that initView assigns.
        startLoad();
    }

    /**
     * The empty body replaces the base class hook, so this screen makes no status bar change of
     * its own.
     */
    @Override
    protected void setStatusBar() {
    }

    /**
     * 获取页面数据
     */
    protected void startLoad() {
        // If the extra is missing, or is any value other than the three checked below, no branch
        // matches. Nothing loads and the title keeps its layout text.
        String type = getIntent().getStringExtra("type");
        if ("exam".equals(type)) {//考试
            getMyExamListNew();
            res_index_exam.setVisibility(View.VISIBLE);
            res_yuhua_area_more_title.setText("考试");
        } else if ("subject".equals(type)) {//学习专题
            listLatestSubjectNew();
            res_yuhua_area_more_title.setText("学习专题");
        } else if ("course".equals(type)) {//安排课程
            res_index_unstudied_course.setVisibility(View.VISIBLE);
            res_yuhua_area_more_title.setText("安排课程");
            listUnstudiedCourseInfosNew();
        }
    }


    /**
     * initViews
     */
    protected void initView() {
        initFinishBtn(R.id.return_btn);
        res_index_unstudied_course = this.findViewById(R.id.res_index_unstudied_course);
        res_index_unstudied_course_more = this.findViewById(R.id.res_index_unstudied_course_more);

        res_index_road_map = this.findViewById(R.id.res_index_road_map);
        res_index_road_map_more = this.findViewById(R.id.res_index_road_map_more);

        res_index_latest_subject = this.findViewById(R.id.res_index_latest_subject);
        res_index_latest_subject_more = this.findViewById(R.id.res_index_latest_subject_more);

        res_index_exam = this.findViewById(R.id.res_index_exam);
        res_index_exam_more = this.findViewById(R.id.res_index_exam_more);

        res_yuhua_area_more_title = this.findViewById(R.id.res_yuhua_area_more_title);
        res_yuhua_area_more_refresh = this.findViewById(R.id.res_yuhua_area_more_refresh);


        // Each list is set up only when the layout contains its RecyclerView. Otherwise the
        // matching adapter field stays null.
        RecyclerView studyPlanRecycler = this.findViewById(R.id.res_index_unstudied_course_rl);

        if (null != studyPlanRecycler) {
            // Stops the list from taking focus away from the surrounding layout.
            studyPlanRecycler.setFocusable(false);
            studyPlanRecycler.setLayoutManager(new LinearLayoutManager(this));

            // SizeUtils.dp2px converts 10 dp to pixels for the current screen density before the
            // divider gets it.
            studyPlanRecycler.addItemDecoration(new RecycleViewDivider(SizeUtils.dp2px(10), null, null, 0));
            // Unlike the other three adapters, this one is given the activity as well as the item
            // layout. Every adapter starts with null data.
            mUnstudiedCourseAdapter = new YuhuaAreaItemAdapter(R.layout.res_yuhua_item_layout_3, null, this);
            studyPlanRecycler.setAdapter(mUnstudiedCourseAdapter);

        }

        RecyclerView myLearnRoadMapRecycler = this.findViewById(R.id.res_index_road_map_rl);

        if (null != myLearnRoadMapRecycler) {
            myLearnRoadMapRecycler.setFocusable(false);
            myLearnRoadMapRecycler.setLayoutManager(new LinearLayoutManager(this));

            // The road map and subject lists use the same spacing decoration, with 2 dp and 16 dp
            // values converted to pixels.
            myLearnRoadMapRecycler.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(2), SizeUtils.dp2px(16), this));

            mRoadMapAdapter = new YuhuaAreaItemAdapter(R.layout.res_yuhua_item_layout_1, null);
            myLearnRoadMapRecycler.setAdapter(mRoadMapAdapter);
        }

        RecyclerView latestSubjectRecycler = this.findViewById(R.id.res_index_latest_subject_rl);
        if (null != latestSubjectRecycler) {
            latestSubjectRecycler.setFocusable(false);
            latestSubjectRecycler.setLayoutManager(new LinearLayoutManager(this));

            latestSubjectRecycler.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(2), SizeUtils.dp2px(16), this));

            mLatestSubjectAdapter = new YuhuaAreaItemAdapter(R.layout.res_yuhua_item_layout_2, null);
            latestSubjectRecycler.setAdapter(mLatestSubjectAdapter);
        }


        RecyclerView examRecycler = this.findViewById(R.id.res_index_exam_rl);
        if (null != examRecycler) {
            examRecycler.setFocusable(false);
            examRecycler.setLayoutManager(new LinearLayoutManager(this));

            // The exam list gets the same decoration class with both values at zero.
            examRecycler.addItemDecoration(new SpacesItemDecoration(0, 0, this));

            mExamAdapter = new YuhuaAreaItemAdapter(R.layout.exam_index_list_item, null);
            examRecycler.setAdapter(mExamAdapter);
        }
        res_yuhua_area_more_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before startLoad, so the loader asks for the next page.
                // For example, page 1 becomes 2. A failed course or exam request lowers it back to
                // 1.
                pageBean.setPageNo(pageBean.getPageNo() + 1);
                startLoad();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, so the course and exam loaders replace
                // their rows instead of appending.
                pageBean.setPageNo(1);
                startLoad();
            }
        });
    }

    /**
     * @功能描述: 查询最近学习专题
     */
    private void listLatestSubjectNew() {
        // The request passes the constant 100 and no page number, so a refresh repeats the same
        // request.
        ServiceManager.getService(ResService.class).listLatestSubjectNew(100)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<CourseSubjectInfo>>() {
                    @Override
                    public void onCompleted() {
                        res_yuhua_area_more_refresh.finishLoadMore();
                        res_yuhua_area_more_refresh.finishRefresh();

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The throwable is converted into the app's error type before
                        // showErrorMessage displays it.
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        showErrorMessage(errorInfo);
                        // An RxJava Observer receives either onError or onCompleted, never both.
                        // Calling onCompleted here is the only way the refresh animations stop
                        // after a failure.
                        onCompleted();
                    }

                    @Override
                    public void onNext(List<CourseSubjectInfo> courseSubjectInfos) {
                        if (ListUtil.isEmptyList(courseSubjectInfos)) {
                            //如果专题列表为空则隐藏
                            res_index_latest_subject.setVisibility(View.GONE);
                        } else {
                            res_index_latest_subject.setVisibility(View.VISIBLE);
                            // Every result replaces the whole subject list; nothing is appended.
                            mLatestSubjectAdapter.setNewData(new ArrayList<>(courseSubjectInfos));
                        }
                        // Load-more is switched off after any result, empty or not, so it cannot
                        // trigger this loader again until the state is reset.
                        res_yuhua_area_more_refresh.setNoMoreData(true);
                    }
                });
    }

    private void listUnstudiedCourseInfosNew() {
        ResService service = ServiceManager.getService(ResService.class);

        // The page number and page size come from the shared cursor at the moment of the call. For
        // a load-more, that is the already-raised page number.
        Map<String, Integer> params = new HashMap<String, Integer>();
        params.put("pageNo", pageBean.getPageNo());
        params.put("pageSize", pageBean.getPageSize());

        service.listUnexpiredStudyPlansNew(params).compose(RxJavaUtil
                .applySchedulersAndHandleError())
                .subscribe(new Observer<Page<UnexpiredStudyBean>>() {
                    @Override
                    public void onCompleted() {
                        res_yuhua_area_more_refresh.finishLoadMore();
                        res_yuhua_area_more_refresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        showErrorMessage(errorInfo);
                        // A failed load-more gives its page back, so the next load-more asks for
                        // it again.
                        if (pageBean.getPageNo() > 1) {
                            pageBean.setPageNo(pageBean.getPageNo() - 1);
                        }
                        onCompleted();
                    }

                    @Override
                    public void onNext(Page<UnexpiredStudyBean> unexpiredStudyBeanPage) {
                        // A null page turns off load-more and returns without touching the
                        // adapter. The animations still stop in onCompleted.
                        if (unexpiredStudyBeanPage == null) {
                            res_yuhua_area_more_refresh.setNoMoreData(true);
                            return;
                        }
                        List<UnexpiredStudyBean> result = unexpiredStudyBeanPage.getRows() == null
                                ? new ArrayList<UnexpiredStudyBean>() : unexpiredStudyBeanPage.getRows();
                        // Fewer than 10 rows is taken as the last page. For example, 7 rows on
                        // page 2 turns off load-more, while exactly 10 rows leaves it on. The 10
                        // is fixed here and does not follow pageSize.
                        if (ListUtil.isEmptyList(result) || result.size() < 10) {
                            res_yuhua_area_more_refresh.setNoMoreData(true);
                        }
                        // Page 1 replaces the rows and later pages append to them; a page without
                        // rows counts as empty. Each batch is copied into a new ArrayList before the
                        // adapter receives it.
                        if (pageBean.getPageNo() == 1) {
                            mUnstudiedCourseAdapter.setNewData(new ArrayList<>(result));
                        } else {
                            mUnstudiedCourseAdapter.addData(new ArrayList<>(result));
                        }
                        // Runs after both setNewData and addData, so the whole list redraws either
                        // way.
                        mUnstudiedCourseAdapter.notifyDataSetChanged();
                    }
                });
    }


    private void getMyExamListNew() {
        // Besides the page number and size from the shared cursor, the call passes -1 as its first
        // argument.
        ServiceManager.getService(ResService.class).getMyExamListNew(-1, pageBean.getPageNo(), pageBean.getPageSize())
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<ExamInfoNew>>() {
                    @Override
                    public void onCompleted() {
                        res_yuhua_area_more_refresh.finishLoadMore();
                        res_yuhua_area_more_refresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        showErrorMessage(errorInfo);
                        // A failed load-more gives its page back, so the next load-more asks for
                        // it again.
                        if (pageBean.getPageNo() > 1) {
                            pageBean.setPageNo(pageBean.getPageNo() - 1);
                        }
                        onCompleted();
                    }

                    @Override
                    public void onNext(List<ExamInfoNew> examInfoNews) {
                        if (examInfoNews == null) {
                            // A null result is turned into an empty list, so a page-1 response
                            // with no exams still clears the old rows through setNewData.
                            examInfoNews = new ArrayList<>();
                        }
                        // Uses the same 10-row rule as the course list. Zero exams, or any count
                        // from 1 to 9, turns off load-more.
                        if (ListUtil.isEmptyList(examInfoNews) || examInfoNews.size() < 10) {
                            res_yuhua_area_more_refresh.setNoMoreData(true);
                        }
                        // Page 1 replaces the exam rows and later pages append to them. Each batch
                        // is copied into a new ArrayList first.
                        if (pageBean.getPageNo() == 1) {
                            mExamAdapter.setNewData(new ArrayList<>(examInfoNews));
                        } else {
                            mExamAdapter.addData(new ArrayList<>(examInfoNews));
                        }
                        mExamAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void listMyLeanRoadMapByConditionNew() {
        // The request sends the shared page number and size, but each result below replaces the
        // road map list instead of appending to it.
        ServiceManager.getService(ResService.class).listMyLeanRoadMapByConditionNew(pageBean.getPageNo(), pageBean.getPageSize()).compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<RoadMapProjectInfo>>() {
                    // The body is empty, so this loader never stops the refresh or load-more
                    // animations.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                        showErrorMessage(errorInfo);
                        // The section is hidden only when the adapter holds no rows yet, so rows
                        // from an earlier success stay visible after an error.
                        if (ListUtil.isEmptyList(mRoadMapAdapter.getData())) {
                            res_index_road_map.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(List<RoadMapProjectInfo> roadMapProjectInfos) {
                        // An empty or null result hides the road map section. Any other result
                        // shows the section and replaces its rows.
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
     * The body is empty, so a call changes no state.
     */
    private void handleRefreshState() {
    }

}
