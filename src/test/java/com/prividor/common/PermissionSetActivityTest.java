/*
 * Checks that the run settings' permission row opens the permission guide, and that the guide's
 * buttons start the system settings pages for overlay permission and battery optimization. The
 * guide is opened with the Intent the settings screen started, so it gets the same extras a real
 * tap gives it.
 */
package com.prividor.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.ui.PermissionSetActivity;
import com.prividor.schoolrunning.ui.RunningSetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The permission guide, opened from the run settings, leads to the system pages. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSetActivityTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void showsTheGuideAndOpensTheSystemPages() {
        RunningSetActivity runSet = screens.open(RunningSetActivity.class);
        runSet.findViewById(R.id.rl_permission).performClick();
        Intent open = shadowOf(runSet).getNextStartedActivity();
        PermissionSetActivity guide = screens.open(PermissionSetActivity.class, open);

        // Reads the adapter's item count, not the laid-out children, so guide rows off screen are
        // counted too.
        assertEquals(3, ((RecyclerView) guide.findViewById(R.id.rv_guide)).getAdapter().getItemCount());
        guide.findViewById(R.id.tv_permission_overlay_set).performClick();
        Intent overlay = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The overlay page is aimed at this app by a package: URI built from the app's own package
        // name.
        assertEquals("package:" + guide.getPackageName(), overlay.getDataString());
        guide.findViewById(R.id.tv_permission_battery_optimization).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(guide).getNextStartedActivity().getAction());
    }
}
