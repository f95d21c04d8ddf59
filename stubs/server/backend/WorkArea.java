/*
 * Part of the backend replacement (see BackendServer): the run module's student tasks and their
 * rules and records, exemption requests and their approval lists, scores, and classwork
 * (课堂训练): a student's classwork, its test times, rules and records (the start check is
 * RunMainArea's, the run upload RunArea's). Paths are those of the
 * app's Retrofit services under the run module's base URL ("/run/"), for both the student
 * ("app-api") and the staff ("admin-api") side. State lives in WorkStore (and RunStore, where
 * the runs are: RunArea uploads them and serves the stored files).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WorkArea implements BackendServer.Area {

    private static final String RUN = "/run/{tagApi}/run/";

    @Override
    public void register(BackendServer server) {
        server.route("POST", RUN + "homework-task/page", this::studentTaskPage);
        server.route("POST", RUN + "homework-task/pageV2", this::scorePage);
        server.route("POST", RUN + "homework-task/studentScore", this::studentScore);
        server.route("POST", RUN + "homework-rule/queryList", this::ruleList);
        server.route("POST", RUN + "homework-info/page", this::recordPage);
        server.route("POST", RUN + "upload-file/uploadFile", this::uploadFile);
        server.route("POST", RUN + "apply-for/create", this::applyFor);
        server.route("POST", RUN + "apply-for/page", this::applyPage);
        server.route("POST", RUN + "apply-for/approvalPage", this::approvalPage);
        server.route("POST", RUN + "classwork-task/page", this::classworkPage);
        server.route("POST", RUN + "classwork-test-time/page", this::testTimePage);
        server.route("POST", RUN + "classwork-rule/queryList", this::classworkRules);
        server.route("POST", RUN + "classwork-task-record/page", this::classworkRecordPage);
        // seeded now, so a run can upload into a seeded task before any of these calls
        WorkStore.of(server.state());
    }

    private static WorkStore store(BackendServer.Request req) {
        return WorkStore.of(req.state());
    }

    /** The signed-in student's id, or null for staff. */
    private static String studentId(State.Session session) {
        return session.account.teacher ? null : ((State.Student) session.account.person).id;
    }

    private static String teacherId(State.Session session) {
        return session.account.teacher ? ((State.Teacher) session.account.person).id : null;
    }

    private static int pageNo(JsonObject form) {
        return form.has("pageNo") && !form.get("pageNo").isJsonNull() ? form.get("pageNo").getAsInt() : 1;
    }

    private static int pageSize(JsonObject form) {
        return form.has("pageSize") && !form.get("pageSize").isJsonNull() ? form.get("pageSize").getAsInt() : 10;
    }

    private static Integer number(JsonObject form, String key) {
        return form.has(key) && !form.get(key).isJsonNull() ? form.get(key).getAsInt() : null;
    }

    private static String text(JsonObject o, String key) {
        return WorkStore.text(o, key);
    }

    // ---- student tasks --------------------------------------------------------------------------

    /** The signed-in student's tasks of one run type (RequestTaskForm: runType, paging). */
    private Object studentTaskPage(BackendServer.Request req) throws Exception {
        State.Session session = req.session();
        String me = studentId(session);
        if (me == null) {
            return Reply.fail(1005, "不是学生账号");
        }
        JsonObject form = req.json();
        Integer runType = number(form, "runType");
        WorkStore store = store(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.studentTasks()) {
            if (me.equals(text(t, "studentId")) && (runType == null || runType.equals(number(t, "runType")))) {
                rows.add(store.taskView(t));
            }
        }
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    /**
     * The score list of one run type: a student's own tasks, or for staff the student tasks of
     * the teacher's own homework.
     */
    private Object scorePage(BackendServer.Request req) throws Exception {
        State.Session session = req.session();
        JsonObject form = req.json();
        Integer runType = number(form, "runType");
        WorkStore store = store(req);
        String student = studentId(session);
        String teacher = teacherId(session);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.studentTasks()) {
            boolean mine = student != null ? student.equals(text(t, "studentId")) : teacher.equals(text(t, "teacherId"));
            if (mine && (runType == null || runType.equals(number(t, "runType")))) {
                rows.add(store.taskView(t));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> text(o, "taskname"))
                .thenComparing(o -> text(o, "studentName")));
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    /** A teacher scores student tasks of their own homework (StudentScoreForm: ids, taskScore). */
    private Object studentScore(BackendServer.Request req) throws Exception {
        String teacher = teacherId(req.session());
        if (teacher == null) {
            return Reply.fail(1006, "无评分权限");
        }
        JsonObject form = req.json();
        String score = text(form, "taskScore");
        if (score == null || !score.matches("\\d{1,3}") || Integer.parseInt(score) > 100) {
            return Reply.fail(1007, "评分须为0到100");
        }
        JsonArray ids = form.has("ids") && form.get("ids").isJsonArray() ? form.getAsJsonArray("ids") : new JsonArray();
        if (ids.size() == 0) {
            return Reply.fail(1007, "请选择要评分的任务");
        }
        WorkStore store = store(req);
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject t = store.studentTask(id.getAsString());
            if (t == null || !teacher.equals(text(t, "teacherId"))) {
                return Reply.fail(1008, "任务不存在");
            }
            tasks.add(t);
        }
        for (JsonObject t : tasks) {
            t.addProperty("taskScore", score);
        }
        return Reply.ok(true);
    }

    /** The rules a homework matches, in order (HomeWorkRuleForm: homeworkId). */
    private Object ruleList(BackendServer.Request req) throws Exception {
        req.session();
        String homeworkId = text(req.json(), "homeworkId");
        WorkStore store = store(req);
        JsonObject h = null;
        for (JsonObject t : store.studentTasks()) {
            if (homeworkId != null && homeworkId.equals(text(t, "homeworkId"))) {
                h = t;
            }
        }
        if (h == null) {
            return Reply.fail(1008, "任务不存在");
        }
        List<WorkStore.MatchingRule> matches = new ArrayList<>();
        for (WorkStore.MatchingRule m : store.matchingRules) {
            if (m.homeworkId.equals(homeworkId)) {
                matches.add(m);
            }
        }
        matches.sort(Comparator.comparingInt(m -> m.seq));
        List<JsonObject> rows = new ArrayList<>();
        for (WorkStore.MatchingRule m : matches) {
            for (WorkStore.Rule r : store.rules) {
                if (r.id.equals(m.homeworkRuleId)) {
                    JsonObject o = BackendServer.GSON.toJsonTree(r).getAsJsonObject();
                    o.addProperty("homeworkRuleId", r.id);
                    o.addProperty("homeworkId", homeworkId);
                    o.addProperty("homeworkName", text(h, "taskname"));
                    o.addProperty("seq", m.seq);
                    rows.add(o);
                }
            }
        }
        return Reply.ok(rows);
    }

    /** The run records of one student task, newest first (RequestRecordForm: taskId, paging). */
    private Object recordPage(BackendServer.Request req) throws Exception {
        State.Session session = req.session();
        JsonObject form = req.json();
        String taskId = text(form, "taskId");
        WorkStore store = store(req);
        JsonObject task = store.studentTask(taskId);
        if (task == null || !mayRead(session, task)) {
            return Reply.fail(1008, "任务不存在");
        }
        return Reply.ok(Reply.page(store.run.recordsOf(task), pageNo(form), pageSize(form)));
    }

    /** A student reads their own tasks, a teacher the tasks of their own homework. */
    private static boolean mayRead(State.Session session, JsonObject task) {
        String student = studentId(session);
        if (student != null) {
            return student.equals(text(task, "studentId"));
        }
        return teacherId(session).equals(text(task, "teacherId"));
    }

    // ---- exemption requests --------------------------------------------------------------------

    /** Stores the multipart part "file"; answers UploadFileInfo with the URL it is served at. */
    private Object uploadFile(BackendServer.Request req) throws Exception {
        State.Session session = req.session();
        Multipart.Part part = Multipart.parse(req.contentType(), req.bodyBytes()).get("file");
        if (part == null || part.bytes.length == 0) {
            return Reply.fail(1009, "请选择文件");
        }
        String id = WorkStore.newId();
        String name = id + extension(part.filename);
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("studentId", studentId(session));
        info.addProperty("fileType", req.query("fileType"));
        info.addProperty("fileUrl", req.state().baseUrl() + "/run/files/" + name);
        store(req).run.addFile(new RunStore.StoredFile(id, name, part.bytes, info));
        return Reply.ok(info);
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? "" : filename.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }

    /**
     * A student asks to be excused from one of their tasks (ApprovalInfo: taskId, reason,
     * reasonUrl, applyForType). The reason is required; a task already excused or waiting for a
     * decision takes no second request.
     */
    private Object applyFor(BackendServer.Request req) throws Exception {
        String me = studentId(req.session());
        if (me == null) {
            return Reply.fail(1005, "不是学生账号");
        }
        JsonObject form = req.json();
        String reason = text(form, "reason");
        if (reason == null || reason.trim().isEmpty()) {
            return Reply.fail(1010, "请输入申请理由");
        }
        WorkStore store = store(req);
        JsonObject task = store.studentTask(text(form, "taskId"));
        if (task == null || !me.equals(text(task, "studentId"))) {
            return Reply.fail(1008, "任务不存在");
        }
        String taskId = text(task, "id");
        synchronized (store) {
            for (WorkStore.Apply a : store.applies) {
                if (a.taskId.equals(taskId) && a.applyForStatus != 2) {
                    return Reply.fail(1011, a.applyForStatus == 0 ? "该任务已有待审批的免测申请" : "该任务已免测");
                }
            }
            WorkStore.Apply a = new WorkStore.Apply();
            a.id = WorkStore.newId();
            a.taskId = taskId;
            a.studentId = me;
            a.applyForType = number(task, "runType");
            a.applyForStatus = 0;
            a.reason = reason.trim();
            String url = text(form, "reasonUrl");
            a.reasonUrl = url == null ? "" : url;
            a.approvalRemarks = "";
            a.createTime = System.currentTimeMillis();
            store.applies.add(a);
        }
        return Reply.ok(true);
    }

    /** The requests on one student task, newest first (RequestRecordForm: taskId, paging). */
    private Object applyPage(BackendServer.Request req) throws Exception {
        State.Session session = req.session();
        JsonObject form = req.json();
        WorkStore store = store(req);
        JsonObject task = store.studentTask(text(form, "taskId"));
        if (task == null || !mayRead(session, task)) {
            return Reply.fail(1008, "任务不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (WorkStore.Apply a : store.applies) {
            if (a.taskId.equals(text(task, "id"))) {
                rows.add(store.applyView(a));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    /** The requests on the signed-in teacher's homework in one state (applyForStatus, paging). */
    private Object approvalPage(BackendServer.Request req) throws Exception {
        String teacher = teacherId(req.session());
        if (teacher == null) {
            return Reply.fail(1006, "无审批权限");
        }
        JsonObject form = req.json();
        Integer status = number(form, "applyForStatus");
        WorkStore store = store(req);
        List<JsonObject> rows = new ArrayList<>();
        for (WorkStore.Apply a : store.applies) {
            if (teacher.equals(text(store.studentTask(a.taskId), "teacherId"))
                    && (status == null || a.applyForStatus == status)) {
                rows.add(store.applyView(a));
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    // ---- classwork ------------------------------------------------------------------------------

    /** The signed-in student's classwork: that of their class (RequestTaskForm: paging). */
    private Object classworkPage(BackendServer.Request req) throws Exception {
        State.Session session = req.session();
        if (session.account.teacher) {
            return Reply.fail(1005, "不是学生账号");
        }
        State.Student me = (State.Student) session.account.person;
        JsonObject form = req.json();
        WorkStore store = store(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.classworks) {
            if (me.classesId.equals(text(c, "classesId"))) {
                rows.add(classworkView(store, c, me));
            }
        }
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    /** A student's classwork as the app reads it (PublishTask): its id is the classwork's. */
    private static JsonObject classworkView(WorkStore store, JsonObject c, State.Student s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", text(c, "id"));
        o.addProperty("classworkId", text(c, "id"));
        o.addProperty("classworkName", text(c, "classworkName"));
        o.addProperty("studentId", s.id);
        State.Teacher teacher = store.teacher(text(c, "teacherId"));
        o.addProperty("teacherName", teacher == null ? null : teacher.nickname);
        o.addProperty("schoolName", store.state.tenantById(s.tenantId).school.schoolName);
        List<JsonObject> records = store.classworkRecordsOf(c, s);
        String best = null;
        for (JsonObject r : records) {
            if (best == null || Integer.parseInt(text(r, "score")) > Integer.parseInt(best)) {
                best = text(r, "score");
            }
        }
        o.addProperty("taskScore", best);
        o.add("taskDistance", c.get("taskDistance"));
        o.addProperty("completeRecordCount", records.size());
        // the test time now open or next to come, else the last one
        List<JsonObject> times = store.testTimes(c);
        JsonObject shown = times.isEmpty() ? null : times.get(times.size() - 1);
        for (int i = times.size() - 1; i >= 0; i--) {
            if (text(times.get(i), "endTime").compareTo(WorkStore.now()) >= 0) {
                shown = times.get(i);
            }
        }
        if (shown != null) {
            o.addProperty("startTestTime", text(shown, "startTime"));
            o.addProperty("endTestTime", text(shown, "endTime"));
        }
        return o;
    }

    /** The test times of a classwork in one year (RuleForm: classworkId, testYear, paging). */
    private Object testTimePage(BackendServer.Request req) throws Exception {
        req.session();
        JsonObject form = req.json();
        WorkStore store = store(req);
        JsonObject c = store.classwork(text(form, "classworkId"));
        if (c == null) {
            return Reply.fail(1008, "课堂训练不存在");
        }
        String year = text(form, "testYear");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : store.testTimes(c)) {
            if (year == null || year.equals(text(t, "testYear"))) {
                rows.add(t);
            }
        }
        return Reply.ok(Reply.page(rows, pageNo(form), pageSize(form)));
    }

    /** The rule groups of a classwork (RuleForm: classworkId), each with its condition rows. */
    private Object classworkRules(BackendServer.Request req) throws Exception {
        req.session();
        WorkStore store = store(req);
        JsonObject c = store.classwork(text(req.json(), "classworkId"));
        if (c == null) {
            return Reply.fail(1008, "课堂训练不存在");
        }
        JsonArray groups = new JsonArray();
        int seq = 1;
        for (JsonElement g : c.has("rules") ? c.getAsJsonArray("rules") : new JsonArray()) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            group.addProperty("id", text(c, "id") + "-r" + seq);
            group.addProperty("seq", String.valueOf(seq++));
            group.addProperty("createTime", "");
            groups.add(group);
        }
        return Reply.ok(groups);
    }

    /**
     * A student's runs of a classwork, newest first (RequestRecordForm: classworkTaskId, the
     * classwork's id; studentId, which a student may only give as their own).
     */
    private Object classworkRecordPage(BackendServer.Request req) throws Exception {
        State.Session session = req.session();
        JsonObject form = req.json();
        WorkStore store = store(req);
        JsonObject c = store.classwork(text(form, "classworkTaskId"));
        String studentId = text(form, "studentId");
        State.Student s = studentId == null ? null : store.student(studentId);
        if (c == null || s == null || (!session.account.teacher && !s.id.equals(studentId(session)))) {
            return Reply.fail(1008, "课堂训练不存在");
        }
        return Reply.ok(Reply.page(store.classworkRecordsOf(c, s), pageNo(form), pageSize(form)));
    }

    /** A multipart/form-data body split into its named parts. */
    static final class Multipart {
        static final class Part {
            String filename;
            byte[] bytes;
        }

        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> parts = new LinkedHashMap<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return parts;
            }
            byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").trim())
                    .getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                if (next < 0 || start >= body.length) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                String name = attribute(headers, "name");
                part.filename = attribute(headers, "filename");
                int dataStart = headerEnd + 4;
                part.bytes = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, next - 2));
                if (name != null) {
                    parts.put(name, part);
                }
                pos = next;
            }
            return parts;
        }

        private static String attribute(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
