package com.galmetra.android.defaults.res.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.res.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.res.domain.UnexpiredStudyBean;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 资源库相关接口
 */
public interface ResService {

    /**
     * 获取未过期的学习计划
     *
     * @param pageMap 分页参数
     * @return 返回数据
     */
    @GET("course/listUnexpiredStudyPlansNew.do")
    Observable<ResponseModel<Page<UnexpiredStudyBean>>> listUnexpiredStudyPlansNew(
            @QueryMap Map<String, Integer> pageMap);

    /**
     * 考试中心-考试列表
     *
     * @param type     考试类型
     * @param pageNo
     * @param pageSize
     * @return ResponseModel<List < ExamInfoNew>>
     */
    @GET("exam/getMyExamListNew.do")
    Observable<ResponseModel<List<ExamInfoNew>>> getMyExamListNew(@Query("type") int type,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 修读中学习地图列表（分页查询）
     *
     * @param pageNo   页码
     * @param pageSize 每页数量
     * @return 返回数据
     */
    @GET("map/listMyLeanRoadMapByConditionNew.do")
    Observable<ResponseModel<List<RoadMapProjectInfo>>> listMyLeanRoadMapByConditionNew(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    /**
     * 获取最新累积的直播数据
     *
     * @param number 返回数量
     * @return Observable<ResponseModel < List < VHallActivityInfo>>>
     */
    @GET("live/listSpecifiedNumLatestLive.do")
    Observable<ResponseModel<List<VHallActivityInfo>>> getLatesLiveinfo(@Query("number") Integer number);

    /**
     * 获取最新的知识库
     *
     * @param number 返回数量
     * @return Observable<ResponseModel < List < KmKnowledgeDetail>>>
     */
    @GET("km/lisSpecifiedNumLatestKm.do")
    Observable<ResponseModel<List<KmKnowledgeDetail>>> getLatesKmKDatainfo(@Query("number") Integer number);

    /**
     * 判断是否有资源入口权限
     *
     * @param orgId
     * @return Observable<ResponseModel < Boolean>>
     */
    @GET(value = "subject/judgeLoginMes.do")
    Observable<ResponseModel<Boolean>> judgeLoginMes(@Query("organizeId") String orgId);

    /**
     * 推荐课程
     *
     * @param number 需要查询的数量
     * @return Observable<ResponseModel < List < LatestCourseInfo>>>
     */
    @GET("course/listSpecifiedNumberCourse.do")
    Observable<ResponseModel<List<LatestCourseInfo>>> getRecommendCourseInfo(@Query("number") Integer number);

    /**
     * 根据创建时间最新获取课程专题数据
     *
     * @param number
     * @return Observable<ResponseModel < List < CourseSubjectInfo>>>
     */
    @GET("subject/listLatestSubjectNew.do")
    Observable<ResponseModel<List<CourseSubjectInfo>>> listLatestSubjectNew(@Query("number") Integer number);

    /**
     * 获取车间开放模块列表
     *
     * @return Observable<ResponseModel < List < MobileApp>>>
     */
    @GET("tam/discoveryMobileApps.do")
    Observable<ResponseModel<List<MobileApp>>> getListOpenMobileApps();
}
