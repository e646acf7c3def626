/*
 * Maps the channel name read from the R.string.channel resource to an integer id, using a fixed
 * name-to-id map. getValue returns null when the name is not a key.
 */
package com.course.schedule.card.entity;

import com.course.schedule.card.App;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

import course.schedule.card.R;

public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();
    private static final HashMap<String, Integer> values = MapsKt.hashMapOf(TuplesKt.to("huawei", 8), TuplesKt.to("vivo", 9), TuplesKt.to("xiaomi", 11), TuplesKt.to("oppo", 12), TuplesKt.to("tecent", 13), TuplesKt.to("wandoujia", 14), TuplesKt.to("three", 15), TuplesKt.to("baidu", 16), TuplesKt.to("meizu", 17));

    private ChannelIdConfig() {
    }

    public static final Integer getValue() {
        // Reads the resource through App.getInstance, so the application instance must exist
        // before this is called.
        return values.get(App.getInstance().getString(R.string.channel));
    }
}
