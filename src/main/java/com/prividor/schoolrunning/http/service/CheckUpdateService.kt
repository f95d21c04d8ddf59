/*
 * Declares one Retrofit GET endpoint that returns the Android app version info, wrapped in Result,
 * as an RxJava Observable.
 */
package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.AppVersionInfo
import com.prividor.schoolrunning.http.Result

import io.reactivex.Observable

import retrofit2.http.GET

interface CheckUpdateService {

    /** 安卓获取APP版本信息 **/
    @GET("/app-api/system/software-version/getAndroidAppVersion")
    fun getAndroidAppVersion(): Observable<Result<AppVersionInfo>>
}
