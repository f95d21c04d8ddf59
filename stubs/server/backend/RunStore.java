/*
 * Part of the backend replacement (see BackendServer): the running module's state, the one store
 * of run tasks and run records. The tasks (one row per student of a task's class), their run
 * records and the check-in questions are seeded from stubs/data/run.json; uploaded run records,
 * check-in photos and classwork records are added in memory. Every record carries its pace.
 * Other areas reach the same store through RunStore.of(state).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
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
            store.seed(state, dataFile());
            STORES.put(state, store);
        }
        return store;
    }

    static File dataFile() {
        File f = new File("stubs/data/run.json");
        return f.exists() ? f : new File("../stubs/data/run.json");
    }

    /**
     * A seeded task is the task of each student of its class: the first student's row keeps the
     * seeded id (if any), the others' are the id (or homeworkId) and "-" and the student's id.
     * A seeded scores map gives a student's taskScore.
     */
    private void seed(State state, File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonObject data = BackendServer.GSON.fromJson(text, JsonObject.class);
            for (JsonElement e : data.getAsJsonArray("tasks")) {
                JsonObject task = e.getAsJsonObject();
                String id = text(task, "id");
                String base = id != null ? id : text(task, "homeworkId");
                List<State.Student> students = studentsOfClass(state, text(task, "classesId"));
                for (int i = 0; i < students.size(); i++) {
                    String studentId = students.get(i).id;
                    JsonObject row = task.deepCopy();
                    row.remove("scores");
                    row.addProperty("id", id != null && i == 0 ? id : base + "-" + studentId);
                    row.addProperty("studentId", studentId);
                    if (task.has("scores") && task.getAsJsonObject("scores").has(studentId)) {
                        row.add("taskScore", task.getAsJsonObject("scores").get(studentId));
                    }
                    tasks.add(row);
                }
            }
            for (JsonElement e : data.getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject();
                // created when it ended, in this machine's zone as the app reads playEndTime
                record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                        .parse(text(record, "playEndTime")).getTime());
                records.add(withPace(record));
            }
            for (JsonElement e : data.getAsJsonArray("questions")) {
                questions.add(e.getAsJsonObject());
            }
        } catch (IOException | ParseException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    static List<State.Tenant> tenants(State state) {
        List<State.Tenant> list = new ArrayList<>();
        for (JsonElement t : state.raw().getAsJsonArray("tenants")) {
            list.add(state.tenantById(t.getAsJsonObject().get("id").getAsString()));
        }
        return list;
    }

    static List<State.Student> studentsOfClass(State state, String classesId) {
        List<State.Student> list = new ArrayList<>();
        for (State.Tenant t : tenants(state)) {
            for (State.Student s : t.students) {
                if (s.classesId != null && s.classesId.equals(classesId)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /**
     * Sets a record's pace from its distance (m) and time (s) as the app reads it, minutes per
     * kilometre (configSpeedTotal), and each split's (infoConfigSpeedList: configSpeed); where the
     * app sent no fastest and slowest speed (m/s), they are the splits' (without splits, the average).
     */
    static JsonObject withPace(JsonObject record) {
        record.addProperty("configSpeedTotal", pace(record));
        float max = 0;
        float min = 0;
        for (JsonElement e : array(record, "infoConfigSpeedList")) {
            e.getAsJsonObject().addProperty("configSpeed", pace(e.getAsJsonObject()));
            float speed = speed(e.getAsJsonObject());
            max = Math.max(max, speed);
            min = min == 0 ? speed : Math.min(min, speed);
        }
        if (!record.has("maxSpeed") || record.get("maxSpeed").getAsFloat() <= 0) {
            record.addProperty("maxSpeed", max > 0 ? max : speed(record));
            record.addProperty("minSpeed", max > 0 ? min : speed(record));
        }
        return record;
    }

    private static float speed(JsonObject o) {
        double seconds = o.get("playTime").getAsDouble();
        return seconds > 0 ? (float) (o.get("playDistance").getAsDouble() / seconds) : 0f;
    }

    private static float pace(JsonObject o) {
        double metres = o.get("playDistance").getAsDouble();
        return metres > 0 ? (float) (o.get("playTime").getAsDouble() / 60 / (metres / 1000)) : 0f;
    }

    /** The run records of a student task, newest first. */
    public List<JsonObject> recordsOf(JsonObject task) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : records) {
            if (text(task, "id").equals(text(r, "taskId")) && text(task, "studentId").equals(text(r, "studentId"))) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((JsonObject r) -> text(r, "playStartTime"),
                Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
        return list;
    }

    /**
     * A student's runs ending within [from, to] ("yyyy-MM-dd", empty: open) on tasks of the run
     * type and games type (null: any): {count, metres, seconds}. Every total the app shows is this.
     */
    public double[] totals(String studentId, String from, String to, Integer runType, Integer gamesType) {
        double[] sum = new double[3];
        for (JsonObject r : records) {
            String when = day(text(r, "playEndTime"));
            JsonObject task = task(text(r, "taskId"));
            if (studentId.equals(text(r, "studentId")) && (from.isEmpty() || when.compareTo(from) >= 0)
                    && (to.isEmpty() || when.compareTo(to) <= 0)
                    && (runType == null || runType.equals(number(task, "runType")))
                    && (gamesType == null || gamesType.equals(number(task, "gamesType")))) {
                sum[0]++;
                sum[1] += r.get("playDistance").getAsDouble();
                sum[2] += r.get("playTime").getAsDouble();
            }
        }
        return sum;
    }

    /** The date part of "yyyy-MM-dd HH:mm:ss" ("" for none). */
    static String day(String s) {
        return s == null || s.length() < 10 ? "" : s.substring(0, 10);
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

    /** Run records, seeded and uploaded, oldest first. */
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

    static Integer number(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : null;
    }

    static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
