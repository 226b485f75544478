// Stand-in for the app's servers: the lesson assessment (assess!*) endpoints.
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Assessment tasks ("assessTasks": id, schId, creatorId, teacherId, judgeIds, classId, startTime,
 * endTime, deadline, status "3" waiting / "1" live / "2" ended) and judges' scores ("assessScores":
 * lessonId, judgeId, score, the judge's open answers subjectiveAspects) and node comments ("assessNodes":
 * lessonId, teacherId, content, assessTime). A created task is listed for its creator (myAssess), its judges
 * (goAssess), its teacher (forAssess) and the school's admins; a submitted score shows in the
 * ranking; a cancelled or deleted task leaves every list.
 */
public class AssessApi {

    private final StubServer server;
    private final Store store;

    public AssessApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.main.on("assess!createAssess", this::create);
        server.main.on("assess!myAssess", req -> list(req, "creatorId"));
        server.main.on("assess!goAssess", req -> list(req, "judgeIds"));
        server.main.on("assess!forAssess", req -> list(req, "teacherId"));
        server.main.on("assess!getAdminAssessTasks", req -> list(req, null));
        server.main.on("assess!cancelAssess", this::cancel);
        server.main.on("assess!deleteAssess", this::delete);
        server.main.on("assess!submitAssess", this::submit);
        server.main.on("assess!updateSubmitAssess", this::submit);
        server.main.on("assess!rankTopThre", req -> rank(req, 3));
        server.main.on("assess!rankAssess", req -> rank(req, 0));
        server.main.on("assess!nonDetail", this::waitDetail);
        server.main.on("assess!toAssess", this::toAssess);
        server.main.on("assess!updateMyAssess", this::toAssess);
        server.main.on("assess!assessdDetail", this::result);
        server.main.on("assess!getLessonTeachers", this::lessonTeachers);
        server.main.on("assess!getLessonClasses", this::lessonClasses);
        server.main.on("assess!timeTable", this::timeTable);
        server.main.on("assess!getSchAssessTable", this::tables);
        server.main.on("assess!getAssessTempInfoBytempId", this::tableDetail);
        server.main.on("assess!teacherassessDetail", this::judgeResult);
        server.main.on("assess!nodeassessd", this::nodes);
        server.main.on("assess!quesAssessd", this::questions);
        server.main.on("assess!nodeassess", this::addNode);
        server.main.on("assess!updateProcessAssess", this::updateNode);
        server.main.on("assess!deleteProcessAssess", this::deleteNode);
        server.main.on("assess!delAssessTeacher", this::deleteJudgeScore);
        server.main.on("school!getTeacherSub", this::searchTeachers);
        server.main.on("assess!getAssessInfo", this::editInfo);
        server.main.on("assess!updeteAssess", this::update);
        server.main.on("assess!livebroadcast", this::liveDetail);
        server.main.on("assess!createAssessShareV15", this::share);
        server.main.on("thirdDevice!getThirdDev", this::thirdDevices);
        server.main.on("assess!updateAssessGetLessionTeacher", this::lessonTeachers);
        server.main.on("assess!updateGetAssessTemplate", this::tables);
        server.main.on("assess!getAssessTempInfo", this::editTableDetail);
    }

    /** Form {schId[, devType]} -> [ThirdDeviceVo {id, url, name, type, liveState, status}]: the school's third-party recorders ("thirdDevices"). */
    Reply thirdDevices(Req req) {
        ApiHost.requireUser(store, req);
        JsonArray out = new JsonArray();
        for (JsonObject d : store.where("thirdDevices", "schId", req.param("schId", req.schId()))) {
            if (req.param("devType") == null || req.param("devType").equals(Store.str(d, "type"))) {
                out.add(d);
            }
        }
        return Reply.ok(out);
    }

    private String names(List<String> userIds) {
        StringBuilder b = new StringBuilder();
        for (String id : userIds) {
            JsonObject u = store.user(id);
            if (u != null) {
                b.append(b.length() == 0 ? "" : ",").append(Store.str(u, "realName"));
            }
        }
        return b.toString();
    }

    /** "yyyy-MM-dd HH:mm-HH:mm": the lesson's date, start and end, as the edit screens cut it up. */
    private static String lessonTime(JsonObject t) {
        String start = Store.str(t, "startTime") == null ? "" : Store.str(t, "startTime");
        String end = Store.str(t, "endTime") == null ? "" : Store.str(t, "endTime");
        return (start.length() >= 16 ? start.substring(0, 16) : start) + "-" + (end.length() >= 16 ? end.substring(11, 16) : end);
    }

    /** The task the creator (or an admin of its school) may change; null otherwise. */
    private JsonObject ownTask(JsonObject user, String id) {
        JsonObject t = store.find("assessTasks", "id", id == null ? "" : id);
        if (t == null) return null;
        boolean admin = Store.num(user, "roleId", 0) == stubserver.Users.ROLE_ADMIN && Store.str(user, "schId").equals(Store.str(t, "schId"));
        return Store.str(user, "id").equals(Store.str(t, "creatorId")) || admin ? t : null;
    }

    /** Form {lessonId} -> [EditAssessRespVo {className, teacherName, assessTeacherName, assessTemp, aspectQuestion, lessonTime, deadline}]. */
    Reply editInfo(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject t = ownTask(user, req.param("lessonId"));
        if (t == null) {
            return Reply.ok(new JsonArray());
        }
        JsonObject o = new JsonObject();
        JsonObject cls = store.cls(Store.str(t, "classId"));
        o.addProperty("className", cls == null ? Store.str(t, "classId") : Store.str(cls, "name"));
        JsonObject tch = store.user(Store.str(t, "teacherId"));
        o.addProperty("teacherName", tch == null ? "" : Store.str(tch, "realName"));
        o.addProperty("assessTeacherName", names(Store.strings(t, "judgeIds")));
        JsonObject table = store.find("assessTables", "id", Store.str(t, "assessTempId") == null ? "" : Store.str(t, "assessTempId"));
        o.addProperty("assessTemp", table == null ? "" : Store.str(table, "name"));
        StringBuilder aspects = new StringBuilder();
        List<String> aspectIds = java.util.Arrays.asList((Store.str(t, "aspectIds") == null ? "" : Store.str(t, "aspectIds")).split(","));
        for (JsonObject tb : store.where("assessTables", "schId", Store.str(t, "schId"))) {
            for (JsonElement a : tb.getAsJsonArray("subjectiveAspects")) {
                if (aspectIds.contains(Store.str(a.getAsJsonObject(), "subjectiveAspectId"))) {
                    aspects.append(aspects.length() == 0 ? "" : ",").append(Store.str(a.getAsJsonObject(), "subjectiveAspectName"));
                }
            }
        }
        o.addProperty("aspectQuestion", aspects.toString());
        o.addProperty("lessonTime", lessonTime(t));
        o.addProperty("deadline", Store.str(t, "deadline"));
        return one(o);
    }

    /** Form {assessId, and whichever of schId, teacherId, assessTeacherIds, assessGroup, startTime, endTime, subjectId, assessTempId, aspectIds, description, deadline, classId|thirdDevId, gradeId changed} -> [{lessonId, status 0}]. */
    Reply update(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject t = ownTask(user, req.param("assessId"));
        if (t == null) {
            return Reply.ok(new JsonArray());
        }
        for (String k : new String[]{"teacherId", "assessGroup", "startTime", "endTime", "subjectId", "assessTempId", "aspectIds", "description", "deadline", "gradeId"}) {
            if (req.param(k) != null) t.addProperty(k, req.param(k));
        }
        String cls = req.param("classId", req.param("thirdDevId"));
        if (cls != null) t.addProperty("classId", cls);
        if (req.param("assessTeacherIds") != null) {
            JsonArray judges = new JsonArray();
            for (String j : req.param("assessTeacherIds").split(",")) {
                if (!j.trim().isEmpty()) judges.add(j.trim());
            }
            t.add("judgeIds", judges);
        }
        JsonObject r = new JsonObject();
        r.addProperty("lessonId", Store.str(t, "id"));
        r.addProperty("status", 0);
        return one(r);
    }

    /** Form {assessId, teacherId} -> [MyCreatedAssessLiveDetailVo]: the creator's view of a task, with its class's cameras and how far the lesson has run (ms). */
    Reply liveDetail(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject t = store.find("assessTasks", "id", req.param("assessId", ""));
        if (t == null) {
            return Reply.ok(new JsonArray());
        }
        JsonObject o = waitVo(t);
        o.remove("asessTeacher");
        o.remove("deadLine");
        JsonObject tch = store.user(Store.str(t, "teacherId"));
        String group = Store.str(t, "assessGroup");
        o.addProperty("teacherGroup", group == null || group.isEmpty() ? names(Store.strings(t, "judgeIds")) : group);
        o.addProperty("startTime", Store.str(t, "startTime"));
        o.addProperty("endTime", Store.str(t, "deadline")); // the end of assessing, shown as 截止时间
        o.addProperty("deadline", Store.str(t, "deadline"));
        o.addProperty("assessTime", lessonTime(t));
        o.add("liveUrl", cameras(t));
        long run = 0;
        try {
            run = System.currentTimeMillis() - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(Store.str(t, "startTime")).getTime();
        } catch (Exception e) {
            // no start time: from the beginning
        }
        o.addProperty("progressTime", "1".equals(Store.str(t, "status")) ? Math.max(0, run) : 0);
        return one(o);
    }

    /** The name of the grade of the task's class ("" for a third-party recorder). */
    private String gradeName(JsonObject t) {
        JsonObject grade = store.find("grades", "id", String.valueOf(Store.str(store.cls(Store.str(t, "classId")), "gradeId")));
        return grade == null ? "" : Store.str(grade, "name");
    }

    /** The streams of the task's class's cameras [{rtmpId, rtmpUrl}]. */
    private JsonArray cameras(JsonObject t) {
        JsonArray urls = new JsonArray();
        for (JsonObject cam : store.where("classCameras", "clsId", Store.str(t, "classId"))) {
            JsonObject u = new JsonObject();
            u.addProperty("rtmpId", Store.str(cam, "name"));
            u.addProperty("rtmpUrl", server.url(Store.str(cam, "rtmp")));
            urls.add(u);
        }
        return urls;
    }

    /** Form {assessId} -> [ShareMicroLessonVo {url, title, picUrl, shareChar, content}]: the task's web page. */
    Reply share(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject t = store.find("assessTasks", "id", req.param("assessId", ""));
        if (t == null) {
            return Reply.ok(new JsonArray());
        }
        JsonObject w = waitVo(t);
        String title = Store.str(w, "clazzName") + " " + Store.str(w, "teacherName");
        JsonObject o = new JsonObject();
        o.addProperty("url", server.url("/h5/web/html_app/assessShare.html?assessId=" + Store.str(t, "id")
                + "&title=" + java.net.URLEncoder.encode(title, java.nio.charset.StandardCharsets.UTF_8) + "&time=" + java.net.URLEncoder.encode(lessonTime(t), java.nio.charset.StandardCharsets.UTF_8)));
        o.addProperty("title", title);
        o.addProperty("picUrl", server.url("/files/seed/school_logo.png"));
        o.addProperty("shareChar", lessonTime(t));
        o.addProperty("content", lessonTime(t));
        return one(o);
    }

    /** Form {schId, teacherId, assessTeacherIds "a,b", classId|thirdDevId, startTime, endTime, deadline ...}. */
    Reply create(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject t = new JsonObject();
        t.addProperty("schId", req.param("schId", req.schId()));
        t.addProperty("creatorId", Store.str(user, "id"));
        t.addProperty("teacherId", req.param("teacherId"));
        JsonArray judges = new JsonArray();
        for (String j : req.param("assessTeacherIds", "").split(",")) {
            if (!j.trim().isEmpty()) judges.add(j.trim());
        }
        t.add("judgeIds", judges);
        t.addProperty("classId", req.param("classId", req.param("thirdDevId", "")));
        t.addProperty("assessGroup", req.param("assessGroup", ""));
        for (String k : new String[]{"assessTempId", "aspectIds", "subjectId", "gradeId", "description", "startTime", "endTime", "deadline"}) {
            t.addProperty(k, req.param(k, ""));
        }
        t.addProperty("status", "3");
        store.insert("assessTasks", t);
        // CreateAssessSubmitRespVo: status 0 created (1 teacher's time taken, 2 wrong time)
        JsonObject resp = new JsonObject();
        resp.addProperty("lessonId", Store.str(t, "id"));
        resp.addProperty("status", 0);
        return one(resp);
    }

    /** Form {pageIndex, pageSize[, teacherId]} -> [AssessListBean {unAssessNum, assessList}]. */
    Reply list(Req req, String key) {
        JsonObject user = ApiHost.requireUser(store, req);
        String me = Store.str(user, "id");
        String schId = req.schId();
        List<JsonObject> mine = new ArrayList<>();
        int unAssessNum = 0;
        for (JsonObject t : store.all("assessTasks")) {
            boolean in;
            if (key == null) {
                String tch = req.param("teacherId");
                in = (schId == null || schId.equals(Store.str(t, "schId")))
                        && (tch == null || tch.isEmpty() || tch.equals(Store.str(t, "teacherId")));
            } else if ("judgeIds".equals(key)) {
                in = Store.strings(t, "judgeIds").contains(me);
            } else {
                in = me.equals(Store.str(t, key));
            }
            if (!in) continue;
            mine.add(t);
            if ("judgeIds".equals(key) && scoreOf(t, me) == null) unAssessNum++;
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : Reply.page(mine, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            out.add(item(t, key, me));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("unAssessNum", unAssessNum);
        bean.add("assessList", out);
        JsonArray resp = new JsonArray();
        resp.add(bean);
        return Reply.ok(resp);
    }

    private JsonObject item(JsonObject t, String key, String me) {
        JsonObject o = new JsonObject();
        o.addProperty("lessionId", Integer.parseInt(Store.str(t, "id")));
        JsonObject cls = store.cls(Store.str(t, "classId"));
        o.addProperty("className", cls == null ? Store.str(t, "classId") : Store.str(cls, "name"));
        JsonObject tch = store.user(Store.str(t, "teacherId"));
        o.addProperty("teacherName", tch == null ? "" : Store.str(tch, "realName"));
        o.addProperty("subName", tch == null ? "" : Store.str(tch, "subName"));
        o.addProperty("graName", gradeName(t));
        o.addProperty("lessonStartTime", Store.str(t, "startTime"));
        o.addProperty("lessonEndTime", Store.str(t, "endTime"));
        o.addProperty("lessonTimeDes", Store.str(t, "startTime"));
        o.addProperty("endTimeDes", Store.str(t, "deadline"));
        o.addProperty("deadline", Store.str(t, "deadline"));
        String status = Store.str(t, "status");
        if ("judgeIds".equals(key)) {
            // to assess: "4" once this judge has scored, "1" while the lesson is live, "2" when it can be scored after,
            // "5" once its deadline has passed unscored
            String deadline = Store.str(t, "deadline") == null ? "" : Store.str(t, "deadline");
            boolean closed = !deadline.isEmpty() && deadline.compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())) < 0;
            status = scoreOf(t, me) != null ? "4" : ("3".equals(status) || "1".equals(status) ? status : closed ? "5" : "2");
        } else if ("teacherId".equals(key)) {
            status = hasScores(t) ? "1" : "0";
        }
        o.addProperty("status", status);
        return o;
    }

    /**
     * Form {lessonId} -> [AssessDetailNoCommentVo]: what a judge scores, the aspects of the task's
     * table ("assessTables", the school's first when the task names none; of its open questions, those the task
     * asks), and a live lesson's streams;
     * once the judge has scored (updateMyAssess), each item carries the judge's own stars and answer.
     */
    Reply toAssess(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject t = store.find("assessTasks", "id", req.param("lessonId", ""));
        if (t == null || !Store.strings(t, "judgeIds").contains(Store.str(user, "id"))) {
            return Reply.ok(new JsonArray());
        }
        JsonObject table = store.find("assessTables", "id", req.param("assessTempId", Store.str(t, "assessTempId") == null ? "" : Store.str(t, "assessTempId")));
        if (table == null) {
            table = store.find("assessTables", "schId", Store.str(t, "schId"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("lessionId", Integer.parseInt(Store.str(t, "id")));
        JsonObject tch = store.user(Store.str(t, "teacherId"));
        o.addProperty("teacherName", tch == null ? "" : Store.str(tch, "realName"));
        o.addProperty("subName", tch == null ? "" : Store.str(tch, "subName"));
        o.addProperty("graName", gradeName(t));
        JsonObject cls = store.cls(Store.str(t, "classId"));
        o.addProperty("className", cls == null ? Store.str(t, "classId") : Store.str(cls, "name"));
        o.addProperty("IsLive", String.valueOf("1".equals(Store.str(t, "status"))));
        o.addProperty("lessonStartTime", Store.str(t, "startTime") + (Store.str(t, "startTime").length() == 16 ? ":00" : ""));
        o.addProperty("serviceTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        JsonArray objective = table == null ? new JsonArray() : table.getAsJsonArray("objectiveAspects").deepCopy();
        JsonArray subjective = asked(t, table).deepCopy();
        JsonObject mine = scoreOf(t, Store.str(user, "id"));
        if (mine != null) { // updateMyAssess: the judge's own stars and answers, to change
            Map<String, JsonElement> given = new LinkedHashMap<>();
            for (JsonElement a : list(mine, "objectiveAspects")) {
                for (JsonElement d : list(a.getAsJsonObject(), "aspectDetails")) {
                    given.put("d" + Store.str(d.getAsJsonObject(), "aspectDetailId"), d.getAsJsonObject().get("aspectDetailScore"));
                }
            }
            for (JsonElement q : list(mine, "subjectiveAspects")) {
                given.put("q" + Store.str(q.getAsJsonObject(), "subjectiveAspectId"), q.getAsJsonObject().get("content"));
            }
            for (JsonElement a : objective) {
                for (JsonElement d : list(a.getAsJsonObject(), "aspectDetails")) {
                    d.getAsJsonObject().add("aspectDetailScore", given.get("d" + Store.str(d.getAsJsonObject(), "aspectDetailId")));
                }
            }
            for (JsonElement q : subjective) {
                q.getAsJsonObject().add("comment", given.get("q" + Store.str(q.getAsJsonObject(), "subjectiveAspectId")));
            }
        }
        o.add("objectiveAspects", objective);
        o.add("subjectiveAspects", subjective);
        JsonArray nodes = new JsonArray();
        for (JsonObject n : store.where("assessNodes", "lessonId", Store.str(t, "id"))) {
            nodes.add(nodeVo(n));
        }
        o.add("assessNodes", nodes);
        o.add("liveUrl", "1".equals(Store.str(t, "status")) ? cameras(t) : new JsonArray()); // a live lesson's streams
        JsonArray resp = new JsonArray();
        resp.add(o);
        return Reply.ok(resp);
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static Reply one(JsonObject o) {
        JsonArray resp = new JsonArray();
        resp.add(o);
        return Reply.ok(resp);
    }

    /**
     * Form {schId[, assessId]} -> [{subjectGroups: [{groupName, subName, subjectGrades: [{id, gradeName, teachers}]}]}]:
     * the school's teachers by subject and grade; with the task being edited, its teacher has status 1 and its judges 2.
     */
    Reply lessonTeachers(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String schId = req.param("schId", req.schId());
        JsonObject task = ownTask(user, req.param("assessId"));
        Map<String, Map<String, JsonArray>> bySubject = new LinkedHashMap<>();
        for (JsonObject u : store.all("users")) {
            if (Store.num(u, "roleId", 0) != stubserver.Users.ROLE_TEACHER || !schId.equals(Store.str(u, "schId"))
                    || Store.str(u, "subName") == null || Store.str(u, "subName").isEmpty()) continue;
            for (String clsId : Store.strings(u, "classIds")) {
                String gradeId = Store.str(store.cls(clsId), "gradeId");
                JsonArray tchs = bySubject.computeIfAbsent(Store.str(u, "subName"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(gradeId, k -> new JsonArray());
                boolean in = false;
                for (JsonElement e : tchs) in |= Store.str(u, "id").equals(Store.str(e.getAsJsonObject(), "teacherId"));
                if (in) continue;
                JsonObject subject = store.find("subjects", "name", Store.str(u, "subName"));
                JsonObject grade = store.find("grades", "id", gradeId);
                JsonObject t = new JsonObject();
                t.addProperty("teacherId", Store.str(u, "id"));
                t.addProperty("teacherName", Store.str(u, "realName"));
                t.addProperty("subjectId", Store.str(subject, "id"));
                t.addProperty("subName", Store.str(u, "subName"));
                t.addProperty("graName", Store.str(grade, "name"));
                t.addProperty("status", task == null ? 0 : Store.str(u, "id").equals(Store.str(task, "teacherId")) ? 1
                        : Store.strings(task, "judgeIds").contains(Store.str(u, "id")) ? 2 : 0);
                tchs.add(t);
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> e : bySubject.entrySet()) {
            JsonArray grades = new JsonArray();
            for (Map.Entry<String, JsonArray> g : e.getValue().entrySet()) {
                JsonObject go = new JsonObject();
                go.addProperty("id", g.getKey());
                go.addProperty("gradeName", Store.str(store.find("grades", "id", g.getKey()), "name"));
                go.add("teachers", g.getValue());
                grades.add(go);
            }
            JsonObject o = new JsonObject();
            o.addProperty("groupName", e.getKey());
            o.addProperty("subName", e.getKey());
            o.add("subjectGrades", grades);
            groups.add(o);
        }
        JsonObject resp = new JsonObject();
        resp.add("subjectGroups", groups);
        return one(resp);
    }

    /** Form {schId} -> [{gradeList: [{gradeId, gradeName, classes: [{classId, className}]}]}]. */
    Reply lessonClasses(Req req) {
        ApiHost.requireUser(store, req);
        String schId = req.param("schId", req.schId());
        JsonArray grades = new JsonArray();
        for (JsonObject g : store.where("grades", "schId", schId)) {
            JsonArray classes = new JsonArray();
            for (JsonObject c : store.where("classes", "gradeId", Store.str(g, "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("classId", Store.str(c, "id"));
                o.addProperty("className", Store.str(c, "name"));
                o.addProperty("status", 0);
                classes.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("gradeId", Store.str(g, "id"));
            o.addProperty("gradeName", Store.str(g, "name"));
            o.add("classes", classes);
            grades.add(o);
        }
        JsonObject resp = new JsonObject();
        resp.add("gradeList", grades);
        return one(resp);
    }

    /** -> [{lessonDayTable: [{week, day, time yyyy-MM-dd, timeDes "MM月dd日 周X"}]}]: the next seven days. */
    Reply timeTable(Req req) {
        ApiHost.requireUser(store, req);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        java.util.Calendar c = java.util.Calendar.getInstance();
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            JsonObject o = new JsonObject();
            o.addProperty("week", weeks[c.get(java.util.Calendar.DAY_OF_WEEK) - 1]);
            o.addProperty("day", String.valueOf(c.get(java.util.Calendar.DAY_OF_MONTH)));
            o.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
            o.addProperty("timeDes", new java.text.SimpleDateFormat("MM月dd日").format(c.getTime()) + " "
                    + weeks[c.get(java.util.Calendar.DAY_OF_WEEK) - 1]);
            days.add(o);
        }
        JsonObject resp = new JsonObject();
        resp.add("lessonDayTable", days);
        return one(resp);
    }

    /** Form {schId[, assessId]} -> [{assessTables: [{assessId, tableName, optionDescription}], aspects: [{aspectId, description}]}]; status 1 marks the edited task's choices. */
    Reply tables(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject task = ownTask(user, req.param("assessId"));
        List<String> aspectIds = task == null ? new ArrayList<>() : java.util.Arrays.asList(String.valueOf(Store.str(task, "aspectIds")).split(","));
        JsonArray tables = new JsonArray();
        JsonArray aspects = new JsonArray();
        for (JsonObject t : store.where("assessTables", "schId", req.param("schId", req.schId()))) {
            JsonObject o = new JsonObject();
            o.addProperty("assessId", Store.str(t, "id"));
            o.addProperty("tableName", Store.str(t, "name"));
            o.addProperty("optionDescription", "A优 B良 C中 D差");
            o.addProperty("status", task != null && Store.str(t, "id").equals(Store.str(task, "assessTempId")) ? 1 : 0);
            tables.add(o);
            for (JsonElement s : t.getAsJsonArray("subjectiveAspects")) {
                JsonObject a = new JsonObject();
                a.addProperty("aspectId", Store.str(s.getAsJsonObject(), "subjectiveAspectId"));
                a.addProperty("description", Store.str(s.getAsJsonObject(), "subjectiveAspectName"));
                a.addProperty("status", aspectIds.contains(Store.str(a, "aspectId")) ? 1 : 0);
                aspects.add(a);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("assessTables", tables);
        resp.add("aspects", aspects);
        return one(resp);
    }

    /** Form {assessTempId} -> [{AssessTempScoreName, aspectDetail: [{assessTempId, aspectName, lessonAssessTemplateOption}]}]. */
    Reply tableDetail(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject t = store.find("assessTables", "id", req.param("assessTempId", ""));
        return t == null ? Reply.ok(new JsonArray()) : one(tableVo(t));
    }

    /** Form {assessId} -> [EditAssessTableDetailVo {objectiveAspects: the task's table as above, Aspects: [{id, description}] it asks for}]. */
    Reply editTableDetail(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject task = store.find("assessTasks", "id", req.param("assessId", ""));
        JsonObject t = task == null ? null : store.find("assessTables", "id", String.valueOf(Store.str(task, "assessTempId")));
        if (t == null) {
            return Reply.ok(new JsonArray());
        }
        List<String> aspectIds = java.util.Arrays.asList(String.valueOf(Store.str(task, "aspectIds")).split(","));
        JsonArray aspects = new JsonArray();
        for (JsonElement s : t.getAsJsonArray("subjectiveAspects")) {
            if (aspectIds.contains(Store.str(s.getAsJsonObject(), "subjectiveAspectId"))) {
                JsonObject a = new JsonObject();
                a.addProperty("id", Store.num(s.getAsJsonObject(), "subjectiveAspectId", 0));
                a.addProperty("description", Store.str(s.getAsJsonObject(), "subjectiveAspectName"));
                aspects.add(a);
            }
        }
        JsonObject o = new JsonObject();
        o.add("objectiveAspects", tableVo(t));
        o.add("Aspects", aspects);
        return one(o);
    }

    private static JsonObject tableVo(JsonObject t) {
        JsonArray details = new JsonArray();
        for (JsonElement a : t.getAsJsonArray("objectiveAspects")) {
            for (JsonElement d : a.getAsJsonObject().getAsJsonArray("aspectDetails")) {
                JsonObject o = new JsonObject();
                o.addProperty("assessTempId", Integer.parseInt(Store.str(t, "id")));
                o.addProperty("aspectName", Store.str(d.getAsJsonObject(), "aspectDetailName"));
                o.add("lessonAssessTemplateOption", new JsonArray());
                details.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("AssessTempScoreName", Store.str(t, "name"));
        o.add("aspectDetail", details);
        return o;
    }

    /** Per aspect of the task's table: the share of the best score that the given scores reach. */
    private JsonArray aspectScore(JsonObject t, List<JsonObject> scores) {
        JsonObject table = store.find("assessTables", "schId", Store.str(t, "schId"));
        JsonArray out = new JsonArray();
        if (table == null) {
            return out;
        }
        for (JsonElement a : table.getAsJsonArray("objectiveAspects")) {
            JsonObject ao = a.getAsJsonObject();
            int got = 0, best = 0;
            for (JsonObject s : scores) {
                if (!s.has("objectiveAspects") || !s.get("objectiveAspects").isJsonArray()) continue;
                for (JsonElement sa : s.getAsJsonArray("objectiveAspects")) {
                    JsonObject sao = sa.getAsJsonObject();
                    if (Store.num(sao, "aspectId", -1) != Store.num(ao, "aspectId", -2) || !sao.has("aspectDetails")) continue;
                    for (JsonElement d : sao.getAsJsonArray("aspectDetails")) {
                        got += Store.num(d.getAsJsonObject(), "aspectDetailScore", 0);
                    }
                }
            }
            for (JsonElement d : ao.getAsJsonArray("aspectDetails")) {
                best += Store.num(d.getAsJsonObject(), "aspectDetailScore", 0) * Math.max(1, scores.size());
            }
            JsonObject o = new JsonObject();
            o.addProperty("aspectName", Store.str(ao, "aspectName"));
            o.addProperty("percent", best == 0 ? 0f : (float) got / best);
            out.add(o);
        }
        return out;
    }

    /** Form {assessId} -> [CommentedDetailVo]: the task, its average score, per-aspect shares and its judges. */
    Reply result(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject t = store.find("assessTasks", "id", req.param("assessId", ""));
        if (t == null) {
            return Reply.ok(new JsonArray());
        }
        JsonObject o = waitVo(t);
        o.addProperty("lessionId", Integer.parseInt(Store.str(t, "id")));
        List<JsonObject> scores = store.where("assessScores", "lessonId", Store.str(t, "id"));
        int sum = 0;
        for (JsonObject s : scores) {
            sum += Store.num(s, "score", 0);
        }
        o.addProperty("score", scores.isEmpty() ? "0" : String.format("%.1f", (double) sum / scores.size()));
        o.add("aspectScore", aspectScore(t, scores));
        o.add("assessTeacher", o.remove("asessTeacher"));
        o.addProperty("IsLive", "false");
        o.add("liveUrl", new JsonArray());
        JsonArray resp = new JsonArray();
        resp.add(o);
        return Reply.ok(resp);
    }

    /** Form {assessId, teacherId (the judge)} -> [AssessDetialCommentedVo]: that judge's score. */
    Reply judgeResult(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject t = store.find("assessTasks", "id", req.param("assessId", ""));
        JsonObject s = t == null ? null : scoreOf(t, req.param("teacherId", ""));
        if (s == null) {
            return Reply.ok(new JsonArray());
        }
        JsonObject o = new JsonObject();
        o.addProperty("assessId", Integer.parseInt(Store.str(t, "id")));
        o.addProperty("lessionId", Integer.parseInt(Store.str(t, "id")));
        o.addProperty("myScore", String.valueOf(Store.num(s, "score", 0)));
        List<JsonObject> one = new ArrayList<>();
        one.add(s);
        o.add("aspectScore", aspectScore(t, one));
        JsonArray mine = new JsonArray();
        for (JsonElement q : questionsOf(t)) {
            for (JsonElement c : q.getAsJsonObject().getAsJsonArray("teacherComment")) {
                if (Store.str(c.getAsJsonObject(), "id").equals(Store.str(s, "id"))) {
                    JsonObject m = new JsonObject();
                    m.addProperty("question", Store.str(q.getAsJsonObject(), "question"));
                    m.addProperty("comment", Store.str(c.getAsJsonObject(), "comment"));
                    mine.add(m);
                }
            }
        }
        o.add("myComment", mine);
        JsonArray nodes = new JsonArray();
        for (JsonObject n : store.where("assessNodes", "lessonId", Store.str(t, "id"))) {
            if (Store.str(s, "judgeId").equals(Store.str(n, "teacherId"))) nodes.add(nodeVo(n));
        }
        o.add("nodeassess", nodes);
        JsonArray resp = new JsonArray();
        resp.add(o);
        return Reply.ok(resp);
    }

    /** Form {assessId} -> [AssessDetailWaitVo]: the task not yet scored, with its judges and their status. */
    Reply waitDetail(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject t = store.find("assessTasks", "id", req.param("assessId", ""));
        if (t == null) {
            return Reply.ok(new JsonArray());
        }
        JsonArray resp = new JsonArray();
        resp.add(waitVo(t));
        return Reply.ok(resp);
    }

    private JsonObject waitVo(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("assessId", Integer.parseInt(Store.str(t, "id")));
        JsonObject tch = store.user(Store.str(t, "teacherId"));
        o.addProperty("teacherName", tch == null ? "" : Store.str(tch, "realName"));
        o.addProperty("subName", tch == null ? "" : Store.str(tch, "subName"));
        JsonObject cls = store.cls(Store.str(t, "classId"));
        o.addProperty("clazzName", cls == null ? Store.str(t, "classId") : Store.str(cls, "name"));
        o.addProperty("graName", gradeName(t));
        o.addProperty("assessTime", Store.str(t, "startTime"));
        o.addProperty("deadLine", Store.str(t, "deadline"));
        o.addProperty("assessGroup", Store.str(t, "assessGroup"));
        JsonArray judges = new JsonArray();
        for (String j : Store.strings(t, "judgeIds")) {
            JsonObject u = store.user(j);
            JsonObject a = new JsonObject();
            a.addProperty("teacherId", Integer.parseInt(j));
            a.addProperty("teacherName", u == null ? "" : Store.str(u, "realName"));
            // the judge's assessment of this lesson (delAssessTeacher's teacherAssessId), once made
            a.addProperty("taskId", scoreOf(t, j) != null ? Integer.parseInt(Store.str(scoreOf(t, j), "id")) : 0);
            a.addProperty("status", scoreOf(t, j) != null ? 1 : 0);
            judges.add(a);
        }
        o.add("asessTeacher", judges);
        return o;
    }

    /** Form {assessId} -> [AssessRespVo {status "success"}]; the task leaves every list. */
    Reply cancel(Req req) {
        ApiHost.requireUser(store, req);
        String id = req.param("assessId", req.param("lessonId", ""));
        int n = store.remove("assessTasks", "id", id);
        store.remove("assessScores", "lessonId", id);
        JsonObject r = new JsonObject();
        r.addProperty("status", n > 0 ? "success" : "fail");
        JsonArray resp = new JsonArray();
        resp.add(r);
        return Reply.ok(resp);
    }

    /** Form {assessId} -> [BaseDataVo {status 1 deleted, 0 not}]: the creator (or an admin) deletes a task; it leaves every list. */
    Reply delete(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject t = ownTask(user, req.param("assessId"));
        int n = 0;
        if (t != null) {
            n = store.remove("assessTasks", "id", Store.str(t, "id"));
            store.remove("assessScores", "lessonId", Store.str(t, "id"));
            store.remove("assessNodes", "lessonId", Store.str(t, "id"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", n > 0 ? 1 : 0);
        return one(r);
    }

    private JsonObject nodeVo(JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(Store.str(n, "id")));
        o.addProperty("assessTime", Store.str(n, "assessTime"));
        o.addProperty("comtent", Store.str(n, "content"));
        o.addProperty("teacherId", Store.str(n, "teacherId"));
        JsonObject u = store.user(Store.str(n, "teacherId"));
        o.addProperty("teacherName", u == null ? "" : Store.str(u, "realName"));
        return o;
    }

    /** Form {assessId, content, isLive[, assessTime]} -> [AssessRespVo {status, time, id}]: a judge's comment at a point of the lesson. */
    Reply addNode(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject t = store.find("assessTasks", "id", req.param("assessId", ""));
        JsonObject r = new JsonObject();
        if (t == null || !Store.strings(t, "judgeIds").contains(Store.str(user, "id")) || req.param("content", "").isEmpty()) {
            r.addProperty("status", "fail");
            return one(r);
        }
        JsonObject n = new JsonObject();
        n.addProperty("lessonId", Store.str(t, "id"));
        n.addProperty("teacherId", Store.str(user, "id"));
        n.addProperty("content", req.param("content"));
        n.addProperty("assessTime", req.param("assessTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        store.insert("assessNodes", n);
        r.addProperty("status", "success");
        r.addProperty("time", Store.str(n, "assessTime"));
        r.addProperty("id", Integer.parseInt(Store.str(n, "id")));
        return one(r);
    }

    /** The judge's own node comment {lessonId, id}, or null. */
    private JsonObject ownNode(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject n = store.find("assessNodes", "id", req.param("id", ""));
        return n != null && Store.str(n, "lessonId").equals(req.param("lessonId")) && Store.str(user, "id").equals(Store.str(n, "teacherId")) ? n : null;
    }

    /** Form {lessonId, id, comment} -> [AssessRespVo {status}]. */
    Reply updateNode(Req req) {
        JsonObject n = ownNode(req);
        if (n != null && !req.param("comment", "").isEmpty()) {
            n.addProperty("content", req.param("comment"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", n != null ? "success" : "fail");
        return one(r);
    }

    /** Form {lessonId, id} -> [AssessRespVo {status}]. */
    Reply deleteNode(Req req) {
        JsonObject n = ownNode(req);
        if (n != null) {
            store.remove("assessNodes", "id", Store.str(n, "id"));
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", n != null ? "success" : "fail");
        return one(r);
    }

    /** Form {assessId, pageIndex, pageSize} -> [NodeAssessVo {IsLive, nodeassess [{id, assessTime, teacherName, comtent, teacherId}]}]. */
    Reply nodes(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject t = store.find("assessTasks", "id", req.param("assessId", ""));
        JsonArray list = new JsonArray();
        if (t != null) {
            for (JsonObject n : Reply.page(store.where("assessNodes", "lessonId", Store.str(t, "id")), req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
                list.add(nodeVo(n));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("IsLive", t != null && "1".equals(Store.str(t, "status")) ? "true" : "false");
        o.add("nodeassess", list);
        return one(o);
    }

    /** Form {assessId} -> [{question [{qid, question, teacherComment [{id, teacherName, comment}]}]}]: the judges' open answers by question of the table. */
    Reply questions(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject t = store.find("assessTasks", "id", req.param("assessId", ""));
        JsonObject o = new JsonObject();
        o.add("question", t == null ? new JsonArray() : questionsOf(t));
        return one(o);
    }

    /** The open questions of the table that the task asks (its aspectIds). */
    private static JsonArray asked(JsonObject t, JsonObject table) {
        List<String> ids = java.util.Arrays.asList(String.valueOf(Store.str(t, "aspectIds")).split(","));
        JsonArray out = new JsonArray();
        for (JsonElement q : table == null ? new JsonArray() : table.getAsJsonArray("subjectiveAspects")) {
            if (ids.contains(Store.str(q.getAsJsonObject(), "subjectiveAspectId"))) out.add(q);
        }
        return out;
    }

    /** The open questions the task asks, each with the answers of its judges (comment id: the judge's score id). */
    private JsonArray questionsOf(JsonObject t) {
        JsonArray out = new JsonArray();
        JsonObject table = store.find("assessTables", "id", String.valueOf(Store.str(t, "assessTempId")));
        table = table != null ? table : store.find("assessTables", "schId", Store.str(t, "schId"));
        for (JsonElement q : asked(t, table)) {
            int qid = Store.num(q.getAsJsonObject(), "subjectiveAspectId", 0);
            JsonArray comments = new JsonArray();
            for (JsonObject s : store.where("assessScores", "lessonId", Store.str(t, "id"))) {
                for (JsonElement a : s.has("subjectiveAspects") && s.get("subjectiveAspects").isJsonArray() ? s.getAsJsonArray("subjectiveAspects") : new JsonArray()) {
                    String text = Store.str(a.getAsJsonObject(), "content");
                    if (Store.num(a.getAsJsonObject(), "subjectiveAspectId", -1) == qid && text != null && !text.isEmpty()) {
                        JsonObject c = new JsonObject();
                        c.addProperty("id", Integer.parseInt(Store.str(s, "id")));
                        JsonObject u = store.user(Store.str(s, "judgeId"));
                        c.addProperty("teacherName", u == null ? "" : Store.str(u, "realName"));
                        c.addProperty("comment", text);
                        comments.add(c);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("qid", qid);
            o.addProperty("question", Store.str(q.getAsJsonObject(), "subjectiveAspectName"));
            o.add("teacherComment", comments);
            out.add(o);
        }
        return out;
    }

    /** Form {teacherAssessId} -> [AssessRespVo {status}]: the task's creator (or an admin) deletes one judge's assessment, with the judge's node comments. */
    Reply deleteJudgeScore(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject s = store.find("assessScores", "id", req.param("teacherAssessId", ""));
        JsonObject t = s == null ? null : ownTask(user, Store.str(s, "lessonId"));
        if (t != null) {
            store.remove("assessScores", "id", Store.str(s, "id"));
            for (JsonObject n : store.where("assessNodes", "lessonId", Store.str(t, "id"))) {
                if (Store.str(s, "judgeId").equals(Store.str(n, "teacherId"))) {
                    store.remove("assessNodes", "id", Store.str(n, "id"));
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("status", t != null ? "success" : "fail");
        return one(r);
    }

    /** Form {keyword} -> [SearchTeacherVo {teacherId, teacherName, subs [{subId, subName}]}]: the school's teachers whose name or subject holds the keyword. */
    Reply searchTeachers(Req req) {
        ApiHost.requireUser(store, req);
        String key = req.param("keyword", "").toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject u : store.all("users")) {
            String name = String.valueOf(Store.str(u, "realName"));
            String sub = Store.str(u, "subName") == null ? "" : Store.str(u, "subName");
            if (Store.num(u, "roleId", 0) != stubserver.Users.ROLE_TEACHER || !String.valueOf(req.schId()).equals(Store.str(u, "schId"))
                    || !(name.toLowerCase().contains(key) || !sub.isEmpty() && sub.toLowerCase().contains(key))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("teacherId", Store.str(u, "id"));
            o.addProperty("teacherName", name);
            JsonArray subs = new JsonArray();
            JsonObject subject = store.find("subjects", "name", sub);
            if (subject != null) {
                JsonObject so = new JsonObject();
                so.addProperty("subId", Store.str(subject, "id"));
                so.addProperty("subName", sub);
                subs.add(so);
            }
            o.add("subs", subs);
            out.add(o);
        }
        return Reply.ok(out);
    }

    /** JSON {lessonId, objectiveAspects [{aspectDetails [{aspectDetailId, aspectDetailScore}]}], subjectiveAspects}. */
    Reply submit(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String me = Store.str(user, "id");
        JsonObject body = req.json != null ? req.json : new JsonObject();
        String lessonId = body.has("lessonId") ? body.get("lessonId").getAsString() : req.param("lessonId", "");
        JsonObject t = store.find("assessTasks", "id", lessonId);
        JsonObject r = new JsonObject();
        if (t == null || !Store.strings(t, "judgeIds").contains(me)) {
            r.addProperty("status", "fail");
        } else {
            int score = 0;
            if (body.has("objectiveAspects") && body.get("objectiveAspects").isJsonArray()) {
                for (JsonElement a : body.getAsJsonArray("objectiveAspects")) {
                    JsonObject ao = a.getAsJsonObject();
                    if (!ao.has("aspectDetails")) continue;
                    for (JsonElement d : ao.getAsJsonArray("aspectDetails")) {
                        score += Store.num(d.getAsJsonObject(), "aspectDetailScore", 0);
                    }
                }
            }
            JsonObject old = scoreOf(t, me);
            if (old != null) {
                old.addProperty("score", score);
                old.add("objectiveAspects", body.get("objectiveAspects"));
                old.add("subjectiveAspects", body.get("subjectiveAspects"));
            } else {
                JsonObject s = new JsonObject();
                s.addProperty("lessonId", lessonId);
                s.addProperty("judgeId", me);
                s.addProperty("teacherId", Store.str(t, "teacherId"));
                s.addProperty("schId", Store.str(t, "schId"));
                s.addProperty("score", score);
                s.add("objectiveAspects", body.get("objectiveAspects"));
                s.add("subjectiveAspects", body.get("subjectiveAspects"));
                store.insert("assessScores", s);
            }
            r.addProperty("status", "success");
        }
        JsonArray resp = new JsonArray();
        resp.add(r);
        return Reply.ok(resp);
    }

    /**
     * Teachers of the school by average judged score: {schName, list [{teacherId, teacherName, totalNum, averageScore, rank}]}.
     * rankAssess (top 0) counts only the lessons from startDt to endDt (yyyy-MM-dd, the days of the lessons) in the grades
     * of gradeId and of teachers of the subjects of subId (comma-separated ids; empty: all).
     */
    Reply rank(Req req, int top) {
        ApiHost.requireUser(store, req);
        String schId = req.param("schId", req.schId());
        String from = top == 0 ? req.param("startDt", "") : "";
        String to = top == 0 ? req.param("endDt", "") : "";
        java.util.function.Function<String, List<String>> ids = list -> { // "11,12" -> [11, 12]; "" -> []
            List<String> out = new ArrayList<>();
            for (String id : list.split(",")) {
                if (!id.trim().isEmpty()) out.add(id.trim());
            }
            return out;
        };
        List<String> grades = ids.apply(top == 0 ? req.param("gradeId", "") : "");
        Map<String, int[]> sums = new LinkedHashMap<>();
        for (JsonObject s : store.all("assessScores")) {
            if (schId != null && !schId.equals(Store.str(s, "schId"))) continue;
            JsonObject t = store.find("assessTasks", "id", Store.str(s, "lessonId"));
            String day = t == null || Store.str(t, "startTime") == null ? "" : Store.str(t, "startTime").substring(0, 10);
            JsonObject cls = t == null ? null : store.cls(Store.str(t, "classId"));
            String grade = t != null && Store.str(t, "gradeId") != null ? Store.str(t, "gradeId")
                    : cls == null ? null : Store.str(cls, "gradeId");
            if (!from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0
                    || !grades.isEmpty() && !grades.contains(grade)) continue;
            int[] v = sums.computeIfAbsent(Store.str(s, "teacherId"), k -> new int[2]);
            v[0] += Store.num(s, "score", 0);
            v[1]++;
        }
        // rankAssess: sortType 1 by lessons assessed, 2 by average score
        boolean byCount = top == 0 && "1".equals(req.param("sortType"));
        List<String> subjects = new ArrayList<>();
        for (String subId : ids.apply(top == 0 ? req.param("subId", "") : "")) {
            JsonObject sub = store.find("subjects", "id", subId);
            subjects.add(sub == null ? subId : Store.str(sub, "name"));
        }
        if (!subjects.isEmpty()) {
            sums.keySet().removeIf(k -> !subjects.contains(Store.str(store.user(k), "subName")));
        }
        List<Map.Entry<String, int[]>> rows = new ArrayList<>(sums.entrySet());
        rows.sort(Comparator.comparingDouble((Map.Entry<String, int[]> e) -> byCount ? -e.getValue()[1]
                : -(double) e.getValue()[0] / e.getValue()[1]));
        JsonArray list = new JsonArray();
        int rank = 0;
        for (Map.Entry<String, int[]> e : rows) {
            if (top > 0 && rank >= top) break;
            JsonObject tch = store.user(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("teacherId", e.getKey());
            o.addProperty("teacherName", tch == null ? "" : Store.str(tch, "realName"));
            o.addProperty("totalNum", e.getValue()[1]);
            o.addProperty("averageScore", String.format("%.1f", (double) e.getValue()[0] / e.getValue()[1]));
            o.addProperty("rank", ++rank);
            o.addProperty("dynamicValue", byCount ? String.valueOf(e.getValue()[1])
                    : String.format("%.1f", (double) e.getValue()[0] / e.getValue()[1]));
            o.addProperty("dynamicUnit", byCount ? "节" : "分");
            list.add(o);
        }
        JsonObject resp = new JsonObject();
        JsonObject sch = store.school(schId);
        resp.addProperty("schName", sch == null ? "" : Store.str(sch, "schName"));
        resp.add("list", list);
        // rankAssess is read by a loader, which takes the code envelope
        return top == 0 ? Reply.code("200", "success", resp) : Reply.ok(resp);
    }

    private JsonObject scoreOf(JsonObject t, String judgeId) {
        for (JsonObject s : store.where("assessScores", "lessonId", Store.str(t, "id"))) {
            if (judgeId.equals(Store.str(s, "judgeId"))) return s;
        }
        return null;
    }

    private boolean hasScores(JsonObject t) {
        return !store.where("assessScores", "lessonId", Store.str(t, "id")).isEmpty();
    }
}
