/*
 * Maps running-record objects to and from rows of the `t_runningRecord_table` SQLite table through
 * the Room persistence library, implementing the RunningRecordDao interface. The constructor
 * builds reusable statement objects once: insert, delete and update adapters that bind every
 * column of a record, and two shared delete statements. Each write method wraps its statement in a
 * database transaction, and each read method binds its arguments, runs a query and copies every
 * cursor row into a new RunningRecordForm. Four type-converter instances turn list-valued
 * properties into strings on write and back into lists on read, so writes and reads must use the
 * same converter per column.
 */
package com.prividor.schoolrunning.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prividor.schoolrunning.bean.RunningRecordForm;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings are suppressed for the whole class; every method below talks to the database
 * only through the RoomDatabase passed to the constructor.
 */
@SuppressWarnings("unchecked")
public final class RunningRecordDao_Impl implements RunningRecordDao {
  /**
   * Database handle shared by all adapters, shared statements and queries; it supplies the
   * transaction calls and the connection that each statement is compiled against.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and reused by insertRunningRecord; it binds all 29 columns of a record in the
   * order given by its INSERT column list.
   */
  private final EntityInsertionAdapter<RunningRecordForm> __insertionAdapterOfRunningRecordForm;

  /**
   * Used by deleteRunningRecord; it removes one row chosen by the record's id alone, so the other
   * properties of the passed object are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<RunningRecordForm> __deletionAdapterOfRunningRecordForm;

  /**
   * Used by updateRunningRecord; it rewrites all 29 columns of the row whose id equals the
   * record's id.
   */
  private final EntityDeletionOrUpdateAdapter<RunningRecordForm> __updateAdapterOfRunningRecordForm;

  /**
   * Shared statement for deleteByStudentId; it is acquired and released around each call so the
   * compiled SQL can be reused instead of being prepared every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByStudentId;

  /**
   * Shared statement for deleteAll, acquired and released the same way as the one above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Converts the infoTrackList property to and from the single string stored in the infoTrackList
   * column; used by the insert and update binders and by every row mapper.
   */
  private final TrackInfoFormTypeConverter __trackInfoFormTypeConverter = new TrackInfoFormTypeConverter();

  /**
   * Same role for the infoAnswerList property and column.
   */
  private final QuestionInfoFormTypeConverter __questionInfoFormTypeConverter = new QuestionInfoFormTypeConverter();

  /**
   * Same role for the infoConfigSpeedList property and column.
   */
  private final ConfigSpeedTypeConverter __configSpeedTypeConverter = new ConfigSpeedTypeConverter();

  /**
   * Same role for the infoStepNumberList property and column.
   */
  private final StepNumberTypeConverter __stepNumberTypeConverter = new StepNumberTypeConverter();

