/*
 * Part of the backend replacement (see BackendServer): the teacher side of the run module. A
 * teacher lists, publishes and deletes tasks (homework) and edits their time limit; picks the
 * school, college, major, class or students a task goes to; keeps the rule library and the
 * ordered matching rules of a task; sees the students of a task and moves a student to another
 * task, with the history of such moves; and lists the running areas of the school and the QR codes
 * of a task's check-in points. A task is the set of its students' task rows, which live in RunStore
 * (reached through WorkStore), so a published task is in its students' task lists; the rest lives
 * in TeacherStore.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TeacherArea implements BackendServer.Area {

    private static final String RUN = "/run/{tagApi}/run/";
    private static final String CMIS = "/run/{tagApi}/cmis/";

    @Override
    public void register(BackendServer server) {
        server.route("POST", RUN + "homework/selectPage", this::taskPage);
        server.route("POST", RUN + "homework/query", this::taskList);
        server.route("POST", RUN + "homework/publishTask", this::publish);
        server.route("PUT", RUN + "homework/updateTimeLimit", this::updateTimeLimit);
        server.route("DELETE", RUN + "homework/delete", this::delete);
        server.route("POST", RUN + "homework-task/pageV3", this::studentsOfTask);
        server.route("POST", RUN + "homework-task/transferTask", this::transfer);
        server.route("POST", RUN + "homework-task-transfer/queryList", this::transfers);
        server.route("POST", RUN + "homework-matching-rule/query", this::matchingRules);
        server.route("POST", RUN + "homework-matching-rule/createList", this::saveMatchingRules);
        server.route("POST", RUN + "homework-rule/page", this::rulePage);
        server.route("POST", RUN + "homework-rule/create", this::createRule);
        server.route("PUT", RUN + "homework-rule/update", this::updateRule);
        server.route("DELETE", RUN + "homework-rule/delete", this::deleteRule);
        server.route("POST", RUN + "running-area/query", this::runningAreas);
        server.route("PUT", RUN + "running-area/update", this::updateRunningArea);
        server.route("GET", RUN + "running-area/qrcodeList", this::qrCodes);
        server.route("POST", CMIS + "school/query", this::schools);
        server.route("POST", CMIS + "college/query", this::colleges);
        server.route("POST", CMIS + "major/query", this::majors);
        server.route("POST", CMIS + "classes/query", this::classes);
        server.route("POST", CMIS + "student/page", this::studentPage);
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The signed-in teacher; any other account is refused. */
    private static State.Teacher teacher(BackendServer.Request req) {
        State.Session session = req.session();
        if (!session.account.teacher) {
            throw new BackendServer.HttpError(200, 1006, "无权限");
        }
        return (State.Teacher) session.account.person;
    }

    private static State.Tenant tenant(BackendServer.Request req) {
        return req.state().tenantById(req.session().account.tenantId);
    }

    private static WorkStore work(BackendServer.Request req) {
        return WorkStore.of(req.state());
    }

    private static TeacherStore store(BackendServer.Request req) {
        return TeacherStore.of(req.state());
    }

    private static String text(JsonObject o, String key) {
        String s = WorkStore.text(o, key);
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static Integer integer(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : null;
    }

    private static Float decimal(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsFloat() : null;
    }

    private static int pageNo(JsonObject form) {
        Integer n = integer(form, "pageNo");
        return n == null ? 1 : n;
    }

    private static int pageSize(JsonObject form) {
        Integer n = integer(form, "pageSize");
        return n == null ? 10 : n;
    }

    private static Set<String> idSet(JsonObject form, String key) {
        Set<String> set = new HashSet<>();
        if (form.has(key) && form.get(key).isJsonArray()) {
            for (JsonElement e : form.getAsJsonArray(key)) {
                set.add(e.getAsString());
            }
        }
        return set;
    }

    private static State.College college(State.Tenant t, String id) {
        for (State.College c : t.colleges) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static State.Major major(State.Tenant t, String id) {
        for (State.College c : t.colleges) {
            for (State.Major m : c.majors) {
                if (m.id.equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> fail(int code, String msg) {
        return Reply.fail(code, msg);
    }

    /** Keys of a student task row that belong to the student, not to the homework. */
    private static final Set<String> STUDENT_KEYS = Set.of("id", "studentId", "studentName", "taskScore",
            "taskStatus", "completeDistance", "completeTime", "recordCount", "lastUploadTime");

    /**
     * Every homework by id: what was published here, else the homework fields of its first student
     * task (the seeded homework lives only in its students' task rows).
     */
    private static Map<String, JsonObject> homeworks(BackendServer.Request req) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        TeacherStore ts = store(req);
        for (JsonObject row : work(req).studentTasks()) {
            String id = text(row, "homeworkId");
            if (id != null && !map.containsKey(id)) {
                JsonObject base = ts.published.get(id);
                if (base == null) {
                    base = row.deepCopy();
                    for (String key : STUDENT_KEYS) {
                        base.remove(key);
                    }
                    base.addProperty("taskStatus", 1);
                }
                map.put(id, base);
            }
        }
        for (Map.Entry<String, JsonObject> e : ts.published.entrySet()) {
            map.putIfAbsent(e.getKey(), e.getValue());
        }
        return map;
    }

    /** A homework of the signed-in teacher, or null. */
    private static JsonObject ownTask(BackendServer.Request req, State.Teacher me, String id) {
        JsonObject h = id == null ? null : homeworks(req).get(id);
        return h != null && me.id.equals(text(h, "teacherId")) ? h : null;
    }

    /** The student task rows of a homework. */
    private static List<JsonObject> rowsOf(BackendServer.Request req, String homeworkId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : work(req).studentTasks()) {
            if (homeworkId.equals(text(row, "homeworkId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static long createTime(JsonObject o) {
        return o.has("createTime") && !o.get("createTime").isJsonNull() ? o.get("createTime").getAsLong() : 0;
    }

    /**
     * A homework as the teacher's list reads it (PublishTask, id = the homework): its fields, the
     * school, college, major and class names, and how many students take part and how many have
     * finished.
     */
    private static JsonObject taskView(BackendServer.Request req, JsonObject h) {
        WorkStore ws = work(req);
        State.Tenant tenant = tenant(req);
        JsonObject o = h.deepCopy();
        String id = text(h, "homeworkId");
        o.addProperty("id", id);
        o.addProperty("schoolId", tenant.school.id);
        o.addProperty("schoolName", tenant.school.schoolName);
        Object[] place = req.state().placeOfClass(tenant, text(h, "classesId"));
        State.College c = place[0] != null ? (State.College) place[0] : college(tenant, text(h, "collegeId"));
        State.Major m = place[1] != null ? (State.Major) place[1] : major(tenant, text(h, "majorId"));
        o.addProperty("collegeName", c == null ? null : c.collegeName);
        o.addProperty("majorName", m == null ? null : m.majorName);
        o.addProperty("classesName", place[2] == null ? null : ((State.Classes) place[2]).classesName);
        o.addProperty("createTime", createTime(h));
        int attend = 0;
        int complete = 0;
        for (JsonObject row : rowsOf(req, id)) {
            attend++;
            if (ws.taskView(row).get("taskStatus").getAsInt() == 2) {
                complete++;
            }
        }
        o.addProperty("attendTotal", attend);
        o.addProperty("completeTotal", complete);
        return o;
    }

    /** The signed-in teacher's homework views, newest first, that pass the filter. */
    private static List<JsonObject> ownTasks(BackendServer.Request req, State.Teacher me,
                                             java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : homeworks(req).values()) {
            if (me.id.equals(text(h, "teacherId")) && keep.test(h)) {
                rows.add(taskView(req, h));
            }
        }
        rows.sort(Comparator.comparingLong(TeacherArea::createTime).reversed());
        return rows;
    }

    // ---- tasks ----------------------------------------------------------------------------------

    /** The teacher's own tasks of one run type, newest first (RequestTaskForm: runType, paging). */
    private Object taskPage(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        JsonObject form = req.json();
        Integer runType = integer(form, "runType");
        List<JsonObject> rows = ownTasks(req, me, h -> runType == null || runType.equals(integer(h, "runType")));
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    /** The teacher's tasks a student can be moved to (TransferForm: status 1 = not yet due). */
    private Object taskList(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        Integer status = integer(req.json(), "status");
        String now = WorkStore.now();
        return Reply.ok(ownTasks(req, me, h -> {
            String due = text(h, "taskLastfinishTime");
            return status == null || status != 1 || due == null || now.compareTo(due) <= 0;
        }));
    }

    /**
     * Publishes a task (PublishTask) to the students it names: with select type "1" every student
     * of the chosen school, college, major or class, else the listed studentIds; each gets a task
     * row. A check-in run (gamesType 2) keeps a copy of its running area, whose points the QR codes
     * follow.
     */
    private Object publish(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        State.Tenant tenant = tenant(req);
        JsonObject form = req.json();
        String name = text(form, "taskname");
        if (name == null) {
            return fail(1020, "计划名称不能为空");
        }
        if (!tenant.school.id.equals(text(form, "schoolId"))) {
            return fail(1021, "学校不能为空");
        }
        int gamesType = integer(form, "gamesType") == null ? 1 : integer(form, "gamesType");
        float minSpeed = decimal(form, "minSpeed") == null ? 0 : decimal(form, "minSpeed");
        float maxSpeed = decimal(form, "maxSpeed") == null ? 0 : decimal(form, "maxSpeed");
        if (maxSpeed <= 0 || minSpeed > maxSpeed) {
            return fail(1022, "最大速度不能小于最小速度");
        }
        String finish = text(form, "taskLastfinishTime");
        if (finish == null) {
            return fail(1022, "完成时间不能为空");
        }
        if (finish.length() == 10) {
            finish = finish + " 23:59:59";
        }
        String timeError = timeLimitError(form);
        if (timeError != null) {
            return fail(1022, timeError);
        }

        List<State.Student> targets = new ArrayList<>();
        String selectType = text(form, "selectType") == null ? "1" : text(form, "selectType");
        String collegeId = text(form, "collegeId");
        String majorId = text(form, "majorId");
        String classesId = text(form, "classesId");
        if ("1".equals(selectType)) {
            for (State.Student s : tenant.students) {
                Object[] place = req.state().placeOfClass(tenant, s.classesId);
                boolean in = classesId != null ? classesId.equals(s.classesId)
                        : majorId != null ? place[1] != null && majorId.equals(((State.Major) place[1]).id)
                        : collegeId == null || place[0] != null && collegeId.equals(((State.College) place[0]).id);
                if (in) {
                    targets.add(s);
                }
            }
        } else {
            for (String id : idSet(form, "studentIds")) {
                State.Student s = work(req).student(id);
                if (s == null || !tenant.id.equals(s.tenantId)) {
                    return fail(1023, "学生不存在");
                }
                targets.add(s);
            }
        }
        if (targets.isEmpty()) {
            return fail(1023, "没有符合条件的学生");
        }

        TeacherStore ts = store(req);
        TeacherStore.RunningArea area = null;
        if (gamesType == 2) {
            area = text(form, "runningAreaId") == null ? null : ts.runningArea(text(form, "runningAreaId"));
            if (area == null) {
                return fail(1024, "打卡跑需选择跑区");
            }
            Integer method = integer(form, "checkInMethod");
            if (method == null || (method != 1 && method != 2 && method != 4)) {
                return fail(1024, "打卡跑需选择打卡方式");
            }
            int points = TeacherStore.points(area.checkInPointList).size();
            Integer random = integer(form, "randomDotNumber");
            Integer must = integer(form, "checkInDotNumber");
            if ((random != null && random > points) || (must != null && must > points)
                    || (random != null && must != null && must > random)) {
                return fail(1024, "打卡点数量超出跑区打卡点数量");
            }
        } else {
            Float distance = decimal(form, "taskDistance");
            Integer time = integer(form, "taskTime");
            if (distance == null || distance <= 0 || time == null || time <= 0) {
                return fail(1022, "目标距离和时间不能为0");
            }
        }

        JsonObject h = form.deepCopy();
        for (String key : STUDENT_KEYS) {
            h.remove(key);
        }
        h.remove("studentIds");
        String homeworkId = WorkStore.newId();
        h.addProperty("homeworkId", homeworkId);
        h.addProperty("taskname", name);
        h.addProperty("tenantId", tenant.id);
        h.addProperty("teacherId", me.id);
        h.addProperty("selectType", selectType);
        h.addProperty("classesId", "1".equals(selectType) ? classesId : null);
        h.addProperty("gamesType", gamesType);
        h.addProperty("taskLastfinishTime", finish);
        h.addProperty("taskStatus", 1);
        h.addProperty("createTime", System.currentTimeMillis());
        if (area != null) {
            TeacherStore.HomeworkArea copy = new TeacherStore.HomeworkArea();
            copy.id = WorkStore.newId();
            copy.runningAreaId = area.id;
            copy.runningAreaName = area.runningAreaName;
            copy.checkInPointList = area.checkInPointList;
            h.addProperty("runningAreaId", area.id);
            h.addProperty("runningAreaName", area.runningAreaName);
            h.addProperty("homeworkAreaId", copy.id);
            h.addProperty("checkInPointList", area.checkInPointList);
            synchronized (ts) {
                ts.homeworkAreas.add(copy);
            }
        } else {
            for (String key : new String[] {"runningAreaId", "runningAreaName", "homeworkAreaId",
                    "checkInPointList", "checkInMethod"}) {
                h.remove(key);
            }
        }
        ts.published.put(homeworkId, h);
        for (State.Student s : targets) {
            work(req).studentTasks().add(rowFor(h, homeworkId + "-" + s.id, s.id));
        }
        return Reply.ok(true);
    }

    /** A student's task row of a homework. */
    private static JsonObject rowFor(JsonObject homework, String id, String studentId) {
        JsonObject row = homework.deepCopy();
        row.addProperty("id", id);
        row.addProperty("studentId", studentId);
        row.addProperty("taskStatus", 1);
        return row;
    }

    /** With the limit on (timeLimit 1) both times are needed and the start must come first. */
    private static String timeLimitError(JsonObject form) {
        Integer limit = integer(form, "timeLimit");
        if (limit == null || limit != 1) {
            return null;
        }
        String start = text(form, "timeLimitStart");
        String end = text(form, "timeLimitEnd");
        if (start == null || end == null) {
            return "起始时间和结束不能为空";
        }
        return start.compareTo(end) < 0 ? null : "起始时间不能大于结束时间";
    }

    /**
     * Changes only the time limit of one of the teacher's tasks (PublishTask: id, timeLimit*), on
     * the task and on every student's row of it.
     */
    private Object updateTimeLimit(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        JsonObject form = req.json();
        JsonObject h = ownTask(req, me, text(form, "id"));
        if (h == null) {
            return fail(1008, "任务不存在");
        }
        String error = timeLimitError(form);
        if (error != null) {
            return fail(1022, error);
        }
        boolean on = Integer.valueOf(1).equals(integer(form, "timeLimit"));
        String id = text(h, "homeworkId");
        JsonObject base = store(req).published.computeIfAbsent(id, k -> h);
        List<JsonObject> targets = new ArrayList<>(rowsOf(req, id));
        targets.add(base);
        for (JsonObject o : targets) {
            o.addProperty("timeLimit", on ? 1 : 2);
            o.addProperty("timeLimitStart", on ? text(form, "timeLimitStart") : null);
            o.addProperty("timeLimitEnd", on ? text(form, "timeLimitEnd") : null);
        }
        return Reply.ok(true);
    }

    /** Deletes one of the teacher's tasks with its student tasks, their records and requests. */
    private Object delete(BackendServer.Request req) {
        State.Teacher me = teacher(req);
        JsonObject h = ownTask(req, me, req.query("id"));
        if (h == null) {
            return fail(1008, "任务不存在");
        }
        String id = text(h, "homeworkId");
        WorkStore ws = work(req);
        Set<String> taskIds = new HashSet<>();
        for (JsonObject row : rowsOf(req, id)) {
            taskIds.add(text(row, "id"));
        }
        ws.studentTasks().removeIf(row -> id.equals(text(row, "homeworkId")));
        ws.run.records().removeIf(r -> taskIds.contains(text(r, "taskId")));
        synchronized (ws) {
            ws.applies.removeIf(a -> taskIds.contains(a.taskId));
            ws.matchingRules.removeIf(m -> m.homeworkId.equals(id));
        }
        store(req).published.remove(id);
        return Reply.ok(true);
    }

    // ---- students of a task and transfers -------------------------------------------------------

    /** The student tasks of one of the teacher's tasks, by student name (RequestTaskForm). */
    private Object studentsOfTask(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        JsonObject form = req.json();
        JsonObject h = ownTask(req, me, text(form, "homeworkId"));
        if (h == null) {
            return fail(1008, "任务不存在");
        }
        String name = text(form, "studentName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rowsOf(req, text(h, "homeworkId"))) {
            JsonObject o = work(req).taskView(row);
            String student = text(o, "studentName");
            if (name == null || (student != null && student.contains(name))) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> text(o, "studentName"),
                Comparator.nullsLast(Comparator.naturalOrder())));
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    /**
     * Moves a student task to another of the teacher's tasks (TransferForm: id = the student task,
     * homeworkId = the target, remarksReason): the row takes the target's fields and keeps its id,
     * so its run records go with it; the move is noted.
     */
    private Object transfer(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        JsonObject form = req.json();
        String reason = text(form, "remarksReason");
        if (reason == null) {
            return fail(1030, "迁入原因不能为空");
        }
        WorkStore ws = work(req);
        JsonObject row = ws.studentTask(text(form, "id"));
        JsonObject from = row == null ? null : ownTask(req, me, text(row, "homeworkId"));
        JsonObject to = ownTask(req, me, text(form, "homeworkId"));
        if (from == null || to == null) {
            return fail(1008, "任务不存在");
        }
        String studentId = text(row, "studentId");
        for (JsonObject other : rowsOf(req, text(to, "homeworkId"))) {
            if (studentId.equals(text(other, "studentId"))) {
                return fail(1031, "该学生已在目标任务中，不能重复迁入");
            }
        }
        JsonObject moved = rowFor(to, text(row, "id"), studentId);
        List<JsonObject> rows = ws.studentTasks();
        synchronized (ws) {
            rows.set(rows.indexOf(row), moved);
        }
        TeacherStore.Transfer t = new TeacherStore.Transfer();
        t.id = WorkStore.newId();
        t.taskId = text(row, "id");
        t.homeworkIdOut = text(from, "homeworkId");
        t.homeworkIdOutName = text(from, "taskname");
        t.homeworkIdIn = text(to, "homeworkId");
        t.homeworkIdInName = text(to, "taskname");
        t.remarksReason = reason;
        t.creator = me.id;
        t.createTime = System.currentTimeMillis();
        TeacherStore ts = store(req);
        synchronized (ts) {
            ts.transfers.add(t);
        }
        return Reply.ok(true);
    }

    /** The moves of one student task, newest first (TransferRecordForm: taskId). */
    private Object transfers(BackendServer.Request req) throws Exception {
        teacher(req);
        String taskId = text(req.json(), "taskId");
        WorkStore ws = work(req);
        List<TeacherStore.Transfer> list = new ArrayList<>();
        for (TeacherStore.Transfer t : store(req).transfers) {
            if (t.taskId.equals(taskId)) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingLong((TeacherStore.Transfer t) -> t.createTime).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (TeacherStore.Transfer t : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("taskIdOut", t.taskId);
            m.put("taskIdIn", t.taskId);
            m.put("homeworkIdOut", t.homeworkIdOut);
            m.put("homeworkIdOutName", t.homeworkIdOutName);
            m.put("homeworkIdIn", t.homeworkIdIn);
            m.put("homeworkIdInName", t.homeworkIdInName);
            m.put("remarksReason", t.remarksReason);
            m.put("creator", t.creator);
            State.Teacher who = ws.teacher(t.creator);
            m.put("creatorName", who == null ? null : who.nickname);
            m.put("createTime", t.createTime);
            rows.add(m);
        }
        return Reply.ok(rows);
    }

    // ---- rules ----------------------------------------------------------------------------------

    private static JsonObject ruleView(BackendServer.Request req, WorkStore.Rule r) {
        JsonObject o = BackendServer.GSON.toJsonTree(r).getAsJsonObject();
        JsonObject extra = store(req).ruleExtras.get(r.id);
        if (extra != null) {
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    private static WorkStore.Rule rule(WorkStore ws, String id) {
        for (WorkStore.Rule r : ws.rules) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** The rules a task matches, in order (HomeWorkRuleForm: homeworkId). */
    private Object matchingRules(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        WorkStore ws = work(req);
        JsonObject h = ownTask(req, me, text(req.json(), "homeworkId"));
        if (h == null) {
            return fail(1008, "任务不存在");
        }
        String id = text(h, "homeworkId");
        List<WorkStore.MatchingRule> matches = new ArrayList<>();
        for (WorkStore.MatchingRule m : ws.matchingRules) {
            if (m.homeworkId.equals(id)) {
                matches.add(m);
            }
        }
        matches.sort(Comparator.comparingInt(m -> m.seq));
        List<JsonObject> rows = new ArrayList<>();
        for (WorkStore.MatchingRule m : matches) {
            WorkStore.Rule r = rule(ws, m.homeworkRuleId);
            if (r != null) {
                JsonObject o = ruleView(req, r);
                o.addProperty("id", id + ":" + r.id);
                o.addProperty("homeworkRuleId", r.id);
                o.addProperty("homeworkId", id);
                o.addProperty("homeworkName", text(h, "taskname"));
                o.addProperty("seq", m.seq);
                rows.add(o);
            }
        }
        return Reply.ok(rows);
    }

    /**
     * Replaces the matching rules of a task with the posted list (List<HomeWorkRule>), in the
     * posted order: each names its rule by homeworkRuleId and its task by homeworkId.
     */
    private Object saveMatchingRules(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        WorkStore ws = work(req);
        JsonArray list = req.json().getAsJsonArray("list");
        if (list == null || list.size() == 0) {
            return Reply.ok(true);
        }
        String homeworkId = text(list.get(0).getAsJsonObject(), "homeworkId");
        JsonObject h = ownTask(req, me, homeworkId);
        if (h == null) {
            return fail(1008, "任务不存在");
        }
        List<WorkStore.MatchingRule> fresh = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String ruleId = text(o, "homeworkRuleId");
            if (!homeworkId.equals(text(o, "homeworkId")) || ruleId == null || rule(ws, ruleId) == null) {
                return fail(1040, "规则不存在");
            }
            if (seen.add(ruleId)) {
                WorkStore.MatchingRule m = new WorkStore.MatchingRule();
                m.homeworkId = homeworkId;
                m.homeworkRuleId = ruleId;
                m.seq = integer(o, "seq") == null ? fresh.size() : integer(o, "seq");
                fresh.add(m);
            }
        }
        synchronized (ws) {
            ws.matchingRules.removeIf(m -> m.homeworkId.equals(homeworkId));
            ws.matchingRules.addAll(fresh);
        }
        return Reply.ok(true);
    }

    /** The rule library of a school by name, less the ids already chosen (HomeWorkRuleForm). */
    private Object rulePage(BackendServer.Request req) throws Exception {
        teacher(req);
        JsonObject form = req.json();
        String name = text(form, "homeworkRuleName");
        String schoolId = text(form, "schoolId");
        Set<String> notIn = idSet(form, "notInIdList");
        List<JsonObject> rows = new ArrayList<>();
        for (WorkStore.Rule r : new ArrayList<>(work(req).rules)) {
            JsonObject o = ruleView(req, r);
            String school = text(o, "schoolId");
            if (!notIn.contains(r.id) && (name == null || (r.homeworkRuleName != null && r.homeworkRuleName.contains(name)))
                    && (school == null || schoolId == null || school.equals(schoolId))) {
                rows.add(o);
            }
        }
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    /** Checks a posted rule (HomeWorkRule) and copies it into r; null when it is fine. */
    private static String readRule(JsonObject form, WorkStore.Rule r) {
        String name = text(form, "homeworkRuleName");
        Integer sex = integer(form, "sex");
        Integer mode = integer(form, "taskMode");
        Integer min = integer(form, "minNumber");
        Float conversion = decimal(form, "scaleConversion");
        Float score = decimal(form, "scaleScore");
        if (name == null) {
            return "规则名称不能为空";
        }
        if (sex == null || sex < 1 || sex > 3 || mode == null || mode < 1 || mode > 3) {
            return "请选择性别和任务模式";
        }
        if (min == null || min < 0 || conversion == null || conversion <= 0 || score == null || score < 0) {
            return "最低次数、比例换算和比例得分须为正数";
        }
        r.homeworkRuleName = name;
        r.sex = sex;
        r.taskMode = mode;
        r.minNumber = min;
        r.scaleConversion = conversion;
        r.scaleScore = score;
        return null;
    }

    private Object createRule(BackendServer.Request req) throws Exception {
        teacher(req);
        State.Tenant tenant = tenant(req);
        JsonObject form = req.json();
        WorkStore.Rule r = new WorkStore.Rule();
        String error = readRule(form, r);
        if (error != null) {
            return fail(1041, error);
        }
        if (!tenant.school.id.equals(text(form, "schoolId"))) {
            return fail(1021, "学校不能为空");
        }
        r.id = WorkStore.newId();
        JsonObject extra = new JsonObject();
        extra.addProperty("schoolId", tenant.school.id);
        extra.addProperty("schoolName", tenant.school.schoolName);
        State.College c = college(tenant, text(form, "collegeId"));
        extra.addProperty("collegeId", c == null ? null : c.id);
        extra.addProperty("collegeName", c == null ? null : c.collegeName);
        Object[] place = req.state().placeOfClass(tenant, text(form, "classesId"));
        extra.addProperty("classesId", place[2] == null ? null : ((State.Classes) place[2]).id);
        extra.addProperty("classesName", place[2] == null ? null : ((State.Classes) place[2]).classesName);
        extra.addProperty("createTime", WorkStore.now());
        WorkStore ws = work(req);
        synchronized (ws) {
            ws.rules.add(r);
        }
        store(req).ruleExtras.put(r.id, extra);
        return Reply.ok(true);
    }

    private Object updateRule(BackendServer.Request req) throws Exception {
        teacher(req);
        JsonObject form = req.json();
        WorkStore ws = work(req);
        WorkStore.Rule r = text(form, "id") == null ? null : rule(ws, text(form, "id"));
        if (r == null) {
            return fail(1040, "规则不存在");
        }
        WorkStore.Rule changed = new WorkStore.Rule();
        String error = readRule(form, changed);
        if (error != null) {
            return fail(1041, error);
        }
        synchronized (ws) {
            readRule(form, r);
        }
        return Reply.ok(true);
    }

    /** Deletes a library rule and takes it out of every task that matched it. */
    private Object deleteRule(BackendServer.Request req) {
        teacher(req);
        WorkStore ws = work(req);
        WorkStore.Rule r = req.query("id") == null ? null : rule(ws, req.query("id"));
        if (r == null) {
            return fail(1040, "规则不存在");
        }
        synchronized (ws) {
            ws.rules.remove(r);
            ws.matchingRules.removeIf(m -> m.homeworkRuleId.equals(r.id));
        }
        store(req).ruleExtras.remove(r.id);
        return Reply.ok(true);
    }

    // ---- running areas --------------------------------------------------------------------------

    private static Map<String, Object> areaView(State.Tenant tenant, TeacherStore.RunningArea a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("runningAreaName", a.runningAreaName);
        m.put("checkInPointList", a.checkInPointList);
        m.put("schoolId", a.schoolId);
        m.put("schoolName", tenant.school.id.equals(a.schoolId) ? tenant.school.schoolName : null);
        State.College c = college(tenant, a.collegeId);
        m.put("collegeId", a.collegeId);
        m.put("collegeName", c == null ? null : c.collegeName);
        State.Major mj = major(tenant, a.majorId);
        m.put("majorId", a.majorId);
        m.put("majorName", mj == null ? null : mj.majorName);
        Object[] place = placeOf(tenant, a.classesId);
        m.put("classesId", a.classesId);
        m.put("classesName", place[2] == null ? null : ((State.Classes) place[2]).classesName);
        return m;
    }

    private static Object[] placeOf(State.Tenant tenant, String classesId) {
        for (State.College c : tenant.colleges) {
            for (State.Major m : c.majors) {
                for (State.Classes k : m.classes) {
                    if (k.id.equals(classesId)) {
                        return new Object[] {c, m, k};
                    }
                }
            }
        }
        return new Object[] {null, null, null};
    }

    /** The running areas of a school (RequestChooseForm: schoolId, else the user's school). */
    private Object runningAreas(BackendServer.Request req) throws Exception {
        teacher(req);
        State.Tenant tenant = tenant(req);
        String schoolId = text(req.json(), "schoolId");
        if (schoolId == null) {
            schoolId = tenant.school.id;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (TeacherStore.RunningArea a : store(req).runningAreas) {
            if (schoolId.equals(a.schoolId)) {
                rows.add(areaView(tenant, a));
            }
        }
        return Reply.ok(rows);
    }

    /** Renames a running area and files it under a school, college, major and class. */
    private Object updateRunningArea(BackendServer.Request req) throws Exception {
        teacher(req);
        State.Tenant tenant = tenant(req);
        JsonObject form = req.json();
        TeacherStore ts = store(req);
        TeacherStore.RunningArea a = text(form, "id") == null ? null : ts.runningArea(text(form, "id"));
        if (a == null) {
            return fail(1050, "跑区不存在");
        }
        String name = text(form, "runningAreaName");
        if (name == null) {
            return fail(1051, "跑区名称不能为空");
        }
        if (!tenant.school.id.equals(text(form, "schoolId"))) {
            return fail(1021, "学校不能为空");
        }
        String collegeId = text(form, "collegeId");
        String majorId = text(form, "majorId");
        String classesId = text(form, "classesId");
        if ((collegeId != null && college(tenant, collegeId) == null) || (majorId != null && major(tenant, majorId) == null)
                || (classesId != null && placeOf(tenant, classesId)[2] == null)) {
            return fail(1052, "学院、专业或班级不存在");
        }
        synchronized (ts) {
            a.runningAreaName = name;
            a.schoolId = tenant.school.id;
            a.collegeId = collegeId;
            a.majorId = majorId;
            a.classesId = classesId;
        }
        return Reply.ok(true);
    }

    /** One QR code per check-in point of a task's area (id = the task's homeworkAreaId). */
    private Object qrCodes(BackendServer.Request req) {
        req.session();
        TeacherStore.HomeworkArea area = req.query("id") == null ? null : store(req).homeworkArea(req.query("id"));
        if (area == null) {
            return fail(1050, "跑区不存在");
        }
        List<String> points = TeacherStore.points(area.checkInPointList);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("seq", i + 1);
            m.put("total", points.size());
            m.put("qrcodeText", "runArea:" + area.id + ":" + (i + 1));
            rows.add(m);
        }
        return Reply.ok(rows);
    }

    // ---- school, college, major, class and students ---------------------------------------------

    private Object schools(BackendServer.Request req) {
        req.session();
        return Reply.ok(List.of(tenant(req).school));
    }

    private Object colleges(BackendServer.Request req) throws Exception {
        req.session();
        State.Tenant tenant = tenant(req);
        if (!tenant.school.id.equals(text(req.json(), "schoolId"))) {
            return Reply.ok(List.of());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.College c : tenant.colleges) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("collegeName", c.collegeName);
            rows.add(m);
        }
        return Reply.ok(rows);
    }

    /** The majors of a school, or of one college when collegeId is given. */
    private Object majors(BackendServer.Request req) throws Exception {
        req.session();
        State.Tenant tenant = tenant(req);
        JsonObject form = req.json();
        String collegeId = text(form, "collegeId");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (tenant.school.id.equals(text(form, "schoolId"))) {
            for (State.College c : tenant.colleges) {
                if (collegeId == null || collegeId.equals(c.id)) {
                    for (State.Major mj : c.majors) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", mj.id);
                        m.put("majorName", mj.majorName);
                        rows.add(m);
                    }
                }
            }
        }
        return Reply.ok(rows);
    }

    /** The classes of a school, narrowed to a college and a major when those are given. */
    private Object classes(BackendServer.Request req) throws Exception {
        req.session();
        State.Tenant tenant = tenant(req);
        JsonObject form = req.json();
        String collegeId = text(form, "collegeId");
        String majorId = text(form, "majorId");
        List<State.Classes> rows = new ArrayList<>();
        if (tenant.school.id.equals(text(form, "schoolId"))) {
            for (State.College c : tenant.colleges) {
                for (State.Major mj : c.majors) {
                    if ((collegeId == null || collegeId.equals(c.id)) && (majorId == null || majorId.equals(mj.id))) {
                        rows.addAll(mj.classes);
                    }
                }
            }
        }
        return Reply.ok(rows);
    }

    /** The students of a school by name, less those already chosen (RequestStudentInfoForm). */
    private Object studentPage(BackendServer.Request req) throws Exception {
        teacher(req);
        State.Tenant tenant = tenant(req);
        JsonObject form = req.json();
        String name = text(form, "studentName");
        Set<String> notIn = idSet(form, "notInIdList");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (tenant.school.id.equals(text(form, "schoolId"))) {
            for (State.Student s : tenant.students) {
                if (notIn.contains(s.id) || (name != null && !s.studentName.contains(name))) {
                    continue;
                }
                Object[] place = placeOf(tenant, s.classesId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.id);
                m.put("studentName", s.studentName);
                m.put("studentCode", s.studentCode);
                m.put("sex", s.sex);
                m.put("schoolName", tenant.school.schoolName);
                m.put("classesName", place[2] == null ? null : ((State.Classes) place[2]).classesName);
                m.put("pictureUrl", s.avatar);
                m.put("state", 1);
                rows.add(m);
            }
        }
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }
}
