/*
 * Stand-in for RxHttp (not served): how requests use the cache.
 */
package rxhttp.wrapper.cahce;

public enum CacheMode {
    ONLY_NETWORK,
    REQUEST_NETWORK_FAILED_READ_CACHE
}
