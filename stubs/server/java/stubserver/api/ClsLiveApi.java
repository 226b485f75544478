// Stand-in for the app's servers: class live (streams per classroom camera, the classes a user may
// watch, the school's grade and class structure).
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.Users;

/**
 * "classCameras" (clsId, name, rtmp): XST10010 answers one LiveVo per camera of the class. A
 * teacher may watch the classes in his classIds, a parent only his child's class (stuId), with the
 * school's "parentWatchTimes" windows; an admin every class of his school.
 */
public class ClsLiveApi {

    private final StubServer server;
    private final Store store;

    public ClsLiveApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.main.on("XST10010", this::liveList);
        server.main.on("realTimeClassroom!dropDownBoxList", this::classList);
        server.main.on("school!getSchStructure", this::structure);
        server.main.on("realTimeClassroom!curriculum", this::curriculum);
        server.main.on("realTimeClassroom!getAllOpenTime", this::openTimes);
        server.main.on("school!getTeacherClasses", this::teacherClasses);
        server.main.on("XST13001", this::attendance);
        server.main.on("moduleStatistics!statistics", this::statistics);
    }

    /**
     * Form {clsId} -> [{list: [CourseVo] of today, statusDescription}] from "classTimetable" (the same every day);
     * a lesson under way now is live, one still to come may be reminded of (isNotice).
     */
    Reply curriculum(Req req) {
        ApiHost.requireUser(store, req);
        Date today = new Date();
        String now = new SimpleDateFormat("HHmm").format(today);
        JsonArray list = new JsonArray();
        for (JsonObject t : store.where("classTimetable", "clsId", req.param("clsId", ""))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", req.param("clsId") + "-" + Store.str(t, "sectionInDay"));
            o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(today));
            o.addProperty("day", new SimpleDateFormat("yyyyMMdd").format(today));
            java.util.Calendar c = java.util.Calendar.getInstance();
            o.addProperty("dayInWeek", (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
            o.addProperty("seType", Store.num(t, "seType", 0));
            o.addProperty("sectionInDay", Store.num(t, "sectionInDay", 0));
            o.addProperty("startTime", Store.str(t, "startTime"));
            o.addProperty("endTime", Store.str(t, "endTime"));
            JsonObject sub = store.find("subjects", "id", Store.str(t, "subjectId"));
            o.addProperty("subjectName", sub == null ? null : Store.str(sub, "name"));
            JsonObject tea = store.user(Store.str(t, "teaId"));
            o.addProperty("teacherName", tea == null ? null : Store.str(tea, "realName"));
            o.addProperty("isLive", now.compareTo(Store.str(t, "startTime")) >= 0 && now.compareTo(Store.str(t, "endTime")) < 0 ? 1 : 0);
            o.addProperty("isNotice", now.compareTo(Store.str(t, "startTime")) < 0 ? 1 : 0);
            o.addProperty("isBack", 0);
            list.add(o);
        }
        JsonObject resp = new JsonObject();
        resp.add("list", list);
        resp.addProperty("statusDescription", list.size() == 0 ? "no lessons today" : null);
        JsonArray data = new JsonArray();
        data.add(resp);
        return Reply.ok(data);
    }

    /** Form {clsId} -> [{definedList: [], generalList: [{week 星期一-星期五, openTime: [the school's parent watch times]}]}]. */
    Reply openTimes(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject times = store.find("parentWatchTimes", "schId", Store.str(user, "schId"));
        JsonArray general = new JsonArray();
        for (int week = 1; times != null && week <= 5; week++) {
            JsonObject o = new JsonObject();
            o.addProperty("week", "星期" + "一二三四五".charAt(week - 1));
            o.add("openTime", times.get("times"));
            general.add(o);
        }
        JsonObject resp = new JsonObject();
        resp.add("definedList", new JsonArray());
        resp.add("generalList", general);
        JsonArray data = new JsonArray();
        data.add(resp);
        return Reply.ok(data);
    }

    /** Form {teacherName} -> [TeacherClassVo {tchName, subjectName, clsList: [{id, clazzName}]}] of the school's teachers whose name holds it. */
    Reply teacherClasses(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String name = req.param("teacherName", "");
        JsonArray data = new JsonArray();
        for (JsonObject t : store.where("users", "schId", Store.str(user, "schId"))) {
            if (Store.num(t, "roleId", 0) != Users.ROLE_TEACHER || !Store.str(t, "realName").contains(name)) {
                continue;
            }
            JsonArray clsList = new JsonArray();
            for (String clsId : Store.strings(t, "classIds")) {
                JsonObject cls = store.cls(clsId);
                if (cls != null) {
                    clsList.add(clsVo(cls, t));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("tchName", Store.str(t, "realName"));
            o.addProperty("subjectName", Store.str(t, "subName"));
            o.add("clsList", clsList);
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** Form {clsId, pageIndex, pageSize} -> [VideoAttendanceVo] of the class, newest first; a parent only for his child's class. */
    Reply attendance(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String clsId = req.param("clsId", "");
        List<JsonObject> clips = new java.util.ArrayList<>();
        boolean allowed = Store.num(user, "roleId", 0) != Users.ROLE_PARENT;
        for (String stuId : Store.strings(user, "childIds")) {
            allowed |= clsId.equals(Store.str(store.user(stuId), "clsId"));
        }
        if (allowed) {
            for (JsonObject v : store.where("videoAttendance", "clsId", clsId)) {
                JsonObject o = v.deepCopy();
                o.addProperty("url", server.url(Store.str(v, "url")));
                o.addProperty("coverUrl", server.url(Store.str(v, "coverUrl")));
                clips.add(0, o);
            }
        }
        return Reply.ok(Store.array(Reply.page(clips, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))));
    }

    /** Form {moduleType, source, duration, schId, userName, businessId}: keeps the report in "moduleStatistics". */
    Reply statistics(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject o = new JsonObject();
        o.addProperty("userId", Store.str(user, "id"));
        for (String k : new String[]{"moduleType", "source", "duration", "schId", "businessId"}) {
            o.addProperty(k, req.param(k));
        }
        store.insert("moduleStatistics", o);
        return Reply.ok(new JsonArray());
    }

    private boolean mayWatch(JsonObject user, String clsId, String stuId) {
        int role = Store.num(user, "roleId", 0);
        if (role == Users.ROLE_ADMIN) {
            JsonObject cls = store.cls(clsId);
            return cls != null && Store.str(user, "schId").equals(Store.str(cls, "schId"));
        }
        if (role == Users.ROLE_PARENT) {
            JsonObject stu = store.user(stuId);
            return stu != null && Store.strings(user, "childIds").contains(stuId) && clsId.equals(Store.str(stu, "clsId"));
        }
        return Store.strings(user, "classIds").contains(clsId);
    }

    /**
     * Form {clsid, stuId?} -> type 1, SUCCESS [LiveVo {rtmp, liveStatus, isSpeak, serviceTime, watchTimeList, nextStartTime}];
     * liveStatus is the camera's stored kind of live (0 none, 1 normal, 2 interactive, 3 open class); a parent's watch windows
     * are the same every day, so once today's have passed the next opens with tomorrow's first.
     */
    Reply liveList(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String clsId = req.param("clsid", "");
        JsonArray data = new JsonArray();
        if (!mayWatch(user, clsId, req.param("stuId"))) {
            return Reply.ok(data);
        }
        JsonObject times = store.find("parentWatchTimes", "schId", Store.str(user, "schId"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        for (JsonObject cam : store.where("classCameras", "clsId", clsId)) {
            JsonObject o = new JsonObject();
            o.addProperty("rtmp", server.url(Store.str(cam, "rtmp")));
            o.addProperty("liveStatus", Store.num(cam, "liveStatus", 0));
            o.addProperty("isSpeak", 0);
            o.addProperty("serviceTime", now);
            if (Store.num(user, "roleId", 0) == Users.ROLE_PARENT && times != null) {
                o.add("watchTimeList", times.get("times"));
                o.addProperty("nextStartTime", tomorrow + " " + times.get("times").getAsJsonArray().get(0).getAsString().split("-")[0]);
            }
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** -> [ClsLiveTchParVo {id, clazzName, stuId, stuName, schId, isAdvisor}]: a parent's children's classes or a teacher's classes. */
    Reply classList(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonArray data = new JsonArray();
        if (Store.num(user, "roleId", 0) == Users.ROLE_PARENT) {
            for (String stuId : Store.strings(user, "childIds")) {
                JsonObject stu = store.user(stuId);
                JsonObject cls = stu == null ? null : store.cls(Store.str(stu, "clsId"));
                if (cls == null) {
                    continue;
                }
                JsonObject o = clsVo(cls, user);
                o.addProperty("stuId", stuId);
                o.addProperty("stuName", Store.str(stu, "realName"));
                data.add(o);
            }
        } else {
            for (String clsId : Store.strings(user, "classIds")) {
                JsonObject cls = store.cls(clsId);
                if (cls != null) {
                    data.add(clsVo(cls, user));
                }
            }
        }
        return Reply.ok(data);
    }

    private JsonObject clsVo(JsonObject cls, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(cls, "id"));
        o.addProperty("clazzName", Store.str(cls, "name"));
        o.addProperty("schId", Store.str(cls, "schId"));
        o.addProperty("isAdvisor", Store.str(cls, "id").equals(Store.str(user, "headClassId")) ? 1 : 0);
        return o;
    }

    /** -> [{gradeList: [{id, name, classes: [{id, clazzName}]}]}] of the user's school. */
    Reply structure(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonArray grades = new JsonArray();
        for (JsonObject g : store.where("grades", "schId", Store.str(user, "schId"))) {
            JsonArray classes = new JsonArray();
            List<JsonObject> cs = store.where("classes", "gradeId", Store.str(g, "id"));
            for (JsonObject c : cs) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(c, "id"));
                o.addProperty("clazzName", Store.str(c, "name"));
                classes.add(o);
            }
            JsonObject go = new JsonObject();
            go.addProperty("id", Store.num(g, "id", 0));
            go.addProperty("name", Store.str(g, "name"));
            go.add("classes", classes);
            grades.add(go);
        }
        JsonObject resp = new JsonObject();
        resp.add("gradeList", grades);
        JsonArray data = new JsonArray();
        data.add(resp);
        return Reply.ok(data);
    }
}
