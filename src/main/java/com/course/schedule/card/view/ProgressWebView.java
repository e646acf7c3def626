package com.course.schedule.card.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView with a thin ProgressView along its top that follows the page's loading progress and
 * hides when the page has loaded.
 */
public class ProgressWebView extends WebView {
    private final ProgressView progressView;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressView(context);
        progressView.setColor(Color.parseColor("#03CEC4"));
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient());
    }

    /**
     * The given client still gets every progress report; the bar follows them first.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.setProgress(newProgress);
                progressView.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                client.onProgressChanged(view, newProgress);
            }
        });
    }
}
