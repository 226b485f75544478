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

    /** Form {day yyyyMMdd, stuId?} -> [{day, pageIndex, list: [[[record]] per section]}]. */
    Reply byDay(Req req) {
        String day = req.param("day", "");
        Map<Integer, JsonArray> sections = new TreeMap<>();
        for (JsonObject r : visible(req)) {
            if (!day.equals(Store.str(r, "day").replace("-", ""))) {
                continue;
            }
            JsonObject o = r.deepCopy();
            o.addProperty("url", server.url(Store.str(r, "url")));
            JsonObject cls = store.cls(Store.str(r, "clsId"));
            o.addProperty("className", cls == null ? null : Store.str(cls, "name"));
            JsonObject tea = store.user(Store.str(r, "teaId"));
            o.addProperty("teaName", tea == null ? null : Store.str(tea, "realName"));
            JsonObject sub = store.find("subjects", "id", Store.str(r, "subjectId"));
            o.addProperty("subjectName", sub == null ? null : Store.str(sub, "name"));
            o.addProperty("time", Store.str(r, "startTime") + "-" + Store.str(r, "endTime"));
            sections.computeIfAbsent(Store.num(r, "sectionNum", 0), k -> new JsonArray()).add(o);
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
