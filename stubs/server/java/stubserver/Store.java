// Stand-in for the app's servers (see stubs/server/README in the main README): the in-memory state
// that every stand-in endpoint reads and changes, loaded at start from stubs/server/data/*.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named collections of JSON objects. Each data file is one JSON object whose keys name collections
 * (arrays of objects); files are read in name order and collections of the same name are joined.
 * Endpoints run one at a time while holding this object's lock (see {@link ApiHost}).
 */
public class Store {

    private final File dataDir;
    private final Map<String, List<JsonObject>> colls = new LinkedHashMap<>();

    public Store(File dataDir) throws IOException {
        this.dataDir = dataDir;
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder " + dataDir);
        }
        Arrays.sort(files);
        for (File f : files) {
            try (Reader r = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                JsonObject root = new JsonParser().parse(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                    List<JsonObject> list = all(e.getKey());
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        list.add(item.getAsJsonObject());
                    }
                }
            }
        }
    }

    public File dataDir() {
        return dataDir;
    }

    /** The live list of a collection (created empty when unknown). */
    public synchronized List<JsonObject> all(String coll) {
        return colls.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    public synchronized JsonObject find(String coll, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : all(coll)) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> where(String coll, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(coll)) {
            if (value != null && value.equals(str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Stores the object; an object without "id" gets the next free numeric id of the collection. */
    public synchronized JsonObject insert(String coll, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", nextId(coll));
        }
        all(coll).add(o);
        return o;
    }

    /** Removes every object whose key equals value; returns how many were removed. */
    public synchronized int remove(String coll, String key, String value) {
        List<JsonObject> list = all(coll);
        int before = list.size();
        list.removeIf(o -> value != null && value.equals(str(o, key)));
        return before - list.size();
    }

    public synchronized String nextId(String coll) {
        long max = 0;
        for (JsonObject o : all(coll)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, "id")));
            } catch (NumberFormatException | NullPointerException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- look-ups used by several endpoint groups ----

    /** An app user (one role of an account): admin, teacher, student or parent. */
    public JsonObject user(String userId) {
        return find("users", "id", userId);
    }

    /** The login account by login name or, failing that, by mobile phone. */
    public synchronized JsonObject account(String loginNameOrPhone) {
        JsonObject a = find("accounts", "loginName", loginNameOrPhone);
        return a != null ? a : find("accounts", "phone", loginNameOrPhone);
    }

    /** The account that holds the given user (role) id. */
    public synchronized JsonObject accountOfUser(String userId) {
        for (JsonObject a : all("accounts")) {
            if (a.has("users")) {
                for (JsonElement u : a.getAsJsonArray("users")) {
                    if (u.getAsString().equals(userId)) {
                        return a;
                    }
                }
            }
        }
        return null;
    }

    public JsonObject school(String schId) {
        return find("schools", "schId", schId);
    }

    public JsonObject cls(String clsId) {
        return find("classes", "id", clsId);
    }

    // ---- small JSON helpers ----

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static int num(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    public static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    public static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
