package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.RequestChooseForm
import com.prividor.schoolrunning.bean.RunAreaQRCode
import com.prividor.schoolrunning.bean.RunningArea
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultList
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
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

    /** 描述: 学校的跑区列表 (RequestChooseForm.schoolId) */
    @POST("{tagApi}/run/running-area/query")
    fun getRunningAreaList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestChooseForm
    ): Observable<ResultList<RunningArea>>

    /** 描述: 修改跑区名称及所属学校、学院、专业、班级 */
    @PUT("{tagApi}/run/running-area/update")
    fun updateRunningArea(
        @Path("tagApi") tagApi: String,
        @Body runningArea: RunningArea
    ): Observable<Result<Any>>
}
