/*
 * Stand-in for the app's backend, the server that links and commands the phone. It is not part of
 * the app: tests and the start run it on loopback in place of the real server.
 *
 * A plain HTTP server (the JDK's) with the endpoints of app.api.DeviceApi and real state: link codes
 * that become device keys, jobs queued into it and handed out once, message states moved by the
 * ACKs, commands and the dashboard config given back to heartbeats, received SMS forwarded once per
 * dedup key, revoked keys that answer with the error envelope, and the update file
 * (/download/android and its .sha256).
 *
 * Wire contract: the device key goes in the X-Device-Key header; errors are
 * {"error":{"code":…,"requestId":…,"message":…}}. A heartbeat sooner than the set minimum interval
 * gets 429 with Retry-After in seconds; while closed for maintenance every device call gets 503, a
 * plain-text body and Retry-After as an HTTP date. An ACK whose time is not ISO-8601 gets 400.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;

public final class Backend implements Closeable {
    private final HttpServer server;
    private final Map<String, String[]> linkCodes = new HashMap<>();
    /** Linked devices: device key → device id. */
    private final Map<String, String> devices = new HashMap<>();
    private final Set<String> revoked = new HashSet<>();
    private final Deque<Map<String, Object>> waitingJobs = new ArrayDeque<>();
    /** Message id → state: QUEUED, DISPATCHED, then the TipoEvento names the ACKs move it to. */
    private final Map<String, String> states = new LinkedHashMap<>();
    private final List<Map<String, Object>> commands = new ArrayList<>();
    private Map<String, Object> config;
    private final List<String> heartbeats = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    /** Received SMS by the phone's dedup key. */
    private final Map<String, String> inbound = new LinkedHashMap<>();
    private final Map<String, Instant> lastHeartbeat = new HashMap<>();
    private int heartbeatMinIntervalSeconds;
    private Instant closedUntil;
    private String updateName;
    private byte[] update;
    private int requests;
    private int linked;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free loopback port. */
    public static Backend start() throws IOException {
        return new Backend();
    }

    /** The base URL to give ApiClient (and the update check): http://127.0.0.1:port */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** A single-use link code; linking with it answers this name and default country. */
    public synchronized void addLinkCode(String code, String name, String defaultCountry) {
        linkCodes.put(code, new String[]{name, defaultCountry});
    }

    /** An SMS job, handed out once by GET /device/jobs. */
    public synchronized void queueJob(String messageId, String phoneNumber, String message) {
        waitingJobs.add(job(messageId, phoneNumber, message));
        states.put(messageId, "QUEUED");
    }

    /** An SMS job given to the next heartbeat among its commands. */
    public synchronized void queueJobCommand(String messageId, String phoneNumber, String message) {
        commands.add(job(messageId, phoneNumber, message));
        states.put(messageId, "DISPATCHED");
    }

    private static Map<String, Object> job(String messageId, String phoneNumber, String message) {
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("type", "send_sms");
        job.put("messageId", messageId);
        job.put("phoneNumber", phoneNumber);
        job.put("message", message);
        return job;
    }

    /** A command without data (such as device_revoked), given to the next heartbeat. */
    public synchronized void queueCommand(String type) {
        Map<String, Object> command = new LinkedHashMap<>();
        command.put("type", type);
        commands.add(command);
    }

    /** The dashboard config that every heartbeat gets back from now on. */
    public synchronized void setConfig(String name, Integer batteryAlertThreshold, Integer pollIntervalSeconds) {
        config = new LinkedHashMap<>();
        config.put("name", name);
        config.put("batteryAlertThreshold", batteryAlertThreshold);
        config.put("pollIntervalSeconds", pollIntervalSeconds);
    }

    /** From now on the key is refused with 401 device_revoked. */
    public synchronized void revoke(String deviceKey) {
        revoked.add(deviceKey);
    }

    /** A device's heartbeats closer together than this get 429 with Retry-After (0 = no limit). */
    public synchronized void limitHeartbeats(int minIntervalSeconds) {
        heartbeatMinIntervalSeconds = minIntervalSeconds;
    }

    /** Closed for maintenance until then (null = open). */
    public synchronized void closeUntil(Instant until) {
        closedUntil = until;
    }

    /** The published update: file name (Content-Disposition) and content. */
    public synchronized void setUpdate(String fileName, byte[] content) {
        updateName = fileName;
        update = content.clone();
    }

    /** Device keys linked and not unlinked. */
    public synchronized List<String> deviceKeys() {
        return new ArrayList<>(devices.keySet());
    }

    /** Bodies of the heartbeats received, in order. */
    public synchronized List<String> heartbeats() {
        return new ArrayList<>(heartbeats);
    }

    /** ACKs accepted, in order, as "messageId EVENT". */
    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    /** Received SMS forwarded by the phone, in order, as "phoneNumber message". */
    public synchronized List<String> inbound() {
        return new ArrayList<>(inbound.values());
    }

    /** The message's state: QUEUED, DISPATCHED, ENVIADA, ENTREGUE, FALHADA, or null if unknown. */
    public synchronized String state(String messageId) {
        return states.get(messageId);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/download/android")) {
                download(ex, method, path);
                return;
            }
            String requestId = "req-" + (++requests);
            if (closedUntil != null && Instant.now().isBefore(closedUntil)) {
                ex.getResponseHeaders().set("Retry-After", DateTimeFormatter.RFC_1123_DATE_TIME.format(closedUntil.atOffset(ZoneOffset.UTC)));
                send(ex, 503, "text/plain", "closed for maintenance".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (method.equals("POST") && path.equals("/device/link")) {
                link(ex, requestId, body);
                return;
            }
            String key = ex.getRequestHeaders().getFirst("X-Device-Key");
            if (key != null && revoked.contains(key)) {
                error(ex, 401, "device_revoked", requestId);
                return;
            }
            if (key == null || !devices.containsKey(key)) {
                error(ex, 401, "unauthorized", requestId);
                return;
            }
            if (method.equals("POST") && path.equals("/device/heartbeat")) {
                heartbeat(ex, requestId, key, body);
            } else if (method.equals("GET") && path.equals("/device/jobs")) {
                jobs(ex, ex.getRequestURI().getQuery());
            } else if (method.equals("POST") && path.startsWith("/device/messages/") && path.endsWith("/events")) {
                event(ex, requestId, path.substring("/device/messages/".length(), path.length() - "/events".length()), body);
            } else if (method.equals("POST") && path.equals("/device/inbound")) {
                String dedupKey = field(body, "clientDedupKey");
                boolean duplicate = inbound.containsKey(dedupKey);
                if (!duplicate) {
                    inbound.put(dedupKey, field(body, "phoneNumber") + " " + field(body, "message"));
                }
                String id = "in-" + (new ArrayList<>(inbound.keySet()).indexOf(dedupKey) + 1);
                json(ex, 200, object("conversationId", field(body, "phoneNumber"), "messageId", id, "duplicate", duplicate));
            } else if (method.equals("POST") && path.equals("/device/unlink")) {
                devices.remove(key);
                json(ex, 200, object("ok", true));
            } else {
                error(ex, 404, "not_found", requestId);
            }
        } finally {
            ex.close();
        }
    }

    private void link(HttpExchange ex, String requestId, String body) throws IOException {
        String code = field(body, "code");
        String[] named = code == null ? null : linkCodes.remove(code);
        if (named == null) {
            error(ex, 404, "invalid_code", requestId);
            return;
        }
        String deviceId = "dev-" + (++linked);
        String deviceKey = UUID.randomUUID().toString();
        devices.put(deviceKey, deviceId);
        json(ex, 200, object("deviceId", deviceId, "deviceKey", deviceKey, "defaultCountry", named[1], "name", named[0]));
    }

    private void heartbeat(HttpExchange ex, String requestId, String key, String body) throws IOException {
        Instant now = Instant.now();
        Instant last = lastHeartbeat.get(key);
        if (last != null && heartbeatMinIntervalSeconds > 0) {
            long waitMs = last.plusSeconds(heartbeatMinIntervalSeconds).toEpochMilli() - now.toEpochMilli();
            if (waitMs > 0) {
                ex.getResponseHeaders().set("Retry-After", String.valueOf((waitMs + 999) / 1000));
                error(ex, 429, "rate_limited", requestId);
                return;
            }
        }
        lastHeartbeat.put(key, now);
        heartbeats.add(body);
        List<Object> given = new ArrayList<>(commands);
        commands.clear();
        json(ex, 200, config == null ? object("ok", true, "commands", given) : object("ok", true, "commands", given, "config", config));
    }

    private void jobs(HttpExchange ex, String query) throws IOException {
        int limit = query != null && query.startsWith("limit=") ? Integer.parseInt(query.substring(6)) : 50;
        List<Object> page = new ArrayList<>();
        while (page.size() < limit && !waitingJobs.isEmpty()) {
            Map<String, Object> job = waitingJobs.poll();
            states.put((String) job.get("messageId"), "DISPATCHED");
            page.add(job);
        }
        if (page.isEmpty()) {
            send(ex, 204, null, null);
        } else {
            json(ex, 200, object("jobs", page));
        }
    }

    private void event(HttpExchange ex, String requestId, String messageId, String body) throws IOException {
        String state = states.get(messageId);
        if (state == null) {
            error(ex, 404, "not_found", requestId);
            return;
        }
        try {
            OffsetDateTime.parse(String.valueOf(field(body, "at")));
        } catch (DateTimeParseException unreadable) {
            error(ex, 400, "invalid_request", requestId);
            return;
        }
        String event = field(body, "event");
        boolean allowed = state.equals("DISPATCHED") ? "ENVIADA".equals(event) || "FALHADA".equals(event)
                : state.equals("ENVIADA") && ("ENTREGUE".equals(event) || "FALHADA".equals(event));
        if (!allowed) {
            error(ex, 409, "invalid_transition", requestId);
            return;
        }
        states.put(messageId, event);
        events.add(messageId + " " + event);
        json(ex, 200, object("ok", true, "status", event));
    }

    private void download(HttpExchange ex, String method, String path) throws IOException {
        if (update == null || !(method.equals("GET") || method.equals("HEAD"))) {
            send(ex, 404, null, null);
        } else if (path.equals("/download/android.sha256")) {
            send(ex, 200, "text/plain", sha256(update).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/download/android")) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + updateName + "\"");
            send(ex, 200, "application/vnd.android.package-archive", method.equals("HEAD") ? null : update);
        } else {
            send(ex, 404, null, null);
        }
    }

    private static void error(HttpExchange ex, int status, String code, String requestId) throws IOException {
        json(ex, status, object("error", object("code", code, "requestId", requestId, "message", code.replace('_', ' '))));
    }

    private static void json(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        send(ex, status, "application/json", element(body).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static JsonElement element(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof String) {
            return JsonElementKt.JsonPrimitive((String) value);
        } else if (value instanceof Number) {
            return JsonElementKt.JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return JsonElementKt.JsonPrimitive((Boolean) value);
        } else if (value instanceof List) {
            List<JsonElement> items = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                items.add(element(item));
            }
            return new JsonArray(items);
        }
        Map<String, JsonElement> fields = new LinkedHashMap<>();
        ((Map<String, Object>) value).forEach((k, v) -> fields.put(k, element(v)));
        return new JsonObject(fields);
    }

    /** A string field of a JSON object body, or null. */
    private static String field(String body, String name) {
        try {
            JsonElement value = JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(body)).get(name);
            return value == null ? null : JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(value));
        } catch (RuntimeException unreadable) {
            return null;
        }
    }

    private static String sha256(byte[] content) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(content));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
