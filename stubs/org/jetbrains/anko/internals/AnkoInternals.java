/*
 * Stand-in for Anko (not served): starts an activity with the given pairs as intent extras
 * (the app passes serializable values only).
 */
package org.jetbrains.anko.internals;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {

    public static void internalStartActivity(Context ctx, Class<?> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> param : params) {
            Object value = param.getSecond();
            if (value != null && !(value instanceof Serializable)) {
                throw new IllegalArgumentException("Intent extra " + param.getFirst() + " has wrong type " + value.getClass().getName());
            }
            intent.putExtra(param.getFirst(), (Serializable) value);
        }
        ctx.startActivity(intent);
    }
}
