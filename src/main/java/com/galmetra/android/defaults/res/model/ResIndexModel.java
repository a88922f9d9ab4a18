/*
 * Fetches the data for the resource-library home page and hands each result back to the presenter
 * that created it. Each public method issues one request through ServiceManager, applies
 * RxJavaUtil.applySchedulersAndHandleError, and subscribes an anonymous Observer. That Observer
 * forwards onNext to a matching Success method on ResIndexPresenter, and forwards onError, after
 * converting it with ThrowableUtil, to a matching Failed method. The requests are independent,
 * share no state except the presenter reference, and can be called in any order. onCompleted does
 * nothing in any of them.
 */
package com.galmetra.android.defaults.res.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.res.api.ResService;
import com.galmetra.android.defaults.res.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.res.presenter.ResIndexPresenter;
import com.galmetra.lib.base.GlobalData;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 资源库数据处理层
 */
public class ResIndexModel extends BaseMVPModel {

    // 各列表请求的条目数量
    private static final int LIST_ITEM_LATEST_COUNT = 4;

    /**
     * The only receiver of results from every request below; it is set once in the constructor.
     */
    private ResIndexPresenter mResIndexPresenter;

    public ResIndexModel(ResIndexPresenter resIndexPresenter) {
        mResIndexPresenter = resIndexPresenter;
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

    /**
     * 获取最新的课程列表
     */
    public void getLatestCourseList() {
        // Asks ElsService rather than ResService for up to LIST_ITEM_LATEST_COUNT (4) latest
        // courses; the presenter then decides in getLatestCoursesSuccess whether the list is
        // shown.
        ServiceManager.getService(ElsService.class).listLatestCourse(LIST_ITEM_LATEST_COUNT)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<LatestCourseInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Each failure reaches the presenter as an AppErrorInfo rather than the
                        // raw Throwable, and every method below follows the same pattern.
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getLatestCoursesFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<LatestCourseInfo> elsCourseInfos) {
                        mResIndexPresenter.getLatestCoursesSuccess(elsCourseInfos);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    /**
     * 获取最新课程专题列表
     */
    public void getLatestSubjectList() {
        // Also served by ElsService with the same count of 4; results go to
        // getLatestSubjectListSuccess or getLatestSubjectListFailed.
        ServiceManager.getService(ElsService.class).listLatestSubject(LIST_ITEM_LATEST_COUNT)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<CourseSubjectInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getLatestSubjectListFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<CourseSubjectInfo> elsCourseInfos) {
                        mResIndexPresenter.getLatestSubjectListSuccess(elsCourseInfos);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 推荐课程
     */
    public void getRecommendCourseInfo() {
        // Sends number=4 to course/listSpecifiedNumberCourse.do. The result has the same element
        // type as getLatestCourseList, but it goes to the recommend callbacks, which show and hide
        // a separate section.
        ServiceManager.getService(ResService.class).getRecommendCourseInfo(LIST_ITEM_LATEST_COUNT)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<LatestCourseInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getRecommendCourseFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<LatestCourseInfo> elsCourseInfos) {
                        mResIndexPresenter.getRecommendCourseSuccess(elsCourseInfos);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 获取最新知识库
     */
    public void getLatesKmKDatainfo() {
        // Sends number=4 to km/lisSpecifiedNumLatestKm.do; the presenter shows the result only
        // when the km_user app code exists.
        ServiceManager.getService(ResService.class).getLatesKmKDatainfo(LIST_ITEM_LATEST_COUNT)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<KmKnowledgeDetail>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getLatesKmFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<KmKnowledgeDetail> kmKnowledgeDetails) {
                        mResIndexPresenter.getLatesKmSuccess(kmKnowledgeDetails);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 获取最新直播
     */
    public void getLatesLiveinfo() {
        // Sends number=4 to live/listSpecifiedNumLatestLive.do; whether the list is shown depends
        // on the LIVE release flag checked in the presenter.
        ServiceManager.getService(ResService.class).getLatesLiveinfo(LIST_ITEM_LATEST_COUNT)
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<VHallActivityInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getLatesLiveinfoFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<VHallActivityInfo> vHallActivityInfos) {
                        mResIndexPresenter.getLatesLiveinfoSuccess(vHallActivityInfos);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 获取开放的 APP
     */
    public void getListOpenMobileApps() {
        // Takes no count, so the whole list from tam/discoveryMobileApps.do is passed on, possibly
        // with one local entry appended in onNext.
        ServiceManager.getService(ResService.class).getListOpenMobileApps()
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<List<MobileApp>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.getListOpenMobileAppsFailed(errorInfo);
                    }

                    @Override
                    public void onNext(List<MobileApp> openMobileApps) {
                        // 判断是否发布了【时光轻听】功能，发布了则添加
                        if (FunctionReleaseUtils.isReleaseFunction(FunctionName.LISTEN_UP)) {
                            // When LISTEN_UP is released, a client-side MobileApp with type
                            // DEFAULT, code qtk and the escaped name below is added, so it appears
                            // next to the server's apps although the server did not return it.
                            MobileApp mobileApp = new MobileApp();
                            mobileApp.setAppType("DEFAULT");
                            mobileApp.setAppCode("qtk");
                            mobileApp.setAppName("\u65f6\u5149\u8f7b\u542c");
                            if (openMobileApps != null) {
                                openMobileApps.add(mobileApp);
                            } else {
                                // Without this branch a null response would lose the local entry.
                                // With LISTEN_UP released the presenter always gets at least one
                                // item; for example, null in gives a single-entry list out.
                                openMobileApps = new ArrayList<>();
                                openMobileApps.add(mobileApp);
                            }
                        }
                        // Runs even when the list is null or empty; the presenter then shows
                        // nothing, so that case is handled there.
                        mResIndexPresenter.getListOpenMobileAppsSuccess(openMobileApps);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 判断是否有资源入口权限
     */
    public void judgeLoginMes() {

        // The organizeId query comes from the current user. With no user info an empty id is sent,
        // rather than calling getOrganizeId on null, which would throw before the request is
        // built.
        ServiceManager.getService(ResService.class).judgeLoginMes(GlobalData.getInstance().getUserInfo() != null ?
                GlobalData.getInstance().getUserInfo().getOrganizeId() : "")
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        mResIndexPresenter.judgeLoginMesFailed(errorInfo);
                    }

                    @Override
                    public void onNext(Boolean loginMes) {
                        // The Boolean is passed on unchanged, so a null value from the server
                        // reaches the presenter as null.
                        mResIndexPresenter.judgeLoginMesSuccess(loginMes);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

}
