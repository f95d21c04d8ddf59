/*
 * Opens FaceVerifyActivity with the extras of one check-in point and reads the Camera out of its
 * preview view through reflection. It then feeds synthetic NV21 frames built by JpegYuvImage,
 * which @Config installs as the YuvImage shadow. Native graphics mode lets the Bitmap encoder
 * write real JPEG bytes. Each run waits for the tip text, then for the take-photo button to
 * enable, clicks it, and confirms the dialog tagged signImage. The first pass uploads to the
 * server provided by RunTestSupport. The second pass runs after the server is stopped and must
 * save the file locally and leave a pending upload row in the database.
 */
package com.prividor.schoolrunning.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import androidx.fragment.app.DialogFragment;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.UploadFileInfo;
import com.prividor.schoolrunning.db.AppDatabase;
import com.prividor.schoolrunning.ui.FaceVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The face photo of a check-in: frames from the camera go through the face library; once a face
 * is found the photo is taken, shown, and uploaded; without the server it is kept locally.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JpegYuvImage.class)
public class FaceVerifyActivityTest extends RunTestSupport {

    private ActivityController<FaceVerifyActivity> open() {
        Intent intent = new Intent(app, FaceVerifyActivity.class)
                .putExtra("capture_option", 1)
                .putExtra("trackDotList", "30.275,120.155")
                .putExtra("trackDotIndex", "0")
                .putExtra("trackDotCoordinate", "30.275,120.155")
                .putExtra("taskId", "task-3");
        // setup() takes the activity through create, start and resume, so the camera view is ready
        // before frames are fed.
        return Robolectric.buildActivity(FaceVerifyActivity.class, intent).setup();
    }

    /**
     * Polls up to 200 times with 25 ms between tries, about 5 seconds in all. It idles the main
     * looper each time so callbacks posted from background work can run. The final assertion fails
     * the test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Shows the camera frames until the photo dialog is up, then confirms it. */
    private void takePhoto(FaceVerifyActivity activity) throws Exception {
        // The view at camera_find_face must declare a field named camera holding the Camera it
        // opened.
        Field field = activity.findViewById(R.id.camera_find_face).getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity.findViewById(R.id.camera_find_face));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Both frames use the camera's preview size, so their length matches the w*h*3/2 bytes of
        // an NV21 frame.
        byte[] empty = JpegYuvImage.frame(size.width, size.height, false);
        byte[] face = JpegYuvImage.frame(size.width, size.height, true);

        // A frame with no face must still produce a tip, while the take-photo button stays
        // disabled.
        shadowOf(camera).invokePreviewCallback(empty);
        waitFor(() -> activity.findViewById(R.id.tv_tips).toString() != null
                && !((android.widget.TextView) activity.findViewById(R.id.tv_tips)).getText().toString().isEmpty());
        assertFalse(activity.findViewById(R.id.btn_takePhoto).isEnabled());

        waitFor(() -> {
            // The face frame is fed again on every poll, since each frame is analysed on its own.
            shadowOf(camera).invokePreviewCallback(face);
            return activity.findViewById(R.id.btn_takePhoto).isEnabled();
        });
        click(activity, R.id.btn_takePhoto);
        waitFor(() -> {
            // Frames keep arriving after the click, as from a live camera, until the photo dialog
            // is shown.
            shadowOf(camera).invokePreviewCallback(face);
            return activity.getSupportFragmentManager().findFragmentByTag("signImage") != null;
        });
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("signImage");
        // Runs pending main-thread work before the dialog's view is used.
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void capturedFaceIsUploadedOrKeptLocallyWhenTheServerFails() throws Exception {
        FaceVerifyActivity activity = open().get();
        takePhoto(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UploadFileInfo uploaded = shadowOf(activity).getResultIntent().getParcelableExtra("uploadFileInfo");
        // With the server up, the result points under the server's run/files/ path and exactly one
        // file was stored.
        assertTrue(uploaded.getFileUrl().startsWith(server.url() + "run/files/"));
        assertEquals("0", uploaded.getTrackDotIndex());
        assertEquals("30.275,120.155", uploaded.getTrackDotCoordinate());
        assertEquals(1, store.files().size());
        byte[] jpeg = store.files().values().iterator().next().bytes;
        // Bytes 0xFF 0xD8 are the JPEG start-of-image marker, which shows the stored file is an
        // encoded JPEG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // With the server gone, the upload fails, so the second pass takes the local-save path.
        server.stop();
        FaceVerifyActivity offline = open().get();
        takePhoto(offline);

        assertEquals(Activity.RESULT_OK, shadowOf(offline).getResultCode());
        UploadFileInfo kept = shadowOf(offline).getResultIntent().getParcelableExtra("uploadFileInfo");
        assertTrue(new java.io.File(kept.getFileUrl()).isFile());
        List<UploadFileInfo> pending = AppDatabase.Companion.getDatabase(app).uploadFileInfoDao()
                .getNeedUploadFileInfoList("task-3", "stu1", kept.getTrackTime());
        assertEquals(1, pending.size());
        assertEquals("1", pending.get(0).getFileType());
        assertNotNull(pending.get(0).getTrackDotList());
    }
}
