/*
 * Runs the run screen from RunTestSupport through whole runs fed with simulated GPS fixes. It
 * checks live distance, time, pace, calories, voice, local backup, the foreground notification and
 * pause. It also checks the upload of a finished run and the detail it opens, discarding a run
 * under 10 m, keeping a run the server refuses, and check-in by answering questions at ordered
 * points. localRecords reads the app's database of local backups, which each test's setup resets.
 * answer drives the question dialog and checks how options are marked.
 */
package com.prividor.schoolrunning.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.bean.RunningRecordForm;
import com.prividor.schoolrunning.bean.RunningRecordInfo;
import com.prividor.schoolrunning.db.AppDatabase;
import com.prividor.schoolrunning.ui.RunningTActivity;
import com.prividor.schoolrunning.ui.studentTrain.RunDetailActivity;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.schoolrunning.utils.SpeechUtils;
import com.prividor.schoolrunning.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** A run from the run screen: live tracking, pause, finish and upload, and check-in by questions. */
@RunWith(RobolectricTestRunner.class)
public class RunningTActivityTest extends RunTestSupport {

    /**
     * Reads the backups stored under stu1, the student id the uploaded records carry.
     */
    private List<RunningRecordForm> localRecords() {
        return AppDatabase.Companion.getDatabase(app).runningRecordDao().getRunningRecordByStudentId("stu1");
    }

    /**
     * Looks the task up by id as the student's task list returns it.
     */
    private RunningTActivity runNorth(String taskId, int fixes) {
        return runNorth(task(taskId), fixes);
    }

