/*
 * Stand-in for RxHttp (not served): the response cache. Answers are kept as files in the cache
 * directory, keyed by the request URL without the excluded parameters; the oldest files go when
 * the directory passes its size.
 */
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import okio.ByteString;
import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {
    private static File cacheDir;
    private static long maxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static final Set<String> excludeCacheKeys = new HashSet<>();

    public static void setCache(File directory, long maxSize, CacheMode cacheMode) {
        RxHttpPlugins.cacheDir = directory;
        RxHttpPlugins.maxSize = maxSize;
        RxHttpPlugins.cacheMode = cacheMode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys.addAll(Arrays.asList(keys));
    }

    public static String cacheKey(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (String key : excludeCacheKeys) {
            builder.removeAllQueryParameters(key);
        }
        return ByteString.encodeUtf8(builder.build().toString()).md5().hex();
    }

    public static synchronized void writeCache(String key, String body) {
        // Only this mode writes or reads the cache in this stub, while RxHttp also serves other
        // cache modes, such as ONLY_CACHE and READ_CACHE_FAILED_REQUEST_NETWORK.
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) {
            return;
        }
        try {
            cacheDir.mkdirs();
            Files.write(new File(cacheDir, key).toPath(), body.getBytes(StandardCharsets.UTF_8));
            File[] files = cacheDir.listFiles();
            // Eviction goes by write time in this stub, while RxHttp's disk cache drops the least
            // recently used entries, counting reads as use.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            long total = 0;
            for (File file : files) {
                total += file.length();
            }
            for (int i = 0; total > maxSize && i < files.length; i++) {
                total -= files[i].length();
                files[i].delete();
            }
        } catch (IOException ignored) {
            // a cache that cannot be written only means no fallback later
        }
    }

    public static synchronized String readCache(String key) {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) {
            return null;
        }
        try {
            File file = new File(cacheDir, key);
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
