/*
 * Stand-in for the games hub's API (the hosts gamehub.example, gc.gamehub.example and
 * stats.example that the SDK's code names), which can't be had here. A small working replacement
 * on the JDK's com.sun.net.httpserver: it listens on 127.0.0.1 and answers from the catalogue
 * in catalogue.json beside it; the JVM settings http.proxyHost/http.proxyPort send the code's
 * fixed URLs to it.
 *   GET  /api/topics/<topic>/items/?page_size=N  {"count", "results"}: that topic's games, at most N
 *   GET  /api/push/packages/?ids=a,b              {"count", "results"}: the games with those ids
 *   GET  <a game's "url">                          that game
 *   POST /api/events/                              records and prints the JSON event
 *   anything else                                  404
 * Run: java -cp <gson jar> stubs/server/hub/GameHubServer.java [port [catalogue]]
 */
package hub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameHubServer {
    public static final File CATALOGUE = new File("stubs/server/hub/catalogue.json");

    /** The bodies of the events received, in order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final JsonArray mCatalogue;
    private final HttpServer mServer;

    public GameHubServer(File catalogue, int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(catalogue), StandardCharsets.UTF_8)) {
            mCatalogue = JsonParser.parseReader(reader).getAsJsonArray();
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        JsonElement answer = null;
        if (exchange.getRequestMethod().equals("POST") && path.equals("/api/events/")) {
            String event = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            events.add(event);
            System.out.println("event: " + event);
            answer = new JsonObject();
        } else if (exchange.getRequestMethod().equals("GET")) {
            String[] parts = path.split("/");
            if (path.matches("/api/topics/[^/]+/items/")) {
                answer = page(topic(parts[3]), query.get("page_size"));
            } else if (path.equals("/api/push/packages/") && query.containsKey("ids")) {
                List<String> ids = Arrays.asList(query.get("ids").split(","));
                JsonArray found = new JsonArray();
                for (JsonElement game : mCatalogue) {
                    if (ids.contains(game.getAsJsonObject().get("id").getAsString())) {
                        found.add(game);
                    }
                }
                answer = page(found, null);
            } else {
                for (JsonElement game : mCatalogue) {
                    if (URI.create(game.getAsJsonObject().get("url").getAsString()).getPath().equals(path)) {
                        answer = game;
                    }
                }
            }
        }
        byte[] body = (answer == null ? "{\"detail\": \"Not found.\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The games that belong to that topic. */
    private JsonArray topic(String topic) {
        JsonArray found = new JsonArray();
        for (JsonElement game : mCatalogue) {
            for (JsonElement each : game.getAsJsonObject().getAsJsonArray("topics")) {
                if (each.getAsString().equals(topic)) {
                    found.add(game);
                }
            }
        }
        return found;
    }

    /** {"count": all of them, "results": at most pageSize of them}. */
    private static JsonObject page(JsonArray games, String pageSize) {
        int size = pageSize == null ? games.size() : Math.min(games.size(), Integer.parseInt(pageSize));
        JsonArray results = new JsonArray();
        for (int i = 0; i < size; i++) {
            results.add(games.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("count", games.size());
        page.add("results", results);
        return page;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        GameHubServer server = new GameHubServer(args.length > 1 ? new File(args[1]) : CATALOGUE,
                args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("games hub stand-in on 127.0.0.1:" + server.getPort());
    }
}
