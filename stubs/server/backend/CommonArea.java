/*
 * Part of the backend replacement (see BackendServer): the common screens' API: notices (paged),
 * file upload and feedback messages, the app version, logout and account cancel. Notices and the
 * app version are seeded from stubs/data/common.json; uploaded files and messages are kept in
 * memory.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class CommonArea implements BackendServer.Area {

    /** A file sent through uploadFileList. */
    public static final class StoredFile {
        public final String id;
        public final String name;
        public final byte[] content;

        StoredFile(String id, String name, byte[] content) {
            this.id = id;
            this.name = name;
            this.content = content;
        }
    }

    /** A feedback message (RequestMessageForm) and who sent it. */
    public static final class Message {
        public String id;
        public String userId;
        public int type;
        public String content;
        public String fileUrl;
        public int fileCount;
        public long createTime;
    }

    private static final Map<State, CommonArea> BY_STATE = Collections.synchronizedMap(new WeakHashMap<>());

    private final List<JsonObject> notices = new ArrayList<>();
    private JsonObject appVersion = new JsonObject();
    private final Map<String, StoredFile> files = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
    private State state;

    /** The common area of a running server (tests read what the app sent through it). */
    public static CommonArea of(BackendServer server) {
        return BY_STATE.get(server.state());
    }

    public List<Message> messages() {
        return new ArrayList<>(messages);
    }

    public StoredFile file(String id) {
        return files.get(id);
    }

    @Override
    public void register(BackendServer server) {
        state = server.state();
        BY_STATE.put(state, this);
        seed(new File(State.defaultDataFile().getParentFile(), "common.json"));
        for (String api : new String[] {"app-api", "admin-api"}) {
            server.route("POST", "/" + api + "/system/notice/page", this::noticePage);
            server.route("POST", "/" + api + "/infra/file/uploadFileList", this::uploadFileList);
            server.route("POST", "/" + api + "/system/message-info/create", this::createMessage);
        }
        server.route("GET", "/infra/file/{id}/{name}", this::download);
        server.route("GET", "/app-api/system/software-version/getAndroidAppVersion", this::appVersion);
        server.route("POST", "/app-api/member/auth/logout", this::logout);
        server.route("DELETE", "/app-api/member/auth/cancel", this::accountCancel);
    }

    private void seed(File file) {
        if (!file.exists()) {
            return;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonObject data = BackendServer.GSON.fromJson(text, JsonObject.class);
            for (JsonElement e : data.getAsJsonArray("notices")) {
                notices.add(e.getAsJsonObject());
            }
            appVersion = data.getAsJsonObject("appVersion");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    /** The tenant's notices, newest first, one page of {list, total}. */
    private Object noticePage(BackendServer.Request req) throws IOException {
        State.Session session = req.session();
        JsonObject form = req.json();
        int pageNo = intOf(form, "pageNo", 1);
        int pageSize = intOf(form, "pageSize", 10);
        if (pageNo < 1 || pageSize < 1) {
            return Reply.fail(400, "分页参数不正确");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : notices) {
            if (session.account.tenantId.equals(n.get("tenantId").getAsString())) {
                mine.add(n);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return Reply.ok(Reply.page(mine, pageNo, pageSize));
    }

    /** Stores each "fileList" part; answers the files' addresses on this server. */
    private Object uploadFileList(BackendServer.Request req) throws IOException {
        req.session();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Part part : Part.parse(req.contentType(), req.bodyBytes())) {
            if (!"fileList".equals(part.name) || part.filename == null) {
                continue;
            }
            StoredFile f = new StoredFile(UUID.randomUUID().toString().replace("-", ""), part.filename, part.content);
            files.put(f.id, f);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("url", state.baseUrl() + "/infra/file/" + f.id + "/" + f.name);
            m.put("name", f.name);
            out.add(m);
        }
        if (out.isEmpty()) {
            return Reply.fail(400, "没有上传文件");
        }
        return Reply.ok(out);
    }

    private Object download(BackendServer.Request req) {
        StoredFile f = files.get(req.pathVar("id"));
        if (f == null) {
            throw new BackendServer.HttpError(404, 404, "文件不存在");
        }
        return f.content;
    }

    /** Feedback: type 0 (留言) or 1 (建议), non-empty content, files as ";"-joined addresses. */
    private Object createMessage(BackendServer.Request req) throws IOException {
        State.Session session = req.session();
        JsonObject form = req.json();
        int type = intOf(form, "type", -1);
        String content = form.has("content") && !form.get("content").isJsonNull()
                ? form.get("content").getAsString().trim() : "";
        if (type != 0 && type != 1) {
            return Reply.fail(400, "反馈类型不正确");
        }
        if (content.isEmpty()) {
            return Reply.fail(400, "反馈内容不能为空");
        }
        Message m = new Message();
        m.id = UUID.randomUUID().toString().replace("-", "");
        m.userId = session.account.person.userId;
        m.type = type;
        m.content = content;
        m.fileUrl = form.has("fileUrl") && !form.get("fileUrl").isJsonNull() ? form.get("fileUrl").getAsString() : "";
        m.fileCount = intOf(form, "fileCount", 0);
        m.createTime = System.currentTimeMillis();
        messages.add(m);
        return Reply.ok(m.id);
    }

    private Object appVersion(BackendServer.Request req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("versionCode", appVersion.get("versionCode").getAsInt());
        m.put("versionName", appVersion.get("versionName").getAsString());
        m.put("downloadUrl", state.baseUrl() + appVersion.get("downloadPath").getAsString());
        m.put("updateContent", appVersion.get("updateContent").getAsString());
        return Reply.ok(m);
    }

    /** Ends the session of this request's token. */
    private Object logout(BackendServer.Request req) {
        State.Session session = req.session();
        state.signOut(session.token);
        return Reply.ok(true);
    }

    /** Removes the signed-in student from the tenant and ends all its sessions. */
    private Object accountCancel(BackendServer.Request req) {
        State.Session session = req.session();
        State.Tenant tenant = state.tenantById(session.account.tenantId);
        if (session.account.teacher || tenant == null || !tenant.students.remove(session.account.person)) {
            return Reply.fail(1005, "账号不存在");
        }
        state.signOutAll(session.account.person);
        return Reply.ok(true);
    }

    private static int intOf(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String filename;
        byte[] content;

        static List<Part> parse(String contentType, byte[] body) {
            List<Part> parts = new ArrayList<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return parts;
            }
            String boundaryText = contentType.substring(b + 9).replace("\"", "");
            int semi = boundaryText.indexOf(';');
            if (semi >= 0) {
                boundaryText = boundaryText.substring(0, semi);
            }
            byte[] boundary = ("--" + boundaryText).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int next = indexOf(body, boundary, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                part.name = attribute(headers, "name");
                part.filename = attribute(headers, "filename");
                int contentEnd = next - 2; // CRLF before the next boundary
                part.content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, contentEnd));
                parts.add(part);
                pos = next;
            }
            return parts;
        }

        private static String attribute(String headers, String key) {
            for (String piece : headers.split(";|\r\n")) {
                String p = piece.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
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
