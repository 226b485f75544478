// Stand-in for the app's servers: how stored users are shown to the app (login list, children).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Users ("users" collection) are the roles of accounts ("accounts"): roleId 1 admin, 2 teacher
 * (5 researcher), 3 student, 4 parent. Server-side members (classIds, headClassId, childIds,
 * packageEnd) are turned into what the app's models read.
 */
public final class Users {

    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_TEACHER = 2;
    public static final int ROLE_STUDENT = 3;
    public static final int ROLE_PARENT = 4;

    /** Members kept on the server only. */
    private static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("classIds", "headClassId", "childIds", "packageEnd"));

    private Users() {
    }

    /** One entry of the login reply's user list (the app's LoginUserVo). */
    public static JsonObject loginUser(StubServer server, JsonObject user, JsonObject account) {
        Store store = server.store();
        JsonObject o = publicCopy(server, user);
        o.addProperty("password", Store.str(account, "password"));
        if (Store.num(user, "roleId", 0) == ROLE_PARENT) {
            JsonArray students = new JsonArray();
            for (String childId : Store.strings(user, "childIds")) {
                JsonObject child = store.user(childId);
                if (child != null) {
                    students.add(student(server, child));
                }
            }
            o.add("students", students);
        } else if (Store.num(user, "roleId", 0) == ROLE_STUDENT) {
            o = student(server, user);
            o.addProperty("password", Store.str(account, "password"));
        }
        return o;
    }

    /** A student as the app's StudentVo reads it, with class, school and package state. */
    public static JsonObject student(StubServer server, JsonObject stu) {
        Store store = server.store();
        JsonObject o = publicCopy(server, stu);
        JsonObject cls = store.cls(Store.str(stu, "clsId"));
        if (cls != null) {
            o.addProperty("clsName", Store.str(cls, "name"));
        }
        int endDays = endDays(stu);
        o.addProperty("endDays", Math.max(endDays, 0));
        o.addProperty("isExpired", endDays <= 0 ? 1 : 0);
        JsonObject pkg = store.find("packages", "id", Store.str(stu, "packageId"));
        if (pkg != null) {
            o.addProperty("packageName", Store.str(pkg, "name"));
        }
        return o;
    }

    /** A child as the app's ChildInfoVo reads it. */
    public static JsonObject childInfo(StubServer server, JsonObject stu) {
        JsonObject s = student(server, stu);
        JsonObject o = new JsonObject();
        o.addProperty("userId", Store.str(s, "id"));
        o.addProperty("userName", Store.str(s, "realName"));
        o.addProperty("schId", Store.str(s, "schId"));
        o.addProperty("schName", Store.str(s, "schName"));
        o.addProperty("clsName", Store.str(s, "clsName"));
        o.addProperty("isExpired", Store.num(s, "isExpired", 0));
        o.addProperty("isDisplayNew", Store.num(stu, "isDisplayNew", 1));
        return o;
    }

    /** Days until the student's package ends (packageEnd, yyyy-MM-dd); 0 or less = expired. */
    public static int endDays(JsonObject stu) {
        String end = Store.str(stu, "packageEnd");
        if (end == null) {
            return 0;
        }
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end));
    }

    /** The user's members minus server-only ones, with school name and logo filled in. */
    public static JsonObject publicCopy(StubServer server, JsonObject user) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!PRIVATE.contains(e.getKey())) {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        JsonObject sch = server.store().school(Store.str(user, "schId"));
        if (sch != null) {
            o.addProperty("schName", Store.str(sch, "schName"));
            o.addProperty("schLogo", server.url(Store.str(sch, "schLogo")));
        }
        if (o.has("headUrl")) {
            o.addProperty("headUrl", server.url(Store.str(o, "headUrl")));
        }
        return o;
    }

    /** Class ids a user belongs to: a teacher's classes, a student's class, a parent's children's. */
    public static Set<String> classIds(Store store, JsonObject user) {
        Set<String> ids = new java.util.LinkedHashSet<>(Store.strings(user, "classIds"));
        if (Store.str(user, "clsId") != null) {
            ids.add(Store.str(user, "clsId"));
        }
        for (String childId : Store.strings(user, "childIds")) {
            JsonObject child = store.user(childId);
            if (child != null && Store.str(child, "clsId") != null) {
                ids.add(Store.str(child, "clsId"));
            }
        }
        return ids;
    }
}
