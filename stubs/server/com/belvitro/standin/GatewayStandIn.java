/*
 * Stand-in for the app's REST gateway (test and start scope only), built on okhttp3's MockWebServer.
 * The real backend (about 150 endpoints of a marketplace) can't be had here. This answers every request
 * with the app's envelope {"code":"0000","msg":"","data":...} at HTTP 200, where the data is what the
 * run or test put in for that method and path, or an error code and msg it was told to give. It makes
 * up nothing: a path nobody filled answers "0000" with null data. It keeps every request it got.
 */
package com.belvitro.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class GatewayStandIn extends Dispatcher {

    /** Where the gateway puts the modules: /gateway/{module}/api/v{n}/{path}. */
    private static final String PREFIX = "/gateway/";

    private final MockWebServer server = new MockWebServer();
    /** "METHOD path-pattern" -> the whole envelope to answer. */
    private final Map<String, JsonObject> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public void start() throws IOException {
        server.setDispatcher(this);
        server.start();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The value for HttpUtils.host. */
    public String host() {
        return server.url(PREFIX).toString();
    }

    /** The server's own base, for calls that the app makes on an absolute URL (downloads). */
    public String url(String path) {
        return server.url(path).toString();
    }

    /** Answers "0000" with this data; key is "METHOD path", where a * stands for one path segment. */
    public void put(String key, Object data) {
        answers.put(key, envelope("0000", "", new Gson().toJsonTree(data)));
    }

    /** Answers "0000" with data given as JSON text. */
    public void putJson(String key, String dataJson) {
        answers.put(key, envelope("0000", "", JsonParser.parseString(dataJson)));
    }

    /** Answers this code and msg instead, e.g. "F001", or "00FE" to force a logout. */
    public void fail(String key, String code, String msg) {
        answers.put(key, envelope(code, msg, null));
    }

    /** Loads answers from a JSON object of "METHOD path" -> data. */
    public void load(InputStream json) {
        JsonObject all = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
            answers.put(entry.getKey(), envelope("0000", "", entry.getValue()));
        }
    }

    /** Forgets every answer and request. */
    public void clear() {
        answers.clear();
        requests.clear();
    }

    public List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests that matched "METHOD path-pattern", oldest first. */
    public List<RecordedRequest> requests(String key) {
        List<RecordedRequest> matched = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (matches(key, request)) {
                matched.add(request);
            }
        }
        return matched;
    }

    /** The last request that matched, or null. */
    public RecordedRequest last(String key) {
        List<RecordedRequest> matched = requests(key);
        return matched.isEmpty() ? null : matched.get(matched.size() - 1);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        // The most exact pattern wins: the one with the fewest wildcards.
        JsonObject answer = null;
        int fewest = Integer.MAX_VALUE;
        for (Map.Entry<String, JsonObject> entry : answers.entrySet()) {
            int stars = entry.getKey().split("\\*", -1).length - 1;
            if (stars < fewest && matches(entry.getKey(), request)) {
                answer = entry.getValue();
                fewest = stars;
            }
        }
        if (answer == null) {
            answer = envelope("0000", "", null);
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(answer.toString());
    }

    private static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        return envelope;
    }

    /** The path below /gateway/{module}/api/v{n}/, without the query. */
    static String pathOf(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.startsWith(PREFIX)) {
            int api = path.indexOf("/api/v");
            if (api >= 0) {
                int slash = path.indexOf('/', api + "/api/v".length());
                path = slash >= 0 ? path.substring(slash + 1) : "";
            }
        } else if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    static boolean matches(String key, RecordedRequest request) {
        int space = key.indexOf(' ');
        if (!key.substring(0, space).equalsIgnoreCase(request.getMethod())) {
            return false;
        }
        String[] want = key.substring(space + 1).split("/");
        String[] got = pathOf(request).split("/");
        if (want.length != got.length) {
            return false;
        }
        for (int i = 0; i < want.length; i++) {
            if (!want[i].equals("*") && !want[i].equals(got[i])) {
                return false;
            }
        }
        return true;
    }
}
