/*
 * Part of the backend replacement (see BackendServer): what the teacher side of the run module
 * keeps beside the tasks of WorkStore, seeded from stubs/data/teacher.json: the running areas of
 * a school with their check-in points, the copy of an area a task was published with (its QR codes
 * are read by that copy's id), the transfers of student tasks between tasks, the tasks published
 * here (their students' rows live in RunStore) and where a library rule was made.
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
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class TeacherStore {

    /** A running area (跑区) of a school; its check-in points are "lat,lng" joined by ";". */
    public static final class RunningArea {
        public String id;
        public String runningAreaName;
        public String checkInPointList;
        public String schoolId;
        public String collegeId;
        public String majorId;
        public String classesId;
    }

    /** The running area as a task was published with it; later edits of the area leave it alone. */
    public static final class HomeworkArea {
        public String id;
        public String runningAreaId;
        public String runningAreaName;
        public String checkInPointList;
    }

    /** A student task moved from one task to another (迁移). */
    public static final class Transfer {
        public String id;
        public String taskId;
        public String homeworkIdOut;
        public String homeworkIdIn;
        public String homeworkIdOutName;
        public String homeworkIdInName;
        public String remarksReason;
        public String creator;
        public long createTime;
    }

    private static final class Seed {
        List<RunningArea> runningAreas = new ArrayList<>();
    }

    private static final Map<State, TeacherStore> STORES = new WeakHashMap<>();

    public final List<RunningArea> runningAreas;
    public final List<HomeworkArea> homeworkAreas = new ArrayList<>();
    public final List<Transfer> transfers = new ArrayList<>();
    /** By homework id: a task published here (or whose time limit was changed), as its fields. */
    public final Map<String, JsonObject> published = new ConcurrentHashMap<>();
    /** By rule id: the school, college and class a library rule was made for, and when. */
    public final Map<String, JsonObject> ruleExtras = new ConcurrentHashMap<>();

    private TeacherStore(Seed seed) {
        runningAreas = seed.runningAreas;
    }

    /** The store of this server state, seeded on first use. */
    public static synchronized TeacherStore of(State state) {
        TeacherStore store = STORES.get(state);
        if (store == null) {
            store = new TeacherStore(readSeed());
            STORES.put(state, store);
        }
        return store;
    }

    private static Seed readSeed() {
        File file = new File(State.defaultDataFile().getParentFile(), "teacher.json");
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return BackendServer.GSON.fromJson(text, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public RunningArea runningArea(String id) {
        for (RunningArea a : runningAreas) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public HomeworkArea homeworkArea(String id) {
        for (HomeworkArea a : homeworkAreas) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The check-in points of an area list, one per entry; empty entries do not count. */
    public static List<String> points(String checkInPointList) {
        List<String> list = new ArrayList<>();
        if (checkInPointList != null) {
            for (String p : checkInPointList.split(";")) {
                if (!p.trim().isEmpty()) {
                    list.add(p.trim());
                }
            }
        }
        return list;
    }
}