  /**
   * Builds every adapter and shared statement up front; none of them runs SQL here, they only hold
   * the query text and the binding code until a DAO method uses them.
   */
  public RunningRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter whose createQuery and bind must stay in step: placeholder n in the SQL is
    // filled by the bind call with index n.
    this.__insertionAdapterOfRunningRecordForm = new EntityInsertionAdapter<RunningRecordForm>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting a record whose key already exists deletes the old row
        // and writes the new one instead of failing, so insertRunningRecord also acts as an
        // overwrite. The 29 placeholders follow the column list left to right.
        return "INSERT OR REPLACE INTO `t_runningRecord_table` (`id`,`playTime`,`playDistance`,`maxSpeed`,`minSpeed`,`aveSpeed`,`playEndTime`,`playStartTime`,`playStatus`,`studentId`,`taskId`,`trackDotList`,`trackFaceFileName`,`createTime`,`gamesType`,`trackPassList`,`infoTrackList`,`infoAnswerList`,`stepNumberTotal`,`caloriesBurnedTotal`,`infoConfigSpeedList`,`infoStepNumberList`,`taskName`,`runType`,`classworkId`,`classworkTaskId`,`classworkName`,`uploadSource`,`checkInDotList`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RunningRecordForm value) {
        // A null id is stored as NULL rather than rejected here; whether the table accepts it
        // depends on its schema.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // playTime and playDistance are bound as 64-bit integers. The readers below fetch them
        // back with getInt, so they round-trip only while they fit in an int.
        stmt.bindLong(2, value.getPlayTime());
        stmt.bindLong(3, value.getPlayDistance());
        // The three speed values are bound as doubles; the readers fetch them with getFloat, so
        // any precision beyond a float is lost on the way back.
        stmt.bindDouble(4, value.getMaxSpeed());
        stmt.bindDouble(5, value.getMinSpeed());
        stmt.bindDouble(6, value.getAveSpeed());
        if (value.getPlayEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayEndTime());
        }
        if (value.getPlayStartTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlayStartTime());
        }
        // playStatus, gamesType, runType and uploadSource are plain numbers with no null branch,
        // so a record always stores a value for them.
        stmt.bindLong(9, value.getPlayStatus());
        if (value.getStudentId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStudentId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaskId());
        }
        if (value.getTrackDotList() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTrackDotList());
        }
        if (value.getTrackFaceFileName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTrackFaceFileName());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreateTime());
        }
        // gamesType is bound like the other numeric fields; its meaning is not checked here.
        stmt.bindLong(15, value.getGamesType());
        if (value.getTrackPassList() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTrackPassList());
        }
        // The list property is passed through its converter first, and only the resulting string
        // is bound. A null result becomes SQL NULL, so the reader gets null back from the cursor
        // and passes that to the converter's reverse method.
        final String _tmp;
        _tmp = __trackInfoFormTypeConverter.someObjectListToString(value.getInfoTrackList());
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
        // The answer list follows the same convert-then-bind pattern as column 17, using its own
        // converter.
        final String _tmp_1;
        _tmp_1 = __questionInfoFormTypeConverter.someObjectListToString(value.getInfoAnswerList());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        // The step total is bound as an integer and the calorie total as a double; the readers
        // restore them with getInt and getFloat.
        stmt.bindLong(19, value.getStepNumberTotal());
        stmt.bindDouble(20, value.getCaloriesBurnedTotal());
        // The speed-config list and step-number list (columns 21 and 22) each go through their own
        // converter before binding.
        final String _tmp_2;
        _tmp_2 = __configSpeedTypeConverter.someObjectListToString(value.getInfoConfigSpeedList());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __stepNumberTypeConverter.someObjectListToString(value.getInfoStepNumberList());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_3);
        }
        if (value.getTaskName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTaskName());
        }
        stmt.bindLong(24, value.getRunType());
        if (value.getClassworkId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getClassworkId());
        }
        if (value.getClassworkTaskId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getClassworkTaskId());
        }
        if (value.getClassworkName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getClassworkName());
        }
        // uploadSource is bound as an integer with no null check, like the other numeric fields.
        stmt.bindLong(28, value.getUploadSource());
        // The last placeholder, 29, must stay the final bind, since the INSERT column list ends
        // with checkInDotList.
        if (value.getCheckInDotList() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCheckInDotList());
        }
      }
    };
    // Deletion adapter keyed on id only; the entity's other properties play no part in which row
    // is removed.
    this.__deletionAdapterOfRunningRecordForm = new EntityDeletionOrUpdateAdapter<RunningRecordForm>(__db) {
      @Override
      public String createQuery() {
        // One placeholder, bound from the record's id in the method below.
        return "DELETE FROM `t_runningRecord_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RunningRecordForm value) {
        // With a null id the statement becomes `id = NULL`, which in SQL is never true, so no row
        // is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Update adapter: 29 SET placeholders for the columns plus a 30th placeholder for the WHERE
    // clause.
    this.__updateAdapterOfRunningRecordForm = new EntityDeletionOrUpdateAdapter<RunningRecordForm>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement and raise an error instead
        // of replacing rows. An update whose id matches nothing changes no row and does not insert
        // one.
        return "UPDATE OR ABORT `t_runningRecord_table` SET `id` = ?,`playTime` = ?,`playDistance` = ?,`maxSpeed` = ?,`minSpeed` = ?,`aveSpeed` = ?,`playEndTime` = ?,`playStartTime` = ?,`playStatus` = ?,`studentId` = ?,`taskId` = ?,`trackDotList` = ?,`trackFaceFileName` = ?,`createTime` = ?,`gamesType` = ?,`trackPassList` = ?,`infoTrackList` = ?,`infoAnswerList` = ?,`stepNumberTotal` = ?,`caloriesBurnedTotal` = ?,`infoConfigSpeedList` = ?,`infoStepNumberList` = ?,`taskName` = ?,`runType` = ?,`classworkId` = ?,`classworkTaskId` = ?,`classworkName` = ?,`uploadSource` = ?,`checkInDotList` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RunningRecordForm value) {
        // Placeholder 1 writes id into the SET list. Because placeholder 30 is bound from the same
        // getter, the row keeps its id; the id itself cannot be changed through this adapter.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getPlayTime());
        stmt.bindLong(3, value.getPlayDistance());
        stmt.bindDouble(4, value.getMaxSpeed());
        stmt.bindDouble(5, value.getMinSpeed());
        stmt.bindDouble(6, value.getAveSpeed());
        if (value.getPlayEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayEndTime());
        }
        if (value.getPlayStartTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlayStartTime());
        }
        stmt.bindLong(9, value.getPlayStatus());
        if (value.getStudentId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStudentId());
        }
        if (value.getTaskId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaskId());
        }
        if (value.getTrackDotList() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTrackDotList());
        }
        if (value.getTrackFaceFileName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTrackFaceFileName());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreateTime());
        }
        stmt.bindLong(15, value.getGamesType());
        if (value.getTrackPassList() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTrackPassList());
        }
        // The four list columns are converted exactly as in the insert binder, so an updated row
        // reads back the same way as an inserted one.
        final String _tmp;
        _tmp = __trackInfoFormTypeConverter.someObjectListToString(value.getInfoTrackList());
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __questionInfoFormTypeConverter.someObjectListToString(value.getInfoAnswerList());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        stmt.bindLong(19, value.getStepNumberTotal());
        stmt.bindDouble(20, value.getCaloriesBurnedTotal());
        final String _tmp_2;
        _tmp_2 = __configSpeedTypeConverter.someObjectListToString(value.getInfoConfigSpeedList());
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __stepNumberTypeConverter.someObjectListToString(value.getInfoStepNumberList());
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_3);
        }
        if (value.getTaskName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getTaskName());
        }
        stmt.bindLong(24, value.getRunType());
        if (value.getClassworkId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getClassworkId());
        }
        if (value.getClassworkTaskId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getClassworkTaskId());
        }
        if (value.getClassworkName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getClassworkName());
        }
        stmt.bindLong(28, value.getUploadSource());
        if (value.getCheckInDotList() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCheckInDotList());
        }
        // Placeholder 30 selects the row to update by its current id. A null id matches no row, so
        // nothing is written.
        if (value.getId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getId());
        }
      }
    };
    // Deletes every row that matches both a student id and a run type; rows of the same student
    // with another runType are kept.
    this.__preparedStmtOfDeleteByStudentId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two placeholders, filled by deleteByStudentId in the order studentId, runType.
        final String _query = "DELETE FROM t_runningRecord_table where studentId = ? AND runType = ?";
        return _query;
      }
    };
    // Deletes every row in the table with no condition.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_runningRecord_table";
        return _query;
      }
    };
  }

  /**
   * Writes one record in its own transaction. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back, so a failed insert leaves no partial change.
   */
  @Override
  public void insertRunningRecord(final RunningRecordForm runningRecordForm) {
    // A Room check made before every database call in this class. It stops the call when it is
    // made from inside a transaction opened by Room's coroutine support, where a blocking call on
    // this thread could deadlock.
    __db.assertNotSuspendingTransaction();
    // beginTransaction, setTransactionSuccessful and endTransaction must keep this order. Only a
    // transaction marked successful before endTransaction is committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRunningRecordForm.insert(runningRecordForm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals the record's id. The row count returned by handle is
   * discarded, so the caller cannot tell whether anything was removed.
   */
  @Override
  public void deleteRunningRecord(final RunningRecordForm runningRecordForm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRunningRecordForm.handle(runningRecordForm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has the same id with every property of the passed record. A
   * record with no stored row is silently ignored rather than inserted; insertRunningRecord
   * handles that case.
   */
  @Override
  public void updateRunningRecord(final RunningRecordForm newRunningRecordForm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRunningRecordForm.handle(newRunningRecordForm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds the arguments on the shared statement before opening the transaction, then runs it. The
   * finally block ends the transaction and also returns the statement to the shared pool, even
   * when the delete throws.
   */
  @Override
  public void deleteByStudentId(final String studentId, final int runType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByStudentId.acquire();
    int _argIndex = 1;
    // A null studentId is bound as NULL, and `studentId = NULL` matches no row, so the call then
    // deletes nothing.
    if (studentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, studentId);
    }
    _argIndex = 2;
    // runType is widened from int to long for binding; for example, runType 2 is bound as 2L and
    // compared against the stored integer.
    _stmt.bindLong(_argIndex, runType);
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByStudentId.release(_stmt);
    }
  }

  /**
   * Empties the table inside one transaction and reuses the shared statement the same way
   * deleteByStudentId does. countALL returns 0 afterwards once this commits.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns every stored record, sorted on createTime in descending order. Rows with a NULL
   * createTime sort last here, because SQLite treats NULL as smaller than any value. An empty
   * table gives an empty list, not null.
   */
  @Override
  public List<RunningRecordForm> loadAllRunningRecords() {
    final String _sql = "select * from t_runningRecord_table ORDER BY createTime DESC";
    // Acquires a pooled query object with zero arguments; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query through Room's helper with no cancellation signal, so the caller blocks until
    // the cursor is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of producing wrong data. Because of the name lookup, `select *` does not depend on
      // the table's column order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
      final int _cursorIndexOfPlayDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "playDistance");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfMinSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeed");
      final int _cursorIndexOfAveSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "aveSpeed");
      final int _cursorIndexOfPlayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playEndTime");
      final int _cursorIndexOfPlayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playStartTime");
      final int _cursorIndexOfPlayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "playStatus");
      final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "studentId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTrackDotList = CursorUtil.getColumnIndexOrThrow(_cursor, "trackDotList");
      final int _cursorIndexOfTrackFaceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "trackFaceFileName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfGamesType = CursorUtil.getColumnIndexOrThrow(_cursor, "gamesType");
      final int _cursorIndexOfTrackPassList = CursorUtil.getColumnIndexOrThrow(_cursor, "trackPassList");
      final int _cursorIndexOfInfoTrackList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoTrackList");
      final int _cursorIndexOfInfoAnswerList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoAnswerList");
      final int _cursorIndexOfStepNumberTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumberTotal");
      final int _cursorIndexOfCaloriesBurnedTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesBurnedTotal");
      final int _cursorIndexOfInfoConfigSpeedList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoConfigSpeedList");
      final int _cursorIndexOfInfoStepNumberList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoStepNumberList");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfRunType = CursorUtil.getColumnIndexOrThrow(_cursor, "runType");
      final int _cursorIndexOfClassworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkId");
      final int _cursorIndexOfClassworkTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkTaskId");
      final int _cursorIndexOfClassworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkName");
      final int _cursorIndexOfUploadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSource");
      final int _cursorIndexOfCheckInDotList = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInDotList");
      // The list is presized to the row count so adding items does not cause regrowth.
      final List<RunningRecordForm> _result = new ArrayList<RunningRecordForm>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty result skips the loop and returns the
      // empty list.
      while(_cursor.moveToNext()) {
        final RunningRecordForm _item;
        // Each row gets a fresh object filled through setters, so the returned items share no
        // state with each other.
        _item = new RunningRecordForm();
        // getString yields null for a NULL column, so nullable strings written as NULL come back
        // as null.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        // Integer columns are read with getInt and real columns with getFloat, matching what the
        // binders wrote; values bound as long or double are narrowed here.
        _item.setPlayTime(_cursor.getInt(_cursorIndexOfPlayTime));
        _item.setPlayDistance(_cursor.getInt(_cursorIndexOfPlayDistance));
        _item.setMaxSpeed(_cursor.getFloat(_cursorIndexOfMaxSpeed));
        _item.setMinSpeed(_cursor.getFloat(_cursorIndexOfMinSpeed));
        _item.setAveSpeed(_cursor.getFloat(_cursorIndexOfAveSpeed));
        _item.setPlayEndTime(_cursor.getString(_cursorIndexOfPlayEndTime));
        _item.setPlayStartTime(_cursor.getString(_cursorIndexOfPlayStartTime));
        _item.setPlayStatus(_cursor.getInt(_cursorIndexOfPlayStatus));
        _item.setStudentId(_cursor.getString(_cursorIndexOfStudentId));
        _item.setTaskId(_cursor.getString(_cursorIndexOfTaskId));
        _item.setTrackDotList(_cursor.getString(_cursorIndexOfTrackDotList));
        _item.setTrackFaceFileName(_cursor.getString(_cursorIndexOfTrackFaceFileName));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setGamesType(_cursor.getInt(_cursorIndexOfGamesType));
        _item.setTrackPassList(_cursor.getString(_cursorIndexOfTrackPassList));
        // The stored string for each list column is handed to the matching converter's reverse
        // method, which rebuilds the list property; a NULL column passes null to the converter.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInfoTrackList);
        _item.setInfoTrackList(__trackInfoFormTypeConverter.stringToSomeObjectList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfInfoAnswerList);
        _item.setInfoAnswerList(__questionInfoFormTypeConverter.stringToSomeObjectList(_tmp_1));
        // The step total and calorie total are restored with getInt and getFloat, mirroring
        // columns 19 and 20 of the binders.
        _item.setStepNumberTotal(_cursor.getInt(_cursorIndexOfStepNumberTotal));
        _item.setCaloriesBurnedTotal(_cursor.getFloat(_cursorIndexOfCaloriesBurnedTotal));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfInfoConfigSpeedList);
        _item.setInfoConfigSpeedList(__configSpeedTypeConverter.stringToSomeObjectList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInfoStepNumberList);
        _item.setInfoStepNumberList(__stepNumberTypeConverter.stringToSomeObjectList(_tmp_3));
        _item.setTaskName(_cursor.getString(_cursorIndexOfTaskName));
        _item.setRunType(_cursor.getInt(_cursorIndexOfRunType));
        _item.setClassworkId(_cursor.getString(_cursorIndexOfClassworkId));
        _item.setClassworkTaskId(_cursor.getString(_cursorIndexOfClassworkTaskId));
        _item.setClassworkName(_cursor.getString(_cursorIndexOfClassworkName));
        _item.setUploadSource(_cursor.getInt(_cursorIndexOfUploadSource));
        _item.setCheckInDotList(_cursor.getString(_cursorIndexOfCheckInDotList));
        _result.add(_item);
      }
      // The list is returned while the cursor is still open; the finally block closes it only
      // after the mapping is done.
      return _result;
    } finally {
      // Closing the cursor frees its window, and releasing the statement returns it to Room's
      // pool. Both run on success and on exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the records that match both id and studentId. Room's delete adapter above targets rows
   * by id, so id is the primary key and the list holds at most one item; a record with a different
   * studentId gives an empty list.
   */
  @Override
  public List<RunningRecordForm> getRunningRecordList(final String id, final String studentId) {
    final String _sql = "select * from t_runningRecord_table where id = ? AND studentId = ?";
    // Two argument slots, bound in SQL order: id first, then studentId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id or studentId is bound as NULL. Because `= NULL` is never true, the result is then
    // always empty.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (studentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentId);
    }
    __db.assertNotSuspendingTransaction();
    // From here on, every column is mapped exactly as in loadAllRunningRecords. A column added to
    // the table has to be added to each of these copies and to both binders.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
      final int _cursorIndexOfPlayDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "playDistance");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfMinSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeed");
      final int _cursorIndexOfAveSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "aveSpeed");
      final int _cursorIndexOfPlayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playEndTime");
      final int _cursorIndexOfPlayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playStartTime");
      final int _cursorIndexOfPlayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "playStatus");
      final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "studentId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTrackDotList = CursorUtil.getColumnIndexOrThrow(_cursor, "trackDotList");
      final int _cursorIndexOfTrackFaceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "trackFaceFileName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfGamesType = CursorUtil.getColumnIndexOrThrow(_cursor, "gamesType");
      final int _cursorIndexOfTrackPassList = CursorUtil.getColumnIndexOrThrow(_cursor, "trackPassList");
      final int _cursorIndexOfInfoTrackList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoTrackList");
      final int _cursorIndexOfInfoAnswerList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoAnswerList");
      final int _cursorIndexOfStepNumberTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumberTotal");
      final int _cursorIndexOfCaloriesBurnedTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesBurnedTotal");
      final int _cursorIndexOfInfoConfigSpeedList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoConfigSpeedList");
      final int _cursorIndexOfInfoStepNumberList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoStepNumberList");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfRunType = CursorUtil.getColumnIndexOrThrow(_cursor, "runType");
      final int _cursorIndexOfClassworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkId");
      final int _cursorIndexOfClassworkTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkTaskId");
      final int _cursorIndexOfClassworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkName");
      final int _cursorIndexOfUploadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSource");
      final int _cursorIndexOfCheckInDotList = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInDotList");
      // The list is presized with the cursor count, which here is 0 or 1.
      final List<RunningRecordForm> _result = new ArrayList<RunningRecordForm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RunningRecordForm _item;
        _item = new RunningRecordForm();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setPlayTime(_cursor.getInt(_cursorIndexOfPlayTime));
        _item.setPlayDistance(_cursor.getInt(_cursorIndexOfPlayDistance));
        _item.setMaxSpeed(_cursor.getFloat(_cursorIndexOfMaxSpeed));
        _item.setMinSpeed(_cursor.getFloat(_cursorIndexOfMinSpeed));
        _item.setAveSpeed(_cursor.getFloat(_cursorIndexOfAveSpeed));
        _item.setPlayEndTime(_cursor.getString(_cursorIndexOfPlayEndTime));
        _item.setPlayStartTime(_cursor.getString(_cursorIndexOfPlayStartTime));
        _item.setPlayStatus(_cursor.getInt(_cursorIndexOfPlayStatus));
        _item.setStudentId(_cursor.getString(_cursorIndexOfStudentId));
        _item.setTaskId(_cursor.getString(_cursorIndexOfTaskId));
        _item.setTrackDotList(_cursor.getString(_cursorIndexOfTrackDotList));
        _item.setTrackFaceFileName(_cursor.getString(_cursorIndexOfTrackFaceFileName));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setGamesType(_cursor.getInt(_cursorIndexOfGamesType));
        _item.setTrackPassList(_cursor.getString(_cursorIndexOfTrackPassList));
        // The four list properties are rebuilt with the same converter instances that wrote them.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInfoTrackList);
        _item.setInfoTrackList(__trackInfoFormTypeConverter.stringToSomeObjectList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfInfoAnswerList);
        _item.setInfoAnswerList(__questionInfoFormTypeConverter.stringToSomeObjectList(_tmp_1));
        _item.setStepNumberTotal(_cursor.getInt(_cursorIndexOfStepNumberTotal));
        _item.setCaloriesBurnedTotal(_cursor.getFloat(_cursorIndexOfCaloriesBurnedTotal));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfInfoConfigSpeedList);
        _item.setInfoConfigSpeedList(__configSpeedTypeConverter.stringToSomeObjectList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInfoStepNumberList);
        _item.setInfoStepNumberList(__stepNumberTypeConverter.stringToSomeObjectList(_tmp_3));
        _item.setTaskName(_cursor.getString(_cursorIndexOfTaskName));
        _item.setRunType(_cursor.getInt(_cursorIndexOfRunType));
        _item.setClassworkId(_cursor.getString(_cursorIndexOfClassworkId));
        _item.setClassworkTaskId(_cursor.getString(_cursorIndexOfClassworkTaskId));
        _item.setClassworkName(_cursor.getString(_cursorIndexOfClassworkName));
        _item.setUploadSource(_cursor.getInt(_cursorIndexOfUploadSource));
        _item.setCheckInDotList(_cursor.getString(_cursorIndexOfCheckInDotList));
        _result.add(_item);
      }
      // The result list is returned before the finally block closes the cursor and releases the
      // statement.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every record of one student across all run types. There is no ORDER BY, so the order
   * of the list is whatever SQLite produces and should not be relied on.
   */
  @Override
  public List<RunningRecordForm> getRunningRecordByStudentId(final String studentId) {
    final String _sql = "SELECT * FROM t_runningRecord_table where studentId = ?";
    // One argument slot for studentId; a null studentId is bound as NULL and matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (studentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentId);
    }
    __db.assertNotSuspendingTransaction();
    // Same mapping and cleanup as the other readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
      final int _cursorIndexOfPlayDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "playDistance");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfMinSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeed");
      final int _cursorIndexOfAveSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "aveSpeed");
      final int _cursorIndexOfPlayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playEndTime");
      final int _cursorIndexOfPlayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playStartTime");
      final int _cursorIndexOfPlayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "playStatus");
      final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "studentId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTrackDotList = CursorUtil.getColumnIndexOrThrow(_cursor, "trackDotList");
      final int _cursorIndexOfTrackFaceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "trackFaceFileName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfGamesType = CursorUtil.getColumnIndexOrThrow(_cursor, "gamesType");
      final int _cursorIndexOfTrackPassList = CursorUtil.getColumnIndexOrThrow(_cursor, "trackPassList");
      final int _cursorIndexOfInfoTrackList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoTrackList");
      final int _cursorIndexOfInfoAnswerList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoAnswerList");
      final int _cursorIndexOfStepNumberTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumberTotal");
      final int _cursorIndexOfCaloriesBurnedTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesBurnedTotal");
      final int _cursorIndexOfInfoConfigSpeedList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoConfigSpeedList");
      final int _cursorIndexOfInfoStepNumberList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoStepNumberList");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfRunType = CursorUtil.getColumnIndexOrThrow(_cursor, "runType");
      final int _cursorIndexOfClassworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkId");
      final int _cursorIndexOfClassworkTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkTaskId");
      final int _cursorIndexOfClassworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkName");
      final int _cursorIndexOfUploadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSource");
      final int _cursorIndexOfCheckInDotList = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInDotList");
      // Presized from the row count, which can be zero.
      final List<RunningRecordForm> _result = new ArrayList<RunningRecordForm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RunningRecordForm _item;
        _item = new RunningRecordForm();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setPlayTime(_cursor.getInt(_cursorIndexOfPlayTime));
        _item.setPlayDistance(_cursor.getInt(_cursorIndexOfPlayDistance));
        _item.setMaxSpeed(_cursor.getFloat(_cursorIndexOfMaxSpeed));
        _item.setMinSpeed(_cursor.getFloat(_cursorIndexOfMinSpeed));
        _item.setAveSpeed(_cursor.getFloat(_cursorIndexOfAveSpeed));
        _item.setPlayEndTime(_cursor.getString(_cursorIndexOfPlayEndTime));
        _item.setPlayStartTime(_cursor.getString(_cursorIndexOfPlayStartTime));
        _item.setPlayStatus(_cursor.getInt(_cursorIndexOfPlayStatus));
        _item.setStudentId(_cursor.getString(_cursorIndexOfStudentId));
        _item.setTaskId(_cursor.getString(_cursorIndexOfTaskId));
        _item.setTrackDotList(_cursor.getString(_cursorIndexOfTrackDotList));
        _item.setTrackFaceFileName(_cursor.getString(_cursorIndexOfTrackFaceFileName));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setGamesType(_cursor.getInt(_cursorIndexOfGamesType));
        _item.setTrackPassList(_cursor.getString(_cursorIndexOfTrackPassList));
        // The list columns are decoded with the shared converters, as in the other readers.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInfoTrackList);
        _item.setInfoTrackList(__trackInfoFormTypeConverter.stringToSomeObjectList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfInfoAnswerList);
        _item.setInfoAnswerList(__questionInfoFormTypeConverter.stringToSomeObjectList(_tmp_1));
        _item.setStepNumberTotal(_cursor.getInt(_cursorIndexOfStepNumberTotal));
        _item.setCaloriesBurnedTotal(_cursor.getFloat(_cursorIndexOfCaloriesBurnedTotal));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfInfoConfigSpeedList);
        _item.setInfoConfigSpeedList(__configSpeedTypeConverter.stringToSomeObjectList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInfoStepNumberList);
        _item.setInfoStepNumberList(__stepNumberTypeConverter.stringToSomeObjectList(_tmp_3));
        _item.setTaskName(_cursor.getString(_cursorIndexOfTaskName));
        _item.setRunType(_cursor.getInt(_cursorIndexOfRunType));
        _item.setClassworkId(_cursor.getString(_cursorIndexOfClassworkId));
        _item.setClassworkTaskId(_cursor.getString(_cursorIndexOfClassworkTaskId));
        _item.setClassworkName(_cursor.getString(_cursorIndexOfClassworkName));
        _item.setUploadSource(_cursor.getInt(_cursorIndexOfUploadSource));
        _item.setCheckInDotList(_cursor.getString(_cursorIndexOfCheckInDotList));
        _result.add(_item);
      }
      // Returns the list; the cursor and statement are freed in the finally block below.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the records of one student with the given run type, the same filter that
   * deleteByStudentId uses. Calling this first shows which rows that delete would remove. The
   * order is unspecified because there is no ORDER BY.
   */
  @Override
  public List<RunningRecordForm> searchBy(final String studentId, final int runType) {
    final String _sql = "SELECT * FROM t_runningRecord_table where studentId = ? AND runType = ?";
    // Two argument slots: studentId as a string or NULL, then runType as an integer.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (studentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentId);
    }
    _argIndex = 2;
    // runType is bound as a long, so, for example, 1 matches rows whose runType column holds the
    // integer 1.
    _statement.bindLong(_argIndex, runType);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any explicit transaction, like the other readers in this class.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
      final int _cursorIndexOfPlayDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "playDistance");
      final int _cursorIndexOfMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "maxSpeed");
      final int _cursorIndexOfMinSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "minSpeed");
      final int _cursorIndexOfAveSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "aveSpeed");
      final int _cursorIndexOfPlayEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playEndTime");
      final int _cursorIndexOfPlayStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playStartTime");
      final int _cursorIndexOfPlayStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "playStatus");
      final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "studentId");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTrackDotList = CursorUtil.getColumnIndexOrThrow(_cursor, "trackDotList");
      final int _cursorIndexOfTrackFaceFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "trackFaceFileName");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfGamesType = CursorUtil.getColumnIndexOrThrow(_cursor, "gamesType");
      final int _cursorIndexOfTrackPassList = CursorUtil.getColumnIndexOrThrow(_cursor, "trackPassList");
      final int _cursorIndexOfInfoTrackList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoTrackList");
      final int _cursorIndexOfInfoAnswerList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoAnswerList");
      final int _cursorIndexOfStepNumberTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "stepNumberTotal");
      final int _cursorIndexOfCaloriesBurnedTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesBurnedTotal");
      final int _cursorIndexOfInfoConfigSpeedList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoConfigSpeedList");
      final int _cursorIndexOfInfoStepNumberList = CursorUtil.getColumnIndexOrThrow(_cursor, "infoStepNumberList");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfRunType = CursorUtil.getColumnIndexOrThrow(_cursor, "runType");
      final int _cursorIndexOfClassworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkId");
      final int _cursorIndexOfClassworkTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkTaskId");
      final int _cursorIndexOfClassworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "classworkName");
      final int _cursorIndexOfUploadSource = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadSource");
      final int _cursorIndexOfCheckInDotList = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInDotList");
      // Same field-by-field mapping as loadAllRunningRecords, including the converter calls for
      // the list columns.
      final List<RunningRecordForm> _result = new ArrayList<RunningRecordForm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RunningRecordForm _item;
        _item = new RunningRecordForm();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setPlayTime(_cursor.getInt(_cursorIndexOfPlayTime));
        _item.setPlayDistance(_cursor.getInt(_cursorIndexOfPlayDistance));
        _item.setMaxSpeed(_cursor.getFloat(_cursorIndexOfMaxSpeed));
        _item.setMinSpeed(_cursor.getFloat(_cursorIndexOfMinSpeed));
        _item.setAveSpeed(_cursor.getFloat(_cursorIndexOfAveSpeed));
        _item.setPlayEndTime(_cursor.getString(_cursorIndexOfPlayEndTime));
        _item.setPlayStartTime(_cursor.getString(_cursorIndexOfPlayStartTime));
        _item.setPlayStatus(_cursor.getInt(_cursorIndexOfPlayStatus));
        _item.setStudentId(_cursor.getString(_cursorIndexOfStudentId));
        _item.setTaskId(_cursor.getString(_cursorIndexOfTaskId));
        _item.setTrackDotList(_cursor.getString(_cursorIndexOfTrackDotList));
        _item.setTrackFaceFileName(_cursor.getString(_cursorIndexOfTrackFaceFileName));
        _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        _item.setGamesType(_cursor.getInt(_cursorIndexOfGamesType));
        _item.setTrackPassList(_cursor.getString(_cursorIndexOfTrackPassList));
        // List columns are decoded by the same converters used on write.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfInfoTrackList);
        _item.setInfoTrackList(__trackInfoFormTypeConverter.stringToSomeObjectList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfInfoAnswerList);
        _item.setInfoAnswerList(__questionInfoFormTypeConverter.stringToSomeObjectList(_tmp_1));
        _item.setStepNumberTotal(_cursor.getInt(_cursorIndexOfStepNumberTotal));
        _item.setCaloriesBurnedTotal(_cursor.getFloat(_cursorIndexOfCaloriesBurnedTotal));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfInfoConfigSpeedList);
        _item.setInfoConfigSpeedList(__configSpeedTypeConverter.stringToSomeObjectList(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInfoStepNumberList);
        _item.setInfoStepNumberList(__stepNumberTypeConverter.stringToSomeObjectList(_tmp_3));
        _item.setTaskName(_cursor.getString(_cursorIndexOfTaskName));
        _item.setRunType(_cursor.getInt(_cursorIndexOfRunType));
        _item.setClassworkId(_cursor.getString(_cursorIndexOfClassworkId));
        _item.setClassworkTaskId(_cursor.getString(_cursorIndexOfClassworkTaskId));
        _item.setClassworkName(_cursor.getString(_cursorIndexOfClassworkName));
        _item.setUploadSource(_cursor.getInt(_cursorIndexOfUploadSource));
        _item.setCheckInDotList(_cursor.getString(_cursorIndexOfCheckInDotList));
        _result.add(_item);
      }
      // Returns the filtered list, which is empty when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in the table.
   */
  @Override
  public int countALL() {
    // count(*) always yields exactly one row, holding 0 for an empty table.
    final String _sql = "SELECT count(*) FROM t_runningRecord_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch returns 0 if the cursor has no row; with count(*) the first branch is the
      // one normally taken.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released on every path, including when
      // getInt throws.
      _cursor.close();
      _statement.release();
    }
  }
}
