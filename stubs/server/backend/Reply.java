/*
 * Part of the backend replacement (see BackendServer): the JSON envelopes the app reads,
 * {code, msg, data}, and the page shape {list, total}.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    private Reply() {
    }

    /** Success of the account and run APIs: code 0. */
    public static Map<String, Object> ok(Object data) {
        return envelope(0, "", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    public static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    /** One page of rows: pageNo counts from 1. */
    public static Map<String, Object> page(List<?> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", from < to ? all.subList(from, to) : List.of());
        m.put("total", all.size());
        return m;
    }
}
