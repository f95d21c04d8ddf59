package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.ApprovalInfo
import com.prividor.schoolrunning.bean.ApprovalInfoForm
import com.prividor.schoolrunning.bean.RequestApplyForForm
import com.prividor.schoolrunning.bean.UploadFileInfo
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 描述: 免测申请 -- a student asks to be excused from a run task, with an optional picture.
 * Base URL: the run module's; tagApi is APP.getRunTagApi().
 */
interface ExemptionTestService {

    /** 描述: 提交免测申请 */
    @POST("{tagApi}/run/apply-for/create")
    fun applyFor(
        @Path("tagApi") tagApi: String,
        @Body form: ApprovalInfoForm
    ): Observable<Result<Any?>>

    /** 描述: 分页查询免测申请 */
    @POST("{tagApi}/run/apply-for/page")
    fun getApplyPageList(
        @Path("tagApi") tagApi: String,
        @Body form: RequestApplyForForm
    ): Observable<Result<ResultListData<List<ApprovalInfo>>>>

    /** 描述: 上传申请附件 (part "file") */
    @Multipart
    @POST("{tagApi}/run/upload-file/uploadFile")
    fun uploadFile(
        @Path("tagApi") tagApi: String,
        @Query("taskId") taskId: String,
        @Query("fileType") fileType: String,
        @Part file: MultipartBody.Part
    ): Observable<Result<UploadFileInfo>>
}
