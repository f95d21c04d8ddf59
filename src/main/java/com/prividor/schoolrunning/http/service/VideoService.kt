package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.PublishVideoTask
import com.prividor.schoolrunning.bean.RequestVideoForm
import com.prividor.schoolrunning.bean.VideoInfo
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.ResultListData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 描述: 视频作业 -- video tasks. Base URL: the run module's; tagApi is APP.getRunTagApi().
 */
interface VideoService {

    /** 描述: 教师的视频作业分页列表 */
    @POST("{tagApi}/run/video-publish/page")
    fun getTeacherVideoPage(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestVideoForm
    ): Observable<Result<ResultListData<List<PublishVideoTask>>>>

    /** 描述: 发布视频作业 (videoPublishName, classesId, lastFinishTime, videoIds) */
    @POST("{tagApi}/run/video-publish/create")
    fun publishVideoTask(
        @Path("tagApi") tagApi: String,
        @Body requestBody: PublishVideoTask
    ): Observable<Result<Any>>

    /** 描述: 删除视频作业 */
    @DELETE("{tagApi}/run/video-publish/delete")
    fun deleteVideoTask(
        @Path("tagApi") tagApi: String,
        @Query("id") id: String
    ): Observable<Result<Any>>

    /** 描述: 一个视频作业的学生完成情况 (id, studentName) */
    @POST("{tagApi}/run/video-publish-task/page")
    fun getVideoStudentPage(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestVideoForm
    ): Observable<Result<ResultListData<List<PublishVideoTask>>>>

    /** 描述: 学校视频库分页列表 (videoName, notInIdList) */
    @POST("{tagApi}/run/video/page")
    fun getVideoPage(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestVideoForm
    ): Observable<Result<ResultListData<List<VideoInfo>>>>

    /** 描述: 学生的视频作业分页列表 */
    @POST("{tagApi}/run/video-publish-task/studentPage")
    fun getStudentVideoPage(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestVideoForm
    ): Observable<Result<ResultListData<List<PublishVideoTask>>>>

    /** 描述: 学生视频作业中的视频 (taskId) */
    @POST("{tagApi}/run/video-publish-task/videoList")
    fun getTaskVideoList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestVideoForm
    ): Observable<ResultList<VideoInfo>>

    /** 描述: 观看打卡 (taskId, videoId, recordTime) */
    @POST("{tagApi}/run/video-record/create")
    fun createVideoRecord(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestVideoForm
    ): Observable<Result<Any>>

    /** 描述: 观看打卡记录 (taskId, videoId) */
    @POST("{tagApi}/run/video-record/queryList")
    fun getVideoRecordList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestVideoForm
    ): Observable<ResultList<VideoInfo>>
}
