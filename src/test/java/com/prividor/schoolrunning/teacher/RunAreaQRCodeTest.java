/*
 * Checks the QR-code screen of a check-in task in two ways. The first test publishes a QR task for
 * area ra2 straight through the admin-api service. It then opens the screen from the teacher's
 * list via the row's check-in type label and expects one QR row per check-in point (four for that
 * area), each with a bitmap. The second test opens the screen with no task extra and expects no
 * dialog left showing and no rows.
 */
package com.prividor.schoolrunning.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.PublishTask;
import com.prividor.schoolrunning.http.HttpUrlManager;
import com.prividor.schoolrunning.http.retrofit.ServiceFactory;
import com.prividor.schoolrunning.http.service.HomeWorkService;
import com.prividor.schoolrunning.ui.teacharTrain.RunAreaQRCodeActivity;
import com.prividor.schoolrunning.ui.teacharTrain.TeacherHomeWorkListActivity;
import com.prividor.schoolrunning.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

/** The QR codes of a QR check-in task, one per check-in point of its area. */
@RunWith(RobolectricTestRunner.class)
public class RunAreaQRCodeTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = SignedIn.server();
        SignedIn.teacher(server);
    }

    @After
    public void tearDown() {
        SignedIn.stop(server);
    }

    @Test
    public void listLinkShowsOneCodePerCheckInPoint() {
        // The task is built with the same fields the publish screen fills; area ra2 is used
        // because its check-in points give the four codes counted below.
        PublishTask task = new PublishTask();
        task.setTaskname("西校区扫码跑");
        task.setRunType(1);
        task.setGamesType(2);
        task.setSchoolId("s1");
        task.setClassesId("k1");
        task.setSelectType("1");
        task.setRunningAreaId("ra2");
        task.setCheckInType(1);
        task.setCheckInMethod(4);
        task.setMaxSpeed(6f);
        task.setMinSpeed(1f);
        task.setTaskLastfinishTime("2099-12-31");
        // A code of 0 is the server's success result, without which the task would not appear in
        // the list below.
        assertEquals(0, ServiceFactory.newService(HomeWorkService.class, SPUtil.getBaseUrl(HttpUrlManager.MODULE_RUN_CODE))
                .publishTask("admin-api", task).blockingFirst().getCode());

        Intent list = new Intent(RuntimeEnvironment.getApplication(), TeacherHomeWorkListActivity.class)
                .putExtra("runType", 1).putExtra("title", "任务");
        TeacherHomeWorkListActivity tasks = Robolectric.buildActivity(TeacherHomeWorkListActivity.class, list).setup().get();
        // The tap goes to the check-in type label inside the row, not to the row itself, and it
        // starts RunAreaQRCodeActivity without asking for a result.
        SignedIn.rowWith(tasks.findViewById(R.id.rv), "西校区扫码跑").findViewById(R.id.tv_punch_type).performClick();
        Intent codes = shadowOf(tasks).getNextStartedActivity();
        assertEquals(RunAreaQRCodeActivity.class.getName(), codes.getComponent().getClassName());

        RunAreaQRCodeActivity qr = Robolectric.buildActivity(RunAreaQRCodeActivity.class, codes).setup().get();
        // laidOut runs the work posted during setup before measuring, so the rows exist before
        // they are counted.
        RecyclerView rv = SignedIn.laidOut(qr.findViewById(R.id.rv_qrcode));
        // BaseQuickAdapter counts its load-more footer as an item, so subtracting it leaves only
        // the QR rows: 4 check-in points give 4.
        assertEquals(4, rv.getAdapter().getItemCount() - ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreViewCount());
        List<String> shown = SignedIn.texts(rv);
        // Each row shows its position out of the total, so the first of four reads 1/4.
        assertTrue(shown.toString(), shown.contains("序号：1/4"));
        ImageView code = rv.getChildAt(0).findViewById(R.id.img_qr_code);
        // The cast fails unless the image was set as a BitmapDrawable, and the bitmap must be
        // non-null, so an actual image was set.
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
    }

    @Test
    public void withoutATaskNoSpinnerIsLeftUp() {
        // No intent is given, so the screen has no task to load.
        RunAreaQRCodeActivity qr = Robolectric.buildActivity(RunAreaQRCodeActivity.class).setup().get();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever created or the latest one was dismissed; a loading dialog
        // still showing would fail this check.
        assertFalse(latest != null && latest.isShowing());
        assertEquals(0, ((RecyclerView) qr.findViewById(R.id.rv_qrcode)).getAdapter().getItemCount());
    }
}
