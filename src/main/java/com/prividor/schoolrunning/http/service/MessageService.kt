package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.RequestMessageForm
import com.prividor.schoolrunning.bean.UploadFileInfo
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultList

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * 消息服务
 */
interface MessageService {

    /** 新增消息 **/
    @POST("/app-api/run/message-info/create")
    fun insertMessage(@Body requestMessageForm: RequestMessageForm): Observable<Result<Any>>

    /** 上传多个文件 **/
    @Multipart
    @POST("/app-api/run/upload-file/uploadFileList")
    fun uploadFileList(@Query("fileType") fileType: String, @Part parts: List<MultipartBody.Part>): Observable<ResultList<UploadFileInfo>>

}
