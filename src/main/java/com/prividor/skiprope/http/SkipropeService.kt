package com.prividor.skiprope.http

import com.prividor.schoolrunning.http.Result
import com.prividor.skiprope.bean.SkipropeMatchsResp
import com.prividor.skiprope.bean.UploadMatchForm
import com.prividor.skiprope.bean.netrope.Rope4gForm
import com.prividor.skiprope.bean.netrope.Rope4gFormResp
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 跳绳比赛接口, relative to the skiprope module's API base URL.
 */
interface SkipropeService {

    /** 当前比赛：分组、每组选手及跳绳 */
    @GET("rope/match/get")
    fun getMatch(): Observable<Result<SkipropeMatchsResp>>

    /** 跳绳网关推送地址(websocket)，后接批次号 */
    @GET("rope/gateway")
    fun getGateway(): Observable<Result<String>>

    /** 跳绳进入 */
    @POST("rope/action/enter")
    fun enter(@Body form: Rope4gForm): Observable<Rope4gFormResp>

    /** 开始 */
    @POST("rope/action/start")
    fun start(@Body form: Rope4gForm): Observable<Rope4gFormResp>

    /** 停止 */
    @POST("rope/action/stop")
    fun stop(@Body form: Rope4gForm): Observable<Rope4gFormResp>

    /** 上传成绩 */
    @POST("rope/match/upload")
    fun upload(@Body form: UploadMatchForm): Observable<Result<Any>>
}
