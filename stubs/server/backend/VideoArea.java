/*
 * Part of the backend replacement (see BackendServer): video tasks (视频作业) of the run module,
 * seeded from stubs/data/video.json. A teacher publishes videos of the school's library to a class
 * with a last day; each student of the class gets a share of the task; a student checks a video
 * in (打卡) with the seconds watched, and a video counts as finished once the seconds watched reach
 * its length. The video files themselves are not served.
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
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class VideoArea implements BackendServer.Area {

    private static final String RUN = "/run/{tagApi}/run/";

    public static final class Video {
        public String id;
        public String schoolId;
        public String videoName;
        public String videoCoverImgUrl;
        public String videoSuffix;
        public float videoSize;
        public long videoTime;
    }

    public static final class VideoTask {
        public String id;
        public String videoPublishName;
        public String teacherId;
        public String classesId;
        /** The last day, "yyyy-MM-dd". */
        public String lastFinishTime;
        public List<String> videoIds = new ArrayList<>();
        public long createTime;
    }

    public static final class StudentTask {
        public String id;
        public String taskId;
        public String studentId;
        public String taskScore;
    }

    public static final class Record {
        public String id;
        public String studentTaskId;
        public String videoId;
        public long recordTime;
        public long createTime;
    }

    /** The video state of one server state. */
    public static final class Store {
        List<Video> videos = new ArrayList<>();
        List<VideoTask> videoTasks = new ArrayList<>();
        List<StudentTask> studentTasks = new ArrayList<>();
        List<Record> records = new ArrayList<>();
    }

    private static final Map<State, Store> STORES = new WeakHashMap<>();

    static synchronized Store store(State state) {
        Store store = STORES.get(state);
        if (store == null) {
            File file = new File(State.defaultDataFile().getParentFile(), "video.json");
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                store = BackendServer.GSON.fromJson(text, Store.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
            STORES.put(state, store);
        }
        return store;
    }

    @Override
    public void register(BackendServer server) {
        server.route("POST", RUN + "video-publish/page", this::teacherPage);
        server.route("POST", RUN + "video-publish/create", this::publish);
        server.route("DELETE", RUN + "video-publish/delete", this::delete);
        server.route("POST", RUN + "video-publish-task/page", this::studentsOfTask);
        server.route("POST", RUN + "video/page", this::library);
        server.route("POST", RUN + "video-publish-task/studentPage", this::studentPage);
        server.route("POST", RUN + "video-publish-task/videoList", this::videosOfTask);
        server.route("POST", RUN + "video-record/create", this::checkIn);
        server.route("POST", RUN + "video-record/queryList", this::records);
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static String text(JsonObject o, String key) {
        String s = WorkStore.text(o, key);
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static int number(JsonObject o, String key, int otherwise) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : otherwise;
    }

    private static State.Tenant tenant(BackendServer.Request req) {
        return req.state().tenantById(req.session().account.tenantId);
    }

    private static State.Teacher teacher(BackendServer.Request req) {
        State.Session s = req.session();
        if (!s.account.teacher) {
            throw new BackendServer.HttpError(200, 1006, "无权限");
        }
        return (State.Teacher) s.account.person;
    }

    private static State.Student student(BackendServer.Request req) {
        State.Session s = req.session();
        if (s.account.teacher) {
            throw new BackendServer.HttpError(200, 1005, "不是学生账号");
        }
        return (State.Student) s.account.person;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static Video video(Store st, String id) {
        for (Video v : st.videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    private static VideoTask task(Store st, String id) {
        for (VideoTask t : st.videoTasks) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static StudentTask studentTask(Store st, String id) {
        for (StudentTask t : st.studentTasks) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static String className(BackendServer.Request req, State.Tenant tenant, String classesId) {
        Object[] place = req.state().placeOfClass(tenant, classesId);
        return place[2] == null ? null : ((State.Classes) place[2]).classesName;
    }

    /** A library video as the app reads it (VideoInfo); the URL points at this server. */
    private static JsonObject videoView(BackendServer.Request req, Video v) {
        JsonObject o = BackendServer.GSON.toJsonTree(v).getAsJsonObject();
        o.addProperty("videoUrl", req.state().baseUrl() + "/run/video-files/" + v.id + "." + v.videoSuffix);
        o.addProperty("type", "2");
        return o;
    }

    /** Seconds of one video watched in one student task. */
    private static long watched(Store st, StudentTask t, String videoId) {
        long sum = 0;
        for (Record r : st.records) {
            if (r.studentTaskId.equals(t.id) && r.videoId.equals(videoId)) {
                sum += r.recordTime;
            }
        }
        return sum;
    }

    private static int finishedVideos(Store st, StudentTask t) {
        VideoTask task = task(st, t.taskId);
        int n = 0;
        for (String id : task.videoIds) {
            Video v = video(st, id);
            if (v != null && watched(st, t, id) >= v.videoTime) {
                n++;
            }
        }
        return n;
    }

    /**
     * One student's share as the app reads it (PublishVideoTask): 2 已完成 when every video is
     * finished, 3 已过期 when the last day has passed before that, else 1 未完成.
     */
    private static JsonObject shareView(BackendServer.Request req, Store st, StudentTask t) {
        VideoTask task = task(st, t.taskId);
        State.Student s = WorkStore.of(req.state()).student(t.studentId);
        State.Tenant tenant = s == null ? null : req.state().tenantById(s.tenantId);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("videoPublishName", task.videoPublishName);
        o.addProperty("schoolName", tenant == null ? null : tenant.school.schoolName);
        o.addProperty("classesName", tenant == null ? null : className(req, tenant, task.classesId));
        o.addProperty("studentName", s == null ? null : s.studentName);
        o.addProperty("taskScore", t.taskScore);
        o.addProperty("lastFinishTime", task.lastFinishTime);
        o.addProperty("createTime", task.createTime);
        long seconds = 0;
        long last = 0;
        for (Record r : st.records) {
            if (r.studentTaskId.equals(t.id)) {
                seconds += r.recordTime;
                last = Math.max(last, r.createTime);
            }
        }
        o.addProperty("recordTime", seconds);
        o.addProperty("lastUploadTime", last == 0 ? null : time(last));
        int finished = finishedVideos(st, t);
        o.addProperty("itemTotal", task.videoIds.size());
        o.addProperty("itemCompleteTotal", finished);
        int status = finished == task.videoIds.size() ? 2 : today().compareTo(task.lastFinishTime) > 0 ? 3 : 1;
        o.addProperty("taskStatus", status);
        return o;
    }

    private static List<StudentTask> sharesOf(Store st, String taskId) {
        List<StudentTask> list = new ArrayList<>();
        for (StudentTask t : st.studentTasks) {
            if (t.taskId.equals(taskId)) {
                list.add(t);
            }
        }
        return list;
    }

    private static Map<String, Object> page(JsonObject form, List<?> rows) {
        return Reply.page(rows, number(form, "pageNo", 1), number(form, "pageSize", 10));
    }

    // ---- teacher --------------------------------------------------------------------------------

    /** The teacher's own video tasks, newest first, with how many students took part and finished. */
    private Object teacherPage(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        State.Tenant tenant = tenant(req);
        JsonObject form = req.json();
        Store st = store(req.state());
        List<JsonObject> rows = new ArrayList<>();
        synchronized (st) {
            for (VideoTask t : st.videoTasks) {
                if (!me.id.equals(t.teacherId)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("videoPublishName", t.videoPublishName);
                o.addProperty("classesName", className(req, tenant, t.classesId));
                o.addProperty("schoolName", tenant.school.schoolName);
                o.addProperty("lastFinishTime", t.lastFinishTime);
                o.addProperty("createTime", t.createTime);
                o.addProperty("itemTotal", t.videoIds.size());
                int attend = 0;
                int complete = 0;
                for (StudentTask s : sharesOf(st, t.id)) {
                    attend++;
                    if (finishedVideos(st, s) == t.videoIds.size()) {
                        complete++;
                    }
                }
                o.addProperty("attendTotal", attend);
                o.addProperty("completeTotal", complete);
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return Reply.ok(page(form, rows));
    }

    /** Publishes library videos to a class (PublishVideoTask: name, classesId, lastFinishTime, videoIds). */
    private Object publish(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        State.Tenant tenant = tenant(req);
        JsonObject form = req.json();
        Store st = store(req.state());
        String name = text(form, "videoPublishName");
        String classesId = text(form, "classesId");
        String last = text(form, "lastFinishTime");
        if (name == null) {
            return Reply.fail(1060, "作业名称不能为空");
        }
        if (classesId == null || req.state().placeOfClass(tenant, classesId)[2] == null) {
            return Reply.fail(1061, "请选择班级");
        }
        if (last == null || !last.matches("\\d{4}-\\d{2}-\\d{2}") || last.compareTo(today()) < 0) {
            return Reply.fail(1062, "完成时间不能早于今天");
        }
        List<String> ids = new ArrayList<>();
        if (form.has("videoIds") && form.get("videoIds").isJsonArray()) {
            for (JsonElement e : form.getAsJsonArray("videoIds")) {
                Video v = video(st, e.getAsString());
                if (v == null || !tenant.school.id.equals(v.schoolId)) {
                    return Reply.fail(1063, "视频不存在");
                }
                if (!ids.contains(v.id)) {
                    ids.add(v.id);
                }
            }
        }
        if (ids.isEmpty()) {
            return Reply.fail(1063, "请选择视频");
        }
        List<State.Student> students = WorkStore.of(req.state()).studentsOfClass(classesId);
        if (students.isEmpty()) {
            return Reply.fail(1064, "该班级没有学生");
        }
        VideoTask t = new VideoTask();
        t.id = WorkStore.newId();
        t.videoPublishName = name;
        t.teacherId = me.id;
        t.classesId = classesId;
        t.lastFinishTime = last;
        t.videoIds = ids;
        t.createTime = System.currentTimeMillis();
        synchronized (st) {
            st.videoTasks.add(t);
            for (State.Student s : students) {
                StudentTask share = new StudentTask();
                share.id = t.id + "-" + s.id;
                share.taskId = t.id;
                share.studentId = s.id;
                st.studentTasks.add(share);
            }
        }
        return Reply.ok(true);
    }

    /** Deletes one of the teacher's video tasks with its students' shares and check-ins. */
    private Object delete(BackendServer.Request req) {
        State.Teacher me = teacher(req);
        Store st = store(req.state());
        synchronized (st) {
            VideoTask t = req.query("id") == null ? null : task(st, req.query("id"));
            if (t == null || !me.id.equals(t.teacherId)) {
                return Reply.fail(1065, "视频作业不存在");
            }
            Set<String> shares = new HashSet<>();
            for (StudentTask s : sharesOf(st, t.id)) {
                shares.add(s.id);
            }
            st.records.removeIf(r -> shares.contains(r.studentTaskId));
            st.studentTasks.removeIf(s -> shares.contains(s.id));
            st.videoTasks.remove(t);
        }
        return Reply.ok(true);
    }

    /** The students of one of the teacher's video tasks, by name (RequestVideoForm: id, studentName). */
    private Object studentsOfTask(BackendServer.Request req) throws Exception {
        State.Teacher me = teacher(req);
        JsonObject form = req.json();
        Store st = store(req.state());
        String name = text(form, "studentName");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (st) {
            VideoTask t = text(form, "id") == null ? null : task(st, text(form, "id"));
            if (t == null || !me.id.equals(t.teacherId)) {
                return Reply.fail(1065, "视频作业不存在");
            }
            for (StudentTask s : sharesOf(st, t.id)) {
                JsonObject o = shareView(req, st, s);
                String student = WorkStore.text(o, "studentName");
                if (name == null || (student != null && student.contains(name))) {
                    rows.add(o);
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> WorkStore.text(o, "studentName"),
                Comparator.nullsLast(Comparator.naturalOrder())));
        return Reply.ok(page(form, rows));
    }

    /** The school's video library by name, less the videos already chosen. */
    private Object library(BackendServer.Request req) throws Exception {
        teacher(req);
        State.Tenant tenant = tenant(req);
        JsonObject form = req.json();
        String name = text(form, "videoName");
        Set<String> notIn = new HashSet<>();
        if (form.has("notInIdList") && form.get("notInIdList").isJsonArray()) {
            for (JsonElement e : form.getAsJsonArray("notInIdList")) {
                notIn.add(e.getAsString());
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Video v : store(req.state()).videos) {
            if (tenant.school.id.equals(v.schoolId) && !notIn.contains(v.id)
                    && (name == null || v.videoName.contains(name))) {
                rows.add(videoView(req, v));
            }
        }
        return Reply.ok(page(form, rows));
    }

    // ---- student --------------------------------------------------------------------------------

    /** The signed-in student's video tasks, newest first. */
    private Object studentPage(BackendServer.Request req) throws Exception {
        State.Student me = student(req);
        JsonObject form = req.json();
        Store st = store(req.state());
        List<JsonObject> rows = new ArrayList<>();
        synchronized (st) {
            for (StudentTask t : st.studentTasks) {
                if (t.studentId.equals(me.id)) {
                    rows.add(shareView(req, st, t));
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
        return Reply.ok(page(form, rows));
    }

    /** A share the signed-in account may read: the student's own, or a share of the teacher's task. */
    private static StudentTask readableShare(BackendServer.Request req, Store st, String id) {
        StudentTask t = id == null ? null : studentTask(st, id);
        if (t == null) {
            return null;
        }
        State.Session s = req.session();
        if (s.account.teacher) {
            return ((State.Teacher) s.account.person).id.equals(task(st, t.taskId).teacherId) ? t : null;
        }
        return ((State.Student) s.account.person).id.equals(t.studentId) ? t : null;
    }

    /** The videos of a share with how much of each was watched (RequestVideoForm: taskId). */
    private Object videosOfTask(BackendServer.Request req) throws Exception {
        JsonObject form = req.json();
        Store st = store(req.state());
        List<JsonObject> rows = new ArrayList<>();
        synchronized (st) {
            StudentTask t = readableShare(req, st, text(form, "taskId"));
            if (t == null) {
                return Reply.fail(1065, "视频作业不存在");
            }
            for (String id : task(st, t.taskId).videoIds) {
                Video v = video(st, id);
                if (v == null) {
                    continue;
                }
                JsonObject o = videoView(req, v);
                long seconds = watched(st, t, id);
                int count = 0;
                for (Record r : st.records) {
                    if (r.studentTaskId.equals(t.id) && r.videoId.equals(id)) {
                        count++;
                    }
                }
                o.addProperty("recordTime", seconds);
                o.addProperty("recordCount", count);
                o.addProperty("status", seconds >= v.videoTime ? 3 : seconds > 0 ? 2 : 1);
                rows.add(o);
            }
        }
        return Reply.ok(rows);
    }

    /** A student checks in a watch of a video of their share (taskId, videoId, recordTime seconds). */
    private Object checkIn(BackendServer.Request req) throws Exception {
        State.Student me = student(req);
        JsonObject form = req.json();
        Store st = store(req.state());
        synchronized (st) {
            StudentTask t = text(form, "taskId") == null ? null : studentTask(st, text(form, "taskId"));
            if (t == null || !t.studentId.equals(me.id)) {
                return Reply.fail(1065, "视频作业不存在");
            }
            VideoTask task = task(st, t.taskId);
            String videoId = text(form, "videoId");
            Video v = videoId == null ? null : video(st, videoId);
            if (v == null || !task.videoIds.contains(videoId)) {
                return Reply.fail(1063, "视频不存在");
            }
            if (today().compareTo(task.lastFinishTime) > 0) {
                return Reply.fail(1066, "视频作业已过期");
            }
            long seconds = number(form, "recordTime", 0);
            if (seconds <= 0) {
                return Reply.fail(1067, "观看时长无效");
            }
            Record r = new Record();
            r.id = WorkStore.newId();
            r.studentTaskId = t.id;
            r.videoId = videoId;
            r.recordTime = Math.min(seconds, v.videoTime);
            r.createTime = System.currentTimeMillis();
            st.records.add(r);
        }
        return Reply.ok(true);
    }

    /** The check-ins of one video of a share, newest first (taskId, videoId). */
    private Object records(BackendServer.Request req) throws Exception {
        JsonObject form = req.json();
        Store st = store(req.state());
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (st) {
            StudentTask t = readableShare(req, st, text(form, "taskId"));
            if (t == null) {
                return Reply.fail(1065, "视频作业不存在");
            }
            String videoId = text(form, "videoId");
            List<Record> list = new ArrayList<>();
            for (Record r : st.records) {
                if (r.studentTaskId.equals(t.id) && r.videoId.equals(videoId)) {
                    list.add(r);
                }
            }
            list.sort(Comparator.comparingLong((Record r) -> r.createTime).reversed());
            for (Record r : list) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", r.id);
                m.put("recordTime", r.recordTime);
                m.put("createTime", r.createTime);
                rows.add(m);
            }
        }
        return Reply.ok(rows);
    }
}
