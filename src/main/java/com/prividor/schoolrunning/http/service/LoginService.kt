/*
 * Declares the account and school-directory endpoints as a Retrofit interface. Each method maps to
 * one HTTP call and returns an RxJava 2 Observable, so the request is sent when something
 * subscribes, not when the method is called. Single objects come back wrapped in Result, flat
 * lists in ResultList, and the paged registered-user query in a Result holding ResultListData.
 * Request bodies are form objects serialized by the Retrofit instance's converter, while paging,
 * filters, file type and ids travel as query parameters. Every path begins with a slash, so
 * Retrofit resolves it against the host of the base URL and drops any path the base URL carries.
 */
package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.AdditionalInfo
import com.prividor.schoolrunning.bean.DepartInfo
import com.prividor.schoolrunning.bean.LoginResult
import com.prividor.schoolrunning.bean.ProtocolDocument
import com.prividor.schoolrunning.bean.RequestArchivesForm
import com.prividor.schoolrunning.bean.RequestChooseForm
import com.prividor.schoolrunning.bean.RequestLoginForm
import com.prividor.schoolrunning.bean.RequestPasswordForm
import com.prividor.schoolrunning.bean.RequestProtocolForm
import com.prividor.schoolrunning.bean.RequestRegisterForm
import com.prividor.schoolrunning.bean.RequestUpdateForm
import com.prividor.schoolrunning.bean.RequestUpdateReviewForm
import com.prividor.schoolrunning.bean.SchoolInfo
import com.prividor.schoolrunning.bean.StudentFile
import com.prividor.schoolrunning.bean.UploadFileInfo
import com.prividor.schoolrunning.bean.User
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultList
import com.prividor.schoolrunning.http.ResultListData

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Several calls share one form type. updatePassword, resetPassword and sendSMSCode all send
 * RequestPasswordForm, and getSchoolList and getDepartList both send RequestChooseForm, so a field
 * added to either form reaches every call that uses it. uploadFile is multipart: the
 * MultipartBody.Part must carry its own form-data name and file name, and fileType goes in the
 * query string, not the body. deleteReview sends the user id as the id query parameter on a
 * DELETE, and getAllRegisterList pages with pageNo and pageSize alongside classesId.
 */
interface LoginService {

    /** 登录 **/
    @POST("/app-api/member/auth/login")
    fun login(@Body loginForm: RequestLoginForm): Observable<Result<LoginResult>>

    /** 注册 **/
    @POST("/app-api/member/auth/register")
    fun register(@Body registerForm: RequestRegisterForm): Observable<Result<User>>

    /** 修改密码 **/
    @POST("/app-api/member/auth/update-password")
    fun updatePassword(@Body registerForm: RequestPasswordForm): Observable<Result<Any>>

    /** 重置密码 **/
    @POST("/app-api/member/auth/reset-password")
    fun resetPassword(@Body registerForm: RequestPasswordForm): Observable<Result<Any>>

    /** 获取用户信息 **/
    @GET("/app-api/member/user/get")
    fun getUserInfo(): Observable<Result<User>>

    /** 退出登录 **/
    @POST("/app-api/member/auth/logout")
    fun logout(): Observable<Result<Any>>

    /** 发送短信验证码 **/
    @POST("/app-api/member/auth/send-sms-code")
    fun sendSMSCode(@Body requestPasswordForm: RequestPasswordForm): Observable<Result<Any>>

    /** 获取院校信息 **/
    @POST("/app-api/system/base-school/list")
    fun getSchoolList(@Body form: RequestChooseForm): Observable<ResultList<SchoolInfo>>

    /** 获取院系专业年级信息 **/
    @POST("/app-api/system/dept/list")
    fun getDepartList(@Body form: RequestChooseForm): Observable<ResultList<DepartInfo>>

    /** 上传文件 **/
    @Multipart
    @POST("/app-api/run/upload-file/uploadFile")
    fun uploadFile(@Query("fileType") fileType: String, @Part file: MultipartBody.Part): Observable<Result<UploadFileInfo>>

    /** 补充个人信息 **/
    @POST("/app-api/member/user/updateMember")
    fun updateUser(@Body updateForm: RequestUpdateForm): Observable<Result<Any>>

    /** 根据档案库获取学生信息 **/
    @POST("/app-api/system/base-student/studentList")
    fun getStudentFileList(@Body requestArchivesForm: RequestArchivesForm): Observable<ResultList<StudentFile>>

    /** 查询补充信息状态 **/
    @GET("/app-api/member/user/get-additional-info")
    fun getAdditionalInfo(): Observable<Result<AdditionalInfo>>

    /** 根据代码查询协议内容 **/
    @POST("/app-api/run/protocol-document/selectOneByCode")
    fun getProtocolDocument(@Body requestProtocolForm: RequestProtocolForm): Observable<Result<ProtocolDocument>>

    /** 查询已注册的用户信息 **/
    @GET("/app-api/member/user/page")
    fun getAllRegisterList(
        @Query("classesId") classesId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<Result<ResultListData<List<User>>>>

    /** 查询注册审核的用户信息 **/
    @GET("/app-api/member/user/list")
    fun getRegisterReviewList(
        @Query("classesId") classesId: String,
        @Query("reviewStatus") reviewStatus: Int
    ): Observable<ResultList<User>>

    /** 审核注册用户 **/
    @POST("/app-api/member/user/review")
    fun updateReview(@Body requestUpdateReviewForm: RequestUpdateReviewForm): Observable<Result<Any>>


    /** 删除注册用户 **/
    @DELETE("/app-api/member/user/delete")
    fun deleteReview(@Query("id") userId: String): Observable<Result<Any>>

    /** 查询部门渠道信息信息 **/
    @GET("/app-api/system/dept/getDeptListByParentId")
    fun getDeptListByParentId(@Query("parentId") parentId: String): Observable<ResultList<DepartInfo>>
}