    @Test
    public void liveRunCountsDistanceTimePaceAndCaloriesAndPausesOnALongPress() throws Exception {
        // Voice is switched on with a frequency of 50, so passing 50 m must produce a spoken
        // distance.
        SPUtil.savePlayVoice(true);
        SPUtil.savePlayVoiceFrequency(50);
        RunningTActivity activity = runNorth("task-1", 6);

        // the first fix after the start anchors the track (not a fix from the walk to the start
        // line): five steps of 11 m count
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_content).getVisibility());
        // Six fixes follow the start and the first one only anchors the track, so five steps of
        // about 11 m each give 55 m, shown as 0.055.
        assertEquals("0.055", text(activity, R.id.tv_km));
        assertEquals(StringUtil.calculationCalories(55), text(activity, R.id.tv_calories));
        // The clock is h:mm:ss. Six fixes 3 s apart after the start give at least 15 s.
        String[] clock = text(activity, R.id.tv_run_time).split(":");
        int seconds = Integer.parseInt(clock[0]) * 3600 + Integer.parseInt(clock[1]) * 60 + Integer.parseInt(clock[2]);
        assertTrue(seconds >= 15);
        // The shown pace, in seconds per km, must equal the clock seconds divided by 0.055 km,
        // within one second.
        assertEquals(seconds / 0.055, paceSeconds(text(activity, R.id.tv_speed)), 1.0);
        // the distance is spoken every 50 m
        Field engine = SpeechUtils.class.getDeclaredField("textToSpeech");
        engine.setAccessible(true);
        TextToSpeech tts = (TextToSpeech) engine.get(SpeechUtils.getInstance(app));
        // The spoken text may arrive late, so this polls up to 100 times at 20 ms, about 2 s,
        // before asserting.
        for (int i = 0; i < 100 && !"您已跑了0.055公里".equals(shadowOf(tts).getLastSpokenText()); i++) {
            Thread.sleep(20);
        }
        assertEquals("您已跑了0.055公里", shadowOf(tts).getLastSpokenText());
        // each closed speed window refreshes the local backup of the run
        assertEquals(1, localRecords().size());
        assertTrue(localRecords().get(0).getPlayDistance() > 0);
        // the location service runs in the foreground with its notification
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2024);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.running_app_run),
                shadowOf(notification).getContentText().toString());

        // After the long press the pause panel is visible, and the clock text is kept to compare
        // later.
        holdPause(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_stop_running).getVisibility());
        String pausedAt = text(activity, R.id.tv_run_time);
        // Two more fixes, 8 and 9 steps north, and 6 s of idling while paused.
        fix(LAT + 8 * STEP, LNG);
        fix(LAT + 9 * STEP, LNG);
        // neither distance nor time run on while paused
        assertEquals("0.055", text(activity, R.id.tv_km));
        assertEquals(pausedAt, text(activity, R.id.tv_run_time));
    }

    @Test
    public void finishedRunIsUploadedAndItsDetailOpens() {
        // The stop button only appears after pausing, so the hold comes before the stop click.
        RunningTActivity activity = runNorth("task-1", 6);
        holdPause(activity);
        click(activity, R.id.btn_stop);

        assertEquals(1, uploads().size());
        JsonObject record = uploads().get(0);
        assertEquals("stu1", record.get("studentId").getAsString());
        assertEquals("task-1", record.get("taskId").getAsString());
        // Five steps of about 11 m are uploaded as the integer 55.
        assertEquals(55, record.get("playDistance").getAsInt());
        String[] track = record.get("trackDotList").getAsString().split(";");
        // The track starts at the first fix after the start (LAT + STEP), not at a walk-up fix,
        // and ends at the sixth.
        assertEquals(LAT + STEP, Double.parseDouble(track[0].split(",")[0]), 1e-9);
        assertEquals(LAT + 6 * STEP, Double.parseDouble(track[track.length - 1].split(",")[0]), 1e-9);
        // the local backup is gone once the server has the run
        assertTrue(localRecords().isEmpty());
        // After a successful upload the run screen finishes and opens the detail.
        assertTrue(activity.isFinishing());

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunDetailActivity.class.getName(), detail.getComponent().getClassName());
        RunningRecordInfo info = detail.getExtras().getParcelable("record");
        // The detail receives the server's record: 55 m, the seeded task's name and one pace
        // split.
        assertEquals(55.0, info.getPlayDistance(), 0.0);
        assertEquals("5公里跑步任务", info.getTaskname());
        assertEquals(1, info.getInfoConfigSpeedList().size());
    }

    @Test
    public void runUnderTenMetresIsNotUploaded() {
        // Two fixes at the start line, a start, then an anchor at LAT + STEP and two fixes
        // 0.00004° and 0.00006° past it. That is about 6.7 m in all, under 10 m.
        RunningTActivity activity = openRun(task("task-1"));
        fix(LAT, LNG);
        fix(LAT, LNG);
        start(activity);
        fix(LAT + STEP, LNG);
        fix(LAT + STEP + 0.00004, LNG);
        fix(LAT + STEP + 0.00006, LNG);
        holdPause(activity);
        click(activity, R.id.btn_stop);

        // The stop click shows a dialog instead of uploading. Its positive button ends the run
        // with no upload and no backup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(java.time.Duration.ofMillis(10));

        assertTrue(activity.isFinishing());
        assertTrue(uploads().isEmpty());
        assertTrue(localRecords().isEmpty());
    }

    @Test
    public void runTheServerRefusesIsKeptLocally() {
        // Task 4 is refused by the server. Four fixes after the start give three steps, so about
        // 33 m are kept locally under that task.
        RunningTActivity activity = runNorth("task-4", 4);
        holdPause(activity);
        click(activity, R.id.btn_stop);

        assertTrue(uploads().isEmpty());
        List<RunningRecordForm> local = localRecords();
        assertEquals(1, local.size());
        assertEquals("task-4", local.get(0).getTaskId());
        assertEquals(33, local.get(0).getPlayDistance());
        // The detail still opens even though the upload was refused.
        assertEquals(RunDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Answers the question dialog that is showing by tapping its options at these indexes in turn,
     * then confirming. Every option shows in the dialog and only the one tapped last is marked.
     */
    private void answer(RunningTActivity activity, int... taps) {
        // The dialog is found by its tag. Its list must have exactly three laid-out options.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("signInQuestion");
        assertNotNull(dialog);
        View root = dialog.getView();
        RecyclerView options = root.findViewById(R.id.rv);
        assertEquals(3, options.getChildCount());
        for (int option : taps) {
            // After each tap, every option's mark must have a width and be selected only if it was
            // the option just tapped.
            options.getChildAt(option).performClick();
            idle(java.time.Duration.ofMillis(20));
            for (int i = 0; i < options.getChildCount(); i++) {
                View mark = options.getChildAt(i).findViewById(R.id.iv_select);
                assertTrue(mark.getWidth() > 0);
                assertEquals(i == option, mark.isSelected());
            }
        }
        // Confirming submits whichever option was tapped last.
        root.findViewById(R.id.tv_confirm).performClick();
        idle(java.time.Duration.ofMillis(10));
    }

    @Test
    public void orderedCheckInRunWithoutPointsOpensAndRefusesToStart() {
        PublishTask task = task("task-2");
        // An empty point list on an ordered check-in task makes the start click show a toast and
        // not count down.
        task.setCheckInPointList("");
        RunningTActivity activity = openRun(task);
        fix(LAT, LNG);
        fix(LAT, LNG);
        click(activity, R.id.btn_running);
        // The toast uses a custom view, so its text is read from title_tv.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv);
        assertEquals("未获取到打卡点", toast.getText().toString());
    }

    @Test
    public void questionCheckInRunReachesItsPointsInOrder() throws Exception {
        // The run starts at 30.27470, and two fixes north to 30.27490 bring no question yet.
        RunningTActivity activity = openRun(task("task-2"));
        double lat = 30.27470;
        fix(lat, LNG);
        fix(lat, LNG);
        start(activity);
        fix(lat + STEP, LNG);
        fix(lat + 2 * STEP, LNG);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("signInQuestion"));
        fix(30.27500, LNG);           // at the first point
        // The last tap decides the answer, so option 0 is submitted as the right one.
        answer(activity, 1, 0);       // the second option, then the right answer
        fix(30.27510, LNG);
        fix(30.27520, LNG);
        fix(30.27530, LNG);
        fix(30.27541, LNG);           // within 10 m of the second point
        answer(activity, 0);          // wrong answer
        holdPause(activity);
        click(activity, R.id.btn_stop);

        // The upload carries playStatus 2 and checkInMethod 2.
        assertEquals(1, uploads().size());
        JsonObject record = uploads().get(0);
        assertEquals(2, record.get("playStatus").getAsInt());
        assertEquals(2, record.get("checkInMethod").getAsInt());
        // Answers are listed in the order reached: q-1 at point index "0" was answered right
        // (status 1), and q-2 at index "1" was answered wrong (status 0).
        JsonArray answers = record.getAsJsonArray("infoAnswerList");
        assertEquals(2, answers.size());
        assertEquals("q-1", answers.get(0).getAsJsonObject().get("examQuestionBankId").getAsString());
        assertEquals("0", answers.get(0).getAsJsonObject().get("trackDotIndex").getAsString());
        assertEquals(1, answers.get(0).getAsJsonObject().get("answerStatus").getAsInt());
        assertEquals("q-2", answers.get(1).getAsJsonObject().get("examQuestionBankId").getAsString());
        assertEquals("1", answers.get(1).getAsJsonObject().get("trackDotIndex").getAsString());
        assertEquals(0, answers.get(1).getAsJsonObject().get("answerStatus").getAsInt());
        assertNotEquals(0, record.get("playDistance").getAsInt());

        // the detail opened right after the run draws both points as reached (none at zIndex -1)
        Intent opened = shadowOf(activity).getNextStartedActivity();
        RunDetailActivity detail = Robolectric.buildActivity(RunDetailActivity.class, opened).setup().get();
        List<Marker> markers = markers(((MapView) detail.findViewById(R.id.map)).getMap());
        assertEquals(4, markers.size());
        for (Marker marker : markers) {
            assertEquals(0f, marker.getZIndex(), 0f);
        }
        RunningRecordInfo info = opened.getExtras().getParcelable("record");
        // The shown fastest pace, in seconds, must equal 1000 divided by the record's maxSpeed,
        // within one second.
        assertEquals(1000 / info.getMaxSpeed(), paceSeconds(text(detail, R.id.tv_max_speed)), 1.0);
    }
}
