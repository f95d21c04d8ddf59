/*
 * Drives one running task end to end against the backend replacement: a teacher publishes it
 * through the publish screen, and then seeded student 2023001 picks it on the 跑步 tab, runs it and
 * stops so that one record is uploaded. The test then rebuilds the screens and checks the counts
 * and distances before and after that run, the run's pace on its detail, and the teacher's
 * statistics ranking. The small helpers find a fragment's view by a predicate, switch tabs, read a
 * TextView's text and fill fields. Between steps the test keeps the task parcel and the uploaded
 * seconds to build the later expectations.
 */
package com.prividor.schoolrunning.run;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.EdwinEvent;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.bean.RunStatistics;
import com.prividor.schoolrunning.teacher.SignedIn;
import com.prividor.schoolrunning.tourist.RunDetailFragment;
import com.prividor.schoolrunning.ui.MainActivity;
import com.prividor.schoolrunning.ui.RunningTActivity;
import com.prividor.schoolrunning.ui.fragment.MyFragment;
import com.prividor.schoolrunning.ui.fragment.RunningFragment;
import com.prividor.schoolrunning.ui.statistics.RunRecordActivity;
import com.prividor.schoolrunning.ui.statistics.RunStatisticsActivity;
import com.prividor.schoolrunning.ui.statistics.StatisticsListFragment;
import com.prividor.schoolrunning.ui.studentTrain.RunDetailActivity;
import com.prividor.schoolrunning.ui.studentTrain.RunningHomeWorkActivity;
import com.prividor.schoolrunning.ui.teacharTrain.PublishHomeWorkActivity;
import com.prividor.schoolrunning.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.function.Predicate;

/**
 * A task a teacher publishes is run from the 跑步 tab, and the 跑步 and 我的 totals, the
 * task's status, 跑步记录 and the teacher's 跑步统计 count that run the same; its detail, opened
 * from the task's records, shows the pace the server computed.
 */
@RunWith(RobolectricTestRunner.class)
public class OneStoreRunTest extends RunTestSupport {

