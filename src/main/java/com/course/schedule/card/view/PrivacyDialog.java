/*
 * Shows a consent dialog that cannot be cancelled, whose message links to two policy screens, and
 * records acceptance in the "LuckyPrivacy" preferences so later showPrivacy calls skip it.
 * showPrivacy decides whether to show it. onCreate then finds the views, fills the message and
 * wires the buttons, and show() rebuilds the message once the window is up. Agreeing stores
 * "first" as false and then calls onYesClick, while disagreeing only calls onNoClick, so the
 * dialog returns on the next check.
 */
package com.course.schedule.card.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.course.schedule.card.activity.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import jzfd.dfnvjfji.kbdwry.R;

public class PrivacyDialog extends Dialog {
    private QMUIAlphaImageButton disagreeBtn;
    private QMUIAlphaImageButton agreeBtn;
    private TextView messageTv;
    /**
     * Used without a null check, so a listener must be supplied before either button can be
     * tapped.
     */
    public OnClickBottomListener onClickBottomListener;

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener=onClickBottomListener;
    }

    /**
     * The "first" flag defaults to true when the key is absent, so a fresh install shows the
     * dialog and gets true back. Once the user has agreed, this returns false and shows nothing,
     * so the caller can carry on at once.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        SharedPreferences preferences = context.getSharedPreferences("LuckyPrivacy", android.content.Context.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("first", true);
        if (isFirst) {
            PrivacyDialog privacyDialog=new PrivacyDialog(context, onClickBottomListener);
            privacyDialog.show();
        }

        return isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With both turned off, the back key and outside taps do nothing, so only the two buttons
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView must run first, because refreshView and initEvent use the fields it looks up.
        initView();
        refreshView();
        initEvent();
    }

    private void onAgreeClicked(View v) {
        SharedPreferences preferences = getContext().getSharedPreferences("LuckyPrivacy", android.content.Context.MODE_PRIVATE);
        // The flag is stored before the callback, so a showPrivacy check made inside onYesClick
        // already reads false.
        preferences.edit().putBoolean("first", false).apply();
        onClickBottomListener.onYesClick();
        dismiss();
    }

    private void onDisagreeClicked(View v) {
        // The flag is left untouched, so the next showPrivacy call shows the dialog again.
        onClickBottomListener.onNoClick();
        dismiss();

    }

    private void initEvent() {
        agreeBtn.setOnClickListener(v -> onAgreeClicked(v));
        disagreeBtn.setOnClickListener(v -> onDisagreeClicked(v));
    }

    private void initView() {
        disagreeBtn = findViewById(R.id.disagree);
        agreeBtn = findViewById(R.id.agree);
        messageTv = findViewById(R.id.message);
        // 这里是根据需求来显示隐私协议内容时不同字体加颜色功能
        SpannableStringBuilder spannedString = new SpannableStringBuilder();
        spannedString.append("我们将通过《用户协议》及《隐私政策》帮助您了解我们提供的服务，以及收集、处理个人信息的方式。\n" +
                "现向您做如下说明：\n" +
                "1.获取您的存储权限：用于查询手机里的图片、音频及视频文件及保存编辑后的图片、音频及视频文件。\n" +
                "2.集成穿山甲 SDK ，用于产品运营策略优化，在您同意隐私政策后方可生效，该 SDK在使用过程或者后台时，SDK会尝试获取位置信息、手机基本信息（如机型、品牌、设备信息、序列号、 ANDROID _ ID 、 OAID 等）、无线网 SSID 名称、 WiFi 路由器 MAC 地址（ BSSID )、 IP 、 MEID 、设备的 MAC 地址、设备标识符（如 IMEI 、 SN 、 IMSI 、 ICCID 、 GAID （仅 GMS 服务）、 MEID 、设备序列号 build _ serial ，具体字段因软硬件版本不同而存在差异）、应用安装列表，主要用于识别和统计用户使用情况，优化产品运营策略。详见隐私政策：https://www.csjplatform.com/privacy\n" +
                "3.为给您提供发布服务，我们可能会申请手机存储权限，用于数据采集存储；\n" +
                "4.我们会申请系统设备权限收集设备信息、日志信息；其中包括：安卓 ID 、运营商信息，应用列表、移动设备型号、移动设备系统版本、 APP 版本号、互联网服务提供商、网络状态、 IP 地址、 MAC 地址、 IMEI 、 SIM 卡 IMSI 信息、地理位置。用于统计 APP 的使用情况、定位错误问题和不断提供 APP 稳定性、安全性；\n" +
                "5.获取您的移动网络信息和通话状态权限用于网络连接，数据更新\n" +
                "6.获取位置信息权限：用于基于 GPS 、基站、 Wi - Fi 等网络源获取位置信息。\n" +
                "7.我们会努力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；\n" +
                "如您已阅读并同意政策，请点击\"同意\"，开始使用我们的产品和服务。上述权限以及摄像头、麦克风、相册、存储空间、 GPS 、日历等敏感权限均不会默认或强制开启收集信息。");

        //设置单击超链接功能
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(),1);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(),0);
            }
        };

        // The text and spans built here are replaced as soon as refreshView runs, right after this
        // in onCreate.
        spannedString.setSpan(clickableSpan1, 40, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(clickableSpan2, 47, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageTv.setText(spannedString);

        //设置字体颜色
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#B984FC"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#B984FC"));

        spannedString.setSpan(colorSpan1, 40, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(colorSpan2, 47, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannedString);
    }

    private void refreshView() {
        // 这里是根据需求来显示隐私协议内容时不同字体加颜色功能
        SpannableStringBuilder spannedString = new SpannableStringBuilder();

        spannedString.append("我们将通过《用户协议》及《隐私政策》帮助您了解我们提供的服务，以及收集、处理个人信息的方式。\n" +
                "现向您做如下说明：\n" +
                "1.获取您的存储权限：用于查询手机里的图片、音频及视频文件及保存编辑后的图片、音频及视频文件。\n" +
                "2.集成穿山甲 SDK ，用于产品运营策略优化，在您同意隐私政策后方可生效，该 SDK在使用过程或者后台时，SDK会尝试获取位置信息、手机基本信息（如机型、品牌、设备信息、序列号、 ANDROID _ ID 、 OAID 等）、无线网 SSID 名称、 WiFi 路由器 MAC 地址（ BSSID )、 IP 、 MEID 、设备的 MAC 地址、设备标识符（如 IMEI 、 SN 、 IMSI 、 ICCID 、 GAID （仅 GMS 服务）、 MEID 、设备序列号 build _ serial ，具体字段因软硬件版本不同而存在差异）、应用安装列表，主要用于识别和统计用户使用情况，优化产品运营策略。详见隐私政策：https://www.csjplatform.com/privacy\n" +
                "3.为给您提供发布服务，我们可能会申请手机存储权限，用于数据采集存储；\n" +
                "4.我们会申请系统设备权限收集设备信息、日志信息；其中包括：安卓 ID 、运营商信息，应用列表、移动设备型号、移动设备系统版本、 APP 版本号、互联网服务提供商、网络状态、 IP 地址、 MAC 地址、 IMEI 、 SIM 卡 IMSI 信息、地理位置。用于统计 APP 的使用情况、定位错误问题和不断提供 APP 稳定性、安全性；\n" +
                "5.获取您的移动网络信息和通话状态权限用于网络连接，数据更新\n" +
                "6.获取位置信息权限：用于基于 GPS 、基站、 Wi - Fi 等网络源获取位置信息。\n" +
                "7.我们会努力采取各种安全技术保护您的个人信息，未经您的同意，我们不会从第三方获取、共享或对外提供您的信息；\n" +
                "如您已阅读并同意政策，请点击\"同意\"，开始使用我们的产品和服务。上述权限以及摄像头、麦克风、相册、存储空间、 GPS 、日历等敏感权限均不会默认或强制开启收集信息。");

        //设置单击超链接功能
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(),1);
            }

            // Overrides the TextView's default link style so both titles draw purple, bold and
            // underlined, with no shadow.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#B984FC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(),0);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#B984FC"));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };
        // Offsets count from the start of the message. In 我们将通过《用户协议》及《隐私政策》, index 5 is the first
        // 《, so 6 to 10 covers 用户协议 and 13 to 17 covers 隐私政策, and the brackets stay plain. Any
        // edit to the opening words must shift these offsets to match.
        spannedString.setSpan(clickableSpan1, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannedString.setSpan(clickableSpan2, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps are not routed to the ClickableSpans, so the links
        // would show but not respond.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannedString);
    }

    @Override
    public void show() {
        super.show();
        // super.show() goes first because on the first show it runs onCreate, which looks up
        // messageTv. As a result, refreshView runs twice on that first show.
        refreshView();
    }

    /**
     * Each button calls its method just before dismissing: onYesClick after agreement is stored,
     * onNoClick on refusal.
     */
    public interface OnClickBottomListener {
        void onYesClick();

        void onNoClick();
    }
}
