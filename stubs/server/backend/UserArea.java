/*
 * Part of the backend replacement (see BackendServer): the user pages of the app. Profile and
 * avatar updates (student "/app-api", staff "/admin-api"), registration against the school's
 * archive records and its review by the class teacher, a student's archive records, running
 * honours with their certificate picture, and run statistics over a date range (RunStore's run
 * records). Archives, staff records, registrations and honours are seeded from stubs/data/user.json.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class UserArea implements BackendServer.Area {
    private static final String RUN = "/run/{tagApi}/run/";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Map<State, Store> STORES = new WeakHashMap<>();

    /** A registration: the account made from an archive record, and its review state. */
    public static final class Registration {
        public State.Person person;
        public String tenantId;
        public String userCode;
        public int userType;
        public String openId;
        /** 1 waiting, 2 approved, 3 rejected */
        public int reviewStatus = 1;
        public long createTime;
    }

    /** The seeded records of one server state and what the app adds to them. */
    public static final class Store {
        final List<JsonObject> archives = new CopyOnWriteArrayList<>();
        final List<JsonObject> staff = new CopyOnWriteArrayList<>();
        final List<JsonObject> honors = new CopyOnWriteArrayList<>();
        public final List<Registration> registrations = new CopyOnWriteArrayList<>();
        public final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
        private final AtomicInteger nextId = new AtomicInteger(1);
    }

    /** The store of a server state, seeded on first use (tests read registrations from it). */
    public static synchronized Store store(State state) {
        Store store = STORES.get(state);
        if (store == null) {
            store = new Store();
            JsonObject data = read(dataFile());
            add(store.archives, data, "archives");
            add(store.staff, data, "staff");
            add(store.honors, data, "honors");
            for (JsonElement e : data.getAsJsonArray("registrations")) {
                JsonObject o = e.getAsJsonObject();
                State.Tenant tenant = state.tenantById(text(o, "tenantId"));
                Registration r = new Registration();
                r.tenantId = tenant.id;
                r.userCode = text(o, "userCode");
                r.userType = o.get("userType").getAsInt();
                r.person = r.userType == 1 ? state.studentByCode(tenant, r.userCode)
                        : state.teacherByUsername(tenant, r.userCode);
                r.reviewStatus = o.get("reviewStatus").getAsInt();
                r.createTime = o.get("createTime").getAsLong();
                store.registrations.add(r);
            }
            STORES.put(state, store);
        }
        return store;
    }

    @Override
    public void register(BackendServer server) {
        server.route("POST", "/app-api/member/user/update-member", this::updateStudent);
        server.route("POST", "/admin-api/system/user/update", this::updateTeacher);
        server.route("POST", "/app-api/member/user/update-avatar", this::uploadAvatar);
        server.route("POST", "/admin-api/system/user/update-avatar", this::uploadAvatar);
        server.route("GET", "/files/avatar/{name}", this::avatarFile);

        server.route("POST", "/app-api/member/auth/register", this::register);
        server.route("POST", "/admin-api/system/auth/register", this::register);
        server.route("GET", "/app-api/member/user/list", this::registrationList);
        server.route("GET", "/admin-api/member/user/list", this::registrationList);
        server.route("GET", "/app-api/member/user/page", this::registrationPage);
        server.route("POST", "/app-api/member/user/review", this::review);
        server.route("DELETE", "/app-api/member/user/delete", this::deleteRegistration);

        server.route("POST", "/app-api/cmis/student/selectArchives", this::archives);

        server.route("POST", RUN + "homework-honor/page", this::honorPage);
        server.route("POST", RUN + "homework-honor/openCertificateBase64", this::certificate);
        server.route("POST", RUN + "homework-info/statisticsStudentRanking", this::rankingList);
        server.route("POST", RUN + "homework-info/statisticsTeacherRankingPage", this::rankingPage);
    }

    // ---- profile ------------------------------------------------------------------------------

    /** UpdateUserForm of the signed-in student; fields left out stay as they are. */
    private Object updateStudent(BackendServer.Request req) throws IOException {
        State.Session session = req.session();
        if (session.account.teacher) {
            return Reply.fail(1005, "不是学生账号");
        }
        JsonObject form = req.json();
        Object refused = checkProfile(form);
        if (refused != null) {
            return refused;
        }
        State.Student s = (State.Student) session.account.person;
        applyProfile(s, form);
        if (has(form, "height")) {
            s.height = form.get("height").getAsFloat();
        }
        if (has(form, "weight")) {
            s.weight = form.get("weight").getAsFloat();
        }
        return Reply.ok(true);
    }

    /** UpdateUserForm of the signed-in staff member, including the register-review switch. */
    private Object updateTeacher(BackendServer.Request req) throws IOException {
        State.Session session = req.session();
        if (!session.account.teacher) {
            return Reply.fail(1005, "不是教师账号");
        }
        JsonObject form = req.json();
        Object refused = checkProfile(form);
        if (refused != null) {
            return refused;
        }
        State.Teacher t = (State.Teacher) session.account.person;
        applyProfile(t, form);
        if (has(form, "reviewFlag")) {
            int flag = form.get("reviewFlag").getAsInt();
            if (flag != 0 && flag != 1) {
                return Reply.fail(1015, "审核设置无效");
            }
            t.reviewFlag = flag;
        }
        return Reply.ok(true);
    }

    private static Object checkProfile(JsonObject form) {
        if (form.has("nickname") && (form.get("nickname").isJsonNull() || text(form, "nickname").trim().isEmpty())) {
            return Reply.fail(1013, "昵称不能为空");
        }
        if (has(form, "email") && !EMAIL.matcher(text(form, "email")).matches()) {
            return Reply.fail(1014, "邮箱格式错误");
        }
        if (has(form, "sex") && (form.get("sex").getAsInt() < 1 || form.get("sex").getAsInt() > 3)) {
            return Reply.fail(1016, "性别无效");
        }
        return null;
    }

    private static void applyProfile(State.Person p, JsonObject form) {
        if (has(form, "nickname")) {
            p.nickname = text(form, "nickname").trim();
        }
        if (has(form, "sex")) {
            p.sex = form.get("sex").getAsInt();
        }
        if (has(form, "address")) {
            p.homeAddress = text(form, "address");
        }
        if (has(form, "email")) {
            p.email = text(form, "email");
        }
        if (has(form, "idNumber")) {
            p.idNumber = text(form, "idNumber");
        }
        if (has(form, "avatar")) {
            p.avatar = text(form, "avatar");
        }
    }

    /** Part "avatarFile": an image, kept and set as the account's avatar; answers its address. */
    private Object uploadAvatar(BackendServer.Request req) throws IOException {
        State.Session session = req.session();
        CommonArea.Part file = null;
        for (CommonArea.Part part : CommonArea.Part.parse(req.contentType(), req.bodyBytes())) {
            if ("avatarFile".equals(part.name)) {
                file = part;
            }
        }
        if (file == null || !isImage(file.content)) {
            return Reply.fail(1017, "请上传图片文件");
        }
        Store store = store(req.state());
        String name = "avatar-" + store.nextId.getAndIncrement() + extension(file.filename);
        store.avatars.put(name, file.content);
        String url = req.state().baseUrl() + "/files/avatar/" + name;
        session.account.person.avatar = url;
        return Reply.ok(url);
    }

    private Object avatarFile(BackendServer.Request req) {
        byte[] bytes = store(req.state()).avatars.get(req.pathVar("name"));
        if (bytes == null) {
            throw new BackendServer.HttpError(404, 404, "文件不存在");
        }
        return bytes;
    }

    // ---- registration -------------------------------------------------------------------------

    /**
     * RequestRegisterForm: a student (userType 1) registers the student code of an archive record
     * in study, a teacher (2) the staff code of a staff record. The tenant is the one of the
     * tenant-id header, else the one whose records hold the code. The registration is approved at
     * once, unless a teacher of the account's class has review switched on (reviewFlag 1): then it
     * waits for that teacher's review, and the account cannot sign in until it is approved.
     */
    private Object register(BackendServer.Request req) throws IOException {
        JsonObject form = req.json();
        String code = text(form, "userCode");
        String password = text(form, "password");
        String mobile = text(form, "mobile");
        int userType = has(form, "userType") ? form.get("userType").getAsInt() : 1;
        if (code == null || code.trim().isEmpty()) {
            return Reply.fail(1020, userType == 1 ? "请输入学号" : "请输入职工号");
        }
        if (password == null || password.length() < 6) {
            return Reply.fail(1021, "密码至少6位");
        }
        if (mobile != null && !mobile.isEmpty() && !MOBILE.matcher(mobile).matches()) {
            return Reply.fail(1022, "手机号格式错误");
        }
        State state = req.state();
        Store store = store(state);
        String tenantHeader = req.header("tenant-id");
        JsonObject record = null;
        for (JsonObject r : userType == 1 ? store.archives : store.staff) {
            boolean inTenant = tenantHeader == null || tenantHeader.isEmpty() || tenantHeader.equals(text(r, "tenantId"));
            boolean current = userType != 1 || r.get("state").getAsInt() == 0;
            if (inTenant && current && code.equals(text(r, userType == 1 ? "studentCode" : "teacherCode"))) {
                record = r;
            }
        }
        if (record == null) {
            return Reply.fail(1023, userType == 1 ? "学号不存在" : "职工号不存在");
        }
        State.Tenant tenant = state.tenantById(text(record, "tenantId"));
        State.Person person;
        synchronized (tenant) {
            if (userType == 1 ? state.studentByCode(tenant, code) != null : state.teacherByUsername(tenant, code) != null) {
                return Reply.fail(1024, "该账号已注册");
            }
            if (userType == 1) {
                State.Student s = new State.Student();
                s.id = text(record, "studentId");
                s.studentCode = code;
                s.studentName = text(record, "studentName");
                person = s;
                tenant.students.add(s);
            } else {
                State.Teacher t = new State.Teacher();
                t.id = text(record, "teacherId");
                t.username = code;
                t.teacherCode = code;
                person = t;
                tenant.teachers.add(t);
            }
            person.userId = "reg-" + store.nextId.getAndIncrement();
            person.password = password;
            person.nickname = text(record, userType == 1 ? "studentName" : "name");
            person.sex = record.get("sex").getAsInt();
            person.mobile = mobile;
            person.classesId = text(record, "classesId");
            person.tenantId = tenant.id;
        }
        Registration r = new Registration();
        r.person = person;
        r.tenantId = tenant.id;
        r.userCode = code;
        r.userType = userType;
        r.openId = text(form, "openId");
        r.createTime = System.currentTimeMillis();
        r.reviewStatus = tenant.teachers.stream()
                .anyMatch(t -> t.reviewFlag == 1 && t.classesId.equals(person.classesId)) ? 1 : 2;
        store.registrations.add(r);
        return Reply.ok(user(r));
    }

    /** The registrations of a class with one review state (classesId, reviewStatus). */
    private Object registrationList(BackendServer.Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String status = req.query("reviewStatus");
        for (Registration r : classRegistrations(req)) {
            if (status == null || status.isEmpty() || String.valueOf(r.reviewStatus).equals(status)) {
                rows.add(user(r));
            }
        }
        return Reply.ok(rows);
    }

    /** All registrations of a class, newest first, paged (classesId, pageNo, pageSize). */
    private Object registrationPage(BackendServer.Request req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Registration r : classRegistrations(req)) {
            rows.add(user(r));
        }
        return Reply.ok(Reply.page(rows, intQuery(req, "pageNo", 1), intQuery(req, "pageSize", 10)));
    }

    /** RequestUpdateReviewForm {id, reviewStatus 2 or 3}: the teacher of the user's class reviews. */
    private Object review(BackendServer.Request req) throws IOException {
        State.Teacher teacher = signedInTeacher(req);
        JsonObject form = req.json();
        Registration r = registration(req, text(form, "id"));
        int status = has(form, "reviewStatus") ? form.get("reviewStatus").getAsInt() : 0;
        if (r == null || teacher == null || !teacher.classesId.equals(r.person.classesId)) {
            return Reply.fail(1025, "注册信息不存在");
        }
        if (status != 2 && status != 3) {
            return Reply.fail(1026, "审核结果无效");
        }
        if (r.reviewStatus != 1) {
            return Reply.fail(1027, "该注册已审核");
        }
        r.reviewStatus = status;
        return Reply.ok(true);
    }

    /** Deletes a registration of the teacher's class and its account, ending its sessions. */
    private Object deleteRegistration(BackendServer.Request req) {
        State.Teacher teacher = signedInTeacher(req);
        Registration r = registration(req, req.query("id"));
        if (r == null || teacher == null || !teacher.classesId.equals(r.person.classesId)) {
            return Reply.fail(1025, "注册信息不存在");
        }
        State.Tenant tenant = req.state().tenantById(r.tenantId);
        synchronized (tenant) {
            tenant.students.remove(r.person);
            tenant.teachers.remove(r.person);
        }
        req.state().signOutAll(r.person);
        store(req.state()).registrations.remove(r);
        return Reply.ok(true);
    }

    private List<Registration> classRegistrations(BackendServer.Request req) {
        State.Session session = req.session();
        String classesId = req.query("classesId");
        List<Registration> rows = new ArrayList<>();
        for (Registration r : store(req.state()).registrations) {
            if (r.tenantId.equals(session.account.tenantId) && r.person != null
                    && (classesId == null || classesId.isEmpty() || classesId.equals(r.person.classesId))) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparingLong((Registration r) -> r.createTime).reversed());
        return rows;
    }

    private Registration registration(BackendServer.Request req, String userId) {
        State.Session session = req.session();
        for (Registration r : store(req.state()).registrations) {
            if (r.tenantId.equals(session.account.tenantId) && r.person != null && r.person.userId.equals(userId)) {
                return r;
            }
        }
        return null;
    }

    /** A registration in the shape of User. */
    private static Map<String, Object> user(Registration r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.person.userId);
        m.put("userType", r.userType);
        m.put("userCode", r.userCode);
        m.put("nickname", r.person.nickname);
        m.put("mobile", r.person.mobile);
        m.put("sex", r.person.sex);
        m.put("reviewStatus", r.reviewStatus);
        m.put("createTime", r.createTime);
        return m;
    }

    // ---- archives -----------------------------------------------------------------------------

    /** The archive records of the signed-in student ({id: bindingId}), newest first. */
    private Object archives(BackendServer.Request req) throws IOException {
        State.Session session = req.session();
        if (session.account.teacher) {
            return Reply.fail(1005, "不是学生账号");
        }
        State.Student s = (State.Student) session.account.person;
        String id = text(req.json(), "id");
        if (id != null && !id.isEmpty() && !id.equals(s.id)) {
            return Reply.fail(1006, "学生信息不匹配");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store(req.state()).archives) {
            if (session.account.tenantId.equals(text(a, "tenantId")) && s.studentCode.equals(text(a, "studentCode"))) {
                JsonObject row = a.deepCopy();
                row.addProperty("id", text(a, "archivesCode"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("archivesCreateTime").getAsLong(), a.get("archivesCreateTime").getAsLong()));
        return Reply.ok(rows);
    }

    // ---- honours ------------------------------------------------------------------------------

    /** The signed-in student's honours, newest first, paged (RequestTaskForm pageNo, pageSize). */
    private Object honorPage(BackendServer.Request req) throws IOException {
        State.Student student = signedInStudent(req);
        if (student == null) {
            return Reply.fail(1005, "不是学生账号");
        }
        JsonObject form = req.json();
        List<JsonObject> rows = new ArrayList<>(myHonors(req, student));
        rows.sort((a, b) -> Long.compare(Long.parseLong(text(b, "createTime")), Long.parseLong(text(a, "createTime"))));
        return Reply.ok(Reply.page(rows, intOf(form, "pageNo", 1), intOf(form, "pageSize", 10)));
    }

    /** The certificate of one of the student's honours ({id}) as a Base64 PNG. */
    private Object certificate(BackendServer.Request req) throws IOException {
        State.Student student = signedInStudent(req);
        String id = text(req.json(), "id");
        JsonObject honor = null;
        for (JsonObject h : student == null ? List.<JsonObject>of() : myHonors(req, student)) {
            if (text(h, "id").equals(id)) {
                honor = h;
            }
        }
        if (honor == null) {
            return Reply.fail(1030, "荣誉不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("base64", Base64.getEncoder().encodeToString(certificatePng(honor.get("honorType").getAsInt())));
        return Reply.ok(data);
    }

    private List<JsonObject> myHonors(BackendServer.Request req, State.Student student) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : store(req.state()).honors) {
            if (student.id.equals(text(h, "studentId"))) {
                rows.add(h);
            }
        }
        return rows;
    }

    /** A certificate picture: a framed sheet with a ribbon and a seal, coloured by honour type. */
    static byte[] certificatePng(int honorType) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Color[] ribbons = {new Color(0xC6, 0x28, 0x28), new Color(0x15, 0x65, 0xC0), new Color(0x2E, 0x7D, 0x32),
                new Color(0x6A, 0x1B, 0x9A), new Color(0xEF, 0x6C, 0x00), new Color(0x00, 0x83, 0x8F)};
        BufferedImage image = new BufferedImage(600, 420, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xFF, 0xF8, 0xE1));
        g.fillRect(0, 0, 600, 420);
        g.setColor(new Color(0xB8, 0x86, 0x0B));
        g.setStroke(new BasicStroke(8));
        g.drawRect(16, 16, 568, 388);
        g.setStroke(new BasicStroke(2));
        g.drawRect(32, 32, 536, 356);
        g.setColor(ribbons[Math.floorMod(honorType - 1, ribbons.length)]);
        g.fillRect(32, 70, 536, 48);
        g.setColor(new Color(0x55, 0x55, 0x55));
        for (int y = 170; y <= 290; y += 30) {
            g.fillRect(110, y, 380, 6);
        }
        g.setColor(new Color(0xD3, 0x2F, 0x2F));
        g.setStroke(new BasicStroke(5));
        g.drawOval(430, 290, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- statistics ---------------------------------------------------------------------------

    /**
     * RunStatisticsForm: the ranking of the students of the caller's class (a student's own class,
     * a teacher's class) by distance over [timeStart, timeEnd] ("yyyy-MM-dd", empty = open), of one
     * runType and gamesType when given. With studentId only that student's row is answered.
     */
    private Object rankingList(BackendServer.Request req) throws IOException {
        JsonObject form = req.json();
        List<Map<String, Object>> rows = ranking(req, form);
        String studentId = text(form, "studentId");
        if (studentId != null && !studentId.isEmpty()) {
            rows.removeIf(r -> !studentId.equals(r.get("studentId")));
        }
        return Reply.ok(rows);
    }

    /** The same ranking for staff, paged (pageNo, pageSize). */
    private Object rankingPage(BackendServer.Request req) throws IOException {
        if (signedInTeacher(req) == null) {
            return Reply.fail(1005, "不是教师账号");
        }
        JsonObject form = req.json();
        return Reply.ok(Reply.page(ranking(req, form), intOf(form, "pageNo", 1), intOf(form, "pageSize", 10)));
    }

    private List<Map<String, Object>> ranking(BackendServer.Request req, JsonObject form) {
        State.Session session = req.session();
        State.Tenant tenant = req.state().tenantById(session.account.tenantId);
        String classesId = session.account.person.classesId;
        String from = RunStore.day(text(form, "timeStart"));
        String to = RunStore.day(text(form, "timeEnd"));
        Integer runType = has(form, "runType") ? form.get("runType").getAsInt() : null;
        Integer gamesType = has(form, "gamesType") ? form.get("gamesType").getAsInt() : null;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Student s : tenant.students) {
            if (classesId == null || !classesId.equals(s.classesId)) {
                continue;
            }
            double[] totals = RunStore.of(req.state()).totals(s.id, from, to, runType, gamesType);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("studentId", s.id);
            row.put("studentName", s.studentName);
            row.put("numberTotal", (int) totals[0]);
            row.put("playDistanceTotal", totals[1]);
            row.put("playTimeTotal", (long) totals[2]);
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((Map<String, Object> r) -> (Double) r.get("playDistanceTotal")).reversed()
                .thenComparing(r -> -(Integer) r.get("numberTotal")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
        }
        return rows;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static State.Student signedInStudent(BackendServer.Request req) {
        State.Session session = req.session();
        return session.account.teacher ? null : (State.Student) session.account.person;
    }

    private static State.Teacher signedInTeacher(BackendServer.Request req) {
        State.Session session = req.session();
        return session.account.teacher ? (State.Teacher) session.account.person : null;
    }

    private static boolean isImage(byte[] b) {
        boolean png = b.length > 8 && (b[0] & 0xFF) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        boolean jpeg = b.length > 3 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xFF) == 0xD8;
        return png || jpeg;
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? ".jpg" : filename.substring(dot);
    }

    private static int intQuery(BackendServer.Request req, String key, int def) {
        String v = req.query(key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static int intOf(JsonObject o, String key, int def) {
        return has(o, key) ? o.get(key).getAsInt() : def;
    }

    private static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    private static String text(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : null;
    }

    private static File dataFile() {
        File f = new File("stubs/data/user.json");
        return f.exists() ? f : new File("../stubs/data/user.json");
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
