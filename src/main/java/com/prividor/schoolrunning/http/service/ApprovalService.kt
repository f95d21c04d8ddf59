package com.prividor.schoolrunning.http.service

import com.prividor.schoolrunning.bean.ApprovalInfo
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultListData

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 免测审批: the exemption requests on the signed-in teacher's tasks. Base URL: the run module's;
 * tagApi is APP.getRunTagApi().
 */
interface ApprovalService {

    /**
     * 描述: 审批列表分页 (body: pageNo, pageSize, applyForStatus 0 待审批 / 1 已通过 / 2 驳回)
     */
    @POST("{tagApi}/run/apply-for/approvalPage")
    fun getApprovalPageList(
        @Path("tagApi") tagApi: String,
        @Body any: Any
    ): Observable<Result<ResultListData<List<ApprovalInfo>>>>
}
