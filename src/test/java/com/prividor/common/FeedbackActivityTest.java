/*
 * Tests FeedbackActivity against SignedInServer, whose CommonArea records every message and
 * uploaded file. openWithType picks a feedback type through its dialog and fills in the text. The
 * submit test adds two pictures, checks the image grid's cell sizes, then checks the sent message,
 * its file URLs and the stored bytes. The other tests check that blank text sends nothing and that
 * picking from the album explains a missing storage permission before asking for it.
 */
package com.prividor.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.AddImagesInfo;
import com.prividor.schoolrunning.ui.FeedbackActivity;
import com.prividor.schoolrunning.widget.AddImagesView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import backend.CommonArea;

/** Feedback, and the permission explanation before the runtime request. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final Screens screens = new Screens();
    @Rule
    public final SignedInServer backend = new SignedInServer();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The type field opens a dialog, and the type is chosen there by its label.
     */
    private FeedbackActivity openWithType(String type, String text) {
        FeedbackActivity feedback = screens.open(FeedbackActivity.class);
        feedback.findViewById(R.id.view_feedback).performClick();
        Ui.tapInDialog(type);
        ((EditText) feedback.findViewById(R.id.et_content)).setText(text);
        return feedback;
    }

    /**
     * The picture's contents are just the given text, so the upload can be matched byte for byte
     * later.
     */
    private File picture(String name, String bytes) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), bytes.getBytes());
        return f;
    }

    /** On a phone of 360 dp at density 2, where a cell made before the first layout had no size. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sendsTheTextWithTwoImages() throws Exception {
        FeedbackActivity feedback = openWithType("建议", "希望增加夜跑模式");
        File a = picture("a.jpg", "first picture");
        File b = picture("b.jpg", "second picture");
        AddImagesView images = feedback.findViewById(R.id.addImages);
        images.addAddImages(Arrays.asList(new AddImagesInfo(a.getPath(), "2"), new AddImagesInfo(b.getPath(), "2")));
        // Idling lets the grid lay out the new cells before their sizes are read.
        Ui.idle();
        RecyclerView grid = images.findViewById(R.id.rv_content);
        for (int i = 0; i < 3; i++) { // two pictures and the add slot, each a square a quarter of the grid wide
            View cell = grid.getChildAt(i).findViewById(i < 2 ? R.id.iv_content : R.id.rl_add);
            // A cell is a quarter of the grid width less 4 px, with integer division: a 700 px
            // grid gives 175 - 4 = 171 px cells, and the height must be the same.
            assertEquals(grid.getWidth() / 4 - 4, cell.getWidth());
            assertEquals(cell.getWidth(), cell.getHeight());
        }

        feedback.findViewById(R.id.btn_submit).performClick();
        Ui.idle();

        List<CommonArea.Message> sent = CommonArea.of(backend.server).messages();
        assertEquals(1, sent.size());
        CommonArea.Message m = sent.get(0);
        // Choosing the type labelled 建议 must be sent as type 1.
        assertEquals(1, m.type);
        assertEquals("希望增加夜跑模式", m.content);
        assertEquals(2, m.fileCount);
        String[] urls = m.fileUrl.split(";");
        assertEquals(2, urls.length);
        // The file id is the second-to-last path segment of the URL: a path ending in abc/b.jpg
        // gives abc.
        String id = urls[1].split("/")[urls[1].split("/").length - 2];
        // The second URL must hold the second picture's bytes, so uploads keep the grid's order.
        assertArrayEquals("second picture".getBytes(), CommonArea.of(backend.server).file(id).content);
        assertEquals("提交成功", Ui.lastToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void refusesAnEmptyText() {
        // Whitespace-only text counts as empty.
        FeedbackActivity feedback = openWithType("留言", "   ");

        feedback.findViewById(R.id.btn_submit).performClick();
        Ui.idle();

        assertEquals("请输入内容！", Ui.lastToast());
        assertTrue(CommonArea.of(backend.server).messages().isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void choosingAPictureExplainsTheMissingStoragePermissionThenRequestsIt() {
        // READ is granted and WRITE is not, so exactly one storage permission is missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackActivity feedback = screens.open(FeedbackActivity.class);
        Ui.idle();
        feedback.findViewById(R.id.rl_add).performClick();
        Ui.tapInDialog("从相册选择");

        // the storage row is shared by both permissions: one missing is enough to show it
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.save_permissionSet).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.camera_permissionSet).getVisibility());
        dialog.findViewById(R.id.set_permissionSet).performClick();
        Ui.idle();

        // Only the missing WRITE permission is requested; the granted READ is not asked for again.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(feedback).getLastRequestedPermission().requestedPermissions);
    }
}