    /**
     * Walks the activity's fragments in manager order and returns the view of the first one the
     * predicate accepts; requireView throws if that fragment has no view yet.
     */
    private static View page(FragmentActivity screen, Predicate<Fragment> which) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (which.test(f)) {
                return f.requireView();
            }
        }
        // Reached when no fragment matches, for example when a tab's fragment was never added, so
        // the test fails here instead of with a null.
        throw new AssertionError("no such page");
    }

    /**
     * The click comes first because the inherited click also idles the main looper, which lets the
     * tab's fragment be added before it is searched for.
     */
    private static View tab(MainActivity main, int tab, Class<? extends Fragment> type) {
        click(main, tab);
        return page(main, type::isInstance);
    }

    /**
     * Throws if the id is missing or is not a TextView, so a wrong id fails loudly.
     */
    private static String shown(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The 跑步 tab with the published task chosen. */
    private static View runningTab(MainActivity main) {
        // The type is chosen before the name, and the name is the one the test publishes, so the
        // task picked is the new one and not a seeded task.
        View page = tab(main, R.id.ll_running, RunningFragment.class);
        page.findViewById(R.id.ll_home_work_type).performClick();
        SignedIn.choose(main, "__ChooseRunType", "跑步任务");
        page.findViewById(R.id.ll_home_work_name).performClick();
        SignedIn.choose(main, "__ChooseHomeWorkName", "十二月晨跑");
        return page;
    }

    /**
     * Sets the text directly without key events, the same way for every field on the publish form.
     */
    private static void type(FragmentActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void publishedTaskRunFromTheRunningTabCountsTheSameEverywhere() {
        SignedIn.teacher(server);
        // Opens the publish screen with runType 1 and editState 0 in its intent.
        PublishHomeWorkActivity publish = Robolectric.buildActivity(PublishHomeWorkActivity.class,
                new Intent(app, PublishHomeWorkActivity.class).putExtra("runType", 1).putExtra("editState", 0))
                .setup().get();
        // This name must match the one runningTab picks later, or the 跑步 tab would show some other
        // task.
        type(publish, R.id.et_home_work_name, "十二月晨跑");
        publish.findViewById(R.id.ll_grade_class).performClick();
        SignedIn.choose(publish, "__ChooseGradeClass", "2023级体育教育1班");
        // Target distance 1000, time 10 and speeds 6 and 1 are entered as text, as a user would
        // type them.
        type(publish, R.id.et_min_target_distance, "1000");
        type(publish, R.id.et_min_target_time, "10");
        type(publish, R.id.et_target_max_speed, "6");
        type(publish, R.id.et_target_min_speed, "1");
        type(publish, R.id.tv_finish_time, "2099-12-31");
        SignedIn.nextClick();
        publish.findViewById(R.id.tv_publish).performClick();
        // The toast is the only sign checked that the server accepted the task.
        assertEquals("任务发布成功", SignedIn.lastToast());

        SignedIn.student(server, "2023001");
        // Added to the fine and coarse location grants that the shared setup already gives, before
        // MainActivity is set up.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View running = runningTab(main);
        // Before the run, only the student's 16 seeded runs are counted and the task is still 未完成.
        assertEquals("16", shown(running, R.id.tv_all_run_count));
        assertEquals("未完成", shown(running, R.id.tv_complete_type));
        SignedIn.nextClick();
        running.findViewById(R.id.bt_running).performClick();
        // The start click only launches an activity. The test takes the task parcel from that
        // intent and runs it through runNorth, so the run screen gets the same extra the tab
        // passed.
        PublishTask task = shadowOf(main).getNextStartedActivity().getParcelableExtra("homeWorkTask");
        RunningTActivity run = runNorth(task, 6);
        holdPause(run);
        click(run, R.id.btn_stop);
        assertEquals(1, uploads().size());
        // The uploaded duration is kept to rebuild the expected average pace on the detail page.
        int seconds = uploads().get(0).get("playTime").getAsInt();

        // 16 seeded runs (9.100 km) and this one of 55 m, on every page
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        running = runningTab(main);
        assertEquals("17", shown(running, R.id.tv_all_run_count));
        // 9.100 km seeded plus 0.055 km run gives 9.155, shown with three decimals.
        assertEquals("9.155", shown(running, R.id.tv_all_complete));
        assertEquals("进行中", shown(running, R.id.tv_complete_type));
        View my = tab(main, R.id.ll_my, MyFragment.class);
        assertEquals("17", shown(my, R.id.tv_record_count));
        assertEquals("9.155", shown(my, R.id.tv_complete_distance));
        RunRecordActivity records = Robolectric.buildActivity(RunRecordActivity.class).setup().get();
        // RunRecordActivity is read through its decor view because shown takes a View.
        assertEquals("17", shown(records.getWindow().getDecorView(), R.id.tv_total_count));
        assertEquals("9.155", shown(records.getWindow().getDecorView(), R.id.tv_total_distance));

        // its detail from the task's records: 平均配速 from 55 m in its seconds
        RunningHomeWorkActivity taskRecords = Robolectric.buildActivity(RunningHomeWorkActivity.class,
                new Intent(app, RunningHomeWorkActivity.class).putExtra("homeWork", task)).setup().get();
        // The task was published in this test, so position 0 is the one record just uploaded. Its
        // click listener is called directly on that row.
        RecyclerView rv = taskRecords.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, rv, 0);
        // The detail is built from the intent the records screen started, so it gets exactly the
        // extras the app passes.
        RunDetailActivity detail = Robolectric.buildActivity(RunDetailActivity.class,
                shadowOf(taskRecords).getNextStartedActivity()).setup().get();
        // Idles so the detail fragment has filled its figures before they are read.
        ShadowLooper.idleMainLooper();
        // The expected text comes from StringUtil itself: getMinuteSpeed over 55 m and the
        // uploaded seconds, then passed through getMinuteSpeed again. It is not a fixed string.
        assertEquals(StringUtil.getMinuteSpeed(StringUtil.getMinuteSpeed(55, seconds)),
                shown(page(detail, f -> f instanceof RunDetailFragment), R.id.tv_ave_config_speed));

        // Switches back to the teacher for the statistics screen.
        SignedIn.teacher(server);
        RunStatisticsActivity statistics = Robolectric.buildActivity(RunStatisticsActivity.class).setup().get();
        // Both ends of the range are set to the current moment before the refresh event is posted.
        statistics.mStartDate = Calendar.getInstance();
        statistics.mEndDate = Calendar.getInstance();
        // The event carries code 210 and names RunStatisticsActivity. Idling lets the loaded
        // ranking reach the list.
        EventBus.getDefault().post(new EdwinEvent<Object>(210, null, RunStatisticsActivity.class));
        ShadowLooper.idleMainLooper();
        // Several list fragments exist; the one whose arguments hold arg_tab 0 is the ranking read
        // here.
        RecyclerView ranking = page(statistics, f -> f instanceof StatisticsListFragment
                && f.requireArguments().getInt("arg_tab") == 0).findViewById(R.id.rv);
        // The first row is expected to count exactly this run: one run, 55 m, within 0.01.
        RunStatistics first = (RunStatistics) ((BaseQuickAdapter<?, ?>) ranking.getAdapter()).getData().get(0);
        assertEquals(1, first.getNumberTotal());
        assertEquals(55.0, first.getPlayDistanceTotal(), 0.01);
    }
}
