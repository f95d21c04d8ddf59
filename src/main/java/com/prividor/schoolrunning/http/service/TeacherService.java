package com.prividor.schoolrunning.http.service;

import com.prividor.schoolrunning.bean.LoginResult;
import com.prividor.schoolrunning.bean.RequestLoginForm;
import com.prividor.schoolrunning.bean.RequestRegisterForm;
import com.prividor.schoolrunning.bean.UpdateUserForm;
import com.prividor.schoolrunning.bean.User;
import com.prividor.schoolrunning.http.Result;
import com.prividor.schoolrunning.http.ResultList;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 描述: TeacherService -- 教师端用户相关接口 (the staff side of StudentService, under "/admin-api").
 * Paths start with "/" and resolve from the host root of the server URL.
 * Java, so that Kotlin callers can read {@code getUserInfo()} as {@code userInfo}.
 */
public interface TeacherService {
    String tag_Api = "/admin-api";

    /** 描述: 查询租户id */
    @GET(tag_Api + "/system/tenant/get-id-by-name")
    Observable<Result<String>> getID(@Query("name") String name);

    /** 描述: 登录 */
    @POST(tag_Api + "/system/auth/username-login")
    Observable<Result<LoginResult>> login(@Body RequestLoginForm requestBody);

    /** 描述: 获取用户信息 (the Teacher shape of User) */
    @GET(tag_Api + "/system/user/get")
    Observable<Result<User>> getUserInfo();

    /** 描述: 查询注册审核的用户信息 */
    @GET(tag_Api + "/member/user/list")
    Observable<ResultList<User>> getRegisterReviewList(@Query("classesId") String classId,
                                                       @Query("reviewStatus") int reviewStatus);

    /** 描述: 注册 */
    @POST(tag_Api + "/system/auth/register")
    Observable<Result<Object>> register(@Body RequestRegisterForm requestBody);

    /** 描述: 修改用户信息 */
    @POST(tag_Api + "/system/user/update")
    Observable<Result<Object>> updateUser(@Body UpdateUserForm requestBody);

    /** 描述: 修改头像 (part "avatarFile") */
    @Multipart
    @POST(tag_Api + "/system/user/update-avatar")
    Observable<Result<String>> uploadAvatarFile(@Part MultipartBody.Part file);
}
