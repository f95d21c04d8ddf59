/*
 * Checks how a finished check-in run is shown to a teacher. checkInRun builds a run with four
 * track dots, two check-in points (only the first marked reached) and two 1000 m splits. The test
 * uploads it through the app's own Retrofit service, then signs a teacher in and opens
 * RunDetailActivity with the server's record. The track fragment must draw the layout, the paces
 * and four markers, and must open a dialog for the reached point. The figures fragment must show
 * the distance, the average pace and one bar per split. assertMapOverFigures is a static layout
 * check that other tests can reuse.
 */
package com.prividor.schoolrunning.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.ConfigSpeed;
import com.prividor.schoolrunning.bean.RunningRecordForm;
import com.prividor.schoolrunning.bean.RunningRecordInfo;
import com.prividor.schoolrunning.bean.StepNumber;
import com.prividor.schoolrunning.bean.TrackInfoForm;
import com.prividor.schoolrunning.http.Result;
import com.prividor.schoolrunning.http.retrofit.ServiceFactory;
import com.prividor.schoolrunning.http.service.RunningRecordService;
import com.prividor.schoolrunning.tourist.RunDetailFragment;
import com.prividor.schoolrunning.ui.studentTrain.RunDetailActivity;
import com.prividor.schoolrunning.ui.studentTrain.RunDetailTrackFragment;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.State;

/** A run's detail: its track and check-in points on the map, and its figures. */
@RunWith(RobolectricTestRunner.class)
public class RunDetailActivityTest extends RunTestSupport {

    /** A check-in run with two points, the first one reached with a photo. */
    private RunningRecordForm checkInRun() {
        // Latitude rises along the four track dots from 30.2740 to 30.2770, so the start and end
        // markers differ only in latitude.
        RunningRecordForm form = new RunningRecordForm();
        form.setStudentId("stu1");
        form.setTaskId("task-3");
        form.setGamesType(2);
        form.setPlayDistance(2100);
        form.setPlayTime(600);
        form.setPlayStartTime("2024-05-01 07:00:00");
        form.setTrackDotList("30.2740,120.1550;30.2750,120.1550;30.2760,120.1551;30.2770,120.1552");
        // The first check-in point equals the second track dot. The second lies east of every
        // track dot and has no TrackInfoForm entry, so it stays unreached.
        form.setCheckInDotList("30.2750,120.1550;30.2770,120.1560");
        // The only entry marks check-in index "0" as reached at 07:03:00, at a fix of 30.27501
        // rather than at the point itself.
        TrackInfoForm signed = new TrackInfoForm();
        signed.setStudentId("stu1");
        signed.setTrackTime("2024-05-01 07:03:00");
        signed.setTrackDotList("30.27501,120.15500");
        signed.setTrackDotIndex("0");
        signed.setTrackDotCoordinate("30.2750,120.1550");
        // List.of gives an immutable list, so it is copied into an ArrayList before being set.
        form.setInfoTrackList(new ArrayList<>(List.of(signed)));
        List<ConfigSpeed> splits = new ArrayList<>();
        // 270 s per 1000 m is a 4'30'' pace and 330 s is 5'30''; these become the fastest and
        // slowest paces asserted later.
        for (int seconds : new int[] {270, 330}) {
            ConfigSpeed split = new ConfigSpeed();
            split.setPlayDistance(1000);
            split.setPlayTime(seconds);
            splits.add(split);
        }
        form.setInfoConfigSpeedList(splits);
        // Set to an empty list, not left unset, so the record has no step data.
        form.setInfoStepNumberList(new ArrayList<StepNumber>());
        return form;
    }

    /** The map fills the page from the given top down to the figures; the share QR code is hidden. */
    public static void assertMapOverFigures(View page, int top) {
        // Checks the vertical stack: the map starts at the given top, ends where the figures
        // begin, and the figures end at the page bottom.
        View map = page.findViewById(R.id.map);
        View figures = page.findViewById(R.id.ll_run_info);
        assertTrue(map.getHeight() > 0);
        assertEquals(top, map.getTop());
        assertEquals(figures.getTop(), map.getBottom());
        assertEquals(page.getHeight(), figures.getBottom());
        // The distance view must end at or before the time view's left edge, so the two figures
        // sit side by side without overlap.
        assertTrue(page.findViewById(R.id.tv_complete_distance).getRight() <= page.findViewById(R.id.tv_complete_time).getLeft());
        // isShown is false if the view or any ancestor is hidden, so the QR code must not be
        // visible in any way.
        assertFalse(page.findViewById(R.id.iv_share_qrcode).isShown());
    }

