/*
 * Part of the backend replacement (see BackendServer): what hangs on the run module's student
 * tasks besides the runs themselves, seeded from stubs/data/work.json. The student tasks and their
 * run records live in RunStore (seeded there; a run uploads into it); this store adds the rule
 * library and the rules a homework matches, exemption requests, and the rules of classwork
 * (课堂训练). The classwork itself (its class and test times) lives with the running tab's
 * classwork in RunMainArea's store, where work.json's classwork is added, and its runs in
 * RunStore. Scores are kept on the student task. Other areas reach the same store through
 * WorkStore.of(state).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class WorkStore {

    /** A rule of the rule library; a homework lists the rules it matches in order. */
    public static final class Rule {
        public String id;
        public String homeworkRuleName;
        public Integer sex;
        public Integer taskMode;
        public Integer minNumber;
        public Float scaleConversion;
        public Float scaleScore;
    }

    public static final class MatchingRule {
        public String homeworkId;
        public String homeworkRuleId;
        public int seq;
    }

    /** An exemption request (免测申请) on a student task. */
    public static final class Apply {
        public String id;
        public String taskId;
        public String studentId;
        public int applyForType;
        /** 0 待审批, 1 已通过, 2 驳回. */
        public int applyForStatus;
        public String reason;
        public String reasonUrl;
        public String approvalRemarks;
        public String auditTime;
        public long createTime;
    }

    private static final class Seed {
        List<Rule> rules = new ArrayList<>();
        List<MatchingRule> matchingRules = new ArrayList<>();
        List<Apply> applies = new ArrayList<>();
        List<JsonObject> classworks = new ArrayList<>();
    }

    private static final Map<State, WorkStore> STORES = new WeakHashMap<>();

    public final State state;
    public final RunStore run;
    public final List<Rule> rules;
    public final List<MatchingRule> matchingRules;
    public final List<Apply> applies;
    /** Classwork as the running tab's area keeps it: classesId, testTimes, and here rules. */
    public final List<JsonObject> classworks;
    private final LocalDate startDay = LocalDate.now();
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private WorkStore(State state, Seed seed) {
        this.state = state;
        this.run = RunStore.of(state);
        rules = seed.rules;
        matchingRules = seed.matchingRules;
        applies = seed.applies;
        classworks = RunMainArea.store(state).classworks;
        classworks.addAll(seed.classworks);
    }

    /** The store of this server state, seeded on first use. */
    public static synchronized WorkStore of(State state) {
        WorkStore store = STORES.get(state);
        if (store == null) {
            store = new WorkStore(state, readSeed());
            STORES.put(state, store);
        }
        return store;
    }

    private static Seed readSeed() {
        File file = new File(State.defaultDataFile().getParentFile(), "work.json");
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return BackendServer.GSON.fromJson(text, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- people -------------------------------------------------------------------------------

    private List<State.Tenant> tenants() {
        return RunStore.tenants(state);
    }

    public List<State.Student> studentsOfClass(String classesId) {
        return RunStore.studentsOfClass(state, classesId);
    }

    public State.Student student(String id) {
        for (State.Tenant t : tenants()) {
            for (State.Student s : t.students) {
                if (s.id.equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    public State.Teacher teacher(String id) {
        for (State.Tenant t : tenants()) {
            for (State.Teacher s : t.teachers) {
                if (s.id.equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    // ---- student tasks ----------------------------------------------------------------------------

    /** The student tasks (RunStore rows): the homework's fields, the student and the score. */
    public List<JsonObject> studentTasks() {
        return run.tasks();
    }

    public JsonObject studentTask(String id) {
        return id == null ? null : run.task(id);
    }

    private Apply applyOf(String taskId, int status) {
        for (Apply a : applies) {
            if (a.taskId.equals(taskId) && a.applyForStatus == status) {
                return a;
            }
        }
        return null;
    }

    /**
     * A student task as the app reads it (PublishTask), with the progress summed from its records.
     * The state: 4 免测 (an approved request), 5 申请免测中 (a pending one), 2 已完成 (the target
     * distance reached), else the seeded state, where 进行中 past the deadline becomes 3 延迟.
     */
    public JsonObject taskView(JsonObject t) {
        JsonObject o = t.deepCopy();
        State.Student s = student(text(t, "studentId"));
        o.addProperty("studentName", s == null ? null : s.studentName);
        State.Teacher teacher = teacher(text(t, "teacherId"));
        o.addProperty("teacherName", teacher == null ? null : teacher.nickname);
        State.Tenant tenant = s == null ? null : state.tenantById(s.tenantId);
        if (tenant != null) {
            o.addProperty("schoolId", tenant.school.id);
            o.addProperty("schoolName", tenant.school.schoolName);
            Object[] place = state.placeOfClass(tenant, text(t, "classesId"));
            o.addProperty("classesName", place[2] == null ? null : ((State.Classes) place[2]).classesName);
        }
        double distance = 0;
        int time = 0;
        String last = null;
        List<JsonObject> list = run.recordsOf(t);
        for (JsonObject r : list) {
            distance += r.get("playDistance").getAsDouble();
            time += r.get("playTime").getAsInt();
            String end = text(r, "playEndTime");
            if (end != null && (last == null || end.compareTo(last) > 0)) {
                last = end;
            }
        }
        o.addProperty("completeDistance", (float) distance);
        o.addProperty("completeTime", time);
        o.addProperty("recordCount", list.size());
        o.addProperty("lastUploadTime", last);
        float target = t.has("taskDistance") ? t.get("taskDistance").getAsFloat() : 0;
        int seeded = t.has("taskStatus") ? t.get("taskStatus").getAsInt() : 1;
        String deadline = text(t, "taskLastfinishTime");
        int status;
        if (applyOf(text(t, "id"), 1) != null) {
            status = 4;
        } else if (applyOf(text(t, "id"), 0) != null) {
            status = 5;
        } else if (target > 0 && distance >= target) {
            status = 2;
        } else if (seeded == 1 && deadline != null && now().compareTo(deadline) > 0) {
            status = 3;
        } else {
            status = seeded;
        }
        o.addProperty("taskStatus", status);
        return o;
    }

    /** An exemption request as the app reads it (ApprovalInfo), with its task and student. */
    public JsonObject applyView(Apply a) {
        JsonObject o = BackendServer.GSON.toJsonTree(a).getAsJsonObject();
        JsonObject t = studentTask(a.taskId);
        State.Student s = student(a.studentId);
        o.addProperty("studentName", s == null ? "" : s.studentName);
        o.addProperty("taskname", text(t, "taskname"));
        o.addProperty("teacherId", text(t, "teacherId"));
        for (String key : new String[] {"gamesType", "taskTime", "taskDistance", "checkInType", "checkInMethod"}) {
            if (t.has(key)) {
                o.add(key, t.get(key));
            }
        }
        String area = text(t, "runningAreaName");
        o.addProperty("runningAreaName", area == null ? "" : area);
        return o;
    }

    // ---- classwork ------------------------------------------------------------------------------

    public JsonObject classwork(String id) {
        for (JsonObject c : classworks) {
            if (id != null && id.equals(text(c, "id"))) {
                return c;
            }
        }
        return null;
    }

    /** The test times of a classwork as the app reads them (SeatWorkTestTime), in date order. */
    public List<JsonObject> testTimes(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("testTimes")) {
            JsonObject t = e.getAsJsonObject();
            LocalDate day = startDay.plusDays(t.get("dayOffset").getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("id", text(c, "id") + "-" + list.size());
            o.addProperty("classworkId", text(c, "id"));
            o.addProperty("startTime", day + " " + LocalTime.parse(text(t, "startTime")).format(CLOCK));
            o.addProperty("endTime", day + " " + LocalTime.parse(text(t, "endTime")).format(CLOCK));
            o.addProperty("testYear", String.valueOf(day.getYear()));
            o.addProperty("testYearMonth", day.toString().substring(0, 7));
            o.addProperty("testYearMonthDay", day.toString());
            o.addProperty("createTime", "");
            list.add(o);
        }
        list.sort(Comparator.comparing(o -> text(o, "startTime")));
        return list;
    }

    /**
     * A student's runs of a classwork (RunStore, as a run uploaded them, classworkTaskId being the
     * classwork's id) with their scores, newest first.
     */
    public List<JsonObject> classworkRecordsOf(JsonObject c, State.Student s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : run.classworkRecords()) {
            if (text(c, "id").equals(text(r, "classworkTaskId")) && s.id.equals(text(r, "studentId"))) {
                JsonObject o = r.deepCopy();
                o.addProperty("classworkId", text(c, "id"));
                o.addProperty("classworkName", text(c, "classworkName"));
                o.addProperty("score", score(c, s.sex, r.get("playDistance").getAsDouble(), r.get("playTime").getAsInt()));
                // the app sends its "yyyy-MM-dd HH:mm:ss" text; a record's createTime is epoch ms
                String created = text(r, "createTime");
                if (created != null && created.contains("-")) {
                    o.addProperty("createTime", LocalDateTime.parse(created, STAMP)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                }
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject r) -> text(r, "playStartTime"),
                Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
        return list;
    }

    /**
     * The score of a classwork run by the classwork's rules: the first rule group of the
     * student's sex (or of either sex), then its first condition row that the run's time in
     * seconds meets ("value judgeStart rangeStart", joined by && or || with "value judgeEnd
     * rangeEnd"). A run short of the classwork's distance scores 0.
     */
    public String score(JsonObject c, int sex, double distance, int seconds) {
        if (distance < c.get("taskDistance").getAsDouble() || !c.has("rules")) {
            return "0";
        }
        for (JsonElement g : c.getAsJsonArray("rules")) {
            JsonObject group = g.getAsJsonObject();
            int groupSex = group.has("sex") ? group.get("sex").getAsInt() : 0;
            if (groupSex != 0 && groupSex != sex) {
                continue;
            }
            for (JsonElement e : group.getAsJsonArray("conditionList")) {
                JsonObject row = e.getAsJsonObject();
                boolean first = meets(seconds, text(row, "judgeStart"), text(row, "rangeStart"));
                String join = text(row, "conditions");
                boolean matched = first;
                if (join != null && !join.isEmpty()) {
                    boolean second = meets(seconds, text(row, "judgeEnd"), text(row, "rangeEnd"));
                    matched = "||".equals(join) ? first || second : first && second;
                }
                if (matched) {
                    return text(row, "score");
                }
            }
            return "0";
        }
        return "0";
    }

    private static boolean meets(double value, String op, String bound) {
        if (op == null || bound == null || op.isEmpty() || bound.isEmpty()) {
            return true;
        }
        double b = Double.parseDouble(bound);
        switch (op) {
            case "=":
                return value == b;
            case ">":
                return value > b;
            case ">=":
                return value >= b;
            case "<":
                return value < b;
            case "<=":
                return value <= b;
            default:
                throw new IllegalArgumentException("unknown operator " + op);
        }
    }

    public static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
