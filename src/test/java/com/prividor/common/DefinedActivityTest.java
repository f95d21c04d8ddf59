/*
 * Checks what DefinedActivity returns to two kinds of caller. scanPicture opens it with the
 * caller's extras, renders the code as a QR PNG with ScanUtil, taps the picture button and answers
 * the ACTION_PICK it starts with that file, so the scanner decodes a real image. Option 10 must
 * return the text as "deviceId"; option 1 must return an UploadFileInfo built from the run extras
 * and the saved binding id. NATIVE graphics gives real pixels for drawing and compressing the
 * code.
 */
package com.prividor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.UploadFileInfo;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.skiprope.DefinedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The scanner reads a QR code from a picked picture and answers as its callers expect. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefinedActivityTest {
    @Rule
    public final Screens screens = new Screens();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /** Starts the scanner with the caller's extras, picks a picture of the code and returns the scanner. */
    private DefinedActivity scanPicture(int option, String index, String code) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefinedActivity.class);
        intent.putExtra("capture_option", option);
        // Only the run option gets track and task extras; the others get empty strings.
        intent.putExtra("trackDotList", option == 1 ? "30.1,120.1" : "");
        intent.putExtra("trackDotIndex", index);
        intent.putExtra("trackDotCoordinate", option == 1 ? "30.2,120.2" : "");
        intent.putExtra("taskId", option == 1 ? "task9" : "");
        DefinedActivity scanner = screens.open(DefinedActivity.class, intent);

        File picture = tmp.newFile("code.png");
        // A 300 by 300 pixel QR of the given text, with no extra drawing options.
        Bitmap bitmap = ScanUtil.buildBitmap(code, HmsScan.QRCODE_SCAN_TYPE, 300, 300, null);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG ignores the quality value and keeps the pixels losslessly, so the code stays
            // readable.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scanner.findViewById(R.id.img_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands the picked file back as the gallery would, under the request the scanner made.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return scanner;
    }

    @Test
    public void returnsTheDeviceIdForEdu() throws Exception {
        DefinedActivity scanner = scanPicture(10, "", "ROPE-0042");

        // The scanner closes itself once it has a result.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("ROPE-0042", shadowOf(scanner).getResultIntent().getStringExtra("deviceId"));
    }

    @Test
    public void returnsTheCheckInForARun() throws Exception {
        // The binding id saved here must come back as the student id.
        SPUtil.saveBindingId("stu1");
        DefinedActivity scanner = scanPicture(1, "2", "area7-point3");

        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        UploadFileInfo info = shadowOf(scanner).getResultIntent().getParcelableExtra("uploadFileInfo");
        // The decoded text itself is returned as fileUrl, and the run extras come back unchanged.
        assertEquals("area7-point3", info.getFileUrl());
        assertEquals("stu1", info.getStudentId());
        assertEquals("task9", info.getTaskInfoId());
        assertEquals("30.1,120.1", info.getTrackDotList());
        assertEquals("2", info.getTrackDotIndex());
        assertEquals("30.2,120.2", info.getTrackDotCoordinate());
    }
}
