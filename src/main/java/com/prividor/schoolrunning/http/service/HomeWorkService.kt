/*
 * Declares Retrofit endpoints for homework running tasks. They cover publishing a task in normal
 * or tourist mode, changing its time limit and deleting it. They also cover creating, updating,
 * deleting and querying matching rules, and listing or paging tasks for students, teachers and
 * tourists through several versioned paths. The remaining calls transfer tasks between teachers
 * and read the transfer history, record student scores, and fetch honor certificates and honor
 * pages. Every path starts with the caller-supplied {tagApi} segment, and each call returns a cold
 * RxJava Observable that sends its request only when subscribed.
 */
package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.HomeWorkRule
import com.prividor.schoolrunning.bean.HomeWorkRuleForm
import com.prividor.schoolrunning.bean.HonorFileForm
import com.prividor.schoolrunning.bean.PublishTask
import com.prividor.schoolrunning.bean.RequestTaskForm
import com.prividor.schoolrunning.bean.ResponseHonorFile
import com.prividor.schoolrunning.bean.ResponseHonorInfo
import com.prividor.schoolrunning.bean.StudentScoreForm
import com.prividor.schoolrunning.bean.TransferForm
import com.prividor.schoolrunning.bean.TransferRecord
import com.prividor.schoolrunning.bean.TransferRecordForm
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.ResultListData

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Updates use PUT with a JSON body. Deletes use DELETE with the id only as a query parameter and
 * no body. createRuleList sends a JSON array of HomeWorkRule rather than a single object. The task
 * list and page methods declare their body as Any, so the caller alone decides its JSON shape.
 * List paths return Result<List<PublishTask>>, and page paths wrap the list in ResultListData. The
 * two honor calls return ResponseHonorFile and ResponseHonorInfo directly instead of a Result
 * wrapper.
 */
interface HomeWorkService {

    /**
     * 描述: 创建任务
     */
    @POST("{tagApi}/run/homework/publishTask")
    fun publishTask(
        @Path("tagApi") tagApi: String,
        @Body publishHomeworkTask: PublishTask
    ): Observable<Result<Any>>

    /**
     * 描述: 创建任务 游客模式
     */
    @POST("{tagApi}/run/homework-task/createTaskTourist")
    fun publishTouristTask(
        @Path("tagApi") tagApi: String,
        @Body publishHomeworkTask: PublishTask
    ): Observable<Result<Any>>

    /**
     * 描述: 修改时长
     */
    @PUT("{tagApi}/run/homework/updateTimeLimit")
    fun updateTimeLimit(
        @Path("tagApi") tagApi: String,
        @Body publishHomeworkTask: PublishTask
    ): Observable<Result<Any>>

    /**
     * 描述: 删除任务
     */
    @DELETE("{tagApi}/run/homework/delete")
    fun deleteHomeWork(
        @Path("tagApi") tagApi: String,
        @Query("id") id: String
    ): Observable<Result<Any>>

    /**
     * 描述: 新增规则
     */
    @POST("{tagApi}/run/homework-rule/create")
    fun createHomeWorkRule(
        @Path("tagApi") tagApi: String,
        @Body requestBody: HomeWorkRule
    ): Observable<Result<Any>>

    /**
     * 描述: 新增规则列表
     */
    @POST("{tagApi}/run/homework-matching-rule/createList")
    fun createRuleList(
        @Path("tagApi") tagApi: String,
        @Body homeWorkRuleList: List<HomeWorkRule>
    ): Observable<Result<Any>>

    /**
     * 描述: 修改规则
     */
    @PUT("{tagApi}/run/homework-rule/update")
    fun updateHomeWorkRule(
        @Path("tagApi") tagApi: String,
        @Body requestBody: HomeWorkRule
    ): Observable<Result<Any>>

    /**
     * 描述: 删除规则
     */
    @DELETE("{tagApi}/run/homework-rule/delete")
    fun deleteHomeWorkRule(
        @Path("tagApi") tagApi: String,
        @Query("id") id: String
    ): Observable<Result<Any>>

