/*
 * Part of the backend replacement (see BackendServer): what the running module's main screen
 * asks for. The tasks a student can start (by run type; staff: the tasks they published), the
 * classroom trainings open for a check and whether one may start now, and a student's run totals.
 * Tasks and run records are RunStore's; the classroom trainings with their test times (days
 * counted from the server's start) are seeded from stubs/data/run-main.json.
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RunMainArea implements BackendServer.Area {
    private static final String RUN = "/run/{tagApi}/run/";
    private static final Map<State, RunMainArea.Store> STORES = new WeakHashMap<>();

    /** The seeded classroom trainings of one server state. */
    public static final class Store {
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
     * The student's tasks of one run type (RequestTaskForm: studentId, runType), newest first,
     * with what this student has run of each. recordCount 0 keeps only the tasks the student has
     * not run yet (a competition is run once). Staff get the tasks they published, once each.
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
        RunStore store = RunStore.of(req.state());
        List<JsonObject> rows = new ArrayList<>();
        Set<String> homeworks = new HashSet<>();
        for (JsonObject task : store.tasks()) {
            boolean mine = teacherId != null ? teacherId.equals(text(task, "teacherId")) && homeworks.add(text(task, "homeworkId"))
                    : student.id.equals(text(task, "studentId"));
            if (!mine || (runType != null && !runType.equals(number(task, "runType")))) {
                continue;
            }
            JsonObject row = task.deepCopy();
            if (student != null) {
                List<JsonObject> records = store.recordsOf(task);
                int count = records.size();
                double distance = 0;
                int time = 0;
                for (JsonObject r : records) {
                    distance += r.get("playDistance").getAsDouble();
                    time += r.get("playTime").getAsInt();
                }
                if (recordCount != null && count != recordCount) {
                    continue;
                }
                row.addProperty("recordCount", count);
                row.addProperty("completeDistance", distance);
                row.addProperty("completeTime", time);
                double target = task.has("taskDistance") && !task.get("taskDistance").isJsonNull()
                        ? task.get("taskDistance").getAsDouble() : 0;
                // 0 未完成, 1 进行中, 2 已完成 (the task's distance reached in all)
                row.addProperty("taskStatus", count == 0 ? 0 : distance >= target ? 2 : 1);
            }
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(createTime(b), createTime(a)));
        return Reply.ok(rows);
    }

    private static long createTime(JsonObject task) {
        return task.has("createTime") ? task.get("createTime").getAsLong() : 0;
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
        double[] totals = RunStore.of(req.state()).totals(student.id, RunStore.day(text(form, "timeStart")),
                RunStore.day(text(form, "timeEnd")), null, null);
        JsonObject o = new JsonObject();
        o.addProperty("studentId", student.id);
        o.addProperty("studentName", student.studentName);
        o.addProperty("numberTotal", (int) totals[0]);
        o.addProperty("playDistanceTotal", totals[1]);
        o.addProperty("playTimeTotal", (long) totals[2]);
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
