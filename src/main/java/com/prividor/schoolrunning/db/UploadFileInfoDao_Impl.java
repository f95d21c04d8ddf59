/*
 * Implements the upload-file DAO on Room's adapter classes: the constructor builds one insert
 * adapter and one update adapter, and both bind their statements through bindColumns. Each write
 * runs inside a transaction on the caller's thread. The one query binds its three filters, walks
 * the cursor and copies each row into a new UploadFileInfo. Statements and cursors are released in
 * finally blocks.
 */
package com.prividor.schoolrunning.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prividor.schoolrunning.bean.UploadFileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for t_uploadFileInfo_table, in the shape of RunningRecordDao_Impl. The 9 columns keep
 * the same order in the insert, the update and the read.
 */
@SuppressWarnings("unchecked")
public final class UploadFileInfoDao_Impl implements UploadFileInfoDao {
  /**
   * All three DAO methods and both adapters work on this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UploadFileInfo> __insertionAdapterOfUploadFileInfo;

  private final EntityDeletionOrUpdateAdapter<UploadFileInfo> __updateAdapterOfUploadFileInfo;

  public UploadFileInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadFileInfo = new EntityInsertionAdapter<UploadFileInfo>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a second insert with an existing id overwrite that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `t_uploadFileInfo_table` (`id`,`studentId`,`taskInfoId`,`fileUrl`,`fileType`,`trackTime`,`trackDotList`,`trackDotIndex`,`trackDotCoordinate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadFileInfo value) {
        bindColumns(stmt, value);
      }
    };
    this.__updateAdapterOfUploadFileInfo = new EntityDeletionOrUpdateAdapter<UploadFileInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT rewrites every column of the row whose id matches, the id included; a
        // constraint failure aborts the statement.
        return "UPDATE OR ABORT `t_uploadFileInfo_table` SET `id` = ?,`studentId` = ?,`taskInfoId` = ?,`fileUrl` = ?,`fileType` = ?,`trackTime` = ?,`trackDotList` = ?,`trackDotIndex` = ?,`trackDotCoordinate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadFileInfo value) {
        bindColumns(stmt, value);
        // Index 10 is the WHERE id placeholder and follows the nine SET values from bindColumns,
        // so the row is found and rewritten by the same id.
        stmt.bindString(10, value.getId());
      }
    };
  }

  /** Binds the 9 columns at indices 1 to 9; a null String is bound as NULL. */
  private static void bindColumns(SupportSQLiteStatement stmt, UploadFileInfo value) {
    // The id is the only column bound without a null branch.
    stmt.bindString(1, value.getId());
    bindNullable(stmt, 2, value.getStudentId());
    bindNullable(stmt, 3, value.getTaskInfoId());
    bindNullable(stmt, 4, value.getFileUrl());
    bindNullable(stmt, 5, value.getFileType());
    bindNullable(stmt, 6, value.getTrackTime());
    bindNullable(stmt, 7, value.getTrackDotList());
    bindNullable(stmt, 8, value.getTrackDotIndex());
    bindNullable(stmt, 9, value.getTrackDotCoordinate());
  }

  /**
   * Both adapters use this, so a null field is stored as SQL NULL rather than passed to
   * bindString.
   */
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertUploadFileInfo(final UploadFileInfo uploadFileInfo) {
    // Room's check that this blocking call is not made on a thread that holds a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadFileInfo.insert(uploadFileInfo);
      __db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached, for example because insert threw,
      // endTransaction rolls the write back.
      __db.endTransaction();
    }
  }

  @Override
  public void updateUploadFileInfo(final UploadFileInfo uploadFileInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that number is dropped; an id with no row
      // changes nothing.
      __updateAdapterOfUploadFileInfo.handle(uploadFileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UploadFileInfo> getNeedUploadFileInfoList(final String taskId, final String studentId,
      final String trackTime) {
    final String _sql = "select * from t_uploadFileInfo_table where `taskInfoId` = ? and `studentId` = ? and `trackTime` = ?";
    // acquire takes a pooled statement sized for three arguments, which the finally block must
    // release back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Arguments follow the placeholder order: taskInfoId, studentId, trackTime. A null argument
    // binds NULL, and because NULL = NULL is never true in SQL, that filter matches no row.
    bindArg(_statement, 1, taskId);
    bindArg(_statement, 2, studentId);
    bindArg(_statement, 3, trackTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of select * does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "studentId");
      final int _cursorIndexOfTaskInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskInfoId");
      final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUrl");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTrackTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trackTime");
      final int _cursorIndexOfTrackDotList = CursorUtil.getColumnIndexOrThrow(_cursor, "trackDotList");
      final int _cursorIndexOfTrackDotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "trackDotIndex");
      final int _cursorIndexOfTrackDotCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "trackDotCoordinate");
      // The capacity is the row count, and no rows give an empty list, never null.
      final List<UploadFileInfo> _result = new ArrayList<UploadFileInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadFileInfo _item = new UploadFileInfo();
        // getString returns null for a NULL column value.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setStudentId(_cursor.getString(_cursorIndexOfStudentId));
        _item.setTaskInfoId(_cursor.getString(_cursorIndexOfTaskInfoId));
        _item.setFileUrl(_cursor.getString(_cursorIndexOfFileUrl));
        _item.setFileType(_cursor.getString(_cursorIndexOfFileType));
        _item.setTrackTime(_cursor.getString(_cursorIndexOfTrackTime));
        _item.setTrackDotList(_cursor.getString(_cursorIndexOfTrackDotList));
        _item.setTrackDotIndex(_cursor.getString(_cursorIndexOfTrackDotIndex));
        _item.setTrackDotCoordinate(_cursor.getString(_cursorIndexOfTrackDotCoordinate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static void bindArg(RoomSQLiteQuery statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }
}
