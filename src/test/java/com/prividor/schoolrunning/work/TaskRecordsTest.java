/*
 * Robolectric test that follows a student from the task list into one task's run records. It finds
 * the task's position by name, calls the list's item-click listener directly and builds the
 * records screen from the intent that starts. The records arrive in pages of 10, newest first. A
 * load-more call brings in the remaining two, and a tap on a record opens the run detail with that
 * record as an extra.
 */
package com.prividor.schoolrunning.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.bean.RunningRecordInfo;
import com.prividor.schoolrunning.ui.studentTrain.RunningHomeWorkActivity;
import com.prividor.schoolrunning.ui.studentTrain.StudentHomeWorkListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.List;

/** A task's run records, page by page, and a record opens the run detail. */
@RunWith(RobolectricTestRunner.class)
public class TaskRecordsTest {
    @Rule
    public WorkServer work = new WorkServer();

    @Test
    public void recordsPageAndOpenTheRunDetail() throws Exception {
        work.signInStudent("stu1");
        StudentHomeWorkListActivity list = Robolectric.buildActivity(StudentHomeWorkListActivity.class,
                new Intent().putExtra("runType", 1).putExtra("title", "跑步任务")).setup().get();
        // Reuses the helper that idles the main looper, so the list's answer has been delivered
        // before its rows are read.
        List<?> tasks = StudentTasksTest.rows(list);
        int position = 0;
        // A linear search by name; if the task were absent, get would run past the end and throw
        // IndexOutOfBoundsException.
        while (!((PublishTask) tasks.get(position)).getTaskname().equals("十月耐力跑")) {
            position++;
        }
        RecyclerView taskList = list.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> taskAdapter = (BaseQuickAdapter<?, ?>) taskList.getAdapter();
        // Calling the listener directly skips any view lookup, so unlike StudentTasksTest no
        // measure or layout pass is needed.
        taskAdapter.getOnItemClickListener().onItemClick(taskAdapter, taskList, position);
        Intent open = shadowOf(list).getNextStartedActivity();
        // The chosen task travels to the next screen as the Parcelable extra "homeWork".
        assertEquals("十月耐力跑", ((PublishTask) open.getParcelableExtra("homeWork")).getTaskname());

        RunningHomeWorkActivity records = Robolectric.buildActivity(RunningHomeWorkActivity.class, open)
                .setup().get();
        List<?> rows = StudentTasksTest.rows(records);
        // Only the first page is loaded yet: 10 of the task's 12 seeded records.
        assertEquals(10, rows.size());
        // the header sums the task's 12 seeded runs of 200 m
        assertEquals("2400.0m", ((TextView) records.findViewById(R.id.tv_complete_distance)).getText().toString());
        assertEquals("进行中", ((TextView) records.findViewById(R.id.tv_home_work_state)).getText().toString());
        // newest first
        assertEquals("2026-10-12 07:00:00", ((RunningRecordInfo) rows.get(0)).getPlayStartTime());
        // a seeded record was created when it ended, in this machine's zone, not 1970's zero
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-10-12 07:01:31").getTime(),
                ((RunningRecordInfo) rows.get(0)).getCreateTime());

        // Asks for the next page; rows is read again through the helper so that the answer gets
        // delivered.
        records.executeLoadMore();
        rows = StudentTasksTest.rows(records);
        assertEquals(12, rows.size());
        // With 12 records newest first, index 11 holds the oldest run.
        assertEquals("2026-10-01 07:00:00", ((RunningRecordInfo) rows.get(11)).getPlayStartTime());

        RecyclerView rv = records.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Clicks the fourth record of the newest-first list; the record it opens travels as the
        // "record" extra.
        adapter.getOnItemClickListener().onItemClick(adapter, rv, 3);
        Intent detail = shadowOf(records).getNextStartedActivity();
        // The detail screen is matched by its class name as a string.
        assertEquals("com.prividor.schoolrunning.ui.studentTrain.RunDetailActivity",
                detail.getComponent().getClassName());
        RunningRecordInfo record = detail.getExtras().getParcelable("record");
        assertEquals("rec9", record.getId());
    }
}
