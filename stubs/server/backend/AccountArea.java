/*
 * Part of the backend replacement (see BackendServer): tenants, sign-in and user info, for the
 * student side ("/app-api") and the staff side ("/admin-api").
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AccountArea implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.route("GET", "/app-api/system/tenant/get-id-by-name", this::tenantId);
        server.route("GET", "/admin-api/system/tenant/get-id-by-name", this::tenantId);
        server.route("POST", "/app-api/member/auth/username-login", this::studentLogin);
        server.route("POST", "/admin-api/system/auth/username-login", this::teacherLogin);
        server.route("GET", "/app-api/member/user/get", this::studentInfo);
        server.route("GET", "/admin-api/system/user/get", this::teacherInfo);
        server.route("POST", "/app-api/member/auth/update-password", this::updatePassword);
    }

    private Object tenantId(BackendServer.Request req) {
        String name = req.query("name");
        State.Tenant tenant = name == null ? null : req.state().tenantByName(name);
        if (tenant == null) {
            return Reply.fail(1002, "租户不存在");
        }
        return Reply.ok(tenant.id);
    }

    private Object studentLogin(BackendServer.Request req) throws Exception {
        State.Tenant tenant = req.tenant();
        JsonObject form = req.json();
        State.Student student = req.state().studentByCode(tenant, text(form, "username"));
        return login(req.state(), tenant, student, text(form, "userPwd"), false);
    }

    private Object teacherLogin(BackendServer.Request req) throws Exception {
        State.Tenant tenant = req.tenant();
        JsonObject form = req.json();
        State.Teacher teacher = req.state().teacherByUsername(tenant, text(form, "username"));
        return login(req.state(), tenant, teacher, text(form, "userPwd"), true);
    }

    /**
     * Checks the password and the review of the account's registration (waiting or rejected ones
     * are refused), and answers the LoginResult: tokens, the tenant and the modules.
     */
    private Object login(State state, State.Tenant tenant, State.Person person, String password, boolean teacher) {
        if (person == null || password == null || !password.equals(person.password)) {
            return Reply.fail(1004, "账号或密码不正确");
        }
        for (UserArea.Registration r : UserArea.store(state).registrations) {
            if (r.person == person && r.reviewStatus != 2) {
                return r.reviewStatus == 1 ? Reply.fail(1028, "账号待审核") : Reply.fail(1029, "账号审核未通过");
            }
        }
        State.Session session = state.signIn(person, tenant.id, teacher);
        List<Map<String, Object>> modules = new ArrayList<>();
        for (State.ModuleDef def : state.modules()) {
            State.Session moduleSession = state.signIn(person, tenant.id, teacher);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", def.code);
            m.put("name", def.name);
            m.put("imgUrl", null);
            m.put("apiBaseUrl", state.baseUrl() + def.apiPath);
            m.put("h5BaseUrl", state.baseUrl() + def.h5Path);
            m.put("token", token(person, moduleSession));
            modules.add(m);
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", tenant.id);
        t.put("name", tenant.name);
        t.put("csPlatformId", tenant.csPlatformId);

        Map<String, Object> result = token(person, session);
        result.put("modules", modules);
        result.put("tenant", t);
        result.put("weakPassword", false);
        return Reply.ok(result);
    }

    private static Map<String, Object> token(State.Person person, State.Session session) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", person.userId);
        m.put("accessToken", session.token);
        m.put("refreshToken", session.refreshToken);
        m.put("expiresTime", session.expiresTime);
        return m;
    }

    /** Sets a new password for the signed-in account; the next login needs it. */
    private Object updatePassword(BackendServer.Request req) throws Exception {
        State.Session session = req.session();
        String password = text(req.json(), "password");
        if (password == null || password.trim().isEmpty()) {
            return Reply.fail(1006, "密码不能为空");
        }
        session.account.person.password = password;
        return Reply.ok(true);
    }

    private Object studentInfo(BackendServer.Request req) {
        State.Session session = req.session();
        if (session.account.teacher) {
            return Reply.fail(1005, "不是学生账号");
        }
        State.Student s = (State.Student) session.account.person;
        Map<String, Object> user = common(req.state(), session, s);
        user.put("userType", 1);
        user.put("username", s.studentName);
        user.put("userCode", s.studentCode);
        user.put("bindingId", s.id);
        user.put("bindingName", s.studentName);
        user.put("height", s.height);
        user.put("weight", s.weight);
        Map<String, Object> profile = profile(s);
        profile.put("studentCode", s.studentCode);
        user.put("student", profile);
        return Reply.ok(user);
    }

    private Object teacherInfo(BackendServer.Request req) {
        State.Session session = req.session();
        if (!session.account.teacher) {
            return Reply.fail(1005, "不是教师账号");
        }
        State.Teacher t = (State.Teacher) session.account.person;
        Map<String, Object> user = common(req.state(), session, t);
        user.put("userType", t.userType);
        user.put("username", t.username);
        user.put("bindingId", t.id);
        user.put("reviewFlag", t.reviewFlag);
        Map<String, Object> profile = profile(t);
        profile.put("teacherCode", t.teacherCode);
        user.put("teacher", profile);
        return Reply.ok(user);
    }

    /** Fields both kinds of account share, including the school, college, major and class. */
    private static Map<String, Object> common(State state, State.Session session, State.Person p) {
        State.Tenant tenant = state.tenantById(session.account.tenantId);
        Object[] place = state.placeOfClass(tenant, p.classesId);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", p.userId);
        user.put("sex", p.sex);
        user.put("mobile", p.mobile);
        user.put("nickname", p.nickname);
        user.put("avatar", p.avatar);
        user.put("email", p.email);
        user.put("school", tenant.school);
        user.put("college", place[0] == null ? null : named("id", ((State.College) place[0]).id,
                "collegeName", ((State.College) place[0]).collegeName));
        user.put("major", place[1] == null ? null : named("id", ((State.Major) place[1]).id,
                "majorName", ((State.Major) place[1]).majorName));
        user.put("classes", place[2]);
        return user;
    }

    private static Map<String, Object> profile(State.Person p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("homeAddress", p.homeAddress);
        m.put("email", p.email);
        m.put("idNumber", p.idNumber);
        return m;
    }

    private static Map<String, Object> named(String k1, Object v1, String k2, Object v2) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
