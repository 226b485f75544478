// Stand-in for the app's servers: a reply, with the envelopes the app's RespVo parses.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's RespVo reads two envelopes:
 * <ul>
 * <li>type 1 (legacy lists): {"RET":[code, message], "SUCCESS": data}; code "1" is an illegal
 * argument, "2" a server error, anything else success ({@link #ok}, {@link #ret});</li>
 * <li>type 0: {"code": code, "message": message, "data": data}; only "302" (login expired) is an
 * error to the transport, the helpers read the code themselves ({@link #code}).</li>
 * </ul>
 */
public class Reply {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Thrown by an endpoint to answer at once (e.g. with {@link #expired()}). */
    public static class Abort extends RuntimeException {
        public final Reply reply;

        public Abort(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Type 1 envelope, success code "0". */
    public static Reply ok(Object data) {
        return ret("0", "success", data);
    }

    /** Type 1 envelope with the given code. */
    public static Reply ret(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        JsonArray ret = new JsonArray();
        ret.add(new JsonPrimitive(code));
        ret.add(new JsonPrimitive(message));
        o.add("RET", ret);
        o.add("SUCCESS", toJson(data));
        return json(o);
    }

    /** Type 0 envelope. */
    public static Reply code(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", toJson(data));
        return json(o);
    }

    /** The app's "login expired" answer (type 0, code 302). */
    public static Reply expired() {
        return code("302", "login expired", null);
    }

    public static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static JsonElement toJson(Object data) {
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return GSON.toJsonTree(data);
    }

    /** One page of a list: pageIndex counts from 1. */
    public static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * pageSize);
        if (from >= all.size()) {
            return all.subList(0, 0);
        }
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }
}
