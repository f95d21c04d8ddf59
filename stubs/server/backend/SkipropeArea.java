/*
 * Part of the backend replacement (see BackendServer): the rope-skipping match API under the
 * skiprope module's path, seeded from stubs/data/skiprope.json: the tenant's match (groups, their
 * batch and players with their ropes), the address of the rope gateway (RopeGateway, a websocket),
 * the enter, start and stop actions it passes on to the ropes, and the upload of a group's results.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SkipropeArea implements BackendServer.Area {

    private static final String API = "/skiprope";
    private static final Map<State, SkipropeArea> AREAS = new WeakHashMap<>();

    private JsonObject seed;
    private final Map<String, RopeGateway.Rope> ropes = new LinkedHashMap<>();
    private final Map<String, JsonObject> uploads = new ConcurrentHashMap<>();
    private RopeGateway gateway;

    /** The rope area of a running server (tests read uploads and drive the gateway through it). */
    public static synchronized SkipropeArea of(State state) {
        return AREAS.get(state);
    }

    @Override
    public void register(BackendServer server) {
        synchronized (SkipropeArea.class) {
            AREAS.put(server.state(), this);
        }
        try {
            seed = BackendServer.GSON.fromJson(new String(Files.readAllBytes(seedFile().toPath()),
                    StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("skiprope seed", e);
        }
        for (JsonElement r : seed.getAsJsonArray("ropes")) {
            RopeGateway.Rope rope = BackendServer.GSON.fromJson(r, RopeGateway.Rope.class);
            ropes.put(rope.deviceId, rope);
        }
        server.route("GET", API + "/rope/match/get", this::match);
        server.route("GET", API + "/rope/gateway", this::gatewayUrl);
        server.route("POST", API + "/rope/action/enter", this::enter);
        server.route("POST", API + "/rope/action/start", this::start);
        server.route("POST", API + "/rope/action/stop", this::stop);
        server.route("POST", API + "/rope/match/upload", this::upload);
    }

    private static File seedFile() {
        File f = new File("stubs/data/skiprope.json");
        return f.exists() ? f : new File("../stubs/data/skiprope.json");
    }

    /** The gateway, started on first use. */
    public synchronized RopeGateway gateway() throws InterruptedException {
        if (gateway == null) {
            gateway = new RopeGateway(ropes).startAndWait();
        }
        return gateway;
    }

    /** The results uploaded for a batch (the UploadMatchForm as sent), or null. */
    public JsonObject uploaded(String batchNo) {
        return uploads.get(batchNo);
    }

    /** Stops the gateway. */
    public synchronized void shutdown() {
        if (gateway != null) {
            gateway.shutdown();
            gateway = null;
        }
    }

    private JsonObject matchOf(String tenantId) {
        for (JsonElement m : seed.getAsJsonArray("matches")) {
            if (tenantId.equals(m.getAsJsonObject().get("tenantId").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        throw new BackendServer.HttpError(200, 1004, "没有比赛");
    }

    private JsonObject groupOf(String tenantId, String batchNo) {
        for (JsonElement g : matchOf(tenantId).getAsJsonArray("matchGroups")) {
            JsonElement b = g.getAsJsonObject().get("batchNo");
            if (b != null && b.getAsString().equals(batchNo)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private Object match(BackendServer.Request req) {
        String tenantId = req.session().account.tenantId;
        synchronized (this) {
            JsonObject match = matchOf(tenantId).deepCopy();
            match.remove("tenantId");
            return Reply.ok(match);
        }
    }

    private Object gatewayUrl(BackendServer.Request req) throws Exception {
        req.session();
        return Reply.ok(gateway().url());
    }

    /** The rope action of the request, checked against the tenant's groups. */
    private Object action(BackendServer.Request req, String what) throws Exception {
        String tenantId = req.session().account.tenantId;
        JsonObject form = req.json();
        String batchNo = form.has("batchNo") && !form.get("batchNo").isJsonNull() ? form.get("batchNo").getAsString() : null;
        if (batchNo == null || groupOf(tenantId, batchNo) == null) {
            return rope(404, "批次不存在");
        }
        List<String> deviceIds = new ArrayList<>();
        if (form.has("deviceIds") && form.get("deviceIds").isJsonArray()) {
            for (JsonElement id : form.getAsJsonArray("deviceIds")) {
                deviceIds.add(id.getAsString());
            }
        }
        if (deviceIds.isEmpty()) {
            return rope(400, "没有跳绳");
        }
        RopeGateway ropes = gateway();
        switch (what) {
            case "enter":
                ropes.enter(batchNo, deviceIds);
                break;
            case "start":
                boolean real = form.has("realStart") && form.get("realStart").getAsBoolean();
                int testTime = form.has("testTime") ? form.get("testTime").getAsInt() : 0;
                if (real) {
                    if (testTime <= 0) {
                        return rope(400, "测试时长无效");
                    }
                    ropes.start(batchNo, deviceIds, testTime);
                }
                break;
            default:
                ropes.stop(batchNo);
        }
        return rope(200, "成功");
    }

    private Object enter(BackendServer.Request req) throws Exception {
        return action(req, "enter");
    }

    private Object start(BackendServer.Request req) throws Exception {
        return action(req, "start");
    }

    private Object stop(BackendServer.Request req) throws Exception {
        return action(req, "stop");
    }

    /** Stores a group's results and marks the group finished. */
    private Object upload(BackendServer.Request req) throws Exception {
        String tenantId = req.session().account.tenantId;
        JsonObject form = req.json();
        String batchNo = form.has("batchNo") && !form.get("batchNo").isJsonNull() ? form.get("batchNo").getAsString() : null;
        JsonObject group = batchNo == null ? null : groupOf(tenantId, batchNo);
        if (group == null || !group.get("id").getAsString().equals(form.get("groupId").getAsString())) {
            return Reply.fail(1004, "分组不存在");
        }
        JsonArray results = form.has("matchResults") && form.get("matchResults").isJsonArray()
                ? form.getAsJsonArray("matchResults") : new JsonArray();
        if (results.size() == 0) {
            return Reply.fail(1004, "没有成绩");
        }
        uploads.put(batchNo, form);
        synchronized (this) {
            group.addProperty("finish", 1);
        }
        return Reply.ok(null);
    }

    /** The gateway's answer: {code: 200 on success, message}. */
    private static Map<String, Object> rope(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }
}
