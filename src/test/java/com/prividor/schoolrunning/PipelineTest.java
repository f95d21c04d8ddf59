package com.prividor.schoolrunning;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
    @Test
    public void readsString() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("校园跑", app.getString(R.string.app_name));
    }
}
