/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that start puts on the intent. initData sets up the WebView and title, then calls one of
 * two loaders. Each loader asks the policy-info endpoint for a page path and loads the remote page
 * on the success code; any other code or a request error loads a bundled asset HTML instead. After
 * any page finishes loading, two JavaScript functions in it are called with the company and app
 * names.
 */
package com.course.schedule.card.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.course.schedule.card.base.BaseActivity;
import com.course.schedule.card.entity.ApiConfig;
import com.course.schedule.card.entity.ChannelIdConfig;
import com.course.schedule.card.entity.PolicyInfoModel;
import com.course.schedule.card.entity.PolicyModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpNoBodyParam;

import jzfd.dfnvjfji.kbdwry.R;

public class PrivacyActivity extends BaseActivity {

    /**
     * Filled in by PrivacyActivity_ViewBinding from the layout ids.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    WebView webView;

    /**
     * 加载隐私政策
     */
    private void loadPrivacyPolicy() {
        // onError and onNext both dismiss this loading dialog, and onComplete dismisses it again
        // after onNext.
        showTipDialog("加载中...");
        RxHttpNoBodyParam request = RxHttp.get(ApiConfig.baseUrl + ApiConfig.getPolicyInfo);
        // The umengid value tells the server which document to return; loadUserAgreement sends a
        // different value here.
        request.add("umengid", "jzfd.dfnvjfji.kbdwry");
        request.add("channelId", ChannelIdConfig.getValue());
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle, so the WebView is only touched from the UI thread.
        request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyInfoModel>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissTipDialog();
                        System.out.println("onError: " + e.getMessage());
                        // 使用本地HTML
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissTipDialog();
                    }

                    @Override
                    public void onNext(PolicyInfoModel myResponse) {
                        System.out.println("onNext: " + myResponse);
                        dismissTipDialog();
                        // Only the success code loads the remote page, whose address is a fixed
                        // prefix plus the returned page URL; any other code falls back to the
                        // local privacy asset.
                        if (myResponse.getCode() == PolicyModel.SUCCESSCODE) {
                            webView.loadUrl("https://policy-server.example/m/" + myResponse.getObj().getPageUrl());
                        } else {
                            // 使用本地HTML
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }
                });
    }
    
    /**
     * 加载用户协议
     */
    private void loadUserAgreement() {
        // Same flow as loadPrivacyPolicy; only the umengid value and the local fallback asset
        // differ.
        showTipDialog("加载中...");
        RxHttpNoBodyParam request = RxHttp.get(ApiConfig.baseUrl + ApiConfig.getPolicyInfo);
        request.add("umengid", "jzfd.dfnvjfji.kbdwry.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<PolicyInfoModel>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissTipDialog();
                        System.out.println("onError: " + e.getMessage());
                        // 使用本地HTML
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissTipDialog();
                    }

                    @Override
                    public void onNext(PolicyInfoModel myResponse) {
                        System.out.println("onNext: " + myResponse);
                        dismissTipDialog();
                        if (myResponse.getCode() == PolicyModel.SUCCESSCODE) {
                            webView.loadUrl("https://policy-server.example/m/" + myResponse.getObj().getPageUrl());
                        } else {
                            // 使用本地HTML
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }
                });
    }


    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Launch helper: initData treats type 0 as the privacy policy and any other value as the user
     * agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, so the privacy policy is shown.
        int type = getIntent().getIntExtra("type", 0);

        // JavaScript must be on for the page's setCompany and textModify functions to run from
        // onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs after every finished load, including the asset fallbacks, so both remote
                // and local pages get the names; the returned values are ignored.
                PrivacyActivity.this.webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });

                PrivacyActivity.this.webView.evaluateJavascript("textModify('" + getString(org.litepal.R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
        
        // type: 0-隐私政策, 其他-用户协议
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        // The back button is added after the title is set and simply finishes the activity through
        // onBackClicked.
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClicked(view));
    }
}
