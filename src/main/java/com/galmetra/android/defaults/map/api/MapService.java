/*
 * Retrofit interface for the map endpoints. Each method is a GET whose parameters are sent as
 * query strings and whose reply is wrapped in ResponseModel. The two list methods return a Call
 * that the list adapter executes synchronously, paged by pageNo and pageSize with a keywords
 * filter. The rest return RxJava Observables for stage detail, stage list, top tasks, promotion
 * requests and a per-project check.
 */
package com.galmetra.android.defaults.map.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.map.domain.MapStageDetail;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MapService {
	@GET("map/listMyLeanRoadMapByCondition.do")
	Call<ResponseModel<List<RoadMapProjectInfo>>> listMyLeanRoadMapByCondition(
			@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
			@Query("keywords") String keywords);

	/**
	 * Same parameters and result type as listMyLeanRoadMapByCondition; only the path differs.
	 */
	@GET("map/listMyLeanRoadMapByConditionNew.do")
	Call<ResponseModel<List<RoadMapProjectInfo>>> listMyLeanRoadMapByConditionNew(
			@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
			@Query("keywords") String keywords);

	@GET("map/loadRoadMapStageDetail.do")
	Observable<ResponseModel<MapStageDetail>> loadRoadMapStageDetail(
			@Query("projectId") String projectId,
			@Query("stageId") String stageId);

	@GET("map/loadRoadMapStageList.do")
	Observable<ResponseModel<List<MapStageDetail>>> loadRoadMapStageList(
			@Query("projectId") String projectId);

	@GET("map/myRmProjectTaskList.do")
	Observable<ResponseModel<List<RoadMapProjectInfo>>> getTopMapTaskList(
			@Query("number") int number
	);

	@GET("map/applicationPromotion.do")
	Observable<ResponseModel<Void>> applicationPromotion(
			@Query("projectId") String projectId,
			@Query("stageId") String stageId
	);

	@GET("map/userNeedByMap.do")
	Observable<ResponseModel<Boolean>> userNeedByMap(
			@Query("projectId") String projectId
	);
}
