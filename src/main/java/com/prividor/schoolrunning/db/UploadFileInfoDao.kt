package com.prividor.schoolrunning.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.prividor.schoolrunning.bean.UploadFileInfo

/**
 * 待上传文件表 t_uploadFileInfo_table: check-in photos that could not be sent yet.
 */
@Dao
interface UploadFileInfoDao {

    /** 保存一条待上传文件; a row with the same id is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUploadFileInfo(uploadFileInfo: UploadFileInfo)

    /** 查询某次打卡的待上传文件 */
    @Query("select * from t_uploadFileInfo_table where `taskInfoId` = :taskId and `studentId` = :studentId and `trackTime` = :trackTime")
    fun getNeedUploadFileInfoList(taskId: String, studentId: String, trackTime: String): List<UploadFileInfo>

    /** 更新 (by id) */
    @Update
    fun updateUploadFileInfo(uploadFileInfo: UploadFileInfo)
}
