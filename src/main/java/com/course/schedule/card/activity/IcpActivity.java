/*
 * Displays the ICP filing page in a ProgressWebView under a titled top bar. initData configures
 * the web settings, attaches a plain WebChromeClient and loads the URL held in the icp_url string
 * resource. Back presses and the top-bar back button both go through doOnBackPressed. That method
 * steps back in the page history and closes the activity only when there is no history left.
 */
package com.course.schedule.card.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.course.schedule.card.App;
import com.course.schedule.card.ad.AdActivity;
import com.course.schedule.card.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.dfnvjfji.kbdwry.R;

public class IcpActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;

    /**
     * Kept from initData so that setupWebSettings applies its options to the same WebSettings
     * object.
     */
    private WebSettings settings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icp;
    }

    @Override
    protected void initData() {
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).setOnClickListener(this::onBackClick);
        // The call exists from API 21 on, so older devices skip it. It makes the WebView draw the
        // whole page rather than only the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        topBar.setTitle("ICP/IP地址/域名信息备案管理系统").setTextColor(Color.BLACK);
        settings = webView.getSettings();
        setupWebSettings();
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(App.getInstance().getString(R.string.icp_url));
    }

    private void setupWebSettings() {
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUserAgentString("User-Agent:Android");
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Always fetches fresh content; the storage flags below do not change this.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
    }

    @Override
    protected void doOnBackPressed() {
        super.doOnBackPressed();
        // If the user has followed one link from the loaded page, a back press returns to the
        // first page. With no history, it finishes the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void onBackClick(View view) {
        doOnBackPressed();
    }
}
