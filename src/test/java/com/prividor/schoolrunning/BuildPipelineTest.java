/*
 * Checks under Robolectric that the generated view-binding and data-binding classes inflate their
 * layouts from the packaged resources with the expected view ids. It also checks that
 * TimeUtils.isExpireDate treats today's date as still open and yesterday's as expired. The tests
 * are independent and share only the application context.
 */
package com.prividor.schoolrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.prividor.schoolrunning.databinding.ItemAddVideosBinding;
import com.prividor.schoolrunning.databinding.LayoutEmptyBinding;
import com.prividor.schoolrunning.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The resource apk, the given ids and the binding glue, checked through the given classes. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {
    /**
     * Robolectric's application for the running test, used as the context for inflaters and views.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void viewBindingInflatesFromTheResourceApk() {
        LayoutEmptyBinding binding = LayoutEmptyBinding.inflate(LayoutInflater.from(app));
        assertEquals(R.id.ly_empty, binding.getRoot().getId());
        // The root view carries the id ly_empty, so the binding exposes it as the field lyEmpty,
        // and that field must be the very same object as getRoot().
        assertSame(binding.lyEmpty, binding.getRoot());
        assertNotNull(binding.messageInfo);
    }

    @Test
    public void dataBindingMapsTheTaggedLayout() {
        FrameLayout parent = new FrameLayout(app);
        // With attachToParent false, the parent only supplies layout parameters, and the inflated
        // view is not added to it.
        ItemAddVideosBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.item_add_videos, parent, false);
        assertNotNull(binding.tvVideoName);
        assertEquals(R.id.iv_close, binding.ivClose.getId());
    }

    @Test
    public void taskDeadlineExpiresFromTheNextDay() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = TimeUtils.getCurrentTime();
        assertFalse(TimeUtils.isExpireDate(day.format(new Date(now))));
        // Subtracting 24 hours from the current time and formatting to yyyy-MM-dd gives
        // yesterday's date. That date counts as expired.
        assertTrue(TimeUtils.isExpireDate(day.format(new Date(now - 24L * 3600 * 1000))));
        assertFalse(TimeUtils.isExpireDate(""));
    }
}
