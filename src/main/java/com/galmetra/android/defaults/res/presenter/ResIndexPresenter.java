/*
 * Drives the resource-library home page. Each request method only delegates to ResIndexModel, and
 * the model calls back into the matching Success or Failed method, which decides what the attached
 * ResIndexView shows. The model is built in initModel with this presenter as its callback target.
 * Every callback first returns when no view is attached, so those responses are dropped. Success
 * callbacks show a section only for a non-empty list, and for several sections only when an app
 * code or release flag is also present; otherwise they hide it.
 */
package com.galmetra.android.defaults.res.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.res.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.res.model.ResIndexModel;
import com.galmetra.android.defaults.res.view.ResIndexView;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

import java.util.List;

/**
 * 资源库主页业务处理
 */
public class ResIndexPresenter extends BaseMVPPresenter<ResIndexView, ResIndexModel> {


    /**
     * The view is attached as soon as the presenter is constructed.
     */
    public ResIndexPresenter(ResIndexView resIndexView) {
        attachView(resIndexView);
    }

    @Override
    protected ResIndexModel initModel() {
        // The model holds this presenter and reports every result back to it, so each model
        // belongs to exactly one presenter.
        return new ResIndexModel(this);
    }


    // 获取最新课程信息
    public void getLatestCourseInfo() {
        mModel.getLatestCourseList();
    }

    // 获取最新课程信息失败
    public void getLatestCoursesFailed(AppErrorInfo appErrorInfo) {
        // With no view attached the response is discarded instead of dereferencing a null view.
        if (mView == null) {
            return;
        }
        mView.showErrorMessage(appErrorInfo);
        mView.hideLatestCoursesList();
    }

    // 获取最新课程信息成功
    public void getLatestCoursesSuccess(List<LatestCourseInfo> elsCoursesInfo) {
        if (mView == null) {
            return;
        }
        // Both conditions must hold. For example, three courses returned but no up_my_course app
        // code hides the section, just as an empty or null list does.
        if (ListUtil.isNotEmptyList(elsCoursesInfo)
                && MobileAppUtil.appIsExistByAppCode("up_my_course")) {
            mView.showLatestCoursesList(elsCoursesInfo);
        } else {
            mView.hideLatestCoursesList();
        }
    }

    // 获取推荐课程
    public void getRecommendCourseInfo() {
        mModel.getRecommendCourseInfo();
    }

    // 获取推荐课程信息失败
    public void getRecommendCourseFailed(AppErrorInfo appErrorInfo) {
        if (mView == null) {
            return;
        }
        // Unlike the other failures, no error message is shown here; the recommend section is only
        // hidden.
        mView.hideRecommendCoursesList();
    }

    // 获取推荐课程信息成功
    public void getRecommendCourseSuccess(List<LatestCourseInfo> elsCoursesInfo) {
        if (mView == null) {
            return;
        }
        // Recommended courses are shown for any non-empty list, with no app-code or release-flag
        // check.
        if (ListUtil.isNotEmptyList(elsCoursesInfo)) {
            mView.showRecommendCoursesList(elsCoursesInfo);
        } else {
            mView.hideRecommendCoursesList();
        }
    }

    // 获取最新课程专题信息
    public void getLatesCourseSubjectInfo() {
        mModel.getLatestSubjectList();
    }

    public void getLatestSubjectListFailed(AppErrorInfo appErrorInfo) {
        if (mView == null) {
            return;
        }
        mView.showErrorMessage(appErrorInfo);
        mView.hideLatesCourseSubjectInfos();
    }

    public void getLatestSubjectListSuccess(List<CourseSubjectInfo> courseSubjectInfos) {
        if (mView == null) {
            return;
        }
        // Shown only when the list is non-empty and the els_subject_manage app code exists.
        if (ListUtil.isNotEmptyList(courseSubjectInfos)
                && MobileAppUtil.appIsExistByAppCode("els_subject_manage")) {
            mView.showLatesCourseSubjectInfos(courseSubjectInfos);
        } else {
            mView.hideLatesCourseSubjectInfos();
        }
    }

    // 获取最新知识库信息
    public void getLatesKmKDatainfo() {
        mModel.getLatesKmKDatainfo();
    }

    // 获取最新知识库信息失败
    public void getLatesKmFailed(AppErrorInfo appErrorInfo) {
        if (mView == null) {
            return;
        }
        mView.showErrorMessage(appErrorInfo);
        mView.hideLatestKMList();
    }

    // 获取最新知识库信息成功
    public void getLatesKmSuccess(List<KmKnowledgeDetail> mKmKnowledgeDetailList) {
        if (mView == null) {
            return;
        }
        if (ListUtil.isNotEmptyList(mKmKnowledgeDetailList)
                && MobileAppUtil.appIsExistByAppCode("km_user")) {
            mView.showLatestKMList(mKmKnowledgeDetailList);
        } else {
            mView.hideLatestKMList();
        }
    }

    // 获取最新直播信息
    public void getLatesLiveinfo() {
        mModel.getLatesLiveinfo();
    }

    // 获取最新直播失败
    public void getLatesLiveinfoFailed(AppErrorInfo appErrorInfo) {
        if (mView == null) {
            return;
        }
        mView.showErrorMessage(appErrorInfo);
        mView.hideLatestLiveList();
    }

    // 获取最新直播成功
    public void getLatesLiveinfoSuccess(List<VHallActivityInfo> mVHallActivityInfoList) {
        if (mView == null) {
            return;
        }
        // Gated by the LIVE release flag rather than by an app code.
        if (ListUtil.isNotEmptyList(mVHallActivityInfoList)
                && FunctionReleaseUtils.isReleaseFunction(FunctionName.LIVE)) {
            mView.showLatestLiveList(mVHallActivityInfoList);
        } else {
            mView.hideLatestLiveList();
        }
    }


    // 获取 openMobileApps
    public void getListOpenMobileApps() {
        mModel.getListOpenMobileApps();
    }

    // 获取 openMobileApps 列表失败
    public void getListOpenMobileAppsFailed(AppErrorInfo appErrorInfo) {
        if (mView == null) {
            return;
        }
        // Nothing is hidden on failure, so any app entries the view already shows stay.
        mView.showErrorMessage(appErrorInfo);
    }

    // 获取 openMobileApps 列表成功
    public void getListOpenMobileAppsSuccess(List<MobileApp> mobileApps) {
        if (mView == null) {
            return;
        }
        // An empty or null list leaves the view untouched instead of hiding or clearing the app
        // area.
        if (ListUtil.isNotEmptyList(mobileApps)) {
            mView.showOpenMobileApp(mobileApps);
        }
    }

    // 判断是否有资源入口权限
    public void judgeLoginMes() {
        mModel.judgeLoginMes();
    }

    // 判断是否有资源入口权限成功
    public void judgeLoginMesSuccess(Boolean aBoolean) {
        if (mView == null) {
            return;
        }
        // The Boolean is forwarded as is, including null, and the view decides what it means.
        mView.judgeLoginMesSuccess(aBoolean);
    }

    //判断是否有资源入口权限失败
    public void judgeLoginMesFailed(AppErrorInfo appErrorInfo) {
        if (mView == null) {
            return;
        }
        mView.showErrorMessage(appErrorInfo);
    }
}
