/*
 * Stand-in for RxHttp (not served): a GET request whose parameters go into the query string. Its
 * JSON answer is parsed with Gson into the asked class, as an Observable that runs on the io
 * scheduler. Under RxHttpPlugins' cache mode a good answer is kept, and a failed request is
 * answered from the last good answer of the same request.
 */
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public class RxHttpNoBodyParam {
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    RxHttpNoBodyParam(String url) {
        this.url = url;
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(execute(), type)).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        HttpUrl httpUrl = builder.build();
        String cacheKey = RxHttpPlugins.cacheKey(httpUrl);
        try (Response response = RxHttp.client.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + httpUrl);
            }
            String body = response.body().string();
            if (RxHttp.debug) {
                Log.d("RxHttp", httpUrl + " -> " + body);
            }
            RxHttpPlugins.writeCache(cacheKey, body);
            return body;
        } catch (IOException e) {
            if (RxHttp.debug) {
                Log.d("RxHttp", httpUrl + " failed: " + e);
            }
            String cached = RxHttpPlugins.readCache(cacheKey);
            if (cached == null) {
                throw e;
            }
            return cached;
        }
    }
}