    /**
     * 描述: 任务匹配规则查询
     */
    @POST("{tagApi}/run/homework-rule/queryList")
    fun queryHomeWorkRuleList(
        @Path("tagApi") tagApi: String,
        @Body homeWorkRuleForm: HomeWorkRuleForm
    ): Observable<Result<List<HomeWorkRule>>>

    /**
     * 描述: 根据任务设置查看规则
     */
    @POST("{tagApi}/run/homework-matching-rule/query")
    fun queryHomeWorkRule(
        @Path("tagApi") tagApi: String,
        @Body homeWorkRuleForm: HomeWorkRuleForm
    ): Observable<Result<List<HomeWorkRule>>>

    /**
     * 描述: 规则分页列表
     */
    @POST("{tagApi}/run/homework-rule/page")
    fun getRulePageList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: HomeWorkRuleForm
    ): Observable<Result<ResultListData<List<HomeWorkRule>>>>

    /**
     * 描述: 学生获取作业任务列表
     */
    @POST("{tagApi}/run/homework-task/list")
    fun selectStudentTaskList(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<List<PublishTask>>>

    /**
     * 描述: 学生获取作业任务列表
     */
    @POST("{tagApi}/run/homework-task/listV2")
    fun selectStudentTaskListV2(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<List<PublishTask>>>

    /**
     * 描述: 学生获取作业任务列表
     */
    @POST("{tagApi}/run/homework-task/page")
    fun selectStudentTaskPage(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<ResultListData<List<PublishTask>>>>

    /**
     * 描述: 学生获取作业任务列表
     */
    @POST("{tagApi}/run/homework-task/pageV2")
    fun selectStudentTaskPageV2(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<ResultListData<List<PublishTask>>>>

    /**
     * 描述: 学生获取作业任务列表
     */
    @POST("{tagApi}/run/homework-task/pageV3")
    fun selectStudentTaskPageV3(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<ResultListData<List<PublishTask>>>>

    /**
     * 描述: 教师获取作业任务列表
     */
    @POST("{tagApi}/run/homework/selectList")
    fun selectTeacherTaskList(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<List<PublishTask>>>

    /**
     * 描述: 教师获取作业任务列表
     */
    @POST("{tagApi}/run/homework/query")
    fun selectTeacherTaskListV2(
        @Path("tagApi") tagApi: String,
        @Body requestBody: TransferForm
    ): Observable<Result<List<PublishTask>>>

    /**
     * 描述: 教师获取作业任务列表
     */
    @POST("{tagApi}/run/homework/selectPage")
    fun selectTeacherTaskPage(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<ResultListData<List<PublishTask>>>>

    /**
     * 描述: 游客获取作业任务列表
     */
    @POST("{tagApi}/run/homework-task/pageV4")
    fun selectTouristTaskPageV4(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<ResultListData<List<PublishTask>>>>

    /**
     * 描述: 教师转移任务
     */
    @POST("{tagApi}/run/homework-task/transferTask")
    fun transfer(
        @Path("tagApi") tagApi: String,
        @Body requestBody: TransferForm
    ): Observable<Result<Any>>

    /**
     * 描述: 查看转移记录
     */
    @POST("{tagApi}/run/homework-task-transfer/queryList")
    fun getTransferRecord(
        @Path("tagApi") tagApi: String,
        @Body requestBody: TransferRecordForm
    ): Observable<ResultList<TransferRecord>>

    /**
     * 描述: 教师录入学生评分
     */
    @POST("{tagApi}/run/homework-task/studentScore")
    fun studentScore(
        @Path("tagApi") tagApi: String,
        @Body studentScoreForm: StudentScoreForm
    ): Observable<Result<Any>>

    /**
     * 描述: 荣誉信息
     */
    @POST("{tagApi}/run/homework-honor/openCertificateBase64")
    fun getHonorFile(
        @Path("tagApi") tagApi: String,
        @Body requestTaskForm: HonorFileForm
    ): Observable<ResponseHonorFile>

    /**
     * 描述: 荣誉信息
     */
    @POST("{tagApi}/run/homework-honor/page")
    fun getHonorPage(
        @Path("tagApi") tagApi: String,
        @Body requestTaskForm: RequestTaskForm
    ): Observable<ResponseHonorInfo>

}
