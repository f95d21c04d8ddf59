/*
 * Declares Retrofit endpoints shared across the app for school, college, major and class lookups,
 * notices, protocol documents, student pages, message creation and multipart file upload. Each
 * method only describes an HTTP request. Retrofit builds the implementation, puts the caller's
 * tagApi value into the leading {tagApi} path segment, and serializes the body with its configured
 * converter. The methods return RxJava Observables, so the Retrofit instance needs an RxJava call
 * adapter, and no request is sent until the Observable is subscribed.
 */
package com.prividor.schoolrunning.http.service

import com.prividor.common.notice.CrmNotice
import com.prividor.common.notice.CrmNoticeForm
import com.prividor.schoolrunning.bean.ClassesInfo
import com.prividor.schoolrunning.bean.CollegeInfo
import com.prividor.schoolrunning.bean.MajorInfo
import com.prividor.schoolrunning.bean.ProtocolDocument
import com.prividor.schoolrunning.bean.RequestChooseForm
import com.prividor.schoolrunning.bean.RequestMessageForm
import com.prividor.schoolrunning.bean.RequestProtocolForm
import com.prividor.schoolrunning.bean.RequestStudentInfoForm
import com.prividor.schoolrunning.bean.SchoolInfo
import com.prividor.schoolrunning.bean.StudentInfo
import com.prividor.schoolrunning.bean.UploadCRMFileInfo
import com.prividor.schoolrunning.bean.UploadFileInfo
import com.prividor.schoolrunning.http.Result
import com.prividor.schoolrunning.http.ResultList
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
 * 描述: CommonService -- APP公用接口
 */
interface CommonService {

    /**
     * The lookups for classes, colleges, majors and schools all take RequestChooseForm and return
     * a ResultList, so one filter object can drive any of them; only the path differs.
     */
    @POST("{tagApi}/cmis/classes/query")
    fun getClassesList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestChooseForm
    ): Observable<ResultList<ClassesInfo>>

    @POST("{tagApi}/cmis/college/query")
    fun getCollegeList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestChooseForm
    ): Observable<ResultList<CollegeInfo>>

    @POST("{tagApi}/cmis/major/query")
    fun getMajorList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestChooseForm
    ): Observable<ResultList<MajorInfo>>

    /**
     * Takes the same form as getNoticeList, but this page path returns a Result wrapping
     * ResultListData, while the query path returns a ResultList, so callers unwrap the two
     * differently.
     */
    @POST("{tagApi}/system/notice/page")
    fun getNoticePageList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: CrmNoticeForm
    ): Observable<Result<ResultListData<List<CrmNotice>>>>

    @POST("{tagApi}/system/notice/query")
    fun getNoticeList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: CrmNoticeForm
    ): Observable<ResultList<CrmNotice>>

    @POST("{tagApi}/system/protocol-document/selectOneByCode")
    fun getProtocolDocument(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestProtocolForm
    ): Observable<Result<ProtocolDocument>>

    @POST("{tagApi}/cmis/school/query")
    fun getSchoolList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestChooseForm
    ): Observable<ResultList<SchoolInfo>>

    @POST("{tagApi}/cmis/student/page")
    fun getStudentInfoPageList(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestStudentInfoForm
    ): Observable<Result<ResultListData<List<StudentInfo>>>>

    /**
     * Shares RequestMessageForm with insertMessage; the two calls differ only in the path prefix,
     * system here and run there.
     */
    @POST("{tagApi}/system/message-info/create")
    fun insertCRMMessage(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestMessageForm
    ): Observable<Result<Any>>

    @POST("{tagApi}/run/message-info/create")
    fun insertMessage(
        @Path("tagApi") tagApi: String,
        @Body requestBody: RequestMessageForm
    ): Observable<Result<Any>>

    @Multipart
    @POST("{tagApi}/infra/file/uploadFileList")
    fun uploadCRMFileList(
        @Path("tagApi") tagApi: String,
        @Part parts: List<MultipartBody.Part>
    ): Observable<ResultList<UploadCRMFileInfo>>

    /**
     * fileType is sent in the URL query string, not as a multipart part.
     */
    @Multipart
    @POST("{tagApi}/run/upload-file/uploadFileList")
    fun uploadFileList(
        @Path("tagApi") tagApi: String,
        @Query("fileType") fileType: String,
        @Part parts: List<MultipartBody.Part>
    ): Observable<ResultList<UploadFileInfo>>

}