    @Test
    public void teacherSeesTheTrackCheckInsFromTheServerAndTheFigures() throws Exception {
        // the student's run is on the server
        Result<RunningRecordInfo> uploaded = ServiceFactory.newService(RunningRecordService.class,
                SPUtil.getBaseUrl("run")).uploadRecord("app-api", checkInRun()).blockingFirst();
        // Code 0 is what the test takes as an accepted upload.
        assertEquals(0, uploaded.getCode());
        RunningRecordInfo record = uploaded.getData();
        // The distance is set again and the local track info removed, so the reached marker can
        // only come from what the detail loads from the server.
        record.setPlayDistance(2100);
        record.setInfoTrackList(null);

        // the teacher opens it
        State state = server.state();
        // Signs teacher01 in on tenant 1 and replaces the student's saved token and user type with
        // the teacher's.
        State.Session teacher = state.signIn(state.teacherByUsername(state.tenantById("1"), "teacher01"), "1", true);
        SPUtil.saveToken(teacher.token);
        SPUtil.saveUserType(2);
        Bundle extras = new Bundle();
        extras.putParcelable("record", record);
        RunDetailActivity activity = Robolectric.buildActivity(RunDetailActivity.class,
                new Intent(app, RunDetailActivity.class).putExtras(extras)).setup().get();
        // Lets the detail's requests and their main-thread callbacks finish before anything is
        // read.
        ShadowLooper.idleMainLooper();
        // 270 s per km is 4.5 minutes per km and 330 s is 5.5, checked to 0.001.
        assertEquals(4.5f, activity.getFastSpeed(), 0.001f);
        assertEquals(5.5f, activity.getSlowSpeed(), 0.001f);

        RunDetailTrackFragment track = null;
        RunDetailFragment figures = null;
        // Both fragments are found by type. If more than one matched a type, the last one in
        // manager order would be kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RunDetailTrackFragment) {
                track = (RunDetailTrackFragment) f;
            } else if (f instanceof RunDetailFragment) {
                figures = (RunDetailFragment) f;
            }
        }
        assertNotNull(track);
        assertMapOverFigures(track.getView(), 0);
        // the fastest and slowest pace, from the splits that the server measured
        assertEquals("4'30''", ((TextView) track.getView().findViewById(R.id.tv_max_speed)).getText().toString());
        assertEquals("5'30''", ((TextView) track.getView().findViewById(R.id.tv_min_speed)).getText().toString());
        AMap map = ((MapView) track.getView().findViewById(R.id.map)).getMap();
        // Markers are read through reflection from the map's private list, in the order they were
        // added.
        List<Marker> markers = markers(map);
        // start, end, the reached point (from the server) and the point not reached
        assertEquals(4, markers.size());
        // Start is the first track dot and end is the last. The reached point sits at its recorded
        // fix 30.27501, and the unreached one at its own coordinate 30.2770, 120.1560.
        assertEquals(30.2740, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(30.2770, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(30.27501, markers.get(2).getPosition().latitude, 1e-9);
        assertEquals(30.2770, markers.get(3).getPosition().latitude, 1e-9);
        assertEquals(120.1560, markers.get(3).getPosition().longitude, 1e-9);

        // tapping the reached point shows when it was reached
        track.onMarkerClick(markers.get(2));
        ShadowLooper.idleMainLooper();
        // The dialog is looked up by its fragment tag. Only the end of the time text is compared,
        // so any label before it is ignored.
        DialogFragment info = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("__trackInfoDialogF");
        assertNotNull(info);
        assertTrue(((TextView) info.getView().findViewById(R.id.tv_trackTime)).getText().toString()
                .endsWith("2024-05-01 07:03:00"));

        assertNotNull(figures);
        // 2100 m is shown in kilometres with three decimals.
        assertEquals("2.100", ((TextView) figures.getView().findViewById(R.id.tv_complete_distance)).getText().toString());
        // the paces the server computed: 600 s over 2.1 km, splits of 270 s and 330 s per km
        assertEquals("4'45''", ((TextView) figures.getView().findViewById(R.id.tv_ave_config_speed)).getText().toString());
        // One child per 1000 m split, so two bars.
        assertEquals(2, ((android.view.ViewGroup) figures.getView().findViewById(R.id.BarChart_speed)).getChildCount());
    }
}
