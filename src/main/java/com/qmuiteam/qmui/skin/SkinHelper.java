package com.qmuiteam.qmui.skin;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.QMUILog;
import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.skin.defaultAttr.IQMUISkinDefaultAttrProvider;
import com.qmuiteam.qmui.util.QMUIResHelper;

/**
 * The app's copy of QMUI's skin helper; the library's own QMUISkinHelper stays in use by QMUI.
 */
public class SkinHelper {

    static {
        // Runs once, when this class is first used.
        QMUISkinValueBuilder.acquire();
    }

    /**
     * 根据当前 view 的 skin，从对应的 theme 中获取 attr 相对应的颜色。
     */
    public static int getSkinColor(@NonNull View view, int attr) {
        return QMUIResHelper.getAttrColor(getSkinTheme(view), attr);
    }

    /**
     * 根据当前 view 的 skin，从对应的 theme 中获取 attr 相对应的 ColorStateList。
     */
    public static ColorStateList getSkinColorStateList(@NonNull View view, int attr) {
        return QMUIResHelper.getAttrColorStateList(view.getContext(), getSkinTheme(view), attr);
    }

    /**
     * 根据当前 view 的 skin，从对应的 theme 中获取 attr 相对应的 Drawable。
     */
    @Nullable
    public static Drawable getSkinDrawable(@NonNull View view, int attr) {
        return QMUIResHelper.getAttrDrawable(view.getContext(), getSkinTheme(view), attr);
    }

    /**
     * 获取 view 对应的 skin 的 theme，没有时使用 context 的 theme
     */
    public static Resources.Theme getSkinTheme(@NonNull View view) {
        QMUISkinManager.ViewSkinCurrent target = QMUISkinManager.getViewSkinCurrent(view);
        // With no target, or a negative index, the view's own context theme is used.
        if (target != null && target.index >= 0) {
            return QMUISkinManager.of(
                target.managerName, view.getContext()).getTheme(target.index);
        }
        return view.getContext().getTheme();
    }

    /**
     * 为 RecyclerView 绑定 skin
     */
    public static void refreshRVItemDecoration(@NonNull RecyclerView recyclerView,
                                               IQMUISkinHandlerDecoration callback) {
        QMUISkinManager.ViewSkinCurrent target = QMUISkinManager.getViewSkinCurrent(recyclerView);
        // A view with no target is left unbound.
        if (target != null) {
            QMUISkinManager.of(target.managerName, recyclerView.getContext())
                .refreshRecyclerDecoration(recyclerView, callback, target.index);
        }
    }


    public static void refreshViewSkin(@NonNull View view) {
        QMUISkinManager.ViewSkinCurrent target = QMUISkinManager.getViewSkinCurrent(view);
        if (target == null) {
            return;
        }
        QMUISkinManager.of(target.managerName, view.getContext())
            .refreshTheme(view, target.index);
    }

    /**
     * 设置 view 的 skin 属性
     */
    public static void setSkinDefaultProvider(@NonNull View view, IQMUISkinDefaultAttrProvider attrs) {
        // Replaces any attrs stored earlier under the same tag key.
        view.setTag(R.id.qmui_skin_default_attr_provider, attrs);
    }


    /**
     * 给 view 设置对应配置的皮肤名
     */
    public static void setSkinValue(@NonNull View view, QMUISkinValueBuilder config) {
        setSkinValue(view, config.build());
    }

    /**
     * 给 view 设置皮肤名并应用
     */
    public static void setSkinValue(@NonNull View view, String name) {
        view.setTag(R.id.qmui_skin_value, name);
        // Runs after the tag is written. refreshViewSkin does nothing if the view has no skin
        // target.
        refreshViewSkin(view);
    }

    public static void warnRuleNotSupport(View view, String name) {
        // Only logs; the view is left unchanged and nothing is thrown.
        QMUILog.w("QMUISkinManager", view.getClass().getSimpleName() + " does't support " + name);
    }
}
