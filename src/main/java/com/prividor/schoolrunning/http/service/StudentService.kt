/*
 * Declares account endpoints for the app. They cover the mobile existence check, login, token
 * refresh, registration, SMS codes, password reset and change, logout and account cancellation.
 * Other calls fetch and update the profile, upload an avatar, look up departments, student
 * archives and tenant ids, and check or push synchronize logs. Unlike the other services, no
 * method takes a tagApi argument; every path is built from the constant in the companion object.
 * refreshToken sends the token as a URL query parameter on a POST with no body, which Retrofit
 * sends empty.
 */
package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.AdditionalInfo
import com.prividor.schoolrunning.bean.DepartInfo
import com.prividor.schoolrunning.bean.LoginResult
import com.prividor.schoolrunning.bean.PushForm
import com.prividor.schoolrunning.bean.RequestChooseForm
import com.prividor.schoolrunning.bean.RequestLoginForm
import com.prividor.schoolrunning.bean.RequestPasswordForm
import com.prividor.schoolrunning.bean.RequestRegisterForm
import com.prividor.schoolrunning.bean.StudentInfo
import com.prividor.schoolrunning.bean.UpdateUserForm
import com.prividor.schoolrunning.bean.User
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultList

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
 * 描述: StudentService -- 用户相关接口
 */
interface StudentService {

    /**
     * Annotation arguments must be compile-time constants, so the prefix sits in a companion
     * object as a const val, which the string templates in each annotation can read.
     */
    companion object {
        /**
         * The leading slash makes each path absolute: Retrofit resolves it against the base URL's
         * host and drops any path the base URL carries. For a base URL whose path is /x/,
         * getUserInfo goes to /app-api/member/user/get, not /x/app-api/member/user/get. Changing
         * this value moves every endpoint in this interface at once.
         */
        const val tag_Api = "/app-api"
    }

    /**
     * 描述: 验证账户是否重复
     */
    @GET("$tag_Api/member/user/check-exist-by-mobile")
    fun checkMobile(@Query("mobile") mobile: String): Observable<Result<Any>>

    /**
     * 描述: RegisterCSCheck
     */
    @POST("$tag_Api/run/synchronize-log/check")
    fun checkUserCS(@Body requestBody: PushForm): Observable<Result<Any>>

    /**
     * 描述: 注销用户
     */
    @DELETE("$tag_Api/member/auth/cancel")
    fun accountCancel(): Observable<Result<Any>>

    /**
     * 描述: 获取账号个性化信息
     */
    @GET("$tag_Api/member/user/get-additional-info")
    fun getAdditionalInfo(): Observable<Result<AdditionalInfo>>

    /**
     * 描述: 修改头像
     */
    @Multipart
    @POST("$tag_Api/member/user/update-avatar")
    fun uploadAvatarFile(@Part file: MultipartBody.Part): Observable<Result<String>>

    /**
     * 描述: 查询部门列表
     */
    @POST("$tag_Api/system/dept/list")
    fun getDepartList(@Body requestBody: RequestChooseForm): Observable<ResultList<DepartInfo>>

    /**
     * 描述: 查询当前部门的下级部门
     */
    @GET("$tag_Api/system/dept/getDeptListByParentId")
    fun getDeptListByParentId(@Query("parentId") parentId: String): Observable<ResultList<DepartInfo>>

    /**
     * 描述: 获取学生档案
     */
    @POST("$tag_Api/cmis/student/selectArchives")
    fun getStudentFileList(@Body requestBody: Any): Observable<ResultList<StudentInfo>>

    /**
     * 描述: 查询租户id
     */
    @GET("$tag_Api/system/tenant/get-id-by-name")
    fun getID(@Query("name") name: String): Observable<Result<String>>

    /**
     * 描述: 发送短信验证码
     */
    @POST("$tag_Api/member/auth/send-sms-code")
    fun sendSMSCode(@Body requestBody: RequestPasswordForm): Observable<Result<Any>>

    /**
     * 描述: 登录
     */
    @POST("$tag_Api/member/auth/username-login")
    fun login(@Body requestBody: RequestLoginForm): Observable<Result<LoginResult>>

    /**
     * 描述: 刷新token
     */
    @POST("$tag_Api/member/auth/refresh-token")
    fun refreshToken(@Query("refreshToken") refreshToken: String): Observable<Result<LoginResult>>

    /**
     * 描述: 注册
     */
    @POST("$tag_Api/member/auth/register")
    fun register(@Body requestBody: RequestRegisterForm): Observable<Result<Any>>

    /**
     * 描述: 登出当前账户
     */
    @POST("$tag_Api/member/auth/logout")
    fun logout(): Observable<Result<Any>>

    /**
     * 描述: RegisterCS
     */
    @POST("$tag_Api/run/synchronize-log/push")
    fun registerCS(@Body requestBody: PushForm): Observable<Result<Any>>

    /**
     * 描述: 获取用户信息
     */
    @GET("$tag_Api/member/user/get")
    fun getUserInfo(): Observable<Result<User>>

    /**
     * 描述: 重置密码
     */
    @POST("$tag_Api/member/auth/reset-password")
    fun resetPassword(@Body requestBody: RequestPasswordForm): Observable<Result<Any>>

    /**
     * 描述: 修改密码
     */
    @POST("$tag_Api/member/auth/update-password")
    fun updatePassword(@Body requestBody: RequestPasswordForm): Observable<Result<Any>>

    /**
     * 描述: 修改用户信息
     */
    @POST("$tag_Api/member/user/update-member")
    fun updateUser(
        @Body requestBody: UpdateUserForm
    ): Observable<Result<Any>>
}
