/*
 * Plain stand-in for the Pangle ad SDK: an express ad renders a plain placeholder view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;

public class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;
    private final DislikeInfo dislikeInfo = new DislikeInfo(Collections.singletonList(new FilterWord("不感兴趣")));

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.parseColor("#E0E0E0"));
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    /**
     * The dialog is ignored in this stub, while the Pangle SDK shows it in place of its own
     * dislike dialog.
     */
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void render() {
        View view = placeholder(context);
        // Rendering always succeeds in this stub, with a placeholder view and a fixed size, unlike
        // the Pangle SDK, which can report onRenderFail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, -1, 50);
                listener.onAdShow(view, 1);
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
