/*
 * Opens the exemption request screen for a task passed as the "homeWork" extra. It first submits
 * with no reason and checks both the toast and that the store holds no request for the task. Then
 * it writes bytes to a temporary file, adds that file as a picture, types a reason and submits
 * again. It checks the result, the stored status and reason, and that the stored picture URL
 * serves the same bytes. The history screen, opened with the same intent, must list that request
 * once, with the same reason and URL.
 */
package com.prividor.schoolrunning.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.AddImagesInfo;
import com.prividor.schoolrunning.bean.ApprovalInfo;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.ui.applyFor.ExemptionTestActivity;
import com.prividor.schoolrunning.ui.studentTrain.RunningApprovalRecordActivity;
import com.prividor.schoolrunning.widget.AddImagesView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import backend.WorkStore;

/** An exemption request with a picture is stored and shows in the history; an empty reason is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExemptionTest {
    @Rule
    public WorkServer work = new WorkServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void requestWithPictureIsStoredAndListed() throws Exception {
        work.signInStudent("stu1");
        // Only the id, run type and name are set on the task, and the id is what the stored
        // request is matched by.
        PublishTask task = new PublishTask();
        task.setId("hw1-stu1");
        task.setRunType(1);
        task.setTaskname("十月耐力跑");
        Intent intent = new Intent().putExtra("homeWork", task);
        ExemptionTestActivity screen = Robolectric.buildActivity(ExemptionTestActivity.class, intent).setup().get();

        screen.findViewById(R.id.bt_submit).performClick();
        ShadowLooper.idleMainLooper();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.title_tv);
        assertEquals("请输入申请理由", toast.getText().toString());
        // The refused submit must not have reached the store.
        assertTrue(work.store().applies.stream().noneMatch(a -> a.taskId.equals("hw1-stu1")));

        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        // TemporaryFolder deletes this file when the test ends.
        File file = folder.newFile("leg.png");
        Files.write(file.toPath(), picture);
        ((AddImagesView) screen.findViewById(R.id.addImages))
                .addAddImages(List.of(new AddImagesInfo(file.getPath(), "2")));
        ((EditText) screen.findViewById(R.id.et_content)).setText("右腿拉伤，两周内不能跑步");
        Thread.sleep(1100); // the submit button takes one click a second
        screen.findViewById(R.id.bt_submit).performClick();
        ShadowLooper.idleMainLooper();

        // The second submit sets RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // findFirst().get() throws if the store holds no request for the task.
        WorkStore.Apply stored = work.store().applies.stream()
                .filter(a -> a.taskId.equals("hw1-stu1")).findFirst().get();
        // A new request is stored with status 0, which the history shows as "申请免测中".
        assertEquals(0, stored.applyForStatus);
        assertEquals("右腿拉伤，两周内不能跑步", stored.reason);
        // Fetches the picture from the stored URL and compares every byte with the bytes written
        // to the file.
        try (InputStream in = new URL(stored.reasonUrl).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }

        // The history screen gets the same intent, so it is opened for the same task.
        RunningApprovalRecordActivity history = Robolectric
                .buildActivity(RunningApprovalRecordActivity.class, intent).setup().get();
        List<?> rows = StudentTasksTest.rows(history);
        assertEquals(1, rows.size());
        ApprovalInfo shown = (ApprovalInfo) rows.get(0);
        assertEquals("右腿拉伤，两周内不能跑步", shown.getReason());
        // The history row must carry the same picture URL that the store holds.
        assertEquals("申请免测中", shown.getApplyForStatusStr());
        assertEquals(stored.reasonUrl, shown.getReasonUrl());
    }
}
