// Stand-in for the app's servers: the parent meeting ("parentsMeet!") endpoints.
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.Users;

/**
 * Parent meetings ("parentsMeets": id, clazzId, clazzName, startTime/endTime in ms, createBy, schId,
 * ended), their questions ("pmQuestions": id, pmId, userId, userName, question, hidden), answers
 * ("pmAnswers": id, pmId, questionId, replyId, replyName, content, isRead) and sign-ins
 * ("pmSignIns": pmId, userId, signTime). A class adviser (a user with headClassId) or an admin
 * creates meetings for the adviser's class; the meeting is listed for the users of that class. Its
 * status is 1 live (started, not ended), 2 waiting, 3 complete (ended by the teacher or past its
 * end). A hidden question is shown only to advisers and to the parent who asked it. All answers are
 * type 1 envelopes whose single result is the first item of the SUCCESS list.
 */
public class ParentMeetApi {

    private final StubServer server;
    private final Store store;

    public ParentMeetApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.main.on("parentsMeet!getUserIsClazzDirector", this::isDirector);
        server.main.on("parentsMeet!qryAllParentsMeet", req -> list(req, false));
        server.main.on("parentsMeet!qryMyPublishParentsMeet", req -> list(req, true));
        server.main.on("parentsMeet!delParentsMeet", this::delete);
        server.main.on("parentsMeet!getOptionalClazzs", this::optionalClazzs);
        server.main.on("parentsMeet!createParentMeet", req -> save(req, null));
        server.main.on("parentsMeet!updParentsMeet", req -> save(req, req.param("pmId")));
        server.main.on("parentsMeet!parentsMeetLiveOrPalyBack", this::liveOrPlayback);
        server.main.on("parentsMeet!endParentsMeet", this::end);
        server.main.on("parentsMeet!qryQuestionAndAnswer", this::questions);
        server.main.on("parentsMeet!askQuestions", this::ask);
        server.main.on("parentsMeet!reply", this::reply);
        server.main.on("parentsMeet!hideQuestion", this::hide);
        server.main.on("parentsMeet!getParentList", this::signList);
        server.main.on("parentsMeet!parentSignIn", this::signIn);
    }

    static long millis(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
            } catch (ParseException e2) {
                return 0;
            }
        }
    }

    static int status(JsonObject pm) {
        long now = System.currentTimeMillis();
        if (pm.has("ended") && pm.get("ended").getAsBoolean() || now > millis(Store.str(pm, "endTime"))) {
            return 3;
        }
        return now >= millis(Store.str(pm, "startTime")) ? 1 : 2;
    }

    /** {"status": status, "msg": msg} as the only item (CreateParentMeetingRespVo: 0 is success). */
    static Reply result(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return MienApi.single(o);
    }

    boolean isAdviser(JsonObject user) {
        return Store.str(user, "headClassId") != null || Store.num(user, "roleId", 0) == Users.ROLE_ADMIN;
    }

    JsonObject meeting(Req req) {
        return store.find("parentsMeets", "id", req.param("pmId"));
    }

    Reply isDirector(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject o = new JsonObject();
        o.addProperty("isClazzDirector", isAdviser(user) ? 1 : 0);
        return MienApi.single(o);
    }

    /** Meetings of the user's classes (admins: the whole school), or those the user published. */
    Reply list(Req req, boolean mine) {
        JsonObject user = ApiHost.requireUser(store, req);
        Set<String> clsIds = Users.classIds(store, user);
        if (Store.str(user, "headClassId") != null) {
            clsIds.add(Store.str(user, "headClassId"));
        }
        boolean admin = Store.num(user, "roleId", 0) == Users.ROLE_ADMIN;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject pm : store.all("parentsMeets")) {
            boolean own = req.userId().equals(Store.str(pm, "createBy"));
            if (mine ? own : own || clsIds.contains(Store.str(pm, "clazzId"))
                    || admin && Store.str(user, "schId") != null && Store.str(user, "schId").equals(Store.str(pm, "schId"))) {
                found.add(pm);
            }
        }
        found.sort((a, b) -> Long.compare(millis(Store.str(b, "startTime")), millis(Store.str(a, "startTime"))));
        JsonArray items = new JsonArray();
        for (JsonObject pm : Reply.page(found, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            JsonObject o = new JsonObject();
            o.addProperty("pmId", Store.num(pm, "id", 0));
            o.addProperty("clazzId", Store.num(pm, "clazzId", 0));
            o.addProperty("clazzName", Store.str(pm, "clazzName"));
            o.addProperty("startTime", Store.str(pm, "startTime"));
            o.addProperty("endTime", Store.str(pm, "endTime"));
            o.addProperty("status", status(pm));
            o.addProperty("answerCount", count(pm, user));
            o.addProperty("isMySelfPublish", req.userId().equals(Store.str(pm, "createBy")) ? 1 : 0);
            items.add(o);
        }
        JsonObject vo = new JsonObject();
        vo.add("parentsMeetList", items);
        vo.addProperty("serviceTime", MienApi.now());
        return MienApi.single(vo);
    }

    /** Advisers: questions with no answer yet; parents: unread answers to their own questions. */
    int count(JsonObject pm, JsonObject user) {
        String pmId = Store.str(pm, "id");
        int n = 0;
        boolean parent = Store.num(user, "roleId", 0) == Users.ROLE_PARENT || Store.num(user, "roleId", 0) == Users.ROLE_STUDENT;
        for (JsonObject q : store.where("pmQuestions", "pmId", pmId)) {
            List<JsonObject> answers = store.where("pmAnswers", "questionId", Store.str(q, "id"));
            if (!parent && answers.isEmpty()) {
                n++;
            } else if (parent && Store.str(user, "id").equals(Store.str(q, "userId"))) {
                for (JsonObject a : answers) {
                    n += Store.num(a, "isRead", 1) == 1 ? 0 : 1;
                }
            }
        }
        return n;
    }

    Reply delete(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject pm = meeting(req);
        String word = "1".equals(req.param("type")) ? "取消" : "删除";
        if (pm == null || !req.userId().equals(Store.str(pm, "createBy"))) {
            return result(1, word + "失败");
        }
        String pmId = Store.str(pm, "id");
        store.remove("parentsMeets", "id", pmId);
        store.remove("pmQuestions", "pmId", pmId);
        store.remove("pmAnswers", "pmId", pmId);
        store.remove("pmSignIns", "pmId", pmId);
        return result(0, word + "成功");
    }

    /** The adviser's own class; an admin may choose any class of the school. */
    Reply optionalClazzs(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonArray list = new JsonArray();
        for (JsonObject cls : store.all("classes")) {
            String id = Store.str(cls, "id");
            boolean admin = Store.num(user, "roleId", 0) == Users.ROLE_ADMIN && Store.str(user, "schId") != null
                    && Store.str(user, "schId").equals(Store.str(cls, "schId"));
            if (admin || id.equals(Store.str(user, "headClassId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.num(cls, "id", 0));
                o.addProperty("clazzName", Store.str(cls, "name"));
                list.add(o);
            }
        }
        JsonObject vo = new JsonObject();
        vo.add("clazzList", list);
        return MienApi.single(vo);
    }

    Reply save(Req req, String pmId) {
        JsonObject user = ApiHost.requireUser(store, req);
        String fail = pmId == null ? "创建失败" : "修改失败";
        long start = millis(req.param("startTime"));
        long end = millis(req.param("endTime"));
        if (!isAdviser(user) || start == 0 || end <= start || store.cls(req.param("clazzId")) == null) {
            return result(1, fail);
        }
        JsonObject pm;
        if (pmId == null) {
            pm = new JsonObject();
            pm.addProperty("createBy", req.userId());
            pm.addProperty("schId", Store.str(user, "schId"));
            store.insert("parentsMeets", pm);
        } else {
            pm = store.find("parentsMeets", "id", pmId);
            if (pm == null || !req.userId().equals(Store.str(pm, "createBy")) || status(pm) != 2) {
                return result(1, fail);
            }
        }
        pm.addProperty("clazzId", req.param("clazzId"));
        pm.addProperty("clazzName", req.param("clazzName", Store.str(store.cls(req.param("clazzId")), "name")));
        pm.addProperty("startTime", String.valueOf(start));
        pm.addProperty("endTime", String.valueOf(end));
        return result(0, pmId == null ? "创建成功" : "修改成功");
    }

    /** A live or coming meeting gets its stream address (the app plays it from 5 minutes before the start); a finished one its replay. */
    Reply liveOrPlayback(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject pm = meeting(req);
        if (pm == null) {
            return Reply.ret("1", "家长会不存在", new JsonArray());
        }
        String pmId = Store.str(pm, "id");
        int status = status(pm);
        JsonObject play = new JsonObject();
        play.addProperty("pmId", Store.num(pm, "id", 0));
        play.addProperty("clazzName", Store.str(pm, "clazzName"));
        play.addProperty("startTime", Store.str(pm, "startTime"));
        play.addProperty("endTime", Store.str(pm, "endTime"));
        play.addProperty("coverUrl", "");
        play.addProperty("isClazzDirector", req.userId().equals(Store.str(pm, "createBy")) ? 1 : 0);
        play.addProperty("sourceUrl", status == 3 ? server.url("/live/parentsMeet_" + pmId + ".mp4") : "");
        play.addProperty("pmStatus", status);
        JsonArray urls = new JsonArray();
        if (status != 3) {
            JsonObject live = new JsonObject();
            live.addProperty("rtmpId", "parentsMeet_" + pmId);
            live.addProperty("rtmpUrl", server.url("/live/parentsMeet_" + pmId));
            urls.add(live);
        }
        play.add("LiveVoList", urls);
        JsonObject vo = new JsonObject();
        vo.add("playParentsMeet", play);
        vo.addProperty("serviceTime", MienApi.now());
        return MienApi.single(vo);
    }

    Reply end(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject pm = meeting(req);
        if (pm == null || !req.userId().equals(Store.str(pm, "createBy"))) {
            return result(1, "结束失败");
        }
        pm.addProperty("ended", true);
        return result(0, "家长会已结束");
    }

    /** Questions with their answers, newest first; the asker's unread answers become read. */
    Reply questions(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        boolean adviser = "1".equals(req.param("isClazzDirector"));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject q : store.where("pmQuestions", "pmId", req.param("pmId"))) {
            if (adviser || !q.has("hidden") || !q.get("hidden").getAsBoolean() || req.userId().equals(Store.str(q, "userId"))) {
                shown.add(0, q);
            }
        }
        JsonArray list = new JsonArray();
        List<JsonObject> read = new ArrayList<>();
        for (JsonObject q : Reply.page(shown, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            JsonObject o = new JsonObject();
            o.addProperty("questionId", Store.num(q, "id", 0));
            o.addProperty("askQuestionsUserId", Store.num(q, "userId", 0));
            o.addProperty("askQuestionsUserName", Store.str(q, "userName"));
            o.addProperty("question", Store.str(q, "question"));
            o.addProperty("status", q.has("hidden") && q.get("hidden").getAsBoolean() ? 1 : 0);
            JsonArray answers = new JsonArray();
            boolean mine = false;
            for (JsonObject a : store.where("pmAnswers", "questionId", Store.str(q, "id"))) {
                JsonObject ao = new JsonObject();
                ao.addProperty("id", Store.num(a, "id", 0));
                ao.addProperty("replyName", Store.str(a, "replyName"));
                ao.addProperty("replyId", Store.num(a, "replyId", 0));
                ao.addProperty("content", Store.str(a, "content"));
                ao.addProperty("isRead", Store.num(a, "isRead", 1));
                answers.add(ao);
                mine |= req.userId().equals(Store.str(a, "replyId"));
                if (req.userId().equals(Store.str(q, "userId"))) {
                    read.add(a);
                }
            }
            o.addProperty("isAnswer", answers.size() > 0 ? 1 : 0);
            o.addProperty("isMySelfAnswer", mine ? 1 : 0);
            o.add("answersList", answers);
            list.add(o);
        }
        for (JsonObject a : read) {
            a.addProperty("isRead", 1);
        }
        JsonObject vo = new JsonObject();
        vo.add("questionsAndAnswersList", list);
        return MienApi.single(vo);
    }

    Reply ask(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String content = req.param("content");
        if (meeting(req) == null || content == null || content.trim().isEmpty()) {
            return result(1, "提问失败");
        }
        JsonObject q = new JsonObject();
        q.addProperty("pmId", req.param("pmId"));
        q.addProperty("userId", req.userId());
        q.addProperty("userName", Store.str(user, "realName"));
        q.addProperty("question", content);
        q.addProperty("hidden", false);
        store.insert("pmQuestions", q);
        return result(0, "提问成功");
    }

    Reply reply(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject q = store.find("pmQuestions", "id", req.param("questionId"));
        String content = req.param("content");
        if (q == null || content == null || content.trim().isEmpty()) {
            return result(1, "回答失败");
        }
        JsonObject a = new JsonObject();
        a.addProperty("pmId", Store.str(q, "pmId"));
        a.addProperty("questionId", Store.str(q, "id"));
        a.addProperty("replyId", req.userId());
        a.addProperty("replyName", req.param("replyName", Store.str(user, "realName")));
        a.addProperty("content", content);
        a.addProperty("isRead", 0);
        store.insert("pmAnswers", a);
        return result(0, "回答成功");
    }

    Reply hide(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject q = store.find("pmQuestions", "id", req.param("questionId"));
        if (q == null || !isAdviser(user)) {
            return result(1, "隐藏失败");
        }
        q.addProperty("hidden", true);
        return result(0, "隐藏成功");
    }

    /** The parents of the meeting's class, split into signed (in signing order) and not signed. */
    Reply signList(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject pm = meeting(req);
        if (pm == null) {
            return Reply.ret("1", "家长会不存在", new JsonArray());
        }
        List<JsonObject> signs = store.where("pmSignIns", "pmId", Store.str(pm, "id"));
        JsonArray signed = new JsonArray();
        for (JsonObject s : signs) {
            JsonObject parent = store.user(Store.str(s, "userId"));
            if (parent == null) {
                continue;
            }
            signed.add(signRow(signed.size() + 1, parent, Store.str(s, "signTime"), 1));
        }
        JsonArray unsigned = new JsonArray();
        for (JsonObject u : store.all("users")) {
            if (Store.num(u, "roleId", 0) != Users.ROLE_PARENT
                    || !Users.classIds(store, u).contains(Store.str(pm, "clazzId"))
                    || store.find("pmSignIns", "key", Store.str(pm, "id") + "/" + Store.str(u, "id")) != null) {
                continue;
            }
            unsigned.add(signRow(unsigned.size() + 1, u, "", 0));
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("signInCount", signed.size());
        vo.addProperty("noSignCount", unsigned.size());
        vo.addProperty("signStatus", store.find("pmSignIns", "key", Store.str(pm, "id") + "/" + req.userId()) != null ? 1 : 0);
        vo.add("signInList", signed);
        vo.add("noSignList", unsigned);
        return MienApi.single(vo);
    }

    static JsonObject signRow(int num, JsonObject user, String time, int status) {
        JsonObject o = new JsonObject();
        o.addProperty("signOrUnSignNum", num);
        o.addProperty("signUserId", Store.num(user, "id", 0));
        o.addProperty("signUserName", Store.str(user, "realName"));
        o.addProperty("signTime", time);
        o.addProperty("signStatus", status);
        o.addProperty("showSignNum", true);
        return o;
    }

    Reply signIn(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject pm = meeting(req);
        if (pm == null || status(pm) != 1) {
            return result(1, "签到失败");
        }
        String key = Store.str(pm, "id") + "/" + req.userId();
        if (store.find("pmSignIns", "key", key) == null) {
            JsonObject s = new JsonObject();
            s.addProperty("key", key);
            s.addProperty("pmId", Store.str(pm, "id"));
            s.addProperty("userId", req.userId());
            s.addProperty("signTime", String.valueOf(System.currentTimeMillis()));
            store.insert("pmSignIns", s);
        }
        return result(0, "签到成功");
    }
}
