/*
 * Part of the backend replacement (see BackendServer): the run module's tasks and what hangs on
 * them, kept in memory and seeded from stubs/data/work.json. A teacher's task (homework) goes to
 * the students of its class as one student task each; a run record, an exemption request and a
 * score belong to a student task. Classwork (课堂训练) has its own tasks, test times, rules and
 * records. Other areas reach the same store through WorkStore.of(state).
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
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class WorkStore {

    /** A task or competition a teacher published to a class. */
    public static final class Homework {
        public String id;
        public String taskname;
        /** 1 任务, 2 竞赛. */
        public int runType = 1;
        /** 1 训练跑, 2 打卡跑. */
        public int gamesType = 1;
        public int taskMode = 1;
        public float taskDistance;
        public Float taskDistanceMax;
        public int taskTime;
        public Integer taskTimeMax;
        public float maxSpeed;
        public float minSpeed;
        /** The deadline, "yyyy-MM-dd HH:mm:ss". */
        public String taskLastfinishTime;
        public String teacherId;
        public String classesId;
        public String runningAreaName;
        public int checkInType;
        public Integer checkInMethod;
        public long createTime;
    }

    /** One student's share of a homework. */
    public static final class StudentTask {
        public String id;
        public String homeworkId;
        public String studentId;
        public String taskScore;
    }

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

    public static final class TestTime {
        /** Days from the server's start; the seed's dates follow the calendar this way. */
        public int dayOffset;
        public String startTime;
        public String endTime;
    }

    public static final class Classwork {
        public String id;
        public String classworkName;
        public String teacherId;
        public String classesId;
        public float taskDistance;
        public List<TestTime> testTimes = new ArrayList<>();
        /** Rule groups: classworkRuleName, sex and conditionList as the app reads them. */
        public JsonArray rules = new JsonArray();
    }

    /** One student's share of a classwork. */
    public static final class ClassworkTask {
        public String id;
        public String classworkId;
        public String studentId;
        public String taskScore;
    }

    /** An uploaded file, served back at its URL. */
    public static final class StoredFile {
        public final String name;
        public final byte[] bytes;

        StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private static final class Seed {
        List<Homework> homeworks = new ArrayList<>();
        List<StudentTask> studentTasks = new ArrayList<>();
        List<JsonObject> records = new ArrayList<>();
        List<Rule> rules = new ArrayList<>();
        List<MatchingRule> matchingRules = new ArrayList<>();
        List<Apply> applies = new ArrayList<>();
        List<Classwork> classworks = new ArrayList<>();
        List<ClassworkTask> classworkTasks = new ArrayList<>();
        List<JsonObject> classworkRecords = new ArrayList<>();
    }

    private static final Map<State, WorkStore> STORES = new WeakHashMap<>();

    public final State state;
    public final List<Homework> homeworks;
    public final List<StudentTask> studentTasks;
    /** Run records (homework-info), as uploaded, plus id, taskname and createTime. */
    public final List<JsonObject> records;
    public final List<Rule> rules;
    public final List<MatchingRule> matchingRules;
    public final List<Apply> applies;
    public final List<Classwork> classworks;
    public final List<ClassworkTask> classworkTasks;
    public final List<JsonObject> classworkRecords;
    public final Map<String, StoredFile> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final LocalDate startDay = LocalDate.now();

    private WorkStore(State state, Seed seed) {
        this.state = state;
        homeworks = seed.homeworks;
        studentTasks = seed.studentTasks;
        records = seed.records;
        rules = seed.rules;
        matchingRules = seed.matchingRules;
        applies = seed.applies;
        classworks = seed.classworks;
        classworkTasks = seed.classworkTasks;
        classworkRecords = seed.classworkRecords;
        for (Homework h : homeworks) {
            for (State.Student s : studentsOfClass(h.classesId)) {
                if (studentTask(h.id, s.id) == null) {
                    StudentTask t = new StudentTask();
                    t.id = h.id + "-" + s.id;
                    t.homeworkId = h.id;
                    t.studentId = s.id;
                    studentTasks.add(t);
                }
            }
        }
        for (Classwork c : classworks) {
            for (State.Student s : studentsOfClass(c.classesId)) {
                boolean has = false;
                for (ClassworkTask t : classworkTasks) {
                    has |= t.classworkId.equals(c.id) && t.studentId.equals(s.id);
                }
                if (!has) {
                    ClassworkTask t = new ClassworkTask();
                    t.id = c.id + "-" + s.id;
                    t.classworkId = c.id;
                    t.studentId = s.id;
                    classworkTasks.add(t);
                }
            }
        }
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

    public List<State.Student> studentsOfClass(String classesId) {
        List<State.Student> list = new ArrayList<>();
        for (String id : tenantIds()) {
            for (State.Student s : state.tenantById(id).students) {
                if (s.classesId != null && s.classesId.equals(classesId)) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    private List<String> tenantIds() {
        List<String> ids = new ArrayList<>();
        JsonArray tenants = state.raw().getAsJsonArray("tenants");
        for (JsonElement t : tenants) {
            ids.add(t.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    public State.Student student(String id) {
        for (String t : tenantIds()) {
            for (State.Student s : state.tenantById(t).students) {
                if (s.id.equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    public State.Teacher teacher(String id) {
        for (String t : tenantIds()) {
            for (State.Teacher s : state.tenantById(t).teachers) {
                if (s.id.equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    // ---- homework -------------------------------------------------------------------------------

    public Homework homework(String id) {
        for (Homework h : homeworks) {
            if (h.id.equals(id)) {
                return h;
            }
        }
        return null;
    }

    public StudentTask studentTask(String id) {
        for (StudentTask t : studentTasks) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public StudentTask studentTask(String homeworkId, String studentId) {
        for (StudentTask t : studentTasks) {
            if (t.homeworkId.equals(homeworkId) && t.studentId.equals(studentId)) {
                return t;
            }
        }
        return null;
    }

    /** The records of a student task, newest first. */
    public List<JsonObject> recordsOf(String taskId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : records) {
            if (taskId.equals(text(r, "taskId"))) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((JsonObject r) -> text(r, "playStartTime"),
                Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
        return list;
    }

    /** Stores an uploaded run record of a student task and answers it as the app reads it. */
    public synchronized JsonObject addRecord(JsonObject form) {
        JsonObject r = form.deepCopy();
        if (!r.has("id") || r.get("id").isJsonNull()) {
            r.addProperty("id", newId());
        }
        StudentTask task = studentTask(text(r, "taskId"));
        if (task != null) {
            r.addProperty("taskname", homework(task.homeworkId).taskname);
        }
        r.addProperty("createTime", System.currentTimeMillis());
        records.add(r);
        return r;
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
     * A student task as the app reads it (PublishTask): the homework's targets, the student, and
     * the progress summed from the records. The state: 4 免测 (an approved request), 5 申请免测中
     * (a pending one), 2 已完成 (the target distance reached), 3 延迟 (past the deadline), else
     * 1 进行中.
     */
    public JsonObject taskView(StudentTask t) {
        Homework h = homework(t.homeworkId);
        JsonObject o = BackendServer.GSON.toJsonTree(h).getAsJsonObject();
        o.addProperty("id", t.id);
        o.addProperty("homeworkId", h.id);
        o.addProperty("studentId", t.studentId);
        State.Student s = student(t.studentId);
        o.addProperty("studentName", s == null ? null : s.studentName);
        State.Teacher teacher = teacher(h.teacherId);
        o.addProperty("teacherName", teacher == null ? null : teacher.nickname);
        o.addProperty("taskScore", t.taskScore);
        State.Tenant tenant = s == null ? null : state.tenantById(s.tenantId);
        if (tenant != null) {
            o.addProperty("schoolId", tenant.school.id);
            o.addProperty("schoolName", tenant.school.schoolName);
            Object[] place = state.placeOfClass(tenant, h.classesId);
            o.addProperty("classesName", place[2] == null ? null : ((State.Classes) place[2]).classesName);
        }
        double distance = 0;
        int time = 0;
        String last = null;
        List<JsonObject> list = recordsOf(t.id);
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
        int status;
        if (applyOf(t.id, 1) != null) {
            status = 4;
        } else if (applyOf(t.id, 0) != null) {
            status = 5;
        } else if (h.taskDistance > 0 && distance >= h.taskDistance) {
            status = 2;
        } else if (h.taskLastfinishTime != null && now().compareTo(h.taskLastfinishTime) > 0) {
            status = 3;
        } else {
            status = 1;
        }
        o.addProperty("taskStatus", status);
        return o;
    }

    /** An exemption request as the app reads it (ApprovalInfo), with its task and student. */
    public JsonObject applyView(Apply a) {
        JsonObject o = BackendServer.GSON.toJsonTree(a).getAsJsonObject();
        StudentTask t = studentTask(a.taskId);
        Homework h = homework(t.homeworkId);
        State.Student s = student(a.studentId);
        o.addProperty("studentName", s == null ? "" : s.studentName);
        o.addProperty("taskname", h.taskname);
        o.addProperty("teacherId", h.teacherId);
        o.addProperty("gamesType", h.gamesType);
        o.addProperty("taskTime", h.taskTime);
        o.addProperty("taskDistance", h.taskDistance);
        o.addProperty("checkInType", h.checkInType);
        o.addProperty("checkInMethod", h.checkInMethod == null ? 0 : h.checkInMethod);
        o.addProperty("runningAreaName", h.runningAreaName == null ? "" : h.runningAreaName);
        return o;
    }

    // ---- classwork ------------------------------------------------------------------------------

    public Classwork classwork(String id) {
        for (Classwork c : classworks) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public ClassworkTask classworkTask(String id) {
        for (ClassworkTask t : classworkTasks) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** The test times of a classwork as the app reads them (SeatWorkTestTime), in date order. */
    public List<JsonObject> testTimes(Classwork c) {
        List<JsonObject> list = new ArrayList<>();
        for (TestTime t : c.testTimes) {
            LocalDate day = startDay.plusDays(t.dayOffset);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id + "-" + list.size());
            o.addProperty("classworkId", c.id);
            o.addProperty("startTime", day + " " + t.startTime);
            o.addProperty("endTime", day + " " + t.endTime);
            o.addProperty("testYear", String.valueOf(day.getYear()));
            o.addProperty("testYearMonth", day.toString().substring(0, 7));
            o.addProperty("testYearMonthDay", day.toString());
            o.addProperty("createTime", "");
            list.add(o);
        }
        list.sort(Comparator.comparing(o -> text(o, "startTime")));
        return list;
    }

    /** Whether now lies in one of the classwork's test times. */
    public boolean isOpen(Classwork c) {
        LocalDate today = LocalDate.now();
        LocalTime time = LocalTime.now();
        for (TestTime t : c.testTimes) {
            if (startDay.plusDays(t.dayOffset).equals(today)
                    && !time.isBefore(LocalTime.parse(t.startTime))
                    && !time.isAfter(LocalTime.parse(t.endTime))) {
                return true;
            }
        }
        return false;
    }

    public List<JsonObject> classworkRecordsOf(String classworkTaskId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : classworkRecords) {
            if (classworkTaskId.equals(text(r, "classworkTaskId"))) {
                list.add(r);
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
    public String score(Classwork c, int sex, double distance, int seconds) {
        if (distance < c.taskDistance) {
            return "0";
        }
        for (JsonElement g : c.rules) {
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
