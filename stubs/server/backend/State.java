/*
 * Part of the backend replacement (see BackendServer): the in-memory state, seeded from
 * stubs/data/backend.json: tenants (a school with colleges, majors and classes, its students and
 * teachers), the modules handed out at login, and the signed-in sessions.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class State {

    public static final class School {
        public String id;
        public String schoolName;
    }

    public static final class Classes {
        public String id;
        public String classesName;
    }

    public static final class Major {
        public String id;
        public String majorName;
        public List<Classes> classes = new ArrayList<>();
    }

    public static final class College {
        public String id;
        public String collegeName;
        public List<Major> majors = new ArrayList<>();
    }

    /** A person who can sign in: a student (by student code) or a teacher (by user name, staff number or mobile). */
    public static class Person {
        public String userId;
        public String password;
        public String nickname;
        public String mobile;
        public String avatar;
        public String email;
        public String idNumber;
        public String homeAddress;
        public int sex;
        public String classesId;
        public transient String tenantId;
    }

    public static final class Student extends Person {
        public String id;
        public String studentCode;
        public String studentName;
        public Float height;
        public Float weight;
    }

    public static final class Teacher extends Person {
        public String id;
        public String username;
        public String teacherCode;
        /** 2 teacher, 1 counsellor (the app shows counsellors as user type 4). */
        public int userType = 2;
        public int reviewFlag;
    }

    public static final class Tenant {
        public String id;
        public String name;
        public String csPlatformId;
        public School school;
        public List<College> colleges = new ArrayList<>();
        public List<Student> students = new ArrayList<>();
        public List<Teacher> teachers = new ArrayList<>();
    }

    /** A module of the grid; its API and H5 addresses are paths on this server. */
    public static final class ModuleDef {
        public String code;
        public String name;
        public String apiPath;
        public String h5Path;
    }

    /** A signed-in account: who, in which tenant, and until when its tokens hold. */
    public static final class Account {
        public final Person person;
        public final String tenantId;
        public final boolean teacher;

        Account(Person person, String tenantId, boolean teacher) {
            this.person = person;
            this.tenantId = tenantId;
            this.teacher = teacher;
        }
    }

    public static final class Session {
        public final String token;
        public final String refreshToken;
        public final Account account;
        public final long expiresTime;

        Session(String token, String refreshToken, Account account, long expiresTime) {
            this.token = token;
            this.refreshToken = refreshToken;
            this.account = account;
            this.expiresTime = expiresTime;
        }
    }

    private static final class DataFile {
        List<Tenant> tenants = new ArrayList<>();
        List<ModuleDef> modules = new ArrayList<>();
        long tokenLifetimeMinutes = 720;
    }

    private final DataFile data;
    private final JsonObject raw;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private volatile String baseUrl = "http://127.0.0.1";

    private State(DataFile data, JsonObject raw) {
        this.data = data;
        this.raw = raw;
        for (Tenant t : data.tenants) {
            for (Student s : t.students) {
                s.tenantId = t.id;
            }
            for (Teacher s : t.teachers) {
                s.tenantId = t.id;
            }
        }
    }

    public static File defaultDataFile() {
        File f = new File("stubs/data/backend.json");
        return f.exists() ? f : new File("../stubs/data/backend.json");
    }

    public static State load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JsonObject raw = BackendServer.GSON.fromJson(text, JsonObject.class);
        return new State(BackendServer.GSON.fromJson(raw, DataFile.class), raw);
    }

    /** The whole data file, for areas that seed their own sections. */
    public JsonObject raw() {
        return raw;
    }

    void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** Scheme, host and port of this server, without a trailing "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public List<ModuleDef> modules() {
        return data.modules;
    }

    public Tenant tenantByName(String name) {
        for (Tenant t : data.tenants) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    public Tenant tenantById(String id) {
        for (Tenant t : data.tenants) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public Student studentByCode(Tenant tenant, String code) {
        for (Student s : tenant.students) {
            if (s.studentCode.equals(code)) {
                return s;
            }
        }
        return null;
    }

    public Teacher teacherByUsername(Tenant tenant, String username) {
        for (Teacher t : tenant.teachers) {
            if (t.username.equals(username) || (t.teacherCode != null && t.teacherCode.equals(username))
                    || (t.mobile != null && t.mobile.equals(username))) {
                return t;
            }
        }
        return null;
    }

    /** The class with this id and the major and college it belongs to: {college, major, classes}. */
    public Object[] placeOfClass(Tenant tenant, String classesId) {
        for (College c : tenant.colleges) {
            for (Major m : c.majors) {
                for (Classes k : m.classes) {
                    if (k.id.equals(classesId)) {
                        return new Object[] {c, m, k};
                    }
                }
            }
        }
        return new Object[] {null, null, null};
    }

    /** Starts a session for the account; the token holds for the configured lifetime. */
    public Session signIn(Person person, String tenantId, boolean teacher) {
        long expires = System.currentTimeMillis() + data.tokenLifetimeMinutes * 60_000L;
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString().replace("-", ""),
                new Account(person, tenantId, teacher), expires);
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of a token, or null when the token is unknown or has expired. */
    public Session session(String token) {
        Session s = sessions.get(token);
        if (s == null) {
            return null;
        }
        if (s.expiresTime <= System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    /** Ends the session of a token (logout). */
    public void signOut(String token) {
        sessions.remove(token);
    }

    /** Ends every session of a person (account cancelled). */
    public void signOutAll(Person person) {
        sessions.values().removeIf(s -> s.account.person == person);
    }
}
