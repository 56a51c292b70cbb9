// Stand-in for the ad server (not the real one): java stubs/AdServer.java PORT [inventory], or started in-process by tests and the example.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Binds 127.0.0.1 and answers the library's form posts from a small inventory: each line is a key
 * (banner, demo or message) and an ad's JSON. The ads of a key are handed out in turn, with host,
 * nextmessagecheck and a counting messageid added where the ad has none. Every request is logged,
 * and a GET returns the log.
 */
public class AdServer {
    private final HttpServer server;
    private final Map<String, List<String>> inventory = new HashMap<>();
    private final Map<String, Integer> turns = new HashMap<>();
    private final List<Map<String, String>> log = Collections.synchronizedList(new ArrayList<>());
    private final int interval;
    private int messageId;

    public AdServer(int port, List<String> ads, int intervalSeconds) throws IOException {
        for (String line : ads) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            inventory.computeIfAbsent(line.substring(0, space), k -> new ArrayList<>()).add(line.substring(space + 1).trim());
        }
        interval = intervalSeconds;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The fields of every post so far, in the order they came. */
    public List<Map<String, String>> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        if ("GET".equals(exchange.getRequestMethod())) {
            StringBuilder lines = new StringBuilder();
            for (Map<String, String> fields : requests()) {
                lines.append(fields).append('\n');
            }
            reply = lines.toString();
        } else {
            Map<String, String> fields = new LinkedHashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            log.add(fields);
            reply = answer(fields);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(Map<String, String> fields) {
        String action = String.valueOf(fields.get("action"));
        String key;
        if ("getdemomessage".equals(action)) {
            key = "demo";
        } else if ("getmessage".equals(action)) {
            key = fields.containsKey("adchannel") ? fields.get("adchannel") : "message";
        } else if ("install".equals(action)) {
            return "{\"host\":\"" + url() + "\",\"nextmessagecheck\":" + interval + "}";
        } else {
            return "{\"status\":\"ok\"}";
        }
        List<String> ads = inventory.get(key);
        if (ads == null) {
            return "{\"status\":\"noad\"}";
        }
        int turn = turns.merge(key, 1, Integer::sum) - 1;
        String ad = ads.get(turn % ads.size());
        StringBuilder reply = new StringBuilder(ad.substring(0, ad.lastIndexOf('}')));
        add(reply, "host", "\"" + url() + "\"");
        add(reply, "nextmessagecheck", String.valueOf(interval));
        add(reply, "messageid", String.valueOf(++messageId));
        return reply.append('}').toString();
    }

    private static void add(StringBuilder json, String key, String value) {
        if (json.indexOf("\"" + key + "\"") < 0) {
            json.append(json.toString().trim().equals("{") ? "" : ",").append('"').append(key).append("\":").append(value);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/ads.txt";
        AdServer server = new AdServer(port, Files.readAllLines(Paths.get(file)), 30);
        System.out.println("Stand-in ad server at " + server.url() + " with " + file);
    }
}
