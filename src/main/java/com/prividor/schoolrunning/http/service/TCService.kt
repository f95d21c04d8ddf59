package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.http.Result
import com.prividor.tc.bean.AnnualPlan
import com.prividor.tc.bean.AnnualPlanForm
import com.prividor.tc.bean.ApplyForm
import com.prividor.tc.bean.AttachmentFile
import com.prividor.tc.bean.BroadCast
import com.prividor.tc.bean.ComForm
import com.prividor.tc.bean.ExemptApply
import com.prividor.tc.bean.NoticeReadForm
import com.prividor.tc.bean.PlanApply
import com.prividor.tc.bean.SingleApply
import com.prividor.tc.bean.TCPageData
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 描述: 体测 -- physical-test plans and exemption applications.
 * Base URL: the tc module's. This backend answers code 1 on success.
 */
interface TCService {

    /** 描述: 分页查询全年免测/缓测计划申请 */
    @GET("plan/page")
    fun getFullPlanList(
        @Query("studentCode") studentCode: String,
        @Query("csPlatformId") csPlatformId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<Result<TCPageData<PlanApply>>>

    /** 描述: 分页查询单项免测申请 */
    @GET("exempt/page")
    fun getNoTestNameList(
        @Query("studentCode") studentCode: String,
        @Query("csPlatformId") csPlatformId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<Result<TCPageData<ExemptApply>>>

    /** 描述: 修改计划申请 */
    @POST("plan/update")
    fun edit(@Body apply: PlanApply): Observable<Result<Any>>

    /** 描述: 删除计划申请 */
    @POST("plan/delete")
    fun deleteFullPlan(@Body form: ComForm): Observable<Result<Any>>

    /** 描述: 删除计划申请的附件 (ids: the plan applications) */
    @POST("exempt/delete")
    fun deletePlanFile(@Body form: ComForm): Observable<Result<Any>>

    /** 描述: 可申请免测的测试项目 */
    @GET("exempt/items")
    fun getItemList(@Query("csPlatformId") csPlatformId: String): Observable<Result<List<SingleApply>>>

    /** 描述: 年度计划 */
    @GET("plan/projects")
    fun getProject(@Query("csPlatformId") csPlatformId: String): Observable<Result<List<AnnualPlan>>>

    /** 描述: 新增计划申请 */
    @POST("plan/create")
    fun addPlan(@Body form: AnnualPlanForm): Observable<Result<PlanApply>>

    /** 描述: 提交单项免测申请 */
    @POST("exempt/create")
    fun apply(@Body form: ApplyForm): Observable<Result<Any>>

    /** 描述: 上传申请附件 (parts "file") */
    @Multipart
    @POST("exempt/upload")
    fun uploadFileList(
        @Query("applyCode") applyCode: String,
        @Part parts: List<MultipartBody.Part>
    ): Observable<Result<Any>>

    /** 描述: 申请的附件 */
    @GET("exempt/files")
    fun getAttachmentFiles(@Query("applyCode") applyCode: String): Observable<Result<List<AttachmentFile>>>

    /** 描述: 分页查询通知 (readState 0未读、1已读) */
    @GET("notice/page")
    fun getNoticeList(
        @Query("studentCode") studentCode: String,
        @Query("csPlatformId") csPlatformId: String,
        @Query("readState") readState: Int,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<Result<TCPageData<BroadCast>>>

    /** 描述: 确认收到或回复通知 */
    @POST("notice/read")
    fun readNotice(@Body form: NoticeReadForm): Observable<Result<Any>>
}
