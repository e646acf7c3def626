/*
 * Stand-in for RxHttp (not served): requests go through the OkHttpClient given to init.
 */
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

public class RxHttp {
    static OkHttpClient client = new OkHttpClient();
    static boolean debug;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * With debug on, each request and its answer is logged; the second flag (segmented printing)
     * has no effect here.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }
}
