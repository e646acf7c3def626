/*
 * Checks screens that show loaded content: policy pages in a web view, the ICP page with its
 * progress bar, the history detail text, and the data binding mapper. Policy tests switch the
 * config request between failure and success by deleting or rewriting the saved config.json. They
 * then read the URL the shadow web view last loaded.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.course.schedule.card.activity.IcpActivity;
import com.course.schedule.card.activity.PrivacyActivity;
import com.course.schedule.card.activity.tools.HistoryTodayActivity;
import com.course.schedule.card.entity.HistoryTodayModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import jzfd.dfnvjfji.kbdwry.R;

public class ScreensTest extends AppTestBase {

    /**
     * Starts PrivacyActivity with the given type and waits until the web view has loaded a URL.
     * Type 1 is the agreement and type 0 is the privacy policy.
     */
    private ShadowWebView policy(int type) throws Exception {
        PrivacyActivity activity = start(PrivacyActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PrivacyActivity.class).putExtra("type", type));
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        idleUntil(() -> web.getLastLoadedUrl() != null);
        return web;
    }

    @Test
    public void policyPagesComeFromTheServerOrTheBundledFiles() throws Exception {
        JsonObject data = configData();
        // The request fails with nothing answered before, so the bundled agreement file is loaded.
        new java.io.File(dataDir, "config.json").delete();
        assertEquals("file:///android_asset/user_agreement.html", policy(1).getLastLoadedUrl());

        // Removing the entry under this key from policies leaves the privacy page with no server
        // URL, so it falls back to the bundled file.
        data.getAsJsonObject("policies").remove("jzfd.dfnvjfji.kbdwry");
        saveConfigData(data);
        ShadowWebView fallback = policy(0);
        assertEquals("file:///android_asset/privacy_policy.html", fallback.getLastLoadedUrl());

        // With the same data, the agreement still comes from the server, so the removal affected
        // only the privacy page.
        assertEquals("https://policy-server.example/m/agreement/kcb.html", policy(1).getLastLoadedUrl());
        // once a page was answered, a failed request is answered from the cache
        new java.io.File(dataDir, "config.json").delete();
        assertEquals("https://policy-server.example/m/agreement/kcb.html", policy(1).getLastLoadedUrl());

        // the loaded page gets the company and app name through its two script functions
        fallback.getWebViewClient().onPageFinished(null, fallback.getLastLoadedUrl());
        assertEquals("textModify('课程表')", fallback.getLastEvaluatedJavascript());
        // Both bundled pages must define the two functions the injected scripts call.
        for (String page : new String[]{"privacy_policy.html", "user_agreement.html"}) {
            try (InputStream in = ApplicationProvider.getApplicationContext().getAssets().open(page)) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html.contains("function setCompany(name)") && html.contains("function textModify(appName)"));
            }
        }
    }

    @Test
    public void icpScreenLoadsItsPageWithAProgressBar() {
        IcpActivity icp = start(IcpActivity.class);
        WebView web = icp.findViewById(R.id.webView);
        assertEquals(icp.getString(R.string.icp_url), shadowOf(web).getLastLoadedUrl());
        // The progress bar is the web view's first child.
        View bar = ((android.view.ViewGroup) web).getChildAt(0);
        // Progress below 100 keeps the bar visible, and 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    private HistoryTodayActivity history(String json) {
        // Gson's default lenient parsing accepts these unquoted keys and single-quoted values.
        HistoryTodayModel.ItemModel item = new Gson().fromJson(json, HistoryTodayModel.ItemModel.class);
        return start(HistoryTodayActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), HistoryTodayActivity.class).putExtra("details", item));
    }

    private String text(HistoryTodayActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void historyDetailShowsYearAndTheFirstTextItHas() {
        HistoryTodayActivity full = history("{title:'开国大典',year:'1949',content:'正文',des:'摘要'}");
        assertEquals("1949年", text(full, R.id.tv_history_today_year));
        assertEquals("正文", text(full, R.id.tv_history_today));
        // Empty content falls back to des, and with neither content nor des the title is shown.
        assertEquals("摘要", text(history("{title:'开国大典',year:'1949',content:'',des:'摘要'}"), R.id.tv_history_today));
        assertEquals("开国大典", text(history("{title:'开国大典',year:'1949'}"), R.id.tv_history_today));
    }

    @Test
    public void dataBinderMapperHasNoLayoutsAndTwoDependencies() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // The second dependency is the mapper of the adapter library, checked by its exact class.
        assertEquals(2, mapper.collectDependencies().size());
        assertEquals(com.chad.library.DataBinderMapperImpl.class, mapper.collectDependencies().get(1).getClass());
        // 0 means no layout, both for a null tag and for a known layout name.
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals(0, mapper.getLayoutId("layout/activity_main_0"));
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertNull(mapper.convertBrIdToString(3));
        View view = new View(ApplicationProvider.getApplicationContext());
        // No binder is made for either overload, whether given one view, an empty array or an
        // array.
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_main));
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.activity_main));
        assertNull(mapper.getDataBinder(null, new View[]{view}, R.layout.activity_main));
    }
}
