package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.RunAreaQRCode
import com.prividor.schoolrunning.http.ResultList
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 描述: 跑区 -- running areas. Base URL: the run module's; tagApi is APP.getRunTagApi().
 */
interface RunningAreaService {

    /** 描述: 跑区打卡点二维码列表 */
    @GET("{tagApi}/run/running-area/qrcodeList")
    fun getQRCodeList(
        @Path("tagApi") tagApi: String,
        @Query("id") homeworkAreaId: String
    ): Observable<ResultList<RunAreaQRCode?>>
}
