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
    }

    private boolean mayWatch(JsonObject user, String clsId, String stuId) {
        int role = Store.num(user, "roleId", 0);
        if (role == 1) {
            JsonObject cls = store.cls(clsId);
            return cls != null && Store.str(user, "schId").equals(Store.str(cls, "schId"));
        }
        if (role == 4) {
            JsonObject stu = store.user(stuId);
            return stu != null && Store.strings(user, "childIds").contains(stuId) && clsId.equals(Store.str(stu, "clsId"));
        }
        return Store.strings(user, "classIds").contains(clsId);
    }

    /** Form {clsid, stuId?} -> type 1, SUCCESS [LiveVo {rtmp, liveStatus, isSpeak, serviceTime, watchTimeList}]. */
    Reply liveList(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String clsId = req.param("clsid", "");
        JsonArray data = new JsonArray();
        if (!mayWatch(user, clsId, req.param("stuId"))) {
            return Reply.ok(data);
        }
        JsonObject times = store.find("parentWatchTimes", "schId", Store.str(user, "schId"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonObject cam : store.where("classCameras", "clsId", clsId)) {
            JsonObject o = new JsonObject();
            o.addProperty("rtmp", server.url(Store.str(cam, "rtmp")));
            o.addProperty("liveStatus", 1);
            o.addProperty("isSpeak", 0);
            o.addProperty("serviceTime", now);
            if (Store.num(user, "roleId", 0) == 4 && times != null) {
                o.add("watchTimeList", times.get("times"));
            }
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** -> [ClsLiveTchParVo {id, clazzName, stuId, stuName, schId, isAdvisor}]: a parent's children's classes or a teacher's classes. */
    Reply classList(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonArray data = new JsonArray();
        if (Store.num(user, "roleId", 0) == 4) {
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
