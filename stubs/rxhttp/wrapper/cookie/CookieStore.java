/*
 * Stand-in for RxHttp (not served): an OkHttp cookie jar kept in a file under the given directory.
 */
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {
    private final File file;
    private final List<Cookie> cookies = new ArrayList<>();

    public CookieStore(File directory) {
        this.file = new File(directory, "cookies");
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t", 2);
                Cookie cookie = parts.length == 2 ? Cookie.parse(HttpUrl.parse(parts[0]), parts[1]) : null;
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        } catch (IOException ignored) {
            // no cookies stored yet
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        for (Cookie cookie : received) {
            cookies.removeIf(old -> old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                    && old.path().equals(cookie.path()));
            cookies.add(cookie);
        }
        StringBuilder lines = new StringBuilder();
        for (Cookie cookie : cookies) {
            lines.append(cookie.secure() ? "https://" : "http://").append(cookie.domain()).append(cookie.path())
                    .append('\t').append(cookie).append('\n');
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // cookies still live in memory for this run
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        cookies.removeIf(cookie -> cookie.expiresAt() < System.currentTimeMillis());
        for (Cookie cookie : cookies) {
            if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
