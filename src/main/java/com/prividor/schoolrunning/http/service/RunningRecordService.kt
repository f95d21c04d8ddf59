/*
 * Declares Retrofit endpoints for running records. It reads record lists and pages, including a
 * tourist page, and monthly and tourist statistics. It uploads finished records, track files and
 * track point lists, and syncs tracks back. It fetches the question list for a task, teacher-side
 * student statistics and personal or paged rankings. Every path starts with the caller-supplied
 * {tagApi} segment, and each call returns an RxJava Observable that sends its request only on
 * subscription.
 */
package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.PersonRankInfo
import com.prividor.schoolrunning.bean.PersonRankInfoForm
import com.prividor.schoolrunning.bean.QuestionInfo
import com.prividor.schoolrunning.bean.RankListInfoForm
import com.prividor.schoolrunning.bean.RequestRecordForm
import com.prividor.schoolrunning.bean.RunStatistics
import com.prividor.schoolrunning.bean.RunStatisticsForm
import com.prividor.schoolrunning.bean.RunStatisticsMonth
import com.prividor.schoolrunning.bean.RunStatisticsRank
import com.prividor.schoolrunning.bean.RunningRecordForm
import com.prividor.schoolrunning.bean.RunningRecordInfo
import com.prividor.schoolrunning.bean.TouristStatisticsForm
import com.prividor.schoolrunning.bean.TrackInfoForm
import com.prividor.schoolrunning.bean.UploadFileInfo
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.ResultListData

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * queryMonthlyList has no body parameter, so Retrofit sends its POST with an empty body.
 * uploadFile places studentId, taskId, trackTime, trackDotList and fileType in the URL query
 * string and sends a single file part. The full trackDotList text therefore travels in the URL.
 * uploadInfoTrackList sends a JSON array of TrackInfoForm, and queryTrackList returns that same
 * type, so uploaded and synced tracks share one shape. rankingList returns one PersonRankInfo,
 * while rankingListPage pages them.
 */
interface RunningRecordService {

    /**
     * @函数功能:获取跑步记录列表
     */
    @POST("{tagApi}/run/homework-info/selectList")
    fun getRecord(
        @Path("tagApi") tagApi: String,
        @Body requestRecordForm: RequestRecordForm
    ): Observable<Result<List<RunningRecordInfo>>>

    /**
     * @函数功能 获取跑步记录分页数据
     */
    @POST("{tagApi}/run/homework-info/page")
    fun getRunRecordPage(
        @Path("tagApi") tagApi: String,
        @Body requestRecordForm: RequestRecordForm
    ): Observable<Result<ResultListData<List<RunningRecordInfo>>>>

    /**
     * @函数功能 获取跑步记录分页数据 -- 游客模式
     */
    @POST("{tagApi}/run/homework-info/pageV2")
    fun getTouristRunRecordPage(
        @Path("tagApi") tagApi: String,
        @Body requestRecordForm: RequestRecordForm
    ): Observable<Result<ResultListData<List<RunningRecordInfo>>>>

    /**
     * 描述: 跑步记录中每月的跑步情况统计
     */
    @POST("{tagApi}/run/homework-info/queryMonthlyList")
    fun queryMonthlyList(@Path("tagApi") tagApi: String): Observable<ResultList<RunStatisticsMonth>>


    /**
     * 描述: 跑步记录中每月的跑步情况统计
     */
    @POST("{tagApi}/run/homework-info/queryStatistics")
    fun queryStatistics(
        @Path("tagApi") tagApi: String,
        @Body runStatisticsForm: TouristStatisticsForm
    ): Observable<Result<RunStatisticsMonth>>


    /**
     * @函数功能:上传跑步记录
     */
    @POST("{tagApi}/run/homework-info/uploadRecord")
    fun uploadRecord(
        @Path("tagApi") tagApi: String,
        @Body runningRecordForm: RunningRecordForm
    ): Observable<Result<RunningRecordInfo>>

    /**
     * @函数功能:上传文件
     */
    @Multipart
    @POST("{tagApi}/run/homework-info-file/uploadFile")
    fun uploadFile(
        @Path("tagApi") tagApi: String,
        @Query("studentId") studentId: String,
        @Query("taskId") taskId: String,
        @Query("trackTime") trackTime: String,
        @Query("trackDotList") trackDotList: String,
        @Query("fileType") fileType: String,
        @Part file: MultipartBody.Part
    ): Observable<Result<UploadFileInfo>>

    /**
     * 描述: 跑步轨迹上传
     */
    @POST("{tagApi}/run/homework-info-track/updateList")
    fun uploadInfoTrackList(
        @Path("tagApi") tagApi: String,
        @Body infoTrackList: List<TrackInfoForm>
    ): Observable<Result<Any>>

    /**
     * 描述: 跑步轨迹同步
     */
    @POST("{tagApi}/run/homework-info-track/query")
    fun queryTrackList(
        @Path("tagApi") tagApi: String,
        @Body trackInfoForm: TrackInfoForm
    ): Observable<ResultList<TrackInfoForm>>

    /**
     * @函数功能:获取题库信息
     */
    @GET("{tagApi}/question/exam-paper/runTaskList")
    fun getQuestionByTaskId(
        @Path("tagApi") tagApi: String,
        @Query("id") id: String
    ): Observable<ResultList<QuestionInfo>>


    /**
     * @函数功能 教师端跑步数据统计查询--批量获取统计数据
     */
    @POST("{tagApi}/run/homework-info/statisticsStudentRanking")
    fun statisticsStudentRanking(
        @Path("tagApi") tagApi: String,
        @Body runStatisticsForm: RunStatisticsForm
    ): Observable<ResultList<RunStatistics>>

    /**
     * @函数功能 教师端跑步数据统计查询--获取指定学生统计数据
     */
    @POST("{tagApi}/run/homework-info/statisticsStudent")
    fun statisticsStudent(
        @Path("tagApi") tagApi: String,
        @Body runStatisticsForm: RunStatisticsForm
    ): Observable<Result<RunStatistics>>

    /**
     * @函数功能 教师端跑步数据统计查询--班级内对比跑步次数
     */
    @POST("{tagApi}/run/homework-info/statisticsTeacherRankingPage")
    fun statisticsTeacherRankingPage(
        @Path("tagApi") tagApi: String,
        @Body runStatisticsForm: RunStatisticsForm
    ): Observable<Result<ResultListData<List<RunStatistics>>>>

    /**
     * @函数功能 获取个人排行榜
     */
    @POST("{tagApi}/run/homework-info/rankingList")
    fun rankingList(
        @Path("tagApi") tagApi: String,
        @Body personRankInfoForm: PersonRankInfoForm
    ): Observable<Result<PersonRankInfo>>

    /**
     * 描述: 学生榜单
     */
    @POST("{tagApi}/run/homework-info/rankingListPage")
    fun rankingListPage(
        @Path("tagApi") tagApi: String,
        @Body rankListInfoForm: RankListInfoForm
    ): Observable<Result<ResultListData<List<PersonRankInfo>>>>

    /**
     * 描述: 游客跑步记录中的榜单统计
     */
    @POST("{tagApi}/run/homework-info/queryRanking")
    fun touristStatisticsRanking(
        @Path("tagApi") tagApi: String,
        @Body runStatisticsForm: TouristStatisticsForm
    ): Observable<ResultList<RunStatisticsRank>>

}
