/*
 * Reads the display metrics of the given context. Width and height come back directly in pixels,
 * and the dp width divides the pixel width by the density.
 */
package com.course.schedule.card.ad;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for ad requests: pixels for image sizes, dp for express view sizes.
 */
public class AdScreenHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dp(context, getScreenWidth(context));
    }

    public static float px2dp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080 px at density 3.0 gives 360 dp; the result stays a float, so nothing is
        // rounded.
        return px / metrics.density;
    }
}
