/*
 * Part of the backend replacement (see BackendServer): the teacher side of the run module. A
 * teacher lists, publishes and deletes tasks (homework) and edits their time limit; picks the
 * school, college, major, class or students a task goes to; keeps the rule library and the
 * ordered matching rules of a task; sees the students of a task and moves a student to another
 * task, with the history of such moves; and lists the running areas of the school and the QR codes
 * of a task's check-in points. Tasks and student tasks live in WorkStore (so a published task is
 * in its students' task lists); the rest in TeacherStore.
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

    /** A task of the signed-in teacher, or null. */
    private static WorkStore.Homework ownTask(WorkStore ws, State.Teacher me, String id) {
        WorkStore.Homework h = id == null ? null : ws.homework(id);
        return h != null && me.id.equals(h.teacherId) ? h : null;
    }

    /**
     * A task as the teacher's list reads it (PublishTask): the task, what was published beside it,
     * the school, college, major and class names, and how many students take part and how many
     * have finished.
     */
    private static JsonObject taskView(BackendServer.Request req, WorkStore.Homework h) {
        WorkStore ws = work(req);
        State.Tenant tenant = tenant(req);
        JsonObject o = BackendServer.GSON.toJsonTree(h).getAsJsonObject();
        JsonObject extra = store(req).published.get(h.id);
        if (extra != null) {
            for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
                if (!o.has(e.getKey()) || o.get(e.getKey()).isJsonNull()) {
                    o.add(e.getKey(), e.getValue());
                }
            }
        }
        o.addProperty("homeworkId", h.id);
        o.addProperty("schoolId", tenant.school.id);
        o.addProperty("schoolName", tenant.school.schoolName);
        Object[] place = req.state().placeOfClass(tenant, h.classesId);
        State.College c = place[0] != null ? (State.College) place[0] : college(tenant, text(o, "collegeId"));
        State.Major m = place[1] != null ? (State.Major) place[1] : major(tenant, text(o, "majorId"));
        o.addProperty("collegeName", c == null ? null : c.collegeName);
        o.addProperty("majorName", m == null ? null : m.majorName);
        o.addProperty("classesName", place[2] == null ? null : ((State.Classes) place[2]).classesName);
        int attend = 0;
        int complete = 0;
        for (WorkStore.StudentTask t : ws.studentTasks) {
            if (t.homeworkId.equals(h.id)) {
                attend++;
                if (ws.taskView(t).get("taskStatus").getAsInt() == 2) {
                    complete++;
                }
            }
        }
        o.addProperty("attendTotal", attend);
        o.addProperty("completeTotal", complete);
        return o;
    }

    // ---- tasks ----------------------------------------------------------------------------------

    /** The teacher's own tasks of one run type, newest first (RequestTaskForm: runType, paging). */
    private Object taskPage(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        JsonObject form = req.json();
        Integer runType = integer(form, "runType");
        List<JsonObject> rows = new ArrayList<>();
        for (WorkStore.Homework h : new ArrayList<>(work(req).homeworks)) {
            if (me.id.equals(h.teacherId) && (runType == null || h.runType == runType)) {
                rows.add(taskView(req, h));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    /** The teacher's tasks a student can be moved to (TransferForm: status 1 = not yet due). */
    private Object taskList(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        Integer status = integer(req.json(), "status");
        String now = WorkStore.now();
        List<JsonObject> rows = new ArrayList<>();
        for (WorkStore.Homework h : new ArrayList<>(work(req).homeworks)) {
            boolean due = h.taskLastfinishTime != null && now.compareTo(h.taskLastfinishTime) > 0;
            if (me.id.equals(h.teacherId) && (status == null || status != 1 || !due)) {
                rows.add(taskView(req, h));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return Reply.ok(rows);
    }

    /**
     * Publishes a task (PublishTask) to the students it names: with select type "1" every student
     * of the chosen school, college, major or class, else the listed studentIds. A check-in run
     * (gamesType 2) keeps a copy of its running area, whose points the QR codes follow.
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

        WorkStore ws = work(req);
        WorkStore.Homework h = new WorkStore.Homework();
        h.id = WorkStore.newId();
        h.taskname = name;
        h.runType = integer(form, "runType") == null ? 1 : integer(form, "runType");
        h.gamesType = gamesType;
        h.taskMode = integer(form, "taskMode") == null ? 1 : integer(form, "taskMode");
        h.taskDistance = decimal(form, "taskDistance") == null ? 0 : decimal(form, "taskDistance");
        h.taskDistanceMax = decimal(form, "taskDistanceMax");
        h.taskTime = integer(form, "taskTime") == null ? 0 : integer(form, "taskTime");
        h.taskTimeMax = integer(form, "taskTimeMax");
        h.maxSpeed = maxSpeed;
        h.minSpeed = minSpeed;
        h.taskLastfinishTime = finish;
        h.teacherId = me.id;
        h.classesId = "1".equals(selectType) ? classesId : null;
        h.checkInType = integer(form, "checkInType") == null ? 0 : integer(form, "checkInType");
        h.checkInMethod = gamesType == 2 ? integer(form, "checkInMethod") : null;
        h.createTime = System.currentTimeMillis();

        JsonObject extra = new JsonObject();
        for (String key : new String[] {"collegeId", "majorId", "selectType", "dailyMaximumFrequency",
                "randomDotNumber", "checkInDotNumber", "timeLimit", "timeLimitStart", "timeLimitEnd",
                "playHandler", "playModer", "playType", "taskArea"}) {
            if (form.has(key)) {
                extra.add(key, form.get(key));
            }
        }
        if (area != null) {
            TeacherStore.HomeworkArea copy = new TeacherStore.HomeworkArea();
            copy.id = WorkStore.newId();
            copy.runningAreaId = area.id;
            copy.runningAreaName = area.runningAreaName;
            copy.checkInPointList = area.checkInPointList;
            h.runningAreaName = area.runningAreaName;
            extra.addProperty("runningAreaId", area.id);
            extra.addProperty("homeworkAreaId", copy.id);
            extra.addProperty("checkInPointList", area.checkInPointList);
            synchronized (ts) {
                ts.homeworkAreas.add(copy);
            }
        }
        synchronized (ws) {
            ws.homeworks.add(h);
            for (State.Student s : targets) {
                WorkStore.StudentTask t = new WorkStore.StudentTask();
                t.id = h.id + "-" + s.id;
                t.homeworkId = h.id;
                t.studentId = s.id;
                ws.studentTasks.add(t);
            }
        }
        ts.published.put(h.id, extra);
        return Reply.ok(true);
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

    /** Changes only the time limit of one of the teacher's tasks (PublishTask: id, timeLimit*). */
    private Object updateTimeLimit(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        JsonObject form = req.json();
        WorkStore.Homework h = ownTask(work(req), me, text(form, "id"));
        if (h == null) {
            return fail(1008, "任务不存在");
        }
        String error = timeLimitError(form);
        if (error != null) {
            return fail(1022, error);
        }
        boolean on = Integer.valueOf(1).equals(integer(form, "timeLimit"));
        JsonObject extra = store(req).published.computeIfAbsent(h.id, k -> new JsonObject());
        extra.addProperty("timeLimit", on ? 1 : 2);
        extra.addProperty("timeLimitStart", on ? text(form, "timeLimitStart") : null);
        extra.addProperty("timeLimitEnd", on ? text(form, "timeLimitEnd") : null);
        return Reply.ok(true);
    }

    /** Deletes one of the teacher's tasks with its student tasks, their records and requests. */
    private Object delete(BackendServer.Request req) {
        State.Teacher me = teacher(req);
        WorkStore ws = work(req);
        WorkStore.Homework h = ownTask(ws, me, req.query("id"));
        if (h == null) {
            return fail(1008, "任务不存在");
        }
        synchronized (ws) {
            Set<String> taskIds = new HashSet<>();
            for (WorkStore.StudentTask t : ws.studentTasks) {
                if (t.homeworkId.equals(h.id)) {
                    taskIds.add(t.id);
                }
            }
            ws.studentTasks.removeIf(t -> taskIds.contains(t.id));
            ws.records.removeIf(r -> taskIds.contains(WorkStore.text(r, "taskId")));
            ws.applies.removeIf(a -> taskIds.contains(a.taskId));
            ws.matchingRules.removeIf(m -> m.homeworkId.equals(h.id));
            ws.homeworks.remove(h);
        }
        store(req).published.remove(h.id);
        return Reply.ok(true);
    }

    // ---- students of a task and transfers -------------------------------------------------------

    /** The student tasks of one of the teacher's tasks, by student name (RequestTaskForm). */
    private Object studentsOfTask(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        JsonObject form = req.json();
        WorkStore ws = work(req);
        WorkStore.Homework h = ownTask(ws, me, text(form, "homeworkId"));
        if (h == null) {
            return fail(1008, "任务不存在");
        }
        String name = text(form, "studentName");
        List<JsonObject> rows = new ArrayList<>();
        for (WorkStore.StudentTask t : new ArrayList<>(ws.studentTasks)) {
            if (t.homeworkId.equals(h.id)) {
                JsonObject o = ws.taskView(t);
                String student = WorkStore.text(o, "studentName");
                if (name == null || (student != null && student.contains(name))) {
                    rows.add(o);
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> WorkStore.text(o, "studentName"),
                Comparator.nullsLast(Comparator.naturalOrder())));
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    /**
     * Moves a student task to another of the teacher's tasks (TransferForm: id = the student task,
     * homeworkId = the target, remarksReason), keeping its records, and notes the move.
     */
    private Object transfer(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        JsonObject form = req.json();
        String reason = text(form, "remarksReason");
        if (reason == null) {
            return fail(1030, "迁入原因不能为空");
        }
        WorkStore ws = work(req);
        WorkStore.StudentTask task = text(form, "id") == null ? null : ws.studentTask(text(form, "id"));
        WorkStore.Homework from = task == null ? null : ownTask(ws, me, task.homeworkId);
        WorkStore.Homework to = ownTask(ws, me, text(form, "homeworkId"));
        if (from == null || to == null) {
            return fail(1008, "任务不存在");
        }
        if (from == to) {
            return fail(1031, "学生已在该任务中");
        }
        if (ws.studentTask(to.id, task.studentId) != null) {
            return fail(1031, "该学生已在目标任务中，不能重复迁入");
        }
        TeacherStore.Transfer t = new TeacherStore.Transfer();
        t.id = WorkStore.newId();
        t.taskId = task.id;
        t.homeworkIdOut = from.id;
        t.homeworkIdIn = to.id;
        t.remarksReason = reason;
        t.creator = me.id;
        t.createTime = System.currentTimeMillis();
        synchronized (ws) {
            task.homeworkId = to.id;
            task.taskScore = null;
        }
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
            m.put("homeworkIdOutName", nameOf(ws, t.homeworkIdOut));
            m.put("homeworkIdIn", t.homeworkIdIn);
            m.put("homeworkIdInName", nameOf(ws, t.homeworkIdIn));
            m.put("remarksReason", t.remarksReason);
            m.put("creator", t.creator);
            State.Teacher who = ws.teacher(t.creator);
            m.put("creatorName", who == null ? null : who.nickname);
            m.put("createTime", t.createTime);
            rows.add(m);
        }
        return Reply.ok(rows);
    }

    private static String nameOf(WorkStore ws, String homeworkId) {
        WorkStore.Homework h = ws.homework(homeworkId);
        return h == null ? "已删除的任务" : h.taskname;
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
        WorkStore.Homework h = ownTask(ws, me, text(req.json(), "homeworkId"));
        if (h == null) {
            return fail(1008, "任务不存在");
        }
        List<WorkStore.MatchingRule> matches = new ArrayList<>();
        for (WorkStore.MatchingRule m : ws.matchingRules) {
            if (m.homeworkId.equals(h.id)) {
                matches.add(m);
            }
        }
        matches.sort(Comparator.comparingInt(m -> m.seq));
        List<JsonObject> rows = new ArrayList<>();
        for (WorkStore.MatchingRule m : matches) {
            WorkStore.Rule r = rule(ws, m.homeworkRuleId);
            if (r != null) {
                JsonObject o = ruleView(req, r);
                o.addProperty("id", h.id + ":" + r.id);
                o.addProperty("homeworkRuleId", r.id);
                o.addProperty("homeworkId", h.id);
                o.addProperty("homeworkName", h.taskname);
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
        WorkStore.Homework h = ownTask(ws, me, homeworkId);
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
