/*
 * Feedback form with a description field, a phone field and an image slot. Submit only checks that
 * at least one text field has non-blank content. It then shows a thank-you toast and closes, and
 * the text is not passed anywhere in this class. Tapping the image slot opens a media picker
 * limited to one picture, and Glide draws the picked image into the slot.
 */
package com.course.schedule.card.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.course.schedule.card.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import jzfd.dfnvjfji.kbdwry.R;

public class FeedbackActivity extends AdActivity {
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.qiv_choice)
    QMUIRadiusImageView2 qivChoice;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Created in initData. The qiv_choice click handler launches it directly, so it must be set
     * before that view is tapped.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).setOnClickListener(this::onBackClick);
        pickLauncher = registerForActivityResult(new PickerMediaContract(), this::showPickedImage);
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                String des = editDes.getText().toString();
                String phone = editPhone.getText().toString();
                // Rejected only when both fields are blank after trimming. A description of "  "
                // with an empty phone shows the prompt, while an empty description with phone
                // "123" is accepted.
                if (des.trim().isEmpty() && phone.trim().isEmpty()) {
                    Toast.makeText(activity, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "反馈成功，根据您提出的问题，我们会尽快给您解决，感谢您的支持！", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case R.id.qiv_choice:
                PickerMediaParameter parameter = new PickerMediaParameter();
                parameter.picture();
                parameter.max(1);
                pickLauncher.launch(parameter);
                break;
        }
    }

    private void showPickedImage(PickerMediaResult result) {
        // Does nothing when isPicker is false. Otherwise get(0) is the single picture allowed by
        // max(1), and the placeholder shows while it loads.
        if (result.isPicker()) {
            Glide.with(activity).load(result.getResultData().get(0).getPath()).placeholder(R.mipmap.feed_ic_empty).into(qivChoice);
        }
    }
}
