/*
 * Declares the Room operations on the running-record table for inserting, updating, deleting,
 * searching by student and run type, and counting. Every method is blocking and returns plain
 * lists, counts or nothing. AppDatabase supplies the implementation through runningRecordDao().
 */
package com.prividor.schoolrunning.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.prividor.schoolrunning.bean.RunningRecordForm

@Dao
interface RunningRecordDao {

    @Insert
    fun insertRunningRecord(runningRecordForm: RunningRecordForm)

    @Update
    fun updateRunningRecord(newRunningRecordForm: RunningRecordForm)

    @Delete
    fun deleteRunningRecord(runningRecordForm: RunningRecordForm)

    @Query("select * from t_runningRecord_table")
    fun loadAllRunningRecords(): List<RunningRecordForm>


    // 按学生ID和运动类型加载运动数据
    @Query("select * from t_runningRecord_table where `studentId` = :studentId AND `runType` = :runType ORDER BY id DESC")
    fun searchBy(studentId: String, runType:Int): List<RunningRecordForm>

    // 加载特定ID的运动用户数据
    @Query("select * from t_runningRecord_table where `id` = :id and `studentId` = :studentId")
    fun getRunningRecordList(id: String, studentId: String): List<RunningRecordForm>

    // 按学生ID加载运动用户数据
    @Query("select * from t_runningRecord_table where `studentId` = :studentId")
    fun getRunningRecordByStudentId(studentId: String): List<RunningRecordForm>

    /**
     * count(id) skips any rows whose id is null.
     */
    @Query("select count(id) from t_runningRecord_table")
    fun countALL(): Int

    @Query("DELETE FROM t_runningRecord_table")
    fun deleteAll()

    /**
     * 根据 studentId 来删除表中的数据
     */
    @Query("DELETE FROM t_runningRecord_table WHERE studentId = :studentId and `runType` = :runType")
    fun deleteByStudentId(studentId: String, runType: Int)
}
