/*
 * Starts the photo viewer through its Kotlin companion's actionStart, passing three local images
 * and index 1. It then opens the Intent that call started and checks that the pager position, the
 * title and the page on screen all point at the second image.
 */
package com.prividor.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.AddImagesInfo;
import com.prividor.schoolrunning.ui.PhotoWatchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The photo viewer opens at the picture that was tapped. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWatchActivityTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void showsTheChosenPictureFirst() {
        Activity host = screens.open(Activity.class);
        List<AddImagesInfo> images = new ArrayList<>();
        images.add(new AddImagesInfo("/sdcard/a.jpg", "2"));
        images.add(new AddImagesInfo("/sdcard/b.jpg", "2"));
        images.add(new AddImagesInfo("/sdcard/c.jpg", "2"));
        PhotoWatchActivity.Companion.actionStart(host, images, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();

        PhotoWatchActivity viewer = screens.open(PhotoWatchActivity.class, intent);

        ViewPager pager = viewer.findViewById(R.id.vp_photo);
        // The index is zero-based but the title counts from one, so position 1 of 3 reads 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        // ViewPager keeps neighbouring pages as children too, so the page on screen is the child
        // whose left edge equals the pager's scroll offset.
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        // The image view's tag is compared with the path passed in, which tells the pages apart
        // without loading any pictures.
        assertEquals("/sdcard/b.jpg", shown.findViewById(R.id.iv_photo).getTag());
    }
}
