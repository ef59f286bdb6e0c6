// Stand-in for the media-panel web server: the endpoints the app calls, served from a data file on 127.0.0.1.
package com.ixlatia.player.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.time.format.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class MediaPanelServer {
    private static final String PREFIX = "/admin/api/";
    // "METHOD endpoint" -> the type it wants, as the app calls them.
    private static final Map<String, String> TYPES = Map.of(
            "POST streamApi.php", "getAllStream", "POST getContactText.php", "getAllContact",
            "GET drawApi.php", "getDrawValue", "POST luckyforApi.php", "getDrawValue");
    // The app sends dates unpadded ("2026-3-7"); padded parse too.
    private static final DateTimeFormatter ASKED =
            DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);

    private HttpServer server;
    private JsonObject data;

    /** Serves dataFile on 127.0.0.1:port (0 = a free port) until stop(). */
    public static MediaPanelServer start(Path dataFile, int port) throws IOException {
        MediaPanelServer panel = new MediaPanelServer();
        try (Reader in = Files.newBufferedReader(dataFile, UTF_8)) {
            panel.data = new Gson().fromJson(in, JsonObject.class);
        }
        panel.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        panel.server.createContext(PREFIX, panel::handle);
        panel.server.start();
        return panel;
    }

    /** A temp copy of the sample media-panel.json shipped beside this class. */
    public static Path sampleData() throws IOException {
        try (InputStream in = MediaPanelServer.class.getResourceAsStream("media-panel.json")) {
            Path copy = Files.createTempFile("media-panel", ".json");
            copy.toFile().deleteOnExit();
            Files.write(copy, Objects.requireNonNull(in, "media-panel.json not on class path").readAllBytes());
            return copy;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/admin/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String endpoint = ex.getRequestURI().getPath().substring(PREFIX.length());
        String method = ex.getRequestMethod();
        String wanted = TYPES.get(method + " " + endpoint);
        int code = wanted == null ? 404 : 400;
        JsonObject body;
        try {
            if (wanted == null) {
                throw new IllegalArgumentException("No such endpoint: " + method + " " + endpoint);
            }
            Map<String, String> form = params(ex.getRequestURI().getRawQuery());
            form.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            String type = form.get("type");
            if (!wanted.equals(type)) {
                throw new IllegalArgumentException(type == null ? "Missing type" : "Unknown type '" + type + "', expected " + wanted);
            }
            body = switch (endpoint) {
                case "streamApi.php" -> reply("Success", "Stream list", data.getAsJsonArray("streams"));
                case "getContactText.php" -> reply("Success", "Contact list", data.getAsJsonArray("contacts"));
                case "drawApi.php" -> draws("pick", form);
                default -> draws("luckyFour", form);
            };
            code = 200;
        } catch (IllegalArgumentException e) { // or a bad %-escape
            body = new JsonObject();
            body.addProperty("status", "Failure");
            body.addProperty("message", e.getMessage());
        }
        byte[] bytes = body.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // Draws of one kind dated from date to end_date inclusive, in file order.
    private JsonObject draws(String kind, Map<String, String> form) {
        LocalDate from = date(form, "date");
        LocalDate to = date(form, "end_date");
        JsonArray found = new JsonArray();
        for (JsonElement draw : data.getAsJsonObject("draws").getAsJsonArray(kind)) {
            LocalDate day = LocalDate.parse(draw.getAsJsonObject().get("date").getAsString());
            if (!day.isBefore(from) && !day.isAfter(to)) {
                found.add(draw);
            }
        }
        if (found.size() == 0) {
            return reply("Failure", "No draw found between " + form.get("date") + " and " + form.get("end_date"), null);
        }
        return reply("Success", found.size() + " draw(s) found", found);
    }

    private static JsonObject reply(String status, String message, JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static LocalDate date(Map<String, String> form, String name) {
        String text = form.getOrDefault(name, "");
        try {
            return LocalDate.parse(text, ASKED);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException(text.isEmpty() ? "Missing " + name : "Bad " + name + " '" + text + "', expected yyyy-M-d");
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : Objects.toString(raw, "").split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
        }
        return map;
    }
}
