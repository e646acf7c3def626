/*
 * Stand-in for the two servers the app talks to (not reachable here): the config server at
 * ApiConfig.baseUrl and dict.cn. It answers as an HTTP proxy, so the app reaches it through the
 * JVM's http.proxyHost/http.proxyPort and no URL in the code changes. Answers are built from the
 * data files in its folder: config.json (configs by key, policy pages by umengid) and words.json
 * (dict.cn entries). Anything else gets 404.
 * Run: java standin.StandInServer [port] [data folder]; port 0 takes a free one.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the real config server and dict.cn, this server answers only from config.json and
 * words.json in its data folder, which it reads again on each request, so edits to those files
 * show up without a restart. Its word pages hold only a title, the basic meanings and the word
 * forms, unlike dict.cn's full pages. Because it is reached through the http.proxyHost and
 * http.proxyPort properties, only plain http requests come here; https requests are not routed to
 * it.
 */
public final class StandInServer {
    private final HttpServer server;
    private final File dataDir;

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server and points this JVM's http proxy settings at it.
     */
    public static StandInServer start(int port, File dataDir) throws IOException {
        StandInServer standIn = new StandInServer(port, dataDir);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> query = query(uri.getRawQuery());
        try {
            if ("dict.cn".equals(host) && uri.getPath().length() > 1) {
                String page = wordPage(uri.getPath().substring(1));
                send(exchange, page == null ? 404 : 200, page == null ? "not found" : page, "text/html");
            } else if (uri.getPath().endsWith("/api/queryConfigByKey")) {
                send(exchange, 200, configAnswer(query.get("key")), "application/json");
            } else if (uri.getPath().endsWith("/api/getPolicyInfo")) {
                send(exchange, 200, policyAnswer(query.get("umengid")), "application/json");
            } else {
                send(exchange, 404, "not found", "text/plain");
            }
        } catch (RuntimeException | IOException e) {
            send(exchange, 500, String.valueOf(e), "text/plain");
        }
    }

    private JsonObject data(String name) throws IOException {
        String json = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, JsonObject.class);
    }

    private String configAnswer(String key) throws IOException {
        JsonObject configs = data("config.json").getAsJsonObject("configs");
        JsonObject answer = key != null && configs.has(key) ? configs.getAsJsonObject(key).deepCopy() : new JsonObject();
        answer.addProperty("code", key != null && configs.has(key) ? 200 : 404);
        answer.addProperty("msg", answer.get("code").getAsInt() == 200 ? "success" : "no config for " + key);
        return answer.toString();
    }

    private String policyAnswer(String umengid) throws IOException {
        JsonObject policies = data("config.json").getAsJsonObject("policies");
        JsonObject answer = new JsonObject();
        boolean known = umengid != null && policies.has(umengid);
        answer.addProperty("code", known ? 200 : 404);
        answer.addProperty("msg", known ? "success" : "no policy for " + umengid);
        if (known) {
            JsonObject obj = new JsonObject();
            obj.addProperty("privUid", umengid);
            obj.addProperty("pageUrl", policies.get(umengid).getAsString());
            answer.add("obj", obj);
        }
        return answer.toString();
    }

    /**
     * The word's page as dict.cn lays it out: basic meanings as ul.dict-basic-ul items (span part
     * of speech, strong meaning) and word forms as div.shape label/a pairs; null for an unknown
     * word.
     */
    private String wordPage(String word) throws IOException {
        JsonObject words = data("words.json");
        if (!words.has(word)) {
            return null;
        }
        JsonObject entry = words.getAsJsonObject(word);
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(word)).append("</title></head><body><h1>").append(escape(word))
                .append("</h1><ul class=\"dict-basic-ul\">");
        entry.getAsJsonArray("basic").forEach(item -> page.append("<li><span>")
                .append(escape(item.getAsJsonArray().get(0).getAsString())).append("</span><strong>")
                .append(escape(item.getAsJsonArray().get(1).getAsString())).append("</strong></li>"));
        page.append("</ul><div class=\"shape\">");
        entry.getAsJsonArray("shapes").forEach(item -> page.append("<label>")
                .append(escape(item.getAsJsonArray().get(0).getAsString())).append("</label><a>")
                .append(escape(item.getAsJsonArray().get(1).getAsString())).append("</a>"));
        return page.append("</div></body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/standin"));
        System.out.println("stand-in server: http proxy on 127.0.0.1:" + standIn.port());
    }
}
