// Stand-in for the app's servers: the micro-lesson endpoints (/yw-miscro-web/miscro/*, microLesson!point,
// recharge!getLearnBean).
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Micro lessons. Collections: microLessons (published), microDrafts, microPurchases, microCollects,
 * microWatches, microQuestions. A published lesson shows in the index and its teacher's room; a
 * saved draft in the draft box. A priced lesson counts as bought (buy/isBuy, which end the app's
 * trial) only for its buyers; a purchase is refused unless the buyer's "learnBean" balance covers
 * the price, and then lowers it. Seed users hold no beans (no "learnBean" field = 0). Answers are type 0
 * envelopes, code "200" success; a refusal carries its reason in "data".
 */
public class MicroApi {

    private static final String P = "yw-miscro-web/miscro/";

    private final StubServer server;
    private final Store store;

    public MicroApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        ApiHost h = server.main;
        h.on(P + "getDefaultGraAndSub", this::graAndSub);
        h.on(P + "getPublishDefaultGraAndSub", this::graAndSub);
        h.on(P + "miscroIndex", this::index);
        h.on(P + "getMiscroDetail", this::detail);
        h.on(P + "buyMicroLesson", this::buy);
        h.on("recharge!getLearnBean", this::learnBean);
        h.on(P + "collectMicroLesson", this::collect);
        h.on(P + "getMiscroCollectList", this::collectList);
        h.on(P + "watchHistoryOrMyPurchase", this::watchOrPay);
        h.on(P + "recordWatchTime", this::recordWatch);
        h.on(P + "shareMicroLesson", this::share);
        h.on(P + "askquestion", this::ask);
        h.on(P + "questionList", this::questionList);
        h.on(P + "interlocution", this::interlocution);
        h.on(P + "questionReplay", this::reply);
        h.on(P + "saveDraft", this::saveDraft);
        h.on(P + "uploadVideo", this::saveDraft);
        h.on(P + "publishMiscro", this::publish);
        h.on(P + "getDraftList", this::draftList);
        h.on(P + "getPublishList", this::publishList);
        h.on(P + "getDraftDetail", this::draftDetail);
        h.on(P + "jumpEditMicroLesson", this::editData);
        h.on("microLesson!editMicroLesson", this::editForm);
        h.on("microLesson!updMicroLesson", this::update);
        h.on(P + "mySpaceByTeacher", this::mySpace);
        h.on(P + "deleteMiscro", this::delete);
        h.on(P + "unPublish", this::unPublish);
        h.on(P + "ranking", this::ranking);
        h.on(P + "rank/getRankDetailsByConditions", this::ranking);
        h.on(P + "rank/getMicroRank", this::ranking); // the teaching ranking's top three
        h.on(P + "taSpace", this::taSpace);
        h.on(P + "getAccessUserMiscroSpace", this::taSpace);
        h.on("microLesson!point", this::point);
        h.on(P + "coverList", this::coverList);
        h.on(P + "miscroLessonOpeningIdList", req -> ok(openings(req)));
        h.on("microLesson!miscroLessonOpeningIdList", req -> Reply.ok(Store.array(java.util.Collections.singletonList(openings(req)))));
        h.on(P + "getServerTime", req -> ok(obj("serverTime", now())));
        h.on(P + "getPermissionClassList", this::classLives);
        h.on(P + "getProportionBySchId", this::proportion);
        h.on(P + "getBacStatus", this::bacStatus);
        h.on(P + "getMiscroRecordStatus", this::recordStatus);
    }

    private static Reply ok(Object data) {
        return Reply.code("200", "success", data);
    }

    /** A refusal: the app's screens show its "data" as the reason (responseFilter). */
    private static Reply fail(String reason) {
        return Reply.code("500", reason, reason);
    }

    private static JsonObject obj(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject listOf(List<JsonObject> items) {
        JsonObject o = new JsonObject();
        o.add("list", Store.array(items));
        return o;
    }

    private String realName(String userId) {
        JsonObject u = store.user(userId);
        return u == null ? null : Store.str(u, "realName");
    }

    /** The user's learning beans; only test code gives any. */
    private int beans(JsonObject user) {
        return Store.num(user, "learnBean", 0);
    }

    private int price(JsonObject lesson) {
        try {
            return (int) Math.ceil(Double.parseDouble(Store.str(lesson, "price")));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private boolean bought(String userId, String lessonId) {
        for (JsonObject p : store.where("microPurchases", "userId", userId)) {
            if (lessonId.equals(Store.str(p, "lessonId"))) {
                return true;
            }
        }
        return false;
    }

    private boolean collected(String userId, String lessonId) {
        for (JsonObject p : store.where("microCollects", "userId", userId)) {
            if (lessonId.equals(Store.str(p, "lessonId"))) {
                return true;
            }
        }
        return false;
    }

    private boolean playable(String userId, JsonObject lesson) {
        return price(lesson) <= 0 || userId.equals(Store.str(lesson, "createBy")) || bought(userId, Store.str(lesson, "lessonId"));
    }

    /** Drafts and lessons share one id space: a draft keeps its lessonId when published or unpublished. */
    private String newLessonId() {
        long max = 0;
        for (String coll : new String[]{"microLessons", "microDrafts"}) {
            for (JsonObject o : store.all(coll)) {
                try {
                    max = Math.max(max, Long.parseLong(Store.str(o, "lessonId")));
                } catch (NumberFormatException | NullPointerException ignored) {
                }
            }
        }
        return String.valueOf(max + 1);
    }

    private JsonObject lesson(String lessonId) {
        return store.find("microLessons", "lessonId", lessonId);
    }

    /**
     * -> {gradeList: [{graId, graName, isSelect 1|0}], subjectList: [{subId, subName, isSelect}]} of the caller's school;
     * with recordType (the publish screen) the scopes the caller may publish to instead.
     */
    Reply graAndSub(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        if (req.param("recordType") != null) {
            return ok(publishScopes(user));
        }
        JsonArray grades = new JsonArray();
        for (JsonObject g : store.where("grades", "schId", req.schId())) {
            JsonObject o = new JsonObject();
            o.addProperty("graId", Integer.parseInt(Store.str(g, "id")));
            o.addProperty("graName", Store.str(g, "name"));
            o.addProperty("isSelect", grades.size() == 0 ? 1 : 0);
            grades.add(o);
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject s : store.all("subjects")) {
            JsonObject o = new JsonObject();
            o.addProperty("subId", Store.str(s, "id"));
            o.addProperty("subName", Store.str(s, "name"));
            o.addProperty("isSelect", 0);
            subjects.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("gradeList", grades);
        data.add("subjectList", subjects);
        return ok(data);
    }

    /**
     * [{scope 1 national / 2 school / 3 the teacher's classes, list: [{graId, graName, isSelect, microLessonRespSubs:
     * [{subId, subName, isSelect}]}]}]: the school's grades with every subject, or the grades of his classes with his
     * subject; his own subject (and the first grade) come selected.
     */
    private JsonArray publishScopes(JsonObject user) {
        List<String> own = new ArrayList<>();
        for (String clsId : Store.strings(user, "classIds")) {
            JsonObject cls = store.cls(clsId);
            if (cls != null && !own.contains(Store.str(cls, "gradeId"))) {
                own.add(Store.str(cls, "gradeId"));
            }
        }
        JsonArray scopes = new JsonArray();
        for (int scope = 1; scope <= 3; scope++) {
            JsonArray grades = new JsonArray();
            for (JsonObject g : store.where("grades", "schId", Store.str(user, "schId"))) {
                if (scope == 3 && !own.contains(Store.str(g, "id"))) {
                    continue;
                }
                JsonArray subs = new JsonArray();
                for (JsonObject sub : store.all("subjects")) {
                    boolean his = Store.str(sub, "name").equals(Store.str(user, "subName"));
                    if (scope == 3 && !his) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("subId", Integer.parseInt(Store.str(sub, "id")));
                    o.addProperty("subName", Store.str(sub, "name"));
                    o.addProperty("isSelect", his);
                    subs.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("graId", Integer.parseInt(Store.str(g, "id")));
                o.addProperty("graName", Store.str(g, "name"));
                o.addProperty("isSelect", grades.size() == 0);
                o.add("microLessonRespSubs", subs);
                grades.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("scope", scope);
            o.add("list", grades);
            scopes.add(o);
        }
        return scopes;
    }

    private static boolean inList(String csv, String value) {
        if (csv == null || csv.isEmpty() || csv.equals("-1,")) {
            return true;
        }
        for (String s : csv.split(",")) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Form {pageIndex, pageSize, gra, sub, point} -> {list: [MicroLessonVo]}; point matches the name or the knowledge points. */
    Reply index(Req req) {
        ApiHost.requireUser(store, req);
        String point = req.param("point");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : store.all("microLessons")) {
            if (!inList(req.param("gra"), Store.str(l, "gradeId")) || !inList(req.param("sub"), Store.str(l, "subjectId"))) {
                continue;
            }
            if (point != null && !point.isEmpty() && !String.valueOf(Store.str(l, "lessonName")).contains(point)
                    && !String.valueOf(Store.str(l, "kldPoint")).contains(point)) {
                continue;
            }
            found.add(l);
        }
        found.sort((a, b) -> Integer.parseInt(Store.str(b, "lessonId")) - Integer.parseInt(Store.str(a, "lessonId")));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : Reply.page(found, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            JsonObject o = new JsonObject();
            o.addProperty("lessonId", Integer.parseInt(Store.str(l, "lessonId")));
            o.addProperty("lessonName", Store.str(l, "lessonName"));
            o.addProperty("coverUrl", server.url(Store.str(l, "coverUrl")));
            o.addProperty("length", Store.str(l, "length"));
            o.addProperty("price", Store.str(l, "price"));
            o.addProperty("teacherName", realName(Store.str(l, "createBy")));
            o.addProperty("graName", Store.str(l, "gradeName"));
            o.addProperty("subName", Store.str(l, "subjectName"));
            o.addProperty("viewNum", Store.num(l, "viewNum", 0));
            list.add(o);
        }
        return ok(listOf(list));
    }

    /** Form {lessonId} -> {list: detail, docList: []}; buy/isBuy tell whether the caller bought it. */
    Reply detail(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String userId = Store.str(user, "id");
        JsonObject l = lesson(req.param("lessonId"));
        if (l == null) {
            return fail("微课不存在");
        }
        l.addProperty("viewNum", Store.num(l, "viewNum", 0) + 1);
        String lessonId = Store.str(l, "lessonId");
        JsonObject d = new JsonObject();
        d.addProperty("lessonId", lessonId);
        d.addProperty("lessonName", Store.str(l, "lessonName"));
        d.addProperty("point", Store.str(l, "kldPoint"));
        d.addProperty("publishGraName", Store.str(l, "gradeName"));
        d.addProperty("publishSubName", Store.str(l, "subjectName"));
        d.addProperty("subject", Store.str(l, "subjectName"));
        d.addProperty("viewNum", String.valueOf(Store.num(l, "viewNum", 0)));
        d.addProperty("price", Store.str(l, "price"));
        d.addProperty("instroduction", Store.str(l, "instroduction"));
        d.addProperty("createTime", Store.str(l, "createTime"));
        String teacher = Store.str(l, "createBy");
        JsonObject t = store.user(teacher);
        d.addProperty("userId", Integer.parseInt(teacher));
        d.addProperty("name", realName(teacher));
        d.addProperty("headUrl", t == null ? null : server.url(Store.str(t, "headUrl")));
        d.addProperty("schId", Store.str(l, "schId"));
        JsonObject sch = store.school(Store.str(l, "schId"));
        d.addProperty("schName", sch == null ? null : Store.str(sch, "schName"));
        boolean own = userId.equals(teacher);
        boolean buy = bought(userId, lessonId);
        d.addProperty("isOwn", own);
        d.addProperty("isBuy", buy);
        d.addProperty("buy", buy);
        d.addProperty("buyNum", String.valueOf(store.where("microPurchases", "lessonId", lessonId).size()));
        d.addProperty("income", String.valueOf(store.where("microPurchases", "lessonId", lessonId).size() * price(l)));
        boolean collect = collected(userId, lessonId);
        d.addProperty("isCollect", collect);
        d.addProperty("collect", collect ? 1 : 0);
        d.addProperty("bacStatus", 1);
        // The app itself limits an unbought priced lesson to its trial ("试看") by isBuy/buy.
        d.addProperty("sourceUrl", server.url(Store.str(l, "sourceUrl")));
        String watch = null;
        for (JsonObject w : store.where("microWatches", "userId", userId)) {
            if (lessonId.equals(Store.str(w, "lessonId"))) {
                watch = Store.str(w, "watchTime");
            }
        }
        d.addProperty("watchTime", watch);
        recordBrowse(userId, lessonId, watch);
        JsonArray docs = new JsonArray();
        for (JsonObject doc : store.where("microDocs", "lessonId", lessonId)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.str(doc, "name"));
            o.addProperty("fileType", Store.str(doc, "fileType"));
            JsonArray imgs = new JsonArray();
            for (String img : Store.strings(doc, "imgs")) {
                imgs.add(server.url(img));
            }
            o.add("imgsArray", imgs);
            docs.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", d);
        data.add("docList", docs);
        return ok(data);
    }

    private void recordBrowse(String userId, String lessonId, String watchTime) {
        for (JsonObject w : store.where("microWatches", "userId", userId)) {
            if (lessonId.equals(Store.str(w, "lessonId"))) {
                w.addProperty("browseTime", now());
                return;
            }
        }
        JsonObject w = new JsonObject();
        w.addProperty("userId", userId);
        w.addProperty("lessonId", lessonId);
        w.addProperty("watchTime", watchTime);
        w.addProperty("browseTime", now());
        store.insert("microWatches", w);
    }

    /** Form {lessonId}: refused when the balance is short; else the price is taken and the lesson unlocked. */
    Reply buy(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String userId = Store.str(user, "id");
        JsonObject l = lesson(req.param("lessonId"));
        if (l == null) {
            return fail("微课不存在");
        }
        String lessonId = Store.str(l, "lessonId");
        if (playable(userId, l)) {
            return ok(null);
        }
        int price = price(l);
        synchronized (store) {
            if (beans(user) < price) {
                return fail("学豆不足");
            }
            user.addProperty("learnBean", beans(user) - price);
            JsonObject p = new JsonObject();
            p.addProperty("userId", userId);
            p.addProperty("lessonId", lessonId);
            p.addProperty("price", price);
            p.addProperty("time", now());
            store.insert("microPurchases", p);
        }
        return ok(null);
    }

    /** recharge!getLearnBean -> type 1, SUCCESS [{learnBeanNum}]. */
    Reply learnBean(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject o = new JsonObject();
        o.addProperty("learnBeanNum", String.valueOf(beans(user)));
        JsonArray data = new JsonArray();
        data.add(o);
        return Reply.ok(data);
    }

    /** Form {lessonId, isCollect 1 collect / 0 uncollect}. */
    Reply collect(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String userId = Store.str(user, "id");
        String lessonId = req.param("lessonId");
        store.all("microCollects").removeIf(c -> userId.equals(Store.str(c, "userId")) && lessonId != null && lessonId.equals(Store.str(c, "lessonId")));
        if ("1".equals(req.param("isCollect"))) {
            JsonObject c = new JsonObject();
            c.addProperty("userId", userId);
            c.addProperty("lessonId", lessonId);
            c.addProperty("time", now());
            store.insert("microCollects", c);
        }
        return ok(null);
    }

    private JsonObject historyItem(JsonObject l, String watchTime, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("lessonId", Integer.parseInt(Store.str(l, "lessonId")));
        o.addProperty("lessonName", Store.str(l, "lessonName"));
        o.addProperty("coverUrl", server.url(Store.str(l, "coverUrl")));
        o.addProperty("length", Store.str(l, "length"));
        o.addProperty("price", Store.str(l, "price"));
        o.addProperty("watchTime", watchTime);
        o.addProperty("browseTime", time);
        return o;
    }

    Reply collectList(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        List<JsonObject> list = new ArrayList<>();
        // another user's collections (their home page) when accessUserId names them
        for (JsonObject c : store.where("microCollects", "userId", req.param("accessUserId", Store.str(user, "id")))) {
            JsonObject l = lesson(Store.str(c, "lessonId"));
            if (l != null) {
                list.add(historyItem(l, null, Store.str(c, "time")));
            }
        }
        return ok(listOf(Reply.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))));
    }

    /** Form {type 1 watched / 2 bought, pageIndex, pageSize} -> {list: [MicroLessonWatchOrPayListVo]}, newest first. */
    Reply watchOrPay(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String userId = Store.str(user, "id");
        boolean pay = "2".equals(req.param("type"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : store.where(pay ? "microPurchases" : "microWatches", "userId", userId)) {
            JsonObject l = lesson(Store.str(r, "lessonId"));
            if (l != null) {
                list.add(0, historyItem(l, pay ? null : Store.str(r, "watchTime"), Store.str(r, pay ? "time" : "browseTime")));
            }
        }
        list.sort((a, b) -> String.valueOf(Store.str(b, "browseTime")).compareTo(String.valueOf(Store.str(a, "browseTime"))));
        return ok(listOf(Reply.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))));
    }

    Reply recordWatch(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String lessonId = req.param("lessonId");
        for (JsonObject w : store.where("microWatches", "userId", Store.str(user, "id"))) {
            if (lessonId != null && lessonId.equals(Store.str(w, "lessonId"))) {
                w.addProperty("watchTime", req.param("watchTime"));
            }
        }
        return ok(null);
    }

    Reply share(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject l = lesson(req.param("lessonId"));
        if (l == null) {
            return fail("微课不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", Store.str(l, "lessonName"));
        o.addProperty("content", Store.str(l, "instroduction"));
        o.addProperty("picUrl", server.url(Store.str(l, "coverUrl")));
        o.addProperty("shareChar", realName(Store.str(l, "createBy")));
        o.addProperty("url", server.url("/h5/microlesson/" + Store.str(l, "lessonId")));
        JsonObject data = new JsonObject();
        data.add("shareMicroLessonVo", o);
        return ok(data);
    }

    /** Form {lessonId, description}: a new unanswered question (status 1) under the lesson. */
    Reply ask(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject l = lesson(req.param("lessonId"));
        String description = req.param("description");
        if (l == null || description == null || description.trim().isEmpty()) {
            return fail("提问失败");
        }
        JsonObject q = new JsonObject();
        String id = store.nextId("microQuestions");
        q.addProperty("id", id);
        q.addProperty("mqId", Integer.parseInt(id));
        q.addProperty("lessonId", Integer.parseInt(Store.str(l, "lessonId")));
        q.addProperty("teacherId", Store.str(l, "createBy"));
        q.addProperty("querId", Integer.parseInt(Store.str(user, "id")));
        q.addProperty("querName", Store.str(user, "realName"));
        q.addProperty("description", description);
        q.addProperty("queTime", now());
        q.addProperty("status", 1);
        store.insert("microQuestions", q);
        return ok(null);
    }

    private Reply questions(Req req, List<JsonObject> all) {
        List<JsonObject> list = new ArrayList<>(all);
        java.util.Collections.reverse(list);
        return ok(listOf(Reply.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))));
    }

    /** Form {lessonId} -> the lesson's questions with their answers. */
    Reply questionList(Req req) {
        ApiHost.requireUser(store, req);
        return questions(req, store.where("microQuestions", "lessonId", req.param("lessonId")));
    }

    /**
     * Form {status 1 unanswered / 2 answered} -> questions on the calling teacher's lessons (admin, teacher, researcher:
     * roles 1, 2, 5); for a student or parent, the questions he asked.
     */
    Reply interlocution(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        boolean teaches = java.util.Arrays.asList(1, 2, 5).contains(Store.num(user, "roleId", 0));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : store.where("microQuestions", teaches ? "teacherId" : "querId", Store.str(user, "id"))) {
            if (req.param("status") == null || req.param("status").equals(Store.str(q, "status"))) {
                list.add(q);
            }
        }
        return questions(req, list);
    }

    /** Form {questionId, replyContent}: the lesson's teacher answers (status 2). */
    Reply reply(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject q = store.find("microQuestions", "id", req.param("questionId"));
        if (q == null || !Store.str(user, "id").equals(Store.str(q, "teacherId"))) {
            return fail("回复失败");
        }
        q.addProperty("replyContent", req.param("replyContent"));
        q.addProperty("replyName", Store.str(user, "realName"));
        q.addProperty("replyBy", Integer.parseInt(Store.str(user, "id")));
        q.addProperty("replyTime", now());
        q.addProperty("status", 2);
        return ok(null);
    }

    private static final String[] FIELDS = {"lessonName", "gradeId", "gradeName", "subjectId", "subjectName", "kldPoint", "clsName", "clsId",
            "clsRecId", "startTime", "endTime", "bacId", "devCutTimeStr", "length", "instroduction", "recordType", "recordStatus", "coverUrl",
            "sourceUrl", "price", "isFree", "freeCrowd", "isFreeTeacher", "rangeType", "videoTitleId", "lessonId"};

    private static void copy(Req req, JsonObject to) {
        for (String f : FIELDS) {
            if (req.param(f) != null) {
                to.addProperty(f, req.param(f));
            }
        }
    }

    /**
     * saveDraft / uploadVideo: a new draft, or the caller's draft draftId updated -> {draftId}. Cut points
     * (devCutTimeStr) of a class recording (clsRecId) make the draft's video the cut of that recording; a
     * recording of a classroom live (recordType 3, no clsRecId) keeps the class's (first camera's) stream.
     */
    Reply saveDraft(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String userId = Store.str(user, "id");
        JsonObject d = store.find("microDrafts", "draftId", req.param("draftId"));
        if (d != null && !userId.equals(Store.str(d, "createBy"))) {
            return fail("无权修改");
        }
        if (d == null) {
            d = new JsonObject();
            String id = store.nextId("microDrafts");
            d.addProperty("id", id);
            d.addProperty("draftId", id);
            d.addProperty("lessonId", newLessonId());
            d.addProperty("createBy", userId);
            d.addProperty("schId", Store.str(user, "schId"));
            d.addProperty("createTime", now());
            d.addProperty("recordStatus", "9");
            store.insert("microDrafts", d);
        }
        copy(req, d);
        JsonObject rec = store.find("clsRecords", "id", req.param("clsRecId"));
        if (rec != null && req.param("devCutTimeStr") != null && Store.str(d, "sourceUrl") == null) {
            d.addProperty("sourceUrl", Store.str(rec, "url")); // cut from the class recording
        }
        List<JsonObject> cams = store.where("classCameras", "clsId", Store.str(d, "clsId"));
        if (rec == null && "3".equals(Store.str(d, "recordType")) && !cams.isEmpty() && Store.str(d, "sourceUrl") == null) {
            d.addProperty("sourceUrl", Store.str(cams.get(0), "rtmp")); // recorded from the classroom's live stream
        }
        JsonObject ids = new JsonObject();
        ids.addProperty("draftId", Integer.parseInt(Store.str(d, "draftId")));
        ids.addProperty("lessonId", Integer.parseInt(Store.str(d, "lessonId")));
        return ok(ids);
    }

    /** publishMiscro: needs a name, a grade, a subject and a video; a new lesson (or lessonId changed), its draft removed. */
    Reply publish(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String userId = Store.str(user, "id");
        JsonObject draft = store.find("microDrafts", "draftId", req.param("draftId"));
        JsonObject l = store.find("microLessons", "lessonId", req.param("lessonId"));
        if (l != null && !userId.equals(Store.str(l, "createBy"))) {
            return fail("无权修改");
        }
        JsonObject in = draft == null ? new JsonObject() : draft.deepCopy();
        copy(req, in);
        for (String need : new String[]{"lessonName", "gradeId", "subjectId", "sourceUrl"}) {
            String v = Store.str(in, need);
            if (v == null || v.isEmpty()) {
                return fail("发布信息不完整: " + need);
            }
        }
        if (l == null) {
            l = new JsonObject();
            String id = draft != null && Store.str(draft, "lessonId") != null && lesson(Store.str(draft, "lessonId")) == null
                    ? Store.str(draft, "lessonId") : newLessonId();
            l.addProperty("id", id);
            l.addProperty("lessonId", id);
            l.addProperty("createBy", userId);
            l.addProperty("schId", Store.str(user, "schId"));
            l.addProperty("viewNum", 0);
            l.addProperty("createTime", now());
            store.insert("microLessons", l);
        }
        for (String f : FIELDS) {
            if (!f.equals("lessonId") && in.has(f)) {
                l.add(f, in.get(f));
            }
        }
        l.addProperty("recordStatus", "5");
        if (draft != null) {
            store.remove("microDrafts", "draftId", Store.str(draft, "draftId"));
        }
        return ok(obj("lessonId", Store.str(l, "lessonId")));
    }

    private JsonObject roomItem(JsonObject o, boolean draft) {
        JsonObject r = new JsonObject();
        r.addProperty("lessonName", Store.str(o, "lessonName"));
        r.addProperty("lessonId", Store.str(o, "lessonId") == null ? 0 : Integer.parseInt(Store.str(o, "lessonId")));
        r.addProperty("draftId", draft ? Store.str(o, "draftId") : null);
        r.addProperty("coverUrl", server.url(Store.str(o, "coverUrl")));
        r.addProperty("url", server.url(Store.str(o, "coverUrl")));
        r.addProperty("sourceUrl", server.url(Store.str(o, "sourceUrl")));
        r.addProperty("length", Store.str(o, "length"));
        r.addProperty("price", price(o));
        r.addProperty("viewNum", Store.num(o, "viewNum", 0));
        r.addProperty("createTime", Store.str(o, "createTime"));
        r.addProperty("recordType", Store.num(o, "recordType", 2));
        r.addProperty("recordStatus", Store.num(o, "recordStatus", draft ? 9 : 5));
        r.addProperty("bacStatus", 1);
        r.addProperty("bacId", Store.str(o, "bacId"));
        r.addProperty("clsName", Store.str(o, "clsName"));
        r.addProperty("startTime", Store.str(o, "startTime"));
        r.addProperty("endTime", Store.str(o, "endTime"));
        return r;
    }

    private List<JsonObject> mine(String coll, String userId, boolean draft) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.where(coll, "createBy", userId)) {
            list.add(0, roomItem(o, draft));
        }
        return list;
    }

    Reply draftList(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        return ok(listOf(Reply.page(mine("microDrafts", Store.str(user, "id"), true), req.intParam("pageIndex", 1), req.intParam("pageSize", 30))));
    }

    Reply publishList(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        return ok(listOf(Reply.page(mine("microLessons", Store.str(user, "id"), false), req.intParam("pageIndex", 1), req.intParam("pageSize", 30))));
    }

    Reply draftDetail(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject d = store.find("microDrafts", "draftId", req.param("draftId"));
        if (d == null || !Store.str(user, "id").equals(Store.str(d, "createBy"))) {
            return fail("草稿不存在");
        }
        JsonObject data = new JsonObject();
        data.add("list", d);
        return ok(data);
    }

    Reply editData(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject l = lesson(req.param("lessonId"));
        if (l == null || !Store.str(user, "id").equals(Store.str(l, "createBy"))) {
            return fail("微课不存在");
        }
        return ok(l);
    }

    /** microLesson!editMicroLesson, form {lessonId} -> type 1, SUCCESS [MicrolessonEditVo]: the caller's lesson as the publish screen edits it. */
    Reply editForm(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject l = lesson(req.param("lessonId"));
        if (l == null || !Store.str(user, "id").equals(Store.str(l, "createBy"))) {
            return Reply.ret("1", "微课不存在", null);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", Store.num(l, "type", 2));
        o.addProperty("price", Store.str(l, "price"));
        o.addProperty("clsId", Store.num(l, "clsId", 0));
        o.addProperty("clsRecId", Store.str(l, "clsRecId"));
        o.addProperty("videoUrl", server.url(Store.str(l, "sourceUrl")));
        for (String f : new String[]{"devCutTimeStr", "startTime", "endTime", "lessonName", "instroduction"}) {
            o.addProperty(f, Store.str(l, f));
        }
        o.addProperty("point", Store.str(l, "kldPoint"));
        JsonObject opening = store.find("microOpenings", "openingId", Store.str(l, "videoTitleId"));
        o.addProperty("openingTitle", opening == null ? null : Store.str(opening, "openingTitle"));
        o.addProperty("freeCrowd", Store.num(l, "freeCrowd", 3));
        o.addProperty("freeTeacher", Store.num(l, "isFreeTeacher", 1));
        o.addProperty("isFreeTeacher", Store.num(l, "isFreeTeacher", 1) == 1);
        o.addProperty("gradeId", Store.num(l, "gradeId", 0));
        o.addProperty("subjectId", Store.num(l, "subjectId", 0));
        JsonArray data = new JsonArray();
        data.add(o);
        return Reply.ok(data);
    }

    /** microLesson!updMicroLesson: the caller's lesson takes the edited name, grade, subject, introduction, points, price and cover. */
    Reply update(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject l = lesson(req.param("lessonId"));
        if (l == null || !Store.str(user, "id").equals(Store.str(l, "createBy"))) {
            return Reply.ret("1", "微课不存在", null);
        }
        copy(req, l);
        if (req.param("point") != null) {
            l.addProperty("kldPoint", req.param("point"));
        }
        JsonArray data = new JsonArray();
        data.add(obj("status", "success"));
        return Reply.ok(data);
    }

    /** -> MicroLessonRoomVo: the teacher's newest drafts and lessons, and the totals. */
    Reply mySpace(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String userId = Store.str(user, "id");
        JsonArray drafts = new JsonArray();
        for (JsonObject d : store.where("microDrafts", "createBy", userId)) {
            JsonObject o = roomItem(d, true);
            o.addProperty("id", Integer.parseInt(Store.str(d, "draftId")));
            o.addProperty("date", Store.str(d, "createTime"));
            o.addProperty("week", week(Store.str(d, "createTime")));
            drafts.add(o);
        }
        JsonArray published = new JsonArray();
        int watch = 0, buy = 0, income = 0, questions = 0;
        for (JsonObject l : store.where("microLessons", "createBy", userId)) {
            String lessonId = Store.str(l, "lessonId");
            int buyers = store.where("microPurchases", "lessonId", lessonId).size();
            JsonObject o = roomItem(l, false);
            o.addProperty("tId", lessonId);
            o.addProperty("buyNum", buyers);
            o.addProperty("buyPrice", price(l));
            o.addProperty("date", Store.str(l, "createTime"));
            o.addProperty("watchNum", String.valueOf(Store.num(l, "viewNum", 0)));
            published.add(o);
            watch += Store.num(l, "viewNum", 0);
            buy += buyers;
            income += buyers * price(l);
            questions += store.where("microQuestions", "lessonId", lessonId).size();
        }
        JsonObject data = new JsonObject();
        data.add("draftList", drafts);
        data.add("publishList", published);
        data.addProperty("watchNum", watch);
        data.addProperty("questionNum", questions);
        data.addProperty("buyNum", buy);
        data.addProperty("income", String.valueOf(income));
        return ok(data);
    }

    /** "星期四" for a "yyyy-MM-dd ..." time on a Thursday (as the app's DateUtil names days); "" when unreadable. */
    private static String week(String time) {
        try {
            return new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        } catch (java.text.ParseException | NullPointerException e) {
            return "";
        }
    }

    /** Form {lessonId} (or draftId): the caller's lesson, else the caller's draft of that lesson id, removed. */
    Reply delete(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String userId = Store.str(user, "id");
        JsonObject l = lesson(req.param("lessonId"));
        if (l != null && userId.equals(Store.str(l, "createBy"))) {
            store.remove("microLessons", "lessonId", Store.str(l, "lessonId"));
            return ok(null);
        }
        JsonObject d = req.param("draftId") != null ? store.find("microDrafts", "draftId", req.param("draftId"))
                : store.find("microDrafts", "lessonId", req.param("lessonId"));
        if (d != null && userId.equals(Store.str(d, "createBy"))) {
            store.remove("microDrafts", "draftId", Store.str(d, "draftId"));
            return ok(null);
        }
        return fail("删除失败");
    }

    /** Form {lessonId}: the lesson leaves the index and goes back to the draft box. */
    Reply unPublish(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject l = lesson(req.param("lessonId"));
        if (l == null || !Store.str(user, "id").equals(Store.str(l, "createBy"))) {
            return fail("操作失败");
        }
        store.remove("microLessons", "lessonId", Store.str(l, "lessonId"));
        JsonObject d = l.deepCopy();
        String id = store.nextId("microDrafts");
        d.addProperty("id", id);
        d.addProperty("draftId", id);
        d.addProperty("recordStatus", "9");
        store.insert("microDrafts", d);
        return ok(null);
    }

    /**
     * Form {startDt, endDt (yyyy-MM-dd), sortType 1 lessons / 2 views / 3 purchases / 4 income (learning beans), gradeId,
     * subId} -> {schName, lessonQuan, viewQuan, buyNum, amount, list: [{createBy, name, lessonQuan, viewQuan, buyNum,
     * amount, rankNo, teacherId, teacherName, headUrl, dynamicValue, dynamicUnit}]}: the lessons published in those
     * days, their purchases in those days, teachers by the sort, highest first (by views when no sort is asked).
     */
    Reply ranking(Req req) {
        ApiHost.requireUser(store, req);
        String from = req.param("startDt"), to = req.param("endDt");
        int sort = req.intParam("sortType", 2);
        java.util.Map<String, JsonObject> by = new java.util.LinkedHashMap<>();
        int lessons = 0, views = 0, buys = 0, amount = 0;
        for (JsonObject l : store.all("microLessons")) {
            if (req.param("gradeId") != null && !req.param("gradeId").isEmpty() && !inList(req.param("gradeId"), Store.str(l, "gradeId"))) {
                continue;
            }
            if (req.param("subId") != null && !req.param("subId").isEmpty() && !inList(req.param("subId"), Store.str(l, "subjectId"))) {
                continue;
            }
            if (!inDays(Store.str(l, "createTime"), from, to)) {
                continue;
            }
            int buyers = 0;
            for (JsonObject p : store.where("microPurchases", "lessonId", Store.str(l, "lessonId"))) {
                buyers += inDays(Store.str(p, "time"), from, to) ? 1 : 0;
            }
            String t = Store.str(l, "createBy");
            JsonObject r = by.computeIfAbsent(t, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("createBy", Integer.parseInt(k));
                o.addProperty("name", realName(k));
                return o;
            });
            r.addProperty("lessonQuan", Store.num(r, "lessonQuan", 0) + 1);
            r.addProperty("viewQuan", Store.num(r, "viewQuan", 0) + Store.num(l, "viewNum", 0));
            r.addProperty("buyNum", Store.num(r, "buyNum", 0) + buyers);
            r.addProperty("amount", Store.num(r, "amount", 0) + buyers * price(l));
            lessons++;
            views += Store.num(l, "viewNum", 0);
            buys += buyers;
            amount += buyers * price(l);
        }
        String key = new String[]{"lessonQuan", "viewQuan", "buyNum", "amount"}[Math.max(1, Math.min(4, sort)) - 1];
        List<JsonObject> list = new ArrayList<>(by.values());
        list.sort((a, b) -> Store.num(b, key, 0) - Store.num(a, key, 0));
        for (int i = 0; i < list.size(); i++) { // as the ranking screen's rows read them
            JsonObject r = list.get(i);
            JsonObject u = store.user(Store.str(r, "createBy"));
            r.addProperty("rankNo", i + 1);
            r.addProperty("teacherId", Store.str(r, "createBy"));
            r.addProperty("teacherName", Store.str(r, "name"));
            r.addProperty("headUrl", u == null ? null : server.url(Store.str(u, "headUrl")));
            r.addProperty("dynamicValue", String.valueOf(Store.num(r, key, 0)));
            r.addProperty("dynamicUnit", key.equals("lessonQuan") ? "节" : key.equals("amount") ? "学豆" : "人次");
        }
        JsonObject data = listOf(Reply.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 30)));
        JsonObject sch = store.school(req.schId());
        data.addProperty("schName", sch == null ? null : Store.str(sch, "schName"));
        data.addProperty("lessonQuan", lessons);
        data.addProperty("viewQuan", views);
        data.addProperty("buyNum", buys);
        data.addProperty("amount", amount);
        return ok(data);
    }

    /** Whether the "yyyy-MM-dd ..." time falls on the days from..to (either may be absent). */
    private static boolean inDays(String time, String from, String to) {
        String day = time == null || time.length() < 10 ? "" : time.substring(0, 10);
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** Form {teacherId} (taSpace) or {accessUserId} (getAccessUserMiscroSpace) -> {headUrl, realName, list: the teacher's published lessons}. */
    Reply taSpace(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String teacherId = req.param("teacherId", req.param("accessUserId"));
        JsonObject t = store.user(teacherId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : store.where("microLessons", "createBy", teacherId)) {
            JsonObject o = new JsonObject();
            o.addProperty("lessonId", Integer.parseInt(Store.str(l, "lessonId")));
            o.addProperty("lessonName", Store.str(l, "lessonName"));
            o.addProperty("coverUrl", server.url(Store.str(l, "coverUrl")));
            o.addProperty("sourceUrl", server.url(Store.str(l, "sourceUrl")));
            o.addProperty("length", Store.str(l, "length"));
            o.addProperty("price", price(l));
            o.addProperty("isFree", price(l) <= 0 ? 1 : 0);
            o.addProperty("isBuy", bought(Store.str(user, "id"), Store.str(l, "lessonId")) ? 1 : 0);
            o.addProperty("viewNum", Store.num(l, "viewNum", 0));
            o.addProperty("createTime", Store.str(l, "createTime"));
            o.addProperty("instroduction", Store.str(l, "instroduction"));
            o.addProperty("createByName", realName(teacherId));
            list.add(0, o);
        }
        JsonObject data = listOf(Reply.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 30)));
        data.addProperty("realName", t == null ? null : Store.str(t, "realName"));
        data.addProperty("headUrl", t == null ? null : server.url(Store.str(t, "headUrl")));
        return ok(data);
    }

    /** microLesson!point, form {point} -> the knowledge points of published lessons that contain it. */
    Reply point(Req req) {
        ApiHost.requireUser(store, req);
        String key = req.param("point", "");
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (JsonObject l : store.all("microLessons")) {
            String points = Store.str(l, "kldPoint");
            if (points == null) {
                continue;
            }
            for (String p : points.split("[,，]")) {
                if (!p.isEmpty() && p.contains(key) && seen.add(p)) {
                    list.add(obj("point", p));
                }
            }
        }
        return ok(list);
    }

    /** -> the caller's school's revenue share (microProportions: the teacher's percent) as the sentence shown under publish; "" when none is set. */
    Reply proportion(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject p = store.find("microProportions", "schId", Store.str(user, "schId"));
        int teacher = Store.num(p, "teacher", -1);
        return ok(teacher < 0 ? "" : "当前收益分成：教师" + teacher + "%，学校" + (100 - teacher) + "%");
    }

    /** The caller's lesson, else draft, whose field key is value. */
    private JsonObject ownRecord(JsonObject user, String key, String value) {
        for (String coll : new String[]{"microLessons", "microDrafts"}) {
            for (JsonObject o : store.where(coll, key, value)) {
                if (Store.str(user, "id").equals(Store.str(o, "createBy"))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Form {bacId} -> {bacStatus} of the recording's lesson or draft (1 when never reviewed). */
    Reply bacStatus(Req req) {
        JsonObject o = ownRecord(ApiHost.requireUser(store, req), "bacId", req.param("bacId"));
        if (o == null) {
            return fail("记录不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("bacStatus", Store.num(o, "bacStatus", 1));
        return ok(data);
    }

    /** Form {lessonId} -> {recordStatus, sourceUrl} of the caller's lesson or draft. */
    Reply recordStatus(Req req) {
        JsonObject o = ownRecord(ApiHost.requireUser(store, req), "lessonId", req.param("lessonId"));
        if (o == null) {
            return fail("微课不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("recordStatus", Store.num(o, "recordStatus", 9));
        data.addProperty("sourceUrl", server.url(Store.str(o, "sourceUrl")));
        return ok(data);
    }

    /** Form {pageIndex, pageSize, type} -> [CoverVo {coverUrl}] from the seed's microCovers. */
    Reply coverList(Req req) {
        ApiHost.requireUser(store, req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.all("microCovers")) {
            list.add(obj("coverUrl", server.url(Store.str(c, "coverUrl"))));
        }
        return ok(Store.array(Reply.page(list, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))));
    }

    /** -> {openingList: [OpeningVo {openingId, openingTitle, openingUrl, openingCoverUrl}]} (also in a type 1 list for the publish screen's helper). */
    JsonObject openings(Req req) {
        ApiHost.requireUser(store, req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.all("microOpenings")) {
            JsonObject v = new JsonObject();
            v.addProperty("openingId", Store.num(o, "openingId", 0));
            v.addProperty("openingTitle", Store.str(o, "openingTitle"));
            v.addProperty("openingUrl", server.url(Store.str(o, "openingUrl")));
            v.addProperty("openingCoverUrl", server.url(Store.str(o, "openingCoverUrl")));
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("openingList", Store.array(list));
        return data;
    }

    /** -> [LiveVo] one classroom camera per class of the calling teacher, live now (recording source for a lesson). */
    Reply classLives(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonArray list = new JsonArray();
        for (String clsId : Store.strings(user, "classIds")) {
            JsonObject cls = store.cls(clsId);
            if (cls == null) {
                continue;
            }
            JsonObject nvr = new JsonObject();
            nvr.addProperty("clsid", clsId);
            nvr.addProperty("clsname", Store.str(cls, "name"));
            nvr.addProperty("name", Store.str(cls, "name"));
            nvr.addProperty("devid", "nvr-" + clsId);
            nvr.addProperty("channelno", 1);
            nvr.addProperty("serverIp", "127.0.0.1");
            nvr.addProperty("serverPort", server.port());
            nvr.addProperty("state", 1);
            JsonObject live = new JsonObject();
            live.addProperty("classId", clsId);
            live.addProperty("className", Store.str(cls, "name"));
            List<JsonObject> cams = store.where("classCameras", "clsId", clsId);
            live.addProperty("rtmp", cams.isEmpty() ? null : server.url(Store.str(cams.get(0), "rtmp")));
            live.addProperty("liveStatus", 1);
            live.addProperty("serviceTime", now());
            live.add("watchTimeList", new JsonArray());
            live.add("nvrInfo", nvr);
            list.add(live);
        }
        return ok(list);
    }
}
