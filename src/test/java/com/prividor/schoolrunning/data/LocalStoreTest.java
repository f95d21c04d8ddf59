/*
 * Exercises the Room DAOs of AppDatabase. Run records are saved, saved again with newer values,
 * found by student and deleted, and their nested lists are checked after a reload. A database file
 * written by hand at schema version 2 must still hold its run after the current version opens it.
 * Pending upload photos are found by task, student and track time, then moved to a new task id in
 * place. The migration test clears the cached database instance through reflection before and
 * after it runs, so the next getDatabase call opens a fresh database.
 */
package com.prividor.schoolrunning.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prividor.common.global.APP;
import com.prividor.schoolrunning.bean.ConfigSpeed;
import com.prividor.schoolrunning.bean.RunningRecordForm;
import com.prividor.schoolrunning.bean.TrackInfoForm;
import com.prividor.schoolrunning.bean.UploadFileInfo;
import com.prividor.schoolrunning.db.AppDatabase;
import com.prividor.schoolrunning.db.RunningRecordDao;
import com.prividor.schoolrunning.db.UploadFileInfoDao;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Runs kept on the device until they are uploaded, and the photos that still have to follow them. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    @Test
    public void runRecordIsSavedReplacedFoundByStudentAndDeleted() {
        RunningRecordDao dao = AppDatabase.Companion.getDatabase(APP.getContext()).runningRecordDao();
        RunningRecordForm run = new RunningRecordForm();
        run.setStudentId("stu1");
        run.setPlayDistance(800);
        List<TrackInfoForm> tracks = new ArrayList<>();
        TrackInfoForm track = new TrackInfoForm();
        // The track time is epoch milliseconds kept as a string. It is read back after the reload
        // to prove the nested track list survived storage.
        track.setTrackTime("1700000000000");
        tracks.add(track);
        run.setInfoTrackList(tracks);
        dao.insertRunningRecord(run);

        // the run screen saves the same record again as the run goes on
        run.setPlayDistance(1600);
        List<ConfigSpeed> speeds = new ArrayList<>();
        ConfigSpeed speed = new ConfigSpeed();
        speed.setConfigSpeed(5.5f);
        speeds.add(speed);
        run.setInfoConfigSpeedList(speeds);
        // The same object is inserted again. The lookup later finds one row for stu1 carrying 1600
        // and the speed list, so this second insert replaces the row and does not add a duplicate.
        dao.insertRunningRecord(run);
        RunningRecordForm other = new RunningRecordForm();
        other.setStudentId("stu2");
        // A record for a different student shows that the lookup filters by student, and that the
        // delete removes only the matching row.
        dao.insertRunningRecord(other);

        List<RunningRecordForm> mine = dao.getRunningRecordByStudentId("stu1");
        assertEquals(1, mine.size());
        assertEquals(1600, mine.get(0).getPlayDistance());
        assertEquals("1700000000000", mine.get(0).getInfoTrackList().get(0).getTrackTime());
        // The delta is 0, which demands exact equality. This holds because 5.5 is exactly
        // representable as a float.
        assertEquals(5.5f, mine.get(0).getInfoConfigSpeedList().get(0).getConfigSpeed(), 0f);

        dao.deleteRunningRecord(mine.get(0));
        assertTrue(dao.getRunningRecordByStudentId("stu1").isEmpty());
        assertEquals(1, dao.getRunningRecordByStudentId("stu2").size());
    }

    @Test
    public void aRunKeptByAVersionTwoDatabaseIsStillThereAfterTheUpdate() throws Exception {
        // Clears the cached singleton so getDatabase builds a new instance that opens the file
        // prepared below. Otherwise the already open database would be returned and the file would
        // never be read.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        File file = APP.getContext().getDatabasePath("schoolRunning.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version 2 run table has no infoConfigSpeedList column, although the current entity
        // stores that list. The row inserted below must therefore survive the upgrade for the test
        // to pass.
        old.execSQL("CREATE TABLE t_runningRecord_table (id TEXT NOT NULL, playTime INTEGER NOT NULL,"
                + " playDistance INTEGER NOT NULL, maxSpeed REAL NOT NULL, minSpeed REAL NOT NULL,"
                + " aveSpeed REAL NOT NULL, playEndTime TEXT, playStartTime TEXT, playStatus INTEGER NOT NULL,"
                + " studentId TEXT, taskId TEXT, trackDotList TEXT, trackFaceFileName TEXT, createTime TEXT,"
                + " gamesType INTEGER NOT NULL, trackPassList TEXT, infoTrackList TEXT, infoAnswerList TEXT,"
                + " PRIMARY KEY(id))");
        old.execSQL("CREATE TABLE t_uploadFileInfo_table (id TEXT NOT NULL, studentId TEXT, taskInfoId TEXT,"
                + " fileUrl TEXT, fileType TEXT, trackTime TEXT, trackDotList TEXT, trackDotIndex TEXT,"
                + " trackDotCoordinate TEXT, PRIMARY KEY(id))");
        // Only the NOT NULL columns and studentId are filled in, and the remaining text columns
        // stay NULL.
        old.execSQL("INSERT INTO t_runningRecord_table (id, playTime, playDistance, maxSpeed, minSpeed, aveSpeed,"
                + " playStatus, studentId, gamesType) VALUES ('r1', 600, 2000, 0, 0, 0, 1, 'stu1', 1)");
        // Writes SQLite's user_version. Room compares this value with its own schema version to
        // decide whether to run an upgrade on open.
        old.setVersion(2);
        old.close();

        try {
            List<RunningRecordForm> kept = AppDatabase.Companion.getDatabase(APP.getContext()).runningRecordDao()
                    .getRunningRecordByStudentId("stu1");
            assertEquals(1, kept.size());
            assertEquals(2000, kept.get(0).getPlayDistance());
        } finally {
            // Resets the singleton and deletes the file, so later tests do not reuse this upgraded
            // database.
            instance.set(null, null);
            APP.getContext().deleteDatabase("schoolRunning.db");
        }
    }

    @Test
    public void pendingPhotoIsFoundByCheckInAndMovedToTheUploadedRun() {
        UploadFileInfoDao dao = AppDatabase.Companion.getDatabase(APP.getContext()).uploadFileInfoDao();
        UploadFileInfo photo = new UploadFileInfo();
        photo.setStudentId("stu1");
        photo.setTaskInfoId("task1");
        photo.setTrackTime("1700000000000");
        photo.setFileUrl("/sdcard/a.jpg");
        dao.insertUploadFileInfo(photo);
        photo.setFileUrl("/sdcard/b.jpg");
        // The second insert of the same object leaves one row holding b.jpg, so the query below
        // returns the newer path.
        dao.insertUploadFileInfo(photo);
        UploadFileInfo later = new UploadFileInfo();
        later.setStudentId("stu1");
        later.setTaskInfoId("task1");
        // This photo has the same task and student but a later track time. It is left out of the
        // result, so the lookup also filters on track time.
        later.setTrackTime("1700000099000");
        dao.insertUploadFileInfo(later);

        List<UploadFileInfo> found = dao.getNeedUploadFileInfoList("task1", "stu1", "1700000000000");
        assertEquals(1, found.size());
        assertEquals("/sdcard/b.jpg", found.get(0).getFileUrl());

        // after the run is uploaded its photo row points at the server's run record
        found.get(0).setTaskInfoId("info9");
        dao.updateUploadFileInfo(found.get(0));
        assertTrue(dao.getNeedUploadFileInfoList("task1", "stu1", "1700000000000").isEmpty());
        // After the update, the old task id finds nothing and the new one returns the same id. The
        // update changed the existing row rather than adding another.
        assertEquals(photo.getId(), dao.getNeedUploadFileInfoList("info9", "stu1", "1700000000000").get(0).getId());
    }
}
