package com.course.schedule.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.course.schedule.card.ad.AdActivity;
import com.course.schedule.card.ad.AdConfig;
import com.course.schedule.card.ad.AdController;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app under Robolectric as the app joins itself: activities started by their intents,
 * the stand-in server answering through the proxy setting, and a fresh ad state for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so it is created once and reused by every later test in the same class loader.
     */
    private static StandInServer server;
    /**
     * Folder the server serves from; the config helpers read and write the copy in it.
     */
    protected static File dataDir;
    /**
     * Every controller built by start is kept so closeActivities can tear it down after the test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetApp() throws Exception {
        // Lazy start: only the first test creates the folder and the server; port 0 lets the
        // system pick a free port, read back through server.port().
        if (server == null) {
            dataDir = Files.createTempDirectory("standin").toFile();
            server = StandInServer.start(0, dataDir);
        }
        // Fresh copies each time undo any saveConfigData change from the previous test.
        for (String name : new String[]{"config.json", "words.json"}) {
            Files.copy(new File("stubs/standin", name).toPath(), new File(dataDir, name).toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // Cached responses from an earlier test would otherwise answer requests instead of the
        // server.
        File cache = new File(ApplicationProvider.<android.app.Application>getApplicationContext().getExternalCacheDir(), "RxHttpCache");
        for (File file : cache.exists() ? cache.listFiles() : new File[0]) {
            file.delete();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Static ad settings are reset to fixed values, because they persist between tests in the
        // same JVM.
        AdConfig.setConfigVersion("1");
        AdConfig.setHuaweiCodeId("");
        AdConfig.setFullScreenCodeId("");
        AdConfig.setInterstitialCodeId("");
        AdConfig.setBannerCodeId("");
        AdConfig.setNativeCodeId("");
        AdConfig.adsSuppressed = false;
        AdConfig.fallbackEnabled = true;
        AdConfig.adMode = 1;
        AdActivity.lastActivityName = null;
        AdActivity.canShowLaunchAd = true;
        AdActivity.adIntervalMillis = 60 * 60 * 1000;
        AdActivity.lastAdTime = 0;
        AdController.getInstance().release();
        // ButterKnife ignores taps until its re-enable runnable runs on the main looper, which a
        // previous test may have left queued
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is passed as the target object.
        enabled.set(null, true);
    }

    @After
    public void closeActivities() {
        // Runs even when the test failed, so activities from one test don't keep running into the
        // next.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.close();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
    }

    /**
     * Reads the current config.json from the served folder as a JSON tree for a test to edit.
     */
    protected static JsonObject configData() throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(new File(dataDir, "config.json").toPath()),
                StandardCharsets.UTF_8), JsonObject.class);
    }

    /**
     * Overwrites the served config.json; resetApp copies the original back before the next test.
     */
    protected static void saveConfigData(JsonObject data) throws Exception {
        Files.write(new File(dataDir, "config.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
    }

    protected <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(ApplicationProvider.getApplicationContext(), activityClass));
    }

    /**
     * setup takes the activity through create, start and resume; the idle afterwards runs whatever
     * it posted to the main looper.
     */
    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        controllers.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /**
     * Recreates the activity as the system does on rotation, and returns the new instance.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        // The match is by identity. After recreate the controller returns the new instance, not
        // the one passed in.
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.recreate();
                idle();
                return (T) controller.get();
            }
        }
        // Only activities built by start are tracked, so any other instance fails here.
        throw new AssertionError("not started by this test");
    }

    /**
     * Starts the activity that the app asked for last, as the system would; null when it asked
     * for none.
     */
    @SuppressWarnings("unchecked")
    protected Activity startNext() throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's record, so a later call won't
        // see it again.
        Intent intent = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The class is loaded by name from the intent's component and started with the intent
        // itself, so its extras arrive.
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * Consumes the recorded intent like startNext, but only returns it.
     */
    protected Intent nextIntent() {
        return shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
    }

    /**
     * idle runs the work the click posted, such as showing a dialog or a toast.
     */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main thread run, and time pass, until the condition holds (network answers come
     * from other threads).
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives the condition 20 seconds of real time before failing.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Each pass moves the looper clock 100 ms and sleeps 20 ms, so timers fire and
            // background threads can post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the view showing this text (or its clickable parent) below root.
     */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Climbs from the matching text to the first clickable ancestor; if none is clickable, it
        // stops at the top view and taps that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected static View findText(View root, String text) {
        // Depth-first in child order: the first TextView whose text has exactly these characters
        // wins, including one that isn't visible.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Requires a dialog to have been shown; otherwise latestDialog is null and this throws.
     */
    protected static void clickDialogText(String text) {
        clickText(latestDialog().getWindow().getDecorView(), text);
    }
}
