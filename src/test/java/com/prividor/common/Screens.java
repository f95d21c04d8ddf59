package com.prividor.common;

import android.app.Activity;
import android.content.Intent;

import com.prividor.schoolrunning.http.retrofit.ChargeSpotNetwork;
import com.prividor.schoolrunning.http.retrofit.SigningInterceptor;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Test rule: opens screens as the app starts them and closes them all after the test. It also drops
 * the signing interceptor that this test's Application added to the network's shared client
 * builder, which the JVM keeps from test to test.
 */
public class Screens extends ExternalResource {
    private final List<ActivityController<?>> open = new ArrayList<>();

    public <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        open.add(c);
        return c.get();
    }

    @Override
    protected void after() {
        for (int i = open.size() - 1; i >= 0; i--) {
            try {
                open.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the test
            }
        }
        ChargeSpotNetwork.clientBuilder().interceptors().removeIf(i -> i instanceof SigningInterceptor);
    }
}
