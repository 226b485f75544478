// Stand-in for the app's servers: class replays (lesson recordings) by month and day, hiding a
// recording from parents, and whether the user advises a class.
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.Users;

/**
 * "clsRecords" (id, clsId, teaId, subjectId, day yyyy-MM-dd, sectionNum, startTime, endTime, url,
 * isHidden, isSend, seType). A teacher sees the recordings he gave; with stuId (a parent asking for
 * a child) the recordings of the child's class that are not hidden. playBack!hidden toggles
 * isHidden on one of the teacher's own recordings.
 */
public class ClsReplayApi {

    private final StubServer server;
    private final Store store;

    public ClsReplayApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.main.on("classroomRecord!classroomRecordByMonth", this::byMonth);
        server.main.on("classroomRecord!queryByDay", this::byDay);
        server.main.on("playBack!hidden", this::hidden);
        server.main.on("parentsMeet!getUserIsClazzDirector", this::isDirector);
        server.main.on("school!getPlayBackAdmin", this::allDay);
        server.main.on("studentPlaySetAction!getClassListByTeaId", this::tchClasses);
        server.main.on("studentPlaySetAction!getStudentListByclass", this::students);
        server.main.on("studentPlaySetAction!getStudentPlayList", this::permissions);
        server.main.on("studentPlaySetAction!addStudentPlaySet", this::grant);
        server.main.on("studentPlaySetAction!deleteStudentPlaySet", this::revoke);
    }

    /** How many days back the classroom NVRs keep their recordings. */
    static final int NVR_KEEP_DAYS = 30;

    /**
     * Form {classId, pageIndex, pageSize} -> [{nvrInfo: [the class's NVR channels], lessons: [{timeDes, start, end}]}]: the
     * days the class's NVR recorded whole, today (so far) first, then back to NVR_KEEP_DAYS days, 10 a page; for an admin
     * of the school or a class adviser, for each class he teaches (the classes his all-day page offers).
     */
    Reply allDay(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String clsId = req.param("classId", "");
        JsonObject cls = store.cls(clsId);
        boolean allowed = cls != null && (Store.num(user, "roleId", 0) == Users.ROLE_ADMIN && Store.str(user, "schId").equals(Store.str(cls, "schId"))
                || Store.str(user, "headClassId") != null && Store.strings(user, "classIds").contains(clsId));
        JsonArray data = new JsonArray();
        JsonArray nvrs = new JsonArray();
        for (JsonObject n : store.where("classNvrs", "clsid", clsId)) {
            nvrs.add(n.deepCopy());
        }
        if (!allowed || nvrs.size() == 0) {
            return Reply.ok(data);
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("HH:mm:ss");
        java.util.Date now = new java.util.Date();
        java.util.Calendar c = java.util.Calendar.getInstance();
        int first = (req.intParam("pageIndex", 1) - 1) * 10;
        c.add(java.util.Calendar.DAY_OF_MONTH, -first);
        JsonArray lessons = new JsonArray();
        for (int i = first; i < Math.min(first + 10, NVR_KEEP_DAYS); i++) {
            String d = day.format(c.getTime());
            String end = i == 0 ? time.format(now) : "23:59:59";
            JsonObject o = new JsonObject();
            o.addProperty("timeDes", d + " 00:00-" + end.substring(0, 5));
            o.addProperty("start", d + " 00:00:00");
            o.addProperty("end", d + " " + end);
            lessons.add(o);
            c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        }
        JsonObject o = new JsonObject();
        o.add("nvrInfo", nvrs);
        o.add("lessons", lessons);
        data.add(o);
        return Reply.ok(data);
    }

    /** -> [Class1Vo {id, clazzName}] of the teacher's classes. */
    Reply tchClasses(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonArray data = new JsonArray();
        for (String clsId : Store.strings(user, "classIds")) {
            JsonObject cls = store.cls(clsId);
            if (cls != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", clsId);
                o.addProperty("clazzName", Store.str(cls, "name"));
                data.add(o);
            }
        }
        return Reply.ok(data);
    }

    /** Form {clsId} -> [StudentVo {id, realName, headUrl, clsId, clsName}] of one of the teacher's classes. */
    Reply students(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String clsId = req.param("clsId", "");
        JsonArray data = new JsonArray();
        if (Store.strings(user, "classIds").contains(clsId)) {
            for (JsonObject stu : store.where("users", "clsId", clsId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(stu, "id"));
                o.addProperty("realName", Store.str(stu, "realName"));
                o.addProperty("headUrl", Store.str(stu, "headUrl"));
                o.addProperty("clsId", clsId);
                o.addProperty("clsName", Store.str(store.cls(clsId), "name"));
                data.add(o);
            }
        }
        return Reply.ok(data);
    }

    /** -> [StuPermissionVo] the teacher granted ("replayPermissions"). */
    Reply permissions(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonArray data = new JsonArray();
        for (JsonObject p : store.where("replayPermissions", "teaId", Store.str(user, "id"))) {
            JsonObject o = p.deepCopy();
            o.addProperty("realName", Store.str(store.user(Store.str(p, "stuId")), "realName"));
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** Form {clsId, stuIds (comma separated), rangeStartTime, rangeEndTime, validStartTime, validEndTime}: one grant per student of the class. */
    Reply grant(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String clsId = req.param("clsId", "");
        if (!Store.strings(user, "classIds").contains(clsId)) {
            return Reply.ret("1", "not your class", new JsonArray());
        }
        for (String stuId : req.param("stuIds", "").split(",")) {
            JsonObject stu = store.user(stuId);
            if (stu == null || !clsId.equals(Store.str(stu, "clsId"))) {
                continue;
            }
            JsonObject p = new JsonObject();
            p.addProperty("teaId", Store.str(user, "id"));
            p.addProperty("stuId", stuId);
            p.addProperty("clazzId", clsId);
            p.addProperty("schId", Store.str(user, "schId"));
            p.addProperty("clsStarttimeStr", req.param("rangeStartTime"));
            p.addProperty("clsEndtimeStr", req.param("rangeEndTime"));
            p.addProperty("validStarttimeStr", req.param("validStartTime"));
            p.addProperty("validEndtimeStr", req.param("validEndTime"));
            store.insert("replayPermissions", p);
        }
        return Reply.ret("0", "saved", new JsonArray());
    }

    /** Form {id}: removes one of the teacher's grants. */
    Reply revoke(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject p = store.find("replayPermissions", "id", req.param("id"));
        if (p == null || !Store.str(user, "id").equals(Store.str(p, "teaId"))) {
            return Reply.ret("1", "no such permission", new JsonArray());
        }
        store.remove("replayPermissions", "id", req.param("id"));
        return Reply.ret("0", "deleted", new JsonArray());
    }

    /** The recordings the caller may see: the teacher's own, or the child's class's public ones. */
    private List<JsonObject> visible(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String stuId = req.param("stuId");
        List<JsonObject> out = new ArrayList<>();
        if (stuId != null) {
            JsonObject stu = store.user(stuId);
            if (stu == null || !Store.strings(user, "childIds").contains(stuId)) {
                return out;
            }
            for (JsonObject r : store.where("clsRecords", "clsId", Store.str(stu, "clsId"))) {
                if (Store.num(r, "isHidden", 0) == 0) {
                    out.add(r);
                }
            }
            return out;
        }
        out.addAll(store.where("clsRecords", "teaId", Store.str(user, "id")));
        return out;
    }

    /** Form {month yyyyMM, stuId?} -> [{list: [{date yyyy-MM-dd}]}], the days that have recordings. */
    Reply byMonth(Req req) {
        String month = req.param("month", "");
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject r : visible(req)) {
            String day = Store.str(r, "day");
            if (day != null && day.replace("-", "").startsWith(month)) {
                days.add(day);
            }
        }
        JsonArray list = new JsonArray();
        for (String d : days) {
            JsonObject o = new JsonObject();
            o.addProperty("date", d);
            list.add(o);
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        JsonArray data = new JsonArray();
        data.add(resp);
        return Reply.ok(data);
    }

    /**
     * A recording as the app's ClsReplayVo: full url, class, teacher and subject names, time span, start and end as
     * date-times, and the NVR channels of its classroom (videoLiveVoList).
     */
    private JsonObject replayVo(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.addProperty("startTime", Store.str(r, "day") + " " + Store.str(r, "startTime") + ":00");
        o.addProperty("endTime", Store.str(r, "day") + " " + Store.str(r, "endTime") + ":00");
        o.addProperty("url", server.url(Store.str(r, "url")));
        JsonObject cls = store.cls(Store.str(r, "clsId"));
        o.addProperty("className", cls == null ? null : Store.str(cls, "name"));
        JsonObject tea = store.user(Store.str(r, "teaId"));
        o.addProperty("teaName", tea == null ? null : Store.str(tea, "realName"));
        JsonObject sub = store.find("subjects", "id", Store.str(r, "subjectId"));
        o.addProperty("subjectName", sub == null ? null : Store.str(sub, "name"));
        o.addProperty("time", Store.str(r, "startTime") + "-" + Store.str(r, "endTime"));
        JsonArray nvrs = new JsonArray(); // the classroom's NVR recorded the lesson too
        for (JsonObject n : store.where("classNvrs", "clsid", Store.str(r, "clsId"))) {
            nvrs.add(n.deepCopy());
        }
        o.add("videoLiveVoList", nvrs);
        return o;
    }

    /** Form {day yyyyMMdd, stuId?} -> [{day, pageIndex, list: [[[record]] per section]}]. */
    Reply byDay(Req req) {
        String day = req.param("day", "");
        Map<Integer, JsonArray> sections = new TreeMap<>();
        for (JsonObject r : visible(req)) {
            if (!day.equals(Store.str(r, "day").replace("-", ""))) {
                continue;
            }
            sections.computeIfAbsent(Store.num(r, "sectionNum", 0), k -> new JsonArray()).add(replayVo(r));
        }
        JsonArray list = new JsonArray();
        for (JsonArray section : sections.values()) {
            JsonArray inner = new JsonArray();
            inner.add(section);
            list.add(inner);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("day", day);
        resp.addProperty("pageIndex", 1);
        resp.add("list", list);
        JsonArray data = new JsonArray();
        data.add(resp);
        return Reply.ok(data);
    }

    /** Form {id} -> toggles isHidden on the caller's own recording, [{status: 1 hidden | 0}]; another's is refused. */
    Reply hidden(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject r = store.find("clsRecords", "id", req.param("id"));
        if (r == null || !Store.str(user, "id").equals(Store.str(r, "teaId"))) {
            return Reply.ret("404", "no such recording", new JsonArray());
        }
        r.addProperty("isHidden", Store.num(r, "isHidden", 0) == 0 ? 1 : 0);
        JsonObject o = new JsonObject();
        o.addProperty("status", Store.num(r, "isHidden", 0));
        JsonArray data = new JsonArray();
        data.add(o);
        return Reply.ok(data);
    }

    /** -> [{isClazzDirector 1|0}]: 1 when the user has a headClassId. */
    Reply isDirector(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject o = new JsonObject();
        o.addProperty("isClazzDirector", Store.str(user, "headClassId") == null ? 0 : 1);
        JsonArray data = new JsonArray();
        data.add(o);
        return Reply.ok(data);
    }
}
