/*
 * Part of the backend replacement (see BackendServer): the running module's state. Homework tasks
 * and their check-in questions are seeded from stubs/data/run.json; uploaded run records,
 * check-in photos and classwork records are kept in memory. Other areas reach the same store
 * through RunStore.of(state).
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
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class RunStore {
    private static final Map<State, RunStore> STORES = new WeakHashMap<>();

    /** A stored check-in photo. */
    public static final class StoredFile {
        public final String id;
        public final String name;
        public final byte[] bytes;
        public final JsonObject info;

        StoredFile(String id, String name, byte[] bytes, JsonObject info) {
            this.id = id;
            this.name = name;
            this.bytes = bytes;
            this.info = info;
        }
    }

    private final List<JsonObject> tasks = new CopyOnWriteArrayList<>();
    private final List<JsonObject> questions = new CopyOnWriteArrayList<>();
    private final List<JsonObject> records = new CopyOnWriteArrayList<>();
    private final List<JsonObject> classworkRecords = new CopyOnWriteArrayList<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private RunStore() {
    }

    /** The store of a server state, created (and seeded) on first use. */
    public static synchronized RunStore of(State state) {
        RunStore store = STORES.get(state);
        if (store == null) {
            store = new RunStore();
            store.seed(dataFile());
            STORES.put(state, store);
        }
        return store;
    }

    static File dataFile() {
        File f = new File("stubs/data/run.json");
        return f.exists() ? f : new File("../stubs/data/run.json");
    }

    private void seed(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonObject data = BackendServer.GSON.fromJson(text, JsonObject.class);
            for (JsonElement e : data.getAsJsonArray("homeworkTasks")) {
                tasks.add(e.getAsJsonObject());
            }
            for (JsonElement e : data.getAsJsonArray("questions")) {
                questions.add(e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public String newId(String prefix) {
        return prefix + "-" + nextId.getAndIncrement();
    }

    public List<JsonObject> tasks() {
        return tasks;
    }

    public JsonObject task(String id) {
        for (JsonObject t : tasks) {
            if (id != null && id.equals(text(t, "id"))) {
                return t;
            }
        }
        return null;
    }

    /** The questions of a homework, in their order. */
    public List<JsonObject> questionsOf(String homeworkId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject q : questions) {
            if (homeworkId != null && homeworkId.equals(text(q, "homeworkId"))) {
                result.add(q);
            }
        }
        return result;
    }

    public JsonObject question(String id) {
        for (JsonObject q : questions) {
            if (id != null && id.equals(text(q, "id"))) {
                return q;
            }
        }
        return null;
    }

    /** Uploaded run records, oldest first. */
    public List<JsonObject> records() {
        return records;
    }

    public JsonObject record(String id) {
        for (JsonObject r : records) {
            if (id != null && id.equals(text(r, "id"))) {
                return r;
            }
        }
        return null;
    }

    /** The record uploaded from the app's local record with this id, if any. */
    public JsonObject recordByClientId(String clientId) {
        for (JsonObject r : records) {
            if (clientId != null && clientId.equals(text(r, "clientId"))) {
                return r;
            }
        }
        return null;
    }

    void addRecord(JsonObject record) {
        records.add(record);
    }

    public List<JsonObject> classworkRecords() {
        return classworkRecords;
    }

    void addClassworkRecord(JsonObject record) {
        classworkRecords.add(record);
    }

    public Map<String, StoredFile> files() {
        return files;
    }

    public StoredFile fileByName(String name) {
        for (StoredFile f : files.values()) {
            if (f.name.equals(name)) {
                return f;
            }
        }
        return null;
    }

    void addFile(StoredFile file) {
        files.put(file.id, file);
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
