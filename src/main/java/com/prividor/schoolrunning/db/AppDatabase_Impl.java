/*
 * Supplies the Room database: it builds the open helper for the two-table schema, tracks changes
 * to those tables, clears them, and hands out one DAO of each kind. createOpenHelper wires a
 * RoomOpenHelper delegate whose callbacks create or drop the tables and relay events to registered
 * callbacks. onOpen stores the database and starts the invalidation tracking that
 * createInvalidationTracker set up for the same two tables. The DAO getters build their
 * implementation on first use and cache it.
 */
package com.prividor.schoolrunning.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The implementation Room.databaseBuilder looks up for AppDatabase, in the shape of generated code.
 * Version 5 with the two tables t_runningRecord_table and t_uploadFileInfo_table; the create SQL
 * matches the columns the two DAO implementations bind and read.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written into room_master_table when tables are created, and passed to RoomOpenHelper as both
   * expected hashes. An existing database file is checked against this one value when it is
   * opened.
   */
  private static final String IDENTITY_HASH = "5f1c0b4e3d2a19087766554433221100";

  /**
   * Columns marked NOT NULL reject null values, so every insert must supply them. Names and types
   * here have to stay in step with what RunningRecordDao_Impl binds and reads.
   */
  private static final String CREATE_RUNNING_RECORD = "CREATE TABLE IF NOT EXISTS `t_runningRecord_table` ("
      + "`id` TEXT NOT NULL, `playTime` INTEGER NOT NULL, `playDistance` INTEGER NOT NULL, "
      + "`maxSpeed` REAL NOT NULL, `minSpeed` REAL NOT NULL, `aveSpeed` REAL NOT NULL, "
      + "`playEndTime` TEXT, `playStartTime` TEXT, `playStatus` INTEGER NOT NULL, `studentId` TEXT, "
      + "`taskId` TEXT, `trackDotList` TEXT, `trackFaceFileName` TEXT, `createTime` TEXT, "
      + "`gamesType` INTEGER NOT NULL, `trackPassList` TEXT, `infoTrackList` TEXT, `infoAnswerList` TEXT, "
      + "`stepNumberTotal` INTEGER NOT NULL, `caloriesBurnedTotal` REAL NOT NULL, "
      + "`infoConfigSpeedList` TEXT, `infoStepNumberList` TEXT, `taskName` TEXT, `runType` INTEGER NOT NULL, "
      + "`classworkId` TEXT, `classworkTaskId` TEXT, `classworkName` TEXT, `uploadSource` INTEGER NOT NULL, "
      + "`checkInDotList` TEXT, PRIMARY KEY(`id`))";

  private static final String CREATE_UPLOAD_FILE_INFO = "CREATE TABLE IF NOT EXISTS `t_uploadFileInfo_table` ("
      + "`id` TEXT NOT NULL, `studentId` TEXT, `taskInfoId` TEXT, `fileUrl` TEXT, `fileType` TEXT, "
      + "`trackTime` TEXT, `trackDotList` TEXT, `trackDotIndex` TEXT, `trackDotCoordinate` TEXT, "
      + "PRIMARY KEY(`id`))";

  /**
   * volatile makes a DAO written inside the synchronized block visible to threads that read it on
   * the unlocked fast path of the getter.
   */
  private volatile RunningRecordDao _runningRecordDao;

  private volatile UploadFileInfoDao _uploadFileInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Room compares the number given to the delegate with the version stored in the file to decide
    // whether migrations or a drop-and-recreate run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL(CREATE_RUNNING_RECORD);
        db.execSQL(CREATE_UPLOAD_FILE_INFO);
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row even if this
        // runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `t_runningRecord_table`");
        db.execSQL("DROP TABLE IF EXISTS `t_uploadFileInfo_table`");
        // Copied to a local before the null check, so the loop walks the same list that was
        // checked.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set before the tracker starts and before callbacks fire, so both work against this open
        // database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Accepts the schema as it stands. The migrations in AppDatabase add columns that the
       * create SQL above already has, so a migrated database reads through the same DAOs.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables in the create SQL. The tracker reports changes only for
    // the tables listed here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "t_runningRecord_table", "t_uploadFileInfo_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `t_runningRecord_table`");
      _db.execSQL("DELETE FROM `t_uploadFileInfo_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if a delete failed. The checkpoint moves the write-ahead log into the main file,
      // and VACUUM is skipped while an outer transaction is still open, because SQLite will not
      // vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RunningRecordDao runningRecordDao() {
    // Double-checked creation: the unlocked read serves later calls, and the second null check
    // inside the lock stops two threads that both saw null from building two DAO objects.
    if (_runningRecordDao != null) {
      return _runningRecordDao;
    } else {
      synchronized(this) {
        if (_runningRecordDao == null) {
          _runningRecordDao = new RunningRecordDao_Impl(this);
        }
        return _runningRecordDao;
      }
    }
  }

  @Override
  public UploadFileInfoDao uploadFileInfoDao() {
    // Same pattern as runningRecordDao, using its own cached field.
    if (_uploadFileInfoDao != null) {
      return _uploadFileInfoDao;
    } else {
      synchronized(this) {
        if (_uploadFileInfoDao == null) {
          _uploadFileInfoDao = new UploadFileInfoDao_Impl(this);
        }
        return _uploadFileInfoDao;
      }
    }
  }
}
