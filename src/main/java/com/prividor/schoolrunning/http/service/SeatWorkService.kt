/*
 * Declares Retrofit endpoints for classwork tasks, covering rules, test time pages, task pages,
 * check lists, a task start check, and record paging and upload. Every path starts with the
 * caller-supplied {tagApi} segment, and each call returns an RxJava Observable that sends its
 * request when subscribed.
 */
package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestRecordForm
import com.prividor.schoolrunning.bean.RunningRecordForm
import com.prividor.schoolrunning.bean.SeatWorkRecord
import com.prividor.schoolrunning.bean.SeatWorkRule
import com.prividor.schoolrunning.bean.SeatWorkTestTime
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.ResultListData

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Most bodies are typed Any, so the caller decides the JSON. checkTaskStart is a GET with only an
 * id query and an Any payload, so its answer lies in the Result itself. The record calls reuse
 * RequestRecordForm and RunningRecordForm from the running service, but here uploadRecord returns
 * Result<Any> instead of a record.
 */
interface SeatWorkService {

    /**
     * 描述: 课堂作业规则列表
     */
    @POST("{tagApi}/run/classwork-rule/queryList")
    fun getRuleList(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<ResultList<SeatWorkRule>>

    /**
     * 描述: 课堂作业测试时间分页
     */
    @POST("{tagApi}/run/classwork-test-time/page")
    fun testTimePage(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<ResultListData<List<SeatWorkTestTime>>>>

    /**
     * 描述: 课堂作业任务分页
     */
    @POST("{tagApi}/run/classwork-task/page")
    fun selectClassWorkPage(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<ResultListData<List<PublishTask>>>>

    /**
     * 描述: 课堂作业任务检查列表
     */
    @POST("{tagApi}/run/classwork-task/checkList")
    fun checkPage(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<ResultList<PublishTask>>

    /**
     * 描述: 检查任务是否开始
     */
    @GET("{tagApi}/run/classwork-task/checkTaskStart")
    fun checkTaskStart(
        @Path("tagApi") tagApi: String,
        @Query("id") id: String
    ): Observable<Result<Any>>

    /**
     * @函数功能 获取课堂作业记录分页数据
     */
    @POST("{tagApi}/run/classwork-task-record/page")
    fun getRunRecordPage(
        @Path("tagApi") tagApi: String,
        @Body requestRecordForm: RequestRecordForm
    ): Observable<Result<ResultListData<List<SeatWorkRecord>>>>

    /**
     * @函数功能:上传课堂作业记录
     */
    @POST("{tagApi}/run/classwork-task-record/uploadRecord")
    fun uploadRecord(
        @Path("tagApi") tagApi: String,
        @Body runningRecordForm: RunningRecordForm
    ): Observable<Result<Any>>

}
