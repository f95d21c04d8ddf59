/*
 * Part of the backend replacement (see BackendServer): a run's API on the running module
 * ("/run" + the app's tag, app-api for students, admin-api for staff). Uploading a run record
 * (checked against the signed-in student and the task, check-in answers marked, its pace
 * computed), uploading a check-in photo, the check-in questions of a homework, the check-ins of
 * a record, and uploading a classwork record. State in RunStore.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RunArea implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.route("POST", "/run/{tagApi}/run/homework-info/uploadRecord", this::uploadRecord);
        server.route("POST", "/run/{tagApi}/run/homework-info-file/uploadFile", this::uploadFile);
        server.route("GET", "/run/{tagApi}/question/exam-paper/runTaskList", this::questions);
        server.route("POST", "/run/{tagApi}/run/homework-info-track/query", this::tracks);
        server.route("POST", "/run/{tagApi}/run/classwork-task-record/uploadRecord", this::uploadClassworkRecord);
        server.route("GET", "/run/files/{name}", this::file);
    }

    private static RunStore store(BackendServer.Request req) {
        return RunStore.of(req.state());
    }

    /** The signed-in student; staff accounts cannot upload runs. */
    private static State.Student student(BackendServer.Request req) {
        State.Session session = req.session();
        if (session.account.teacher) {
            throw new BackendServer.HttpError(200, 1005, "不是学生账号");
        }
        return (State.Student) session.account.person;
    }

    private Object uploadRecord(BackendServer.Request req) throws IOException {
        State.Student student = student(req);
        RunStore store = store(req);
        JsonObject form = req.json();
        if (!student.id.equals(RunStore.text(form, "studentId"))) {
            return Reply.fail(1006, "学生信息不匹配");
        }
        JsonObject task = store.task(RunStore.text(form, "taskId"));
        if (task == null) {
            return Reply.fail(1101, "跑步任务不存在");
        }
        if (isOver(RunStore.text(task, "taskLastfinishTime"))) {
            return Reply.fail(1102, "任务已结束，无法上传");
        }
        if (!form.has("playDistance") || form.get("playDistance").getAsInt() <= 0) {
            return Reply.fail(1103, "跑步距离无效");
        }
        // a local record sent again is the same record
        JsonObject known = store.recordByClientId(RunStore.text(form, "id"));
        if (known != null) {
            return Reply.ok(known);
        }
        JsonObject record = form.deepCopy();
        String id = store.newId("rec");
        record.addProperty("clientId", RunStore.text(form, "id"));
        record.addProperty("id", id);
        record.addProperty("taskname", RunStore.text(task, "taskname"));
        record.addProperty("checkInMethod", task.has("checkInMethod") ? task.get("checkInMethod").getAsInt() : 0);
        record.addProperty("createTime", System.currentTimeMillis());
        for (JsonElement e : RunStore.array(record, "infoTrackList")) {
            e.getAsJsonObject().addProperty("taskInfoId", id);
        }
        for (JsonElement e : RunStore.array(record, "infoAnswerList")) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject question = store.question(RunStore.text(answer, "examQuestionBankId"));
            String right = RunStore.text(question, "answer");
            answer.addProperty("answerStatus", right != null && right.equals(RunStore.text(answer, "answerOption")) ? 1 : 0);
        }
        store.addRecord(RunStore.withPace(record));
        return Reply.ok(record);
    }

    private Object uploadFile(BackendServer.Request req) throws IOException {
        State.Student student = student(req);
        RunStore store = store(req);
        if (!student.id.equals(req.query("studentId"))) {
            return Reply.fail(1006, "学生信息不匹配");
        }
        if (store.task(req.query("taskId")) == null) {
            return Reply.fail(1101, "跑步任务不存在");
        }
        Part part = filePart(req, "file");
        if (part == null || !isImage(part.bytes)) {
            return Reply.fail(1104, "请上传图片文件");
        }
        String id = store.newId("file");
        String name = id + (part.bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("studentId", student.id);
        info.addProperty("taskInfoId", req.query("taskId"));
        info.addProperty("fileUrl", req.state().baseUrl() + "/run/files/" + name);
        info.addProperty("fileType", req.query("fileType"));
        info.addProperty("trackTime", req.query("trackTime"));
        info.addProperty("trackDotList", req.query("trackDotList"));
        store.addFile(new RunStore.StoredFile(id, name, part.bytes, info));
        return Reply.ok(info);
    }

    private Object questions(BackendServer.Request req) {
        req.session();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : store(req).questionsOf(req.query("id"))) {
            JsonObject shown = q.deepCopy();
            shown.remove("answer");
            list.add(shown);
        }
        return Reply.ok(list);
    }

    private Object tracks(BackendServer.Request req) throws IOException {
        req.session();
        JsonObject record = store(req).record(RunStore.text(req.json(), "taskInfoId"));
        if (record == null) {
            return Reply.fail(1105, "跑步记录不存在");
        }
        return Reply.ok(RunStore.array(record, "infoTrackList"));
    }

    private Object uploadClassworkRecord(BackendServer.Request req) throws IOException {
        State.Student student = student(req);
        RunStore store = store(req);
        JsonObject form = req.json();
        if (!student.id.equals(RunStore.text(form, "studentId"))) {
            return Reply.fail(1006, "学生信息不匹配");
        }
        if (!form.has("playDistance") || form.get("playDistance").getAsInt() <= 0) {
            return Reply.fail(1103, "跑步距离无效");
        }
        for (JsonObject known : store.classworkRecords()) {
            if (RunStore.text(form, "id") != null && RunStore.text(form, "id").equals(RunStore.text(known, "clientId"))) {
                return Reply.ok(true);
            }
        }
        JsonObject record = form.deepCopy();
        record.addProperty("clientId", RunStore.text(form, "id"));
        record.addProperty("id", store.newId("classwork-rec"));
        store.addClassworkRecord(record);
        return Reply.ok(true);
    }

    private Object file(BackendServer.Request req) {
        RunStore.StoredFile f = store(req).fileByName(req.pathVar("name"));
        if (f == null) {
            throw new BackendServer.HttpError(404, 404, "文件不存在");
        }
        return f.bytes;
    }

    /** True when the date ("yyyy-MM-dd HH:mm:ss") has passed. */
    private static boolean isOver(String lastFinish) {
        if (lastFinish == null) {
            return false;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(lastFinish).getTime()
                    < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    private static boolean isImage(byte[] b) {
        return b.length > 4 && ((b[0] == (byte) 0xFF && b[1] == (byte) 0xD8)
                || (b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G'));
    }

    private static final class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** The part with this name of a multipart/form-data body, or null. */
    private static Part filePart(BackendServer.Request req, String name) throws IOException {
        String type = req.contentType();
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            return null;
        }
        String boundary = type.substring(at + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] body = req.bodyBytes();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headersStart = pos + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) {
                return null;
            }
            if (headers.contains("name=\"" + name + "\"")) {
                String fileName = null;
                int fn = headers.indexOf("filename=\"");
                if (fn >= 0) {
                    fileName = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                }
                byte[] content = new byte[next - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                return new Part(fileName, content);
            }
            pos = next + 2;
        }
        return null;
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
