/*
 * Part of the backend replacement (see BackendServer): the physical-test (tc) module's API, on the
 * module's base address ("/tc/"). This API answers code 1 on success. A student's exemption and
 * deferral applications: the annual plans and test items to apply for, annual (plan) applications
 * with their attachments, single-item applications, revoking and deleting; and the student's
 * notices by read state, confirmed or answered. Plans, items, applications and notices are seeded
 * from stubs/data/tc.json.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class TcArea implements BackendServer.Area {
    private static final String TC = "/tc/";
    private static final int OK = 1;
    private static final Map<State, Store> STORES = new WeakHashMap<>();

    /** An uploaded attachment of a plan application. */
    public static final class StoredFile {
        public final int planId;
        public final String name;
        public final String originalName;
        public final byte[] content;

        StoredFile(int planId, String name, String originalName, byte[] content) {
            this.planId = planId;
            this.name = name;
            this.originalName = originalName;
            this.content = content;
        }
    }

    /** The seeded state of one server and what the app adds to it (tests read it). */
    public static final class Store {
        final List<JsonObject> projects = new CopyOnWriteArrayList<>();
        final List<JsonObject> items = new CopyOnWriteArrayList<>();
        public final List<JsonObject> plans = new CopyOnWriteArrayList<>();
        public final List<JsonObject> exempts = new CopyOnWriteArrayList<>();
        public final List<JsonObject> notices = new CopyOnWriteArrayList<>();
        public final List<StoredFile> files = new CopyOnWriteArrayList<>();
        /** studentCode + ":" + notice id of each notice a student has read, with the reply if any. */
        public final Map<String, String> reads = new ConcurrentHashMap<>();
        private final AtomicInteger nextId = new AtomicInteger(100);
    }

    public static synchronized Store store(State state) {
        Store store = STORES.get(state);
        if (store == null) {
            store = new Store();
            JsonObject data = read(dataFile());
            add(store.projects, data, "projects");
            add(store.items, data, "items");
            add(store.plans, data, "plans");
            add(store.exempts, data, "exempts");
            add(store.notices, data, "notices");
            for (JsonElement e : data.getAsJsonArray("reads")) {
                JsonObject r = e.getAsJsonObject();
                store.reads.put(text(r, "studentCode") + ":" + r.get("noticeId").getAsInt(), "");
            }
            for (JsonElement e : data.getAsJsonArray("files")) {
                JsonObject f = e.getAsJsonObject();
                store.files.add(new StoredFile(f.get("planId").getAsInt(), text(f, "name"), text(f, "originalName"),
                        text(f, "content").getBytes(StandardCharsets.UTF_8)));
            }
            STORES.put(state, store);
        }
        return store;
    }

    @Override
    public void register(BackendServer server) {
        server.route("GET", TC + "plan/projects", this::projects);
        server.route("GET", TC + "exempt/items", this::items);
        server.route("POST", TC + "plan/create", this::createPlan);
        server.route("POST", TC + "exempt/upload", this::upload);
        server.route("GET", TC + "plan/page", this::planPage);
        server.route("POST", TC + "plan/update", this::updatePlan);
        server.route("POST", TC + "plan/delete", this::deletePlans);
        server.route("POST", TC + "exempt/delete", this::deletePlanFiles);
        server.route("POST", TC + "exempt/create", this::createExempt);
        server.route("GET", TC + "exempt/page", this::exemptPage);
        server.route("GET", TC + "exempt/files", this::files);
        server.route("GET", TC + "files/{name}", this::file);
        server.route("GET", TC + "notice/page", this::noticePage);
        server.route("POST", TC + "notice/read", this::readNotice);
    }

    // ---- what can be applied for --------------------------------------------------------------

    /** The annual test plans of the student's platform (csPlatformId). */
    private Object projects(BackendServer.Request req) {
        State.Student s = student(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store(req.state()).projects) {
            if (platformOf(req, s).equals(text(p, "platId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", text(p, "id"));
                row.addProperty("name", text(p, "name"));
                rows.add(row);
            }
        }
        return ok(rows);
    }

    /** The test items a single-item exemption can name. */
    private Object items(BackendServer.Request req) {
        student(req);
        return ok(store(req.state()).items);
    }

    // ---- annual (plan) applications -----------------------------------------------------------

    /**
     * AnnualPlanForm: platId, projectId, applyType (0 exemption, 1 deferral), studentId (the student
     * code), applyReason, creator. A plan takes one open application per student.
     */
    private Object createPlan(BackendServer.Request req) throws IOException {
        State.Student s = student(req);
        JsonObject form = req.json();
        Store store = store(req.state());
        JsonObject project = null;
        for (JsonObject p : store.projects) {
            if (text(p, "id").equals(text(form, "projectId")) && text(p, "platId").equals(platformOf(req, s))) {
                project = p;
            }
        }
        if (!s.studentCode.equals(text(form, "studentId"))) {
            return fail(2001, "学生信息不匹配");
        }
        if (project == null) {
            return fail(2002, "体测计划不存在");
        }
        int applyType = intOf(form, "applyType", -1);
        if (applyType != 0 && applyType != 1) {
            return fail(2003, "申请类型无效");
        }
        String reason = text(form, "applyReason");
        if (reason == null || reason.trim().isEmpty()) {
            return fail(2004, "请输入申请理由");
        }
        for (JsonObject p : store.plans) {
            int audit = p.get("auditState").getAsInt();
            if (s.studentCode.equals(text(p, "studentId")) && text(project, "id").equals(text(p, "projectId"))
                    && (audit == 0 || audit == 1)) {
                return fail(2005, "该体测计划已有申请");
            }
        }
        int id = store.nextId.getAndIncrement();
        String now = now();
        JsonObject plan = new JsonObject();
        plan.addProperty("id", id);
        plan.addProperty("platId", text(project, "platId"));
        plan.addProperty("projectId", text(project, "id"));
        plan.addProperty("plan", text(project, "name"));
        plan.addProperty("studentId", s.studentCode);
        plan.addProperty("userName", s.studentName);
        plan.addProperty("applyType", applyType);
        plan.addProperty("applyReason", reason.trim());
        plan.addProperty("applyCode", "PA" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + id);
        plan.addProperty("applyTime", now);
        plan.addProperty("createTime", now);
        plan.addProperty("creator", text(form, "creator"));
        plan.addProperty("auditState", 0);
        plan.addProperty("state", 0);
        plan.addProperty("attachmentsNumber", "0");
        store.plans.add(plan);
        return ok(plan);
    }

    /** Parts "file" of one of the student's plan applications (applyCode): images, doc, docx, pdf. */
    private Object upload(BackendServer.Request req) throws IOException {
        State.Student s = student(req);
        Store store = store(req.state());
        JsonObject plan = planByCode(store, s, req.query("applyCode"));
        if (plan == null) {
            return fail(2006, "申请不存在");
        }
        List<CommonArea.Part> parts = new ArrayList<>();
        for (CommonArea.Part part : CommonArea.Part.parse(req.contentType(), req.bodyBytes())) {
            if ("file".equals(part.name)) {
                parts.add(part);
            }
        }
        if (parts.isEmpty()) {
            return fail(2007, "请选择文件");
        }
        for (CommonArea.Part part : parts) {
            String lower = part.filename == null ? "" : part.filename.toLowerCase(Locale.ROOT);
            if (!(lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                    || lower.endsWith(".doc") || lower.endsWith(".docx") || lower.endsWith(".pdf"))) {
                return fail(2008, "不支持的文件类型");
            }
        }
        int planId = plan.get("id").getAsInt();
        for (CommonArea.Part part : parts) {
            String ext = part.filename.substring(part.filename.lastIndexOf('.'));
            store.files.add(new StoredFile(planId, "att-" + store.nextId.getAndIncrement() + ext, part.filename, part.content));
        }
        plan.addProperty("attachmentsNumber", String.valueOf(filesOf(store, planId).size()));
        return ok(true);
    }

    /** The student's plan applications, newest first, in pages: {list, page{total}}. */
    private Object planPage(BackendServer.Request req) {
        State.Student s = student(req);
        checkCode(req, s);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store(req.state()).plans) {
            if (s.studentCode.equals(text(p, "studentId"))) {
                rows.add(p);
            }
        }
        rows.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return ok(page(rows, req));
    }

    /** Revoking (auditState 3) an application that is not reviewed yet; nothing else may change. */
    private Object updatePlan(BackendServer.Request req) throws IOException {
        State.Student s = student(req);
        JsonObject form = req.json();
        JsonObject plan = planById(store(req.state()), s, intOf(form, "id", -1));
        if (plan == null) {
            return fail(2006, "申请不存在");
        }
        if (intOf(form, "auditState", -1) != 3) {
            return fail(2009, "只能撤销申请");
        }
        if (plan.get("auditState").getAsInt() != 0) {
            return fail(2010, "只能撤销未审核的申请");
        }
        plan.addProperty("auditState", 3);
        return ok(true);
    }

    /** Deletes the student's applications (ComForm ids, comma separated) that are not reviewed. */
    private Object deletePlans(BackendServer.Request req) throws IOException {
        State.Student s = student(req);
        Store store = store(req.state());
        List<JsonObject> plans = new ArrayList<>();
        for (String id : ids(req)) {
            JsonObject plan = planById(store, s, id);
            if (plan == null) {
                return fail(2006, "申请不存在");
            }
            int audit = plan.get("auditState").getAsInt();
            if (audit == 1 || audit == 2) {
                return fail(2011, "已审核的申请不能删除");
            }
            plans.add(plan);
        }
        store.plans.removeAll(plans);
        return ok(true);
    }

    /** Deletes the attachments of applications (ComForm ids) the student no longer has. */
    private Object deletePlanFiles(BackendServer.Request req) throws IOException {
        State.Student s = student(req);
        Store store = store(req.state());
        for (String id : ids(req)) {
            int planId = Integer.parseInt(id);
            if (planById(store, s, planId) != null) {
                return fail(2012, "申请仍在，不能删除附件");
            }
            store.files.removeIf(f -> f.planId == planId);
        }
        return ok(true);
    }

    /** The attachments of one of the student's applications (applyCode). */
    private Object files(BackendServer.Request req) {
        State.Student s = student(req);
        Store store = store(req.state());
        JsonObject plan = planByCode(store, s, req.query("applyCode"));
        if (plan == null) {
            return fail(2006, "申请不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (StoredFile f : filesOf(store, plan.get("id").getAsInt())) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("attachmentFilePath", req.state().baseUrl() + TC + "files/" + f.name);
            row.put("attachmentFileName", f.originalName);
            rows.add(row);
        }
        return ok(rows);
    }

    private Object file(BackendServer.Request req) {
        for (StoredFile f : store(req.state()).files) {
            if (f.name.equals(req.pathVar("name"))) {
                return f.content;
            }
        }
        throw new BackendServer.HttpError(404, 404, "文件不存在");
    }

    // ---- single-item applications -------------------------------------------------------------

    /** ApplyForm: one test item (physicalItems) and a reason; awaits review (approveStatus null). */
    private Object createExempt(BackendServer.Request req) throws IOException {
        State.Student s = student(req);
        JsonObject form = req.json();
        Store store = store(req.state());
        if (!s.studentCode.equals(text(form, "studentCode"))) {
            return fail(2001, "学生信息不匹配");
        }
        String item = text(form, "physicalItems");
        boolean known = false;
        for (JsonObject i : store.items) {
            known |= text(i, "name").equals(item);
        }
        if (!known) {
            return fail(2013, "体测项目不存在");
        }
        String reason = text(form, "reasons");
        if (reason == null || reason.trim().isEmpty()) {
            return fail(2004, "请输入申请理由");
        }
        for (JsonObject e : store.exempts) {
            if (s.studentCode.equals(text(e, "studentCode")) && item.equals(text(e, "physicalItems"))
                    && !"N".equals(text(e, "approveStatus")) && Objects.equals(text(form, "schoolYear"), text(e, "schoolYear"))) {
                return fail(2014, "该项目本学年已有申请");
            }
        }
        JsonObject exempt = new JsonObject();
        exempt.addProperty("id", store.nextId.getAndIncrement());
        exempt.addProperty("applyCode", text(form, "applyCode"));
        exempt.addProperty("studentCode", s.studentCode);
        exempt.addProperty("studentName", s.studentName);
        exempt.addProperty("physicalItems", item);
        exempt.addProperty("reasons", reason.trim());
        exempt.addProperty("currentGrade", text(form, "currentGrade"));
        exempt.addProperty("schoolYear", text(form, "schoolYear"));
        exempt.addProperty("schoolCode", text(form, "schoolCode"));
        exempt.addProperty("creator", text(form, "creator"));
        exempt.addProperty("createTime", now());
        store.exempts.add(exempt);
        return ok(true);
    }

    /** The student's single-item applications, newest first, in pages. */
    private Object exemptPage(BackendServer.Request req) {
        State.Student s = student(req);
        checkCode(req, s);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : store(req.state()).exempts) {
            if (s.studentCode.equals(text(e, "studentCode"))) {
                rows.add(e);
            }
        }
        rows.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return ok(page(rows, req));
    }

    // ---- notices ------------------------------------------------------------------------------

    /** The notices of the student's platform, unread (readState 0) or read (1), newest first. */
    private Object noticePage(BackendServer.Request req) {
        State.Student s = student(req);
        checkCode(req, s);
        Store store = store(req.state());
        boolean wantRead = "1".equals(req.query("readState"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.notices) {
            boolean read = store.reads.containsKey(s.studentCode + ":" + n.get("id").getAsInt());
            if (platformOf(req, s).equals(text(n, "platId")) && read == wantRead) {
                rows.add(n);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return ok(page(rows, req));
    }

    /** NoticeReadForm {id, studentCode, reply}: a notice that asks for a reply needs its text. */
    private Object readNotice(BackendServer.Request req) throws IOException {
        State.Student s = student(req);
        JsonObject form = req.json();
        Store store = store(req.state());
        JsonObject notice = null;
        for (JsonObject n : store.notices) {
            if (n.get("id").getAsInt() == intOf(form, "id", -1) && platformOf(req, s).equals(text(n, "platId"))) {
                notice = n;
            }
        }
        if (notice == null || !s.studentCode.equals(text(form, "studentCode"))) {
            return fail(2020, "通知不存在");
        }
        String reply = text(form, "reply");
        if (notice.get("broadcastReply").getAsInt() == 1 && (reply == null || reply.trim().isEmpty())) {
            return fail(2021, "请输入回复内容");
        }
        store.reads.put(s.studentCode + ":" + notice.get("id").getAsInt(), reply == null ? "" : reply.trim());
        return ok(true);
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static State.Student student(BackendServer.Request req) {
        State.Session session = req.session();
        if (session.account.teacher) {
            throw new BackendServer.HttpError(200, 2000, "不是学生账号");
        }
        return (State.Student) session.account.person;
    }

    /** A list query names the student by code; only the signed-in student's own lists are served. */
    private static void checkCode(BackendServer.Request req, State.Student s) {
        String code = req.query("studentCode");
        if (code != null && !code.isEmpty() && !code.equals(s.studentCode)) {
            throw new BackendServer.HttpError(200, 2001, "学生信息不匹配");
        }
    }

    private static String platformOf(BackendServer.Request req, State.Student s) {
        return req.state().tenantById(s.tenantId).csPlatformId;
    }

    private static JsonObject planById(Store store, State.Student s, Object id) {
        for (JsonObject p : store.plans) {
            if (String.valueOf(id).equals(text(p, "id")) && s.studentCode.equals(text(p, "studentId"))) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject planByCode(Store store, State.Student s, String applyCode) {
        for (JsonObject p : store.plans) {
            if (text(p, "applyCode").equals(applyCode) && s.studentCode.equals(text(p, "studentId"))) {
                return p;
            }
        }
        return null;
    }

    private static List<StoredFile> filesOf(Store store, int planId) {
        List<StoredFile> rows = new ArrayList<>();
        for (StoredFile f : store.files) {
            if (f.planId == planId) {
                rows.add(f);
            }
        }
        return rows;
    }

    private static List<String> ids(BackendServer.Request req) throws IOException {
        String ids = text(req.json(), "ids");
        List<String> out = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        if (out.isEmpty()) {
            throw new BackendServer.HttpError(200, 2015, "请选择申请");
        }
        return out;
    }

    /** One page in the tc shape: {list, page{pageNo, pageSize, total}}. */
    private static Map<String, Object> page(List<JsonObject> all, BackendServer.Request req) {
        int pageNo = intQuery(req, "pageNo", 1);
        int pageSize = intQuery(req, "pageSize", 10);
        Map<String, Object> rows = Reply.page(all, pageNo, pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("total", all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", rows.get("list"));
        m.put("page", page);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return Reply.envelope(OK, "", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return Reply.envelope(code, msg, null);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static int intQuery(BackendServer.Request req, String key, int def) {
        String v = req.query(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static int intOf(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static File dataFile() {
        File f = new File("stubs/data/tc.json");
        return f.exists() ? f : new File("../stubs/data/tc.json");
    }

    private static JsonObject read(File file) {
        try {
            return BackendServer.GSON.fromJson(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    private static void add(List<JsonObject> into, JsonObject data, String key) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject());
        }
    }
}
