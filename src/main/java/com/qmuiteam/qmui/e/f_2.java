package com.qmuiteam.qmui.e;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.R$id;
import com.qmuiteam.qmui.g.j_2;

public class f_2 {

    static {
        // Runs once, when this class is first used.
        i_2.a();
    }

    /**
     * 根据当前 view 的 skin，从对应的 theme 中获取 attr 相对应的颜色。
     */
    public static int a(@NonNull View view, int attr) {
        return j_2.c(d(view), attr);
    }

    /**
     * 根据当前 view 的 skin，从对应的 theme 中获取 attr 相对应的 ColorStateList。
     */
    public static ColorStateList b(@NonNull View view, int attr) {
        return j_2.d(view.getContext(), d(view), attr);
    }

    /**
     * 根据当前 view 的 skin，从对应的 theme 中获取 attr 相对应的 Drawable。
     */
    @Nullable
    public static Drawable c(@NonNull View view, int attr) {
        return j_2.g(view.getContext(), d(view), attr);
    }

    /**
     * 获取 view 对应的 skin 的 theme，没有时使用 context 的 theme
     */
    public static Resources.Theme d(@NonNull View view) {
        h_2.d_2 target = h_2.k(view);
        // With no target, or a negative b, the view's own context theme is used.
        if (target != null && target.b >= 0) {
            return h_2.l(
                target.a, view.getContext()).j(target.b);
        }
        return view.getContext().getTheme();
    }

    /**
     * 为 RecyclerView 绑定 skin
     */
    public static void e(@NonNull RecyclerView recyclerView,
                         c callback) {
        h_2.d_2 target = h_2.k(recyclerView);
        // A view with no target is left unbound.
        if (target != null) {
            h_2.l(target.a, recyclerView.getContext())
                .n(recyclerView, callback, target.b);
        }
    }


    public static void f(@NonNull View view) {
        h_2.d_2 target = h_2.k(view);
        if (target == null) {
            return;
        }
        h_2.l(target.a, view.getContext())
            .o(view, target.b);
    }

    /**
     * 设置 view 的 skin 属性
     */
    public static void g(@NonNull View view, com.qmuiteam.qmui.e.k.a attrs) {
        // Replaces any attrs stored earlier under the same tag key.
        view.setTag(R$id.s, attrs);
    }


    /**
     * 给 view 设置对应配置的皮肤名
     */
    public static void h(@NonNull View view, i_2 config) {
        i(view, config.g());
    }

    /**
     * 给 view 设置皮肤名并应用
     */
    public static void i(@NonNull View view, String name) {
        view.setTag(R$id.t, name);
        // Runs after the tag is written. f does nothing if h_2.k returns no target for the view.
        f(view);
    }

    public static void j(View view, String name) {
        // Only logs; the view is left unchanged and nothing is thrown.
        com.qmuiteam.qmui.c.e("QMUISkinManager", view.getClass().getSimpleName() + " does't support " + name);
    }
}
