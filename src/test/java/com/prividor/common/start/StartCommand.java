package com.prividor.common.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.utils.SPUtil;
import com.prividor.testing.Backend;
import com.prividor.testing.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (not a test: its name keeps it out of the test run; README "Start command" runs
 * it). Starts the backend replacement, launches the launcher StartActivity under Robolectric and
 * follows it to the screen it reaches, then writes that screen's visible texts to
 * target/start/screen.txt and a picture of it to target/start/screen.png.
 *
 * System property start.login=student stores the seeded student's login first (as a previous
 * login would have), so the start logs in by itself and reaches the module grid. Without it the
 * app starts as freshly installed: the first-run agreement is shown and agreed to, and the start
 * reaches the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartCommand {
    @Rule
    public final Backend backend = new Backend();

    private final List<String> report = new ArrayList<>();

    @Test
    public void start() throws Exception {
        report.add("backend replacement at " + backend.server().url());
        if ("student".equals(System.getProperty("start.login"))) {
            SPUtil.saveShowYSZC(true);
            SPUtil.saveTenantName("示范大学");
            SPUtil.saveUserType(1);
            SPUtil.saveUserCode("2023001");
            SPUtil.saveUserPwd("123456");
            report.add("stored login: 示范大学 / student 2023001");
        }

        Activity screen = Robolectric.buildActivity(StartActivity.class, new Intent()).setup().get();
        Backend.idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            report.add("first start, agreement: " + String.join(" | ", Screen.texts(agreement.getWindow().getDecorView())));
            report.add("-> 同意");
            agreement.findViewById(R.id.tv_agree).performClick();
        }
        // the splash waits three seconds, then opens where the start led
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, next).setup().get();
            Backend.idle();
        }

        View decor = screen.getWindow().getDecorView();
        report.add("screen reached: " + screen.getClass().getName());
        for (String text : Screen.texts(decor)) {
            report.add("  " + text);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, "screen.png");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.add("screenshot: " + png.getPath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        Files.write(new File(dir, "screen.txt").toPath(), report, StandardCharsets.UTF_8);
    }
}
