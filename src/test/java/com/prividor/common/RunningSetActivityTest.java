/*
 * Checks that the run settings screen writes its two checkboxes and the chosen voice frequency to
 * SPUtil, and that it posts event code 220 on the EventBus. It also checks that the stored values
 * show when the screen is opened again. A second test opens the screen under a German locale,
 * which writes decimals with a comma, and expects the frequency label to still use a dot.
 */
package com.prividor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.bean.EdwinEvent;
import com.prividor.schoolrunning.ui.RunningSetActivity;
import com.prividor.schoolrunning.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The run settings store their switches and the voice frequency. */
@RunWith(RobolectricTestRunner.class)
public class RunningSetActivityTest {
    @Rule
    public final Screens screens = new Screens();
    /**
     * Holds the code of each EdwinEvent received while this test is registered on the default
     * EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EdwinEvent<?> event) {
        events.add(event.getEventCode());
    }

    @Test
    public void storesSwitchesAndFrequency() {
        // Both switches start off, so one click each turns them on.
        SPUtil.saveKeepScreenOn(false);
        SPUtil.savePlayVoice(false);
        RunningSetActivity set = screens.open(RunningSetActivity.class);
        // Registering only around the two clicks limits the recorded events to those clicks.
        // Unregistering in finally keeps this object off the shared bus even if a click throws.
        EventBus.getDefault().register(this);
        try {
            ((CheckBox) set.findViewById(R.id.cb_keep_screen_on)).performClick();
            ((CheckBox) set.findViewById(R.id.cb_play_voice)).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        set.findViewById(R.id.rl_play_voice_frequency).performClick();
        // The dialog's choices are labels in kilometres, and picking 2.0公里 stores 2000.
        Ui.tapInDialog("2.0公里");

        assertTrue(SPUtil.getKeepScreenOn());
        assertTrue(events.contains(220));
        assertTrue(SPUtil.getPlayVoice());
        assertEquals(2000, SPUtil.getPlayVoiceFrequency());

        RunningSetActivity again = screens.open(RunningSetActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_keep_screen_on)).isChecked());
        assertEquals("2.0公里", ((TextView) again.findViewById(R.id.tv_frequency)).getText().toString());
    }

    @Test
    public void opensOnAPhoneThatWritesDecimalsWithAComma() {
        // The stored 500 must show as 0.5公里. The default locale is JVM-wide, so it is restored in
        // finally to keep it from leaking into later tests.
        SPUtil.savePlayVoiceFrequency(500);
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            RunningSetActivity set = screens.open(RunningSetActivity.class);
            assertEquals("0.5公里", ((TextView) set.findViewById(R.id.tv_frequency)).getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }
}
