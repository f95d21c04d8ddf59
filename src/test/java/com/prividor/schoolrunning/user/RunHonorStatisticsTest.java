/*
 * Drives three screens with a seeded account signed in through the UserSession rule against its
 * local backend, then reads list rows and text views back. The honours test also reads the
 * certificate file that the preview hands to the photo viewer. The teacher test sets the page's
 * date fields directly and posts an EventBus event to reload the rankings. The record test passes
 * a prepared RunStatistics extra, then switches category by a click. The ranking helper finds a
 * tab's list through the fragment manager, and day builds the range bounds.
 */
package com.prividor.schoolrunning.user;

import static com.prividor.schoolrunning.user.UserSession.text;
import static com.prividor.schoolrunning.user.UserSession.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.AddImagesInfo;
import com.prividor.schoolrunning.bean.EdwinEvent;
import com.prividor.schoolrunning.bean.RunStatistics;
import com.prividor.schoolrunning.ui.PhotoWatchActivity;
import com.prividor.schoolrunning.ui.RunHonorActivity;
import com.prividor.schoolrunning.ui.statistics.RunRecordActivity;
import com.prividor.schoolrunning.ui.statistics.RunStatisticsActivity;
import com.prividor.schoolrunning.ui.statistics.StatisticsListFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.imageio.ImageIO;

/** Running honours, the teacher's statistics, a student's record totals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunHonorStatisticsTest {
    /**
     * Each test gets a fresh server and sign-in state, and every screen opened through the rule is
     * paused, stopped and destroyed afterwards in reverse order.
     */
    @Rule
    public final UserSession session = new UserSession();

    @Test
    public void honorsAreListedAndACertificatePreviewOpens() throws Exception {
        session.student("2023001");
        // Storage is set up before the activity opens, because the preview later yields a
        // certificate file on disk that the test reads back.
        ShadowEnvironment.addExternalDir("external");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        RunHonorActivity page = session.open(RunHonorActivity.class);
        idle();
        RecyclerView rv = page.findViewById(R.id.rv);
        // position 0 is the header
        View newest = UserSession.row(rv, 1);
        // The adapter data holds only the honours, so a size of 2 means the rows at positions 1
        // and 2; row 1 is the newest one.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        assertEquals("月榜", text(newest, R.id.tv_honor_type));
        assertEquals("2025年3月跑步里程排行第2名", text(newest, R.id.tv_honor_info));

        // The click starts PhotoWatchActivity rather than drawing in place. The first
        // AddImagesInfo's URL is a local file path, so ImageIO can open it and check its 600 by
        // 420 size.
        newest.findViewById(R.id.btn_preview).performClick();
        idle();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoWatchActivity.class.getName(), viewer.getComponent().getClassName());
        ArrayList<AddImagesInfo> images = viewer.getParcelableArrayListExtra("images");
        BufferedImage certificate = ImageIO.read(new File(images.get(0).getImgUrl().toString()));
        assertEquals(600, certificate.getWidth());
        assertEquals(420, certificate.getHeight());
    }

    @Test
    public void teacherStatisticsCountTheRecordsOfTheDateRange() {
        session.teacher("teacher01");
        RunStatisticsActivity page = session.open(RunStatisticsActivity.class);
        idle();
        // The range fields are set without the date pickers. The later counts change with the
        // range, so the posted event with code 210 addressed to RunStatisticsActivity serves as
        // the reload trigger.
        page.mStartDate = day(2025, Calendar.MARCH, 1);
        page.mEndDate = day(2025, Calendar.MARCH, 31);
        EventBus.getDefault().post(new EdwinEvent<Object>(210, null, RunStatisticsActivity.class));
        idle();
        // Tab 0's first row is the top of its ranking: within 1 to 31 March that student has 2
        // records totalling 2200.0.
        RunStatistics first = ranking(page, 0);
        assertEquals("张三", first.getStudentName());
        assertEquals(2, first.getNumberTotal());
        assertEquals(2200.0, first.getPlayDistanceTotal(), 0.01);
        assertEquals(1, ranking(page, 1).getNumberTotal());

        // Only the start date moves. Tab 0's first row then has one record, so at least one run of
        // the range fell before 5 March.
        page.mStartDate = day(2025, Calendar.MARCH, 5);
        EventBus.getDefault().post(new EdwinEvent<Object>(210, null, RunStatisticsActivity.class));
        idle();
        assertEquals(1, ranking(page, 0).getNumberTotal());
    }

    @Test
    public void aStudentsRecordShowsTheTotalsAndTheRankOfACategory() {
        session.student("2023001");
        // With 11500.0 distance and 3900 time, "11.500" reads as 11500 / 1000 shown to three
        // decimals. The pace "5'39''" matches 3900 / 11.5 ≈ 339 per unit, which is 5 minutes 39
        // seconds.
        RunStatistics all = new RunStatistics();
        all.setNumberTotal(4);
        all.setPlayDistanceTotal(11500.0);
        all.setPlayTimeTotal(3900L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunRecordActivity.class)
                .putExtra("runStatistics", all);
        RunRecordActivity page = session.open(RunRecordActivity.class, intent);
        assertEquals("4", text(page, R.id.tv_total_count));
        assertEquals("11.500", text(page, R.id.tv_total_distance));
        assertEquals("5'39''", text(page, R.id.tv_total_av_speed));

        // The click switches the category, and the totals are then replaced by server data for
        // that category: 1 run, 1.500 and a class rank of 1.
        page.findViewById(R.id.ll_daily_running_sign).performClick();
        idle();
        assertEquals("1", text(page, R.id.tv_total_count));
        assertEquals("1.500", text(page, R.id.tv_total_distance));
        assertEquals("班级排名：第1名", text(page, R.id.item_rank));
    }

    /**
     * Returns only the first data item of the StatisticsListFragment whose "arg_tab" argument
     * equals tab. It throws AssertionError if no such fragment is attached, and requireView throws
     * if that fragment has no view yet.
     */
    private static RunStatistics ranking(RunStatisticsActivity page, int tab) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatisticsListFragment && f.requireArguments().getInt("arg_tab") == tab) {
                RecyclerView rv = f.requireView().findViewById(R.id.rv);
                return (RunStatistics) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0);
            }
        }
        throw new AssertionError("no page " + tab);
    }

    /**
     * Clears the hour, minute and second, but the milliseconds stay those of the moment of the
     * call. The month is Calendar's zero-based constant, as in Calendar.MARCH.
     */
    private static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, 0, 0, 0);
        return c;
    }
}
