/*
 * Configures the shared RxHttp client at startup. It builds an OkHttp client with cookies
 * persisted to a file in external cache and 10-second connect, read and write timeouts. It also
 * enables debug mode and sets up a response cache in external cache that serves cached data when a
 * network request fails; the time parameter is left out of cache keys.
 */
package com.course.schedule.card.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class NetworkConfig {
    static {
        new OkHttpClient.Builder().build();
    }

    public NetworkConfig() {
    }

    public static void initNetwork( Application application) {
        File cookieCache = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okHttpClient = new okhttp3.OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieCache))

                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
        .build();

        RxHttp.init(okHttpClient);
        RxHttp.setDebug(true, true);
        // 100000 is the cache size limit; REQUEST_NETWORK_FAILED_READ_CACHE tries the network
        // first and reads the cache only if that request fails.
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"), 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Excluding time keeps requests that differ only in a timestamp parameter on the same
        // cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
