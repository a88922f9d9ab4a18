/*
 * Stand-in for the app's backend, which is not to be had here. A small HTTP server on 127.0.0.1
 * that answers each endpoint from the items its data file lists under that endpoint's path, in
 * the app's envelope {code, msg, result} with 1001 for success, doing what the parameters ask:
 * keywords filters by the items' text, pageNo/pageSize pages, number takes the first items, and
 * any other parameter that names an item field keeps the items with that value. An endpoint whose
 * data is an object with rows is answered as a Page of the selected rows; data without rows, or
 * null, is answered as it stands. "${base}" in the data becomes this server's address.
 * A path the data does not list is answered with code 1004 and a message.
 */
package com.galmetra.android.defaults.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class BackendStub {
    public static final String DATA_FILE = "stubs/backend/backend-data.json";

    private final HttpServer server;
    private final JsonObject data;

    /** Starts the server on 127.0.0.1 and a free port, answering from the given data. */
    public BackendStub(JsonObject data) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.data = new JsonParser().parse(data.toString().replace("${base}", getBaseUrlOf(server)))
                .getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    public static JsonObject loadData() throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    public String getBaseUrl() {
        return getBaseUrlOf(server);
    }

    private static String getBaseUrlOf(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject answer = new JsonObject();
        if (data.has(path)) {
            answer.addProperty("code", 1001);
            answer.addProperty("msg", "ok");
            answer.add("result", select(data.get(path), query(exchange.getRequestURI().getRawQuery())));
        } else {
            answer.addProperty("code", 1004);
            answer.addProperty("msg", "接口不存在：" + path);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static JsonElement select(JsonElement entry, Map<String, String> query) {
        JsonElement items = entry.isJsonObject() ? entry.getAsJsonObject().get("rows") : entry;
        if (items == null || items.isJsonNull()) {
            return entry;
        }
        String keywords = query.remove("keywords");
        String number = query.remove("number");
        String pageNo = query.remove("pageNo");
        String pageSize = query.remove("pageSize");
        JsonArray matched = new JsonArray();
        for (JsonElement item : items.getAsJsonArray()) {
            if (matches(item.getAsJsonObject(), keywords, query)) {
                matched.add(item);
            }
        }
        if (number != null) {
            return slice(matched, 0, Integer.parseInt(number));
        }
        if (pageNo != null && pageSize != null) {
            matched = pageOf(matched, Integer.parseInt(pageNo), Integer.parseInt(pageSize));
        }
        if (!entry.isJsonObject()) {
            return matched;
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.add("rows", matched);
        return page;
    }

    private static boolean matches(JsonObject item, String keywords, Map<String, String> fields) {
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (item.has(field.getKey()) && !item.get(field.getKey()).getAsString().equals(field.getValue())) {
                return false;
            }
        }
        if (keywords == null || keywords.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, JsonElement> field : item.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().contains(keywords)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray pageOf(JsonArray items, int pageNo, int pageSize) {
        return slice(items, (pageNo - 1) * pageSize, pageSize);
    }

    private static JsonArray slice(JsonArray items, int from, int count) {
        JsonArray slice = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(items.size(), from + count); i++) {
            slice.add(items.get(i));
        }
        return slice;
    }
}
