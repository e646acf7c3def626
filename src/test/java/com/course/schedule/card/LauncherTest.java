/*
 * Runs the launcher screen through to the screen it hands off to, and checks how the saved config
 * sets the static ad state read from AdConfig and AdActivity. Each test edits the config data,
 * saves it and runs the launcher. Some run it twice, so the second run reads the version the first
 * one stored. The tests then assert the code ids, ad mode, interval and suppression flags that
 * result.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.course.schedule.card.activity.LauncherActivity;
import com.course.schedule.card.activity.MainActivity;
import com.course.schedule.card.ad.AdActivity;
import com.course.schedule.card.ad.AdConfig;
import com.google.gson.JsonObject;

import org.junit.Test;

public class LauncherTest extends AppTestBase {

    /**
     * Starts the launcher and idles until it finishes itself, then starts the activity it
     * launched. Callers use the returned activity to check which screen came next.
     */
    private Activity runLauncher() throws Exception {
        LauncherActivity launcher = start(LauncherActivity.class);
        idleUntil(launcher::isFinishing);
        return startNext();
    }

    /**
     * Returns the per-version object under configs. The tests change it in place before saving, so
     * the launcher reads the edited values.
     */
    private JsonObject versionConfig(JsonObject data) {
        return data.getAsJsonObject("configs").getAsJsonObject("kcb_huawei_101").getAsJsonObject("obj");
    }

    @Test
    public void firstRunStoresCodeIdsAndReachesMain() throws Exception {
        Activity main = runLauncher();
        assertTrue(main instanceof MainActivity);
        assertEquals("kcb_huawei_101", AdConfig.getConfigVersion());
        assertEquals("887000101", AdConfig.getChannelCodeId());
        assertEquals("947000102", AdConfig.getFullScreenCodeId());
        assertEquals("947000104", AdConfig.getBannerCodeId());
        assertEquals(2, AdConfig.adMode);
        // 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
        assertEquals(30 * 60 * 1000, AdActivity.adIntervalMillis);
        assertFalse(AdConfig.adsSuppressed);
    }

    @Test
    public void laterRunAsksByStoredVersionAndAppliesStatusAndZol() throws Exception {
        JsonObject data = configData();
        versionConfig(data).addProperty("status", "0");
        versionConfig(data).addProperty("zol", "1");
        versionConfig(data).addProperty("adMode", "4");
        versionConfig(data).addProperty("adDelay", "soon");
        saveConfigData(data);
        // The first run stores the config version, and the second run is the one whose settings
        // are checked.
        runLauncher();
        // A marker value set between the runs shows that the unparsable adDelay left the interval
        // as it was.
        AdActivity.adIntervalMillis = 1234;
        assertTrue(runLauncher() instanceof MainActivity);
        // status 0 with this channel's version "1.0.1" suppresses the ads
        assertTrue(AdConfig.adsSuppressed);
        assertEquals(4, AdConfig.adMode);
        // a bad adDelay keeps the interval; zol on the Huawei channel turns the fallback off
        assertEquals(1234, AdActivity.adIntervalMillis);
        assertFalse(AdConfig.fallbackEnabled);
    }

    @Test
    public void versionRulesKeepAdsWhenStatusOrVersionDiffer() throws Exception {
        JsonObject data = configData();
        versionConfig(data).addProperty("status", "0");
        versionConfig(data).addProperty("huawei", "1.0.0");
        versionConfig(data).addProperty("adMode", "7");
        data.getAsJsonObject("configs").getAsJsonObject("kcb_huawei_101").addProperty("vacation", 3);
        saveConfigData(data);
        runLauncher();
        // Two runs again, so the second one looks up the stored version. Because huawei is now
        // "1.0.0" instead of the app's version, status 0 no longer suppresses ads.
        runLauncher();
        assertFalse(AdConfig.adsSuppressed);
        // an unknown adMode keeps the vacation value; mode 3 turns the fallback off on Huawei
        assertEquals(3, AdConfig.adMode);
        assertFalse(AdConfig.fallbackEnabled);
    }

    @Test
    public void closeAdSuppressesAds() throws Exception {
        JsonObject data = configData();
        data.getAsJsonObject("configs").getAsJsonObject("jzfd.dfnvjfji.kbdwry").addProperty("closeAd", 1);
        saveConfigData(data);
        assertTrue(runLauncher() instanceof MainActivity);
        assertTrue(AdConfig.adsSuppressed);
    }

    @Test
    public void unknownKeyAndServerFailureStillReachMain() throws Exception {
        // A version with no entry in the config data takes the path where the response code is not
        // 200.
        AdConfig.setConfigVersion("no-such-version");
        AdConfig.setHuaweiCodeId("887000101");
        assertTrue(runLauncher() instanceof MainActivity);
        // a code other than 200 keeps the ads on unless closeAd says otherwise
        assertFalse(AdConfig.adsSuppressed);

        AdConfig.setConfigVersion("1");
        AdConfig.setHuaweiCodeId("");
        // Deleting the saved config.json makes the config request fail.
        new java.io.File(dataDir, "config.json").delete();
        assertTrue(runLauncher() instanceof MainActivity);
        // no code ids arrived, so ads cannot load and are suppressed
        assertTrue(AdConfig.adsSuppressed);
    }
}
