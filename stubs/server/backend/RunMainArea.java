/*
 * Part of the backend replacement (see BackendServer): what the running module's main screen
 * asks for. The tasks a student can start (by run type; staff: the tasks they published), the
 * classroom trainings open for a check and whether one may start now, and a student's run totals.
 * Seeded from stubs/data/run-main.json: tasks of a class, run records, and classroom trainings
 * with their test times (days counted from the server's start).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RunMainArea implements BackendServer.Area {
    private static final String RUN = "/run/{tagApi}/run/";
    private static final Map<State, RunMainArea.Store> STORES = new WeakHashMap<>();

    /** The seeded tasks, records and classroom trainings of one server state. */
    public static final class Store {
        /** Tasks as the app reads them (PublishTask), each for the class in classesId. */
        public final List<JsonObject> tasks = new CopyOnWriteArrayList<>();
        /** Run records: taskId, studentId, playDistance (m), playTime (s), playEndTime. */
        public final List<JsonObject> records = new CopyOnWriteArrayList<>();
        /** Classroom trainings of a class, with testTimes {dayOffset, startTime, endTime}. */
        public final List<JsonObject> classworks = new CopyOnWriteArrayList<>();
        private final LocalDate startDay = LocalDate.now();
    }

    /** The store of a server state, seeded on first use. */
    public static synchronized Store store(State state) {
        Store store = STORES.get(state);
        if (store == null) {
            store = new Store();
            JsonObject data = read(dataFile());
            add(store.tasks, data.getAsJsonArray("tasks"));
            add(store.records, data.getAsJsonArray("records"));
            add(store.classworks, data.getAsJsonArray("classworks"));
            STORES.put(state, store);
        }
        return store;
    }

    @Override
    public void register(BackendServer server) {
        server.route("POST", RUN + "homework-task/listV2", this::studentTasks);
        server.route("POST", RUN + "classwork-task/checkList", this::classworkCheckList);
        server.route("GET", RUN + "classwork-task/checkTaskStart", this::classworkStart);
        server.route("POST", RUN + "homework-info/statisticsStudent", this::statisticsStudent);
    }

    /**
     * The tasks of the student's class of one run type (RequestTaskForm: studentId, runType),
     * newest first, with what this student has run of each. recordCount 0 keeps only the tasks
     * the student has not run yet (a competition is run once). Staff get the tasks they published.
     */
    private Object studentTasks(BackendServer.Request req) throws Exception {
        State.Session session = req.session();
        JsonObject form = req.json();
        String teacherId = session.account.teacher ? ((State.Teacher) session.account.person).id : null;
        State.Student student = teacherId == null ? student(req, text(form, "studentId")) : null;
        if (teacherId == null && student == null) {
            return Reply.fail(1005, "学生不存在");
        }
        Integer runType = number(form, "runType");
        Integer recordCount = number(form, "recordCount");
        Store store = store(req.state());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : store.tasks) {
            boolean mine = teacherId != null ? teacherId.equals(text(task, "teacherId"))
                    : student.classesId.equals(text(task, "classesId"));
            if (!mine || (runType != null && !runType.equals(number(task, "runType")))) {
                continue;
            }
            JsonObject row = task.deepCopy();
            if (student != null) {
                int count = 0;
                double distance = 0;
                int time = 0;
                for (JsonObject r : store.records) {
                    if (text(task, "id").equals(text(r, "taskId")) && student.id.equals(text(r, "studentId"))) {
                        count++;
                        distance += r.get("playDistance").getAsDouble();
                        time += r.get("playTime").getAsInt();
                    }
                }
                if (recordCount != null && count != recordCount) {
                    continue;
                }
                row.addProperty("studentId", student.id);
                row.addProperty("recordCount", count);
                row.addProperty("completeDistance", distance);
                row.addProperty("completeTime", time);
                // 0 未完成, 1 进行中, 2 已完成 (the task's distance reached in all)
                row.addProperty("taskStatus", count == 0 ? 0 : distance >= task.get("taskDistance").getAsDouble() ? 2 : 1);
            }
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return Reply.ok(rows);
    }

    /** The signed-in student's classroom trainings that have a test time today. */
    private Object classworkCheckList(BackendServer.Request req) {
        State.Student student = signedInStudent(req);
        if (student == null) {
            return Reply.fail(1005, "不是学生账号");
        }
        Store store = store(req.state());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.classworks) {
            if (student.classesId.equals(text(c, "classesId")) && testTimeToday(store, c) != null) {
                JsonObject row = c.deepCopy();
                row.remove("testTimes");
                row.remove("classesId");
                rows.add(row);
            }
        }
        return Reply.ok(rows);
    }

    /** Whether the classroom training (id) may start now: inside one of today's test times. */
    private Object classworkStart(BackendServer.Request req) {
        State.Student student = signedInStudent(req);
        Store store = store(req.state());
        JsonObject classwork = null;
        for (JsonObject c : store.classworks) {
            if (text(c, "id").equals(req.query("id"))) {
                classwork = c;
            }
        }
        if (student == null || classwork == null || !student.classesId.equals(text(classwork, "classesId"))) {
            return Reply.fail(1008, "课堂训练不存在");
        }
        JsonObject time = testTimeToday(store, classwork);
        LocalTime now = LocalTime.now();
        return Reply.ok(time != null && !now.isBefore(LocalTime.parse(text(time, "startTime")))
                && !now.isAfter(LocalTime.parse(text(time, "endTime"))));
    }

    /**
     * A student's totals (RunStatisticsForm: studentId, timeStart, timeEnd as "yyyy-MM-dd"; an
     * empty bound is open): runs, metres and seconds.
     */
    private Object statisticsStudent(BackendServer.Request req) throws Exception {
        JsonObject form = req.json();
        State.Student student = student(req, text(form, "studentId"));
        if (student == null) {
            return Reply.fail(1005, "学生不存在");
        }
        String from = day(text(form, "timeStart"));
        String to = day(text(form, "timeEnd"));
        int count = 0;
        double distance = 0;
        long time = 0;
        for (JsonObject r : store(req.state()).records) {
            String when = day(text(r, "playEndTime"));
            if (student.id.equals(text(r, "studentId")) && (from.isEmpty() || when.compareTo(from) >= 0)
                    && (to.isEmpty() || when.compareTo(to) <= 0)) {
                count++;
                distance += r.get("playDistance").getAsDouble();
                time += r.get("playTime").getAsLong();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("studentId", student.id);
        o.addProperty("studentName", student.studentName);
        o.addProperty("numberTotal", count);
        o.addProperty("playDistanceTotal", distance);
        o.addProperty("playTimeTotal", time);
        return Reply.ok(o);
    }

    private static JsonObject testTimeToday(Store store, JsonObject classwork) {
        for (JsonElement e : classwork.getAsJsonArray("testTimes")) {
            JsonObject t = e.getAsJsonObject();
            if (store.startDay.plusDays(t.get("dayOffset").getAsInt()).equals(LocalDate.now())) {
                return t;
            }
        }
        return null;
    }

    /**
     * A student of the signed-in account's tenant, by student id; a signed-in student reaches only
     * themself.
     */
    private static State.Student student(BackendServer.Request req, String id) {
        State.Session session = req.session();
        if (!session.account.teacher && !((State.Student) session.account.person).id.equals(id)) {
            return null;
        }
        State.Tenant tenant = req.state().tenantById(session.account.tenantId);
        for (State.Student s : tenant.students) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    private static State.Student signedInStudent(BackendServer.Request req) {
        State.Session session = req.session();
        return session.account.teacher ? null : (State.Student) session.account.person;
    }

    /** The date part of "yyyy-MM-dd HH:mm:ss" ("" for none). */
    private static String day(String s) {
        return s == null || s.length() < 10 ? "" : s.substring(0, 10);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Integer number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : null;
    }

    private static File dataFile() {
        File f = new File("stubs/data/run-main.json");
        return f.exists() ? f : new File("../stubs/data/run-main.json");
    }

    private static JsonObject read(File file) {
        try {
            return BackendServer.GSON.fromJson(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static void add(List<JsonObject> into, JsonArray from) {
        for (JsonElement e : from) {
            into.add(e.getAsJsonObject());
        }
    }
}
