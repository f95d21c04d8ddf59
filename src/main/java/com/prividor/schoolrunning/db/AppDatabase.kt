/*
 * Defines the Room database file that holds running records and uploaded-file info, and hands out
 * one shared instance of it. getDatabase builds the database once under a lock and registers four
 * migrations that step the schema from version 1 to the declared version 5 by adding columns. It
 * then caches the result in instance for later calls. Room supplies the implementations behind the
 * two abstract DAO getters.
 */
package com.prividor.schoolrunning.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.prividor.schoolrunning.bean.RunningRecordForm
import com.prividor.schoolrunning.bean.UploadFileInfoForm

@Database(
    entities = [RunningRecordForm::class, UploadFileInfoForm::class],
    version = 5,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {

    companion object {
        /**
         * This is the cached singleton, read and written only inside the synchronized getDatabase.
         */
        private var instance: AppDatabase? = null

        /**
         * 数据库版本更新
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Runs once when a version 1 file is opened. The added columns are nullable text, so
            // existing rows get null in them.
            override fun migrate(database: SupportSQLiteDatabase) {
                //回调方法，在这个方法里实现数据库的更改
                database.execSQL("alter table t_runningRecord_table add column infoAnswerList text")
                database.execSQL("alter table t_uploadFileInfo_table add column trackDotIndex text")
                database.execSQL("alter table t_uploadFileInfo_table add column trackDotCoordinate text")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The integer and float columns are declared not null with default 0, so existing
                // rows receive 0 instead of null.
                database.execSQL("alter table t_runningRecord_table add column stepNumberTotal integer not null default 0")
                database.execSQL("alter table t_runningRecord_table add column caloriesBurnedTotal float not null default 0")
                database.execSQL("alter table t_runningRecord_table add column infoConfigSpeedList text")
                database.execSQL("alter table t_runningRecord_table add column infoStepNumberList text")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Old rows get runType 0. RunningRecordDao filters and deletes by runType, so
                // these rows only match calls that pass 0.
                database.execSQL("alter table t_runningRecord_table add column runType integer not null default 0")
                database.execSQL("alter table t_runningRecord_table add column taskName text")
                database.execSQL("alter table t_runningRecord_table add column classworkId text")
                database.execSQL("alter table t_runningRecord_table add column classworkTaskId text")
                database.execSQL("alter table t_runningRecord_table add column classworkName text")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("alter table t_runningRecord_table add column checkInDotList text")
                // Rows that predate version 5 get uploadSource 1, not 0.
                database.execSQL("alter table t_runningRecord_table add column uploadSource integer not null default 1")
            }
        }

        @Synchronized
        fun getDatabase(context: Context): AppDatabase {
            instance?.let { return it }
            // The application context keeps the cached database from holding an activity.
            // allowMainThreadQueries lets the DAO's blocking calls run on the UI thread. A file at
            // version 2 runs MIGRATION_2_3, then MIGRATION_3_4, then MIGRATION_4_5 in sequence.
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "schoolRunning.db"
            )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                .allowMainThreadQueries()
                .build().apply { instance = this }
        }
    }

    /**
     * 返回RunningRecordDao的实例，用于对数据表中的数据进行各种操作
     */
    abstract fun runningRecordDao(): RunningRecordDao

    /**
     * 返回上传文件数据表的Dao
     */
    abstract fun uploadFileInfoDao(): UploadFileInfoDao
}
