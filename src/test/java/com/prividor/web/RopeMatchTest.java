/*
 * Robolectric tests of the rope-skipping module against the Backend rule and its seed state.
 * Before each test a teacher signs in and the SkipropeArea is taken from the server's state; after
 * each test that area is shut down. One test checks that the H5 host page loads its base URL,
 * hands over the module token and opens the match screen. Another checks that the group labels fit
 * on one line in portrait. A third runs a full two-rope match over the simulated gateway: connect,
 * countdown, ranked counts, filtering of readings by batch, time-out and upload.
 */
package com.prividor.web;

import static com.prividor.web.WebSignIn.bridge;
import static com.prividor.web.WebSignIn.open;
import static com.prividor.web.WebSignIn.waitFor;
import static com.prividor.web.WebSignIn.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.skiprope.MatchDisplayActivity;
import com.prividor.skiprope.SkippingActivity;
import com.prividor.skiprope.bean.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.prividor.testing.Backend;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.RopeGateway;
import backend.SkipropeArea;

/** The rope-skipping module: its H5 host and a live match over the rope gateway. */
@RunWith(RobolectricTestRunner.class)
public class RopeMatchTest {
    @Rule
    public final Backend backend = new Backend();
    /**
     * Set before each test and shut down after it, so the rope area and its gateway do not carry
     * over into the next test.
     */
    private SkipropeArea ropes;

    @Before
    public void signIn() throws Exception {
        ropes = SkipropeArea.of(backend.server().state());
        WebSignIn.teacher(backend.server());
    }

    @After
    public void stopServer() {
        ropes.shutdown();
    }

    @Test
    public void hostPageGetsTheLoginAndOpensTheMatch() {
        SkippingActivity host = open(SkippingActivity.class, "skiprope");
        // The host page's URL is the module's H5 base URL from the app's settings.
        assertEquals(SPUtil.getH5BaseUrl("skiprope"), web(host).getLastLoadedUrl());
        // The token request is answered by JavaScript run in the page; the idle delivers it before
        // the page's last evaluated script is read.
        bridge(host).getToken("");
        ShadowLooper.idleMainLooper();
        assertTrue(web(host).getLastEvaluatedJavascript().contains(SPUtil.getModuleToken("skiprope")));

        bridge(host).skippMatch();
        // The started intent is read from the application's shadow rather than from the host
        // activity's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchDisplayActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Finds a player by rope device id; an unknown id fails the test with an AssertionError.
     */
    private static Player player(MatchDisplayActivity match, String deviceId) {
        for (Player p : match.getPlayerList()) {
            if (deviceId.equals(p.getDeviceId())) {
                return p;
            }
        }
        throw new AssertionError(deviceId);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void groupAndRopeGroupReadOnOneLineInPortrait() throws Exception {
        ActivityController<MatchDisplayActivity> controller =
                Robolectric.buildActivity(MatchDisplayActivity.class).setup();
        MatchDisplayActivity match = controller.get();
        // waitFor holds the test until the player list has arrived; the 100 ms idle then runs the
        // work that fills the labels.
        waitFor(() -> match.getPlayerList() != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("第一组", match.binding.tvSelectGroup.getText().toString());
        assertEquals(1, match.binding.tvSelectGroup.getLineCount());
        assertEquals("A组跳绳(4根)", match.binding.tvSelectRopeGroup.getText().toString());
        assertEquals(1, match.binding.tvSelectRopeGroup.getLineCount());
        // Destroying the controller releases the screen before the rule stops the server.
        controller.destroy();
    }

    @Test
    public void matchOfTwoRopesRunsRanksAndUploads() throws Exception {
        SPUtil.saveRopeDisplayWay(1); // rank list
        RopeGateway gateway = ropes.gateway();
        gateway.setTickMillis(10); // a test second lasts 10 ms at the gateway
        ActivityController<MatchDisplayActivity> controller =
                Robolectric.buildActivity(MatchDisplayActivity.class).setup();
        MatchDisplayActivity match = controller.get();
        waitFor(() -> match.getPlayerList() != null);
        // The batch number and the two players come from the backend's seed data.
        assertEquals("B20240001", match.getMBatchNo());
        assertEquals(2, match.getPlayerList().size());
        // Start stays disabled until the ropes have connected.
        assertFalse(match.binding.btnStart.isEnabled());

        // enter: both ropes connect, then start is offered
        match.binding.btnEnter.performClick();
        waitFor(() -> match.getCurState() == MatchDisplayActivity.STATE_READY);
        assertTrue(player(match, "R01").isConnect() && player(match, "R02").isConnect());
        assertTrue(match.binding.btnStart.isEnabled());

        // start: the countdown runs 5..0; the gateway's answer to the last start action starts the test
        match.binding.btnStart.performClick();
        // Up to 6 one-second steps cover the countdown from 5 to 0. Each step advances the looper
        // clock, sleeps 100 ms of real time so the gateway's answer can arrive, then idles again
        // to deliver it. The loop ends early once testing begins.
        for (int tick = 0; tick < 6 && !match.isTesting(); tick++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        waitFor(match::isTesting);
        assertEquals(MatchDisplayActivity.STATE_TESTING, match.getCurState());

        // the ropes count at their pace for the 60 s; the final counts arrive in rank order
        waitFor(() -> player(match, "R01").getState() == 1 && player(match, "R02").getState() == 1);
        // In rank-list mode the higher count comes first, so R02 heads the list.
        assertEquals("R02", match.getPlayerList().get(0).getDeviceId());
        assertEquals(192, player(match, "R02").getCount()); // 3.2 a second
        assertEquals(150, player(match, "R01").getCount()); // 2.5 a second
        View first = match.binding.rv.getLayoutManager().findViewByPosition(0);
        assertEquals("李四", ((TextView) first.findViewById(R.id.tv_player_name)).getText().toString());

        // a reading of another batch changes nothing; the next one of this batch does
        gateway.push("B20240002", "R01", 1, 1, 0, 999);
        gateway.push("B20240001", "R02", 1, 1, 0, 193);
        waitFor(() -> player(match, "R02").getCount() == 193);
        assertEquals(150, player(match, "R01").getCount());

        // the test time runs out on the screen, then the group's results are uploaded
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(MatchDisplayActivity.STATE_FINISHED, match.getCurState());
        match.binding.btnUpload.performClick();
        // The upload is checked in what the rope area received for the batch, not on the screen.
        waitFor(() -> ropes.uploaded("B20240001") != null);
        Map<String, Integer> counts = new HashMap<>();
        for (JsonElement r : ropes.uploaded("B20240001").getAsJsonArray("matchResults")) {
            JsonObject o = r.getAsJsonObject();
            counts.put(o.get("deviceId").getAsString(), o.get("count").getAsInt());
        }
        // The uploaded counts include the late reading of 193, so the upload uses the screen's
        // latest counts.
        assertEquals(Map.of("R01", 150, "R02", 193), counts);
        // Destroys the match screen so the test leaves nothing of it running.
        controller.destroy();
    }
}
