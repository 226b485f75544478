// Stand-in for the app's servers: the mien (school showcase, "activity!") endpoints.
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.Users;

/**
 * The mien feed: posts ("mien": id, type 1 live / 2 video / 4 pictures, source for lives,
 * createBy, title, description, url, activityCoverUrl, imgList, categoryTagIds, whoViewType 0 whole
 * school / 1 classes, whoViewIds, schId, createTime, status, bacStatus), category tags
 * ("mienCategoryTags": id, name, typeId, bgUrl, schId), likes and collects (one per account and
 * post), comments ("mienComments") and the notices they leave for the post's author
 * ("mienNotices": userId, type 1 like / 2 comment, read). A post for chosen classes is only in
 * the feeds of users of those classes (and its author's and the school admins'). All answers are
 * type 1 envelopes; single results are the first item of the SUCCESS list.
 */
public class MienApi {

    static final int TYPE_LIVE = 1;
    static final int TYPE_VIDEO = 2;
    static final int TYPE_PIC = 4;

    private final StubServer server;
    private final Store store;

    public MienApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.main.on("activity!getCategoryTags", this::categoryTags);
        server.main.on("activity!selectWhichCategoryTag", this::categoryTags);
        server.main.on("activity!mySpaceV1_5_5", this::feed);
        server.main.on("activity!playVideo", this::info);
        server.main.on("activity!enjoy", this::like);
        server.main.on("activity!collect", this::collect);
        server.main.on("activity!activityCollectList", this::collected);
        server.main.on("activity!activityShare", this::share);
        server.main.on("activity!del", this::delete);
        server.main.on("activity!getCommentList", this::comments);
        server.main.on("activity!comment", this::comment);
        server.main.on("activity!delComment", this::deleteComment);
        server.main.on("activity!getLikeList", this::likers);
        server.main.on("activity!getCollectByActivityId", this::collectors);
        server.main.on("activity!selectWhoView", this::whoView);
        server.main.on("activity!savevideoV154", this::publish);
        server.main.on("activity!myPublishV14", this::myPosts);
        server.main.on("activity!getUnreadMsg", req -> notices(req, true));
        server.main.on("activity!getAllMyNews", req -> notices(req, false));
        server.main.on("activity!commentRead", this::markRead);
        server.main.on("activity!emptyAllMyMsg", this::clearNotices);
        server.main.on("activity!getClassCameraV154", this::cameraClasses);
        server.main.on("activity!createbroadcastV154", this::createLive);
        server.main.on("activity!bacLiveEnableOrClose", this::liveEnable);
        server.main.on("activity!endLive", this::endLive);
        server.main.on("activity!savebroadcast", this::saveLive);
    }

    /** A stored path as a full address: a live stream's ("/live/<stream>") on the live host, as the live cloud gives them. */
    private String address(String path) {
        return path != null && path.startsWith("/live/") ? "rtmp://" + java.net.URI.create(server.baseUrl()).getHost() + path
                : server.url(path);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** {"STA": status, "msg": msg} as the only item. */
    static Reply status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("STA", status);
        o.addProperty("msg", msg);
        JsonArray a = new JsonArray();
        a.add(o);
        return Reply.ok(a);
    }

    static Reply single(JsonElement item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return Reply.ok(a);
    }

    // ---------------------------------------------------------------- who sees what

    /** The school of the caller (a parent: the school of the child the request names, if any). */
    private String schoolOf(JsonObject user, Req req) {
        JsonObject child = store.user(req.param("stuId"));
        if (child != null) {
            return Store.str(child, "schId");
        }
        return Store.str(user, "schId");
    }

    /** The classes whose posts the caller may see; null means every class of the school (admin). */
    private Set<String> classesOf(JsonObject user, Req req) {
        Set<String> cls = new LinkedHashSet<>();
        switch (Store.num(user, "roleId", 0)) {
            case Users.ROLE_ADMIN:
                return null;
            case Users.ROLE_STUDENT:
                cls.add(Store.str(user, "clsId"));
                break;
            case Users.ROLE_PARENT:
                String stuId = req.param("stuId");
                for (String childId : Store.strings(user, "childIds")) {
                    JsonObject child = store.user(childId);
                    if (child != null && (stuId == null || stuId.isEmpty() || stuId.equals(childId))) {
                        cls.add(Store.str(child, "clsId"));
                    }
                }
                break;
            default:
                cls.addAll(Store.strings(user, "classIds"));
                break;
        }
        return cls;
    }

    private boolean canSee(JsonObject post, JsonObject user, String schId, Set<String> classes) {
        if (Store.str(user, "id").equals(Store.str(post, "createBy"))) {
            return true;
        }
        if (!schId.equals(Store.str(post, "schId"))) {
            return false;
        }
        if (Store.num(post, "whoViewType", 0) == 0 || classes == null) {
            return true;
        }
        for (String id : Store.strings(post, "whoViewIds")) {
            if (classes.contains(id)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject post(Req req) {
        return store.find("mien", "id", req.param("activityId"));
    }

    private boolean has(String coll, String postId, String userId) {
        for (JsonObject o : store.where(coll, "activityId", postId)) {
            if (userId.equals(Store.str(o, "userId"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject tag(String id) {
        return store.find("mienCategoryTags", "id", id);
    }

    private static JsonObject tagVo(JsonObject t, StubServer server) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(Store.str(t, "id")));
        o.addProperty("name", Store.str(t, "name"));
        o.addProperty("typeId", Store.num(t, "typeId", 1));
        o.addProperty("bgUrl", server.url(Store.str(t, "bgUrl")));
        return o;
    }

    /** A post as the app's MienInfoVo reads it, with the caller's like and collect state. */
    JsonObject vo(JsonObject post, JsonObject viewer) {
        String id = Store.str(post, "id");
        String viewerId = Store.str(viewer, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", Store.str(post, "title"));
        o.addProperty("description", Store.str(post, "description"));
        JsonObject author = store.user(Store.str(post, "createBy"));
        o.addProperty("createBy", Store.str(post, "createBy"));
        o.addProperty("createByName", author == null ? Store.str(post, "createByName") : Store.str(author, "realName"));
        o.addProperty("publisherHeadUrl", author == null ? "" : server.url(Store.str(author, "headUrl")));
        o.addProperty("publisherRoleId", author == null ? 0 : Store.num(author, "roleId", 0));
        o.addProperty("type", Store.num(post, "type", TYPE_PIC));
        o.addProperty("source", Store.num(post, "source", 0));
        o.addProperty("url", address(Store.str(post, "url")));
        o.addProperty("activityCoverUrl", server.url(Store.str(post, "activityCoverUrl")));
        JsonArray pics = new JsonArray();
        for (String p : Store.strings(post, "imgList")) {
            pics.add(new JsonPrimitive(server.url(p)));
        }
        o.add("imgList", pics);
        JsonArray tags = new JsonArray();
        for (String t : Store.strings(post, "categoryTagIds")) {
            JsonObject tag = tag(t);
            if (tag != null) {
                tags.add(tagVo(tag, server));
            }
        }
        o.add("categoryTagList", tags);
        o.addProperty("clsName", Store.str(post, "whoViewNames"));
        o.addProperty("liveClassId", Store.str(post, "liveClassId"));
        o.addProperty("createTime", Store.str(post, "createTime"));
        o.addProperty("howLong", Store.str(post, "howLong"));
        o.addProperty("reserveStartTime", Store.str(post, "reserveStartTime"));
        o.addProperty("reserveEndTime", Store.str(post, "reserveEndTime"));
        o.addProperty("enjoyQuan", store.where("mienLikes", "activityId", id).size());
        o.addProperty("collectionNum", store.where("mienCollects", "activityId", id).size());
        o.addProperty("commentQuan", store.where("mienComments", "activityId", id).size());
        o.addProperty("isLike", has("mienLikes", id, viewerId) ? 1 : 0);
        o.addProperty("isCollection", has("mienCollects", id, viewerId) ? 1 : 0);
        o.addProperty("isClassDirector", Store.num(viewer, "roleId", 0) == Users.ROLE_ADMIN ? 1 : 0);
        o.addProperty("status", 0);
        o.addProperty("bacStatus", Store.num(post, "bacStatus", 1));
        o.addProperty("serviceTime", now());
        return o;
    }

    /** Newest first. */
    private List<JsonObject> newestFirst(List<JsonObject> posts) {
        List<JsonObject> list = new ArrayList<>(posts);
        Collections.reverse(list);
        return list;
    }

    // ---------------------------------------------------------------- feed

    /** {schId} -> [{categoryTagList, defaultBgUrl}]: the school's category tags. */
    Reply categoryTags(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String schId = req.param("schId", Store.str(user, "schId"));
        JsonArray tags = new JsonArray();
        for (JsonObject t : store.where("mienCategoryTags", "schId", schId)) {
            tags.add(tagVo(t, server));
        }
        JsonObject o = new JsonObject();
        o.add("categoryTagList", tags);
        o.addProperty("defaultBgUrl", server.url("/files/seed/school_logo.png"));
        return single(o);
    }

    /** {categoryTagId?, stuId?, pageIndex, pageSize} -> [MienListRespVo]: the posts the caller may see. */
    Reply feed(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String schId = schoolOf(user, req);
        Set<String> classes = classesOf(user, req);
        String tagId = req.param("categoryTagId");
        List<JsonObject> visible = new ArrayList<>();
        for (JsonObject post : newestFirst(store.all("mien"))) {
            if (!canSee(post, user, schId, classes)) {
                continue;
            }
            if (tagId != null && !Store.strings(post, "categoryTagIds").contains(tagId)) {
                continue;
            }
            visible.add(post);
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : Reply.page(visible, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            list.add(vo(post, user));
        }
        int unread = 0;
        for (JsonObject n : store.where("mienNotices", "userId", Store.str(user, "id"))) {
            if (!n.has("read") || !n.get("read").getAsBoolean()) {
                unread++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("MsgNoReadQuan", unread);
        o.addProperty("headUrl", server.url(Store.str(user, "headUrl")));
        o.addProperty("roleId", Store.num(user, "roleId", 0));
        o.addProperty("serviceTime", now());
        o.add("activityList", list);
        return single(o);
    }

    /** {activityId} -> [MienInfoVo]; a post that is gone or not for the caller answers status 1 and why. */
    Reply info(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject post = post(req);
        if (post == null || !canSee(post, user, Store.str(user, "schId"), classesOf(user, req))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", req.param("activityId"));
            o.addProperty("status", 1);
            o.addProperty("msg", "该风采已被删除");
            return single(o);
        }
        return single(vo(post, user));
    }

    // ---------------------------------------------------------------- like, collect, share, delete

    /** {activityId, isLike 1/0}: one like per account; liking someone else's post leaves them a notice. */
    Reply like(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject post = post(req);
        if (post == null) {
            return status(1, "该风采已被删除");
        }
        String userId = Store.str(user, "id");
        String postId = Store.str(post, "id");
        boolean liked = has("mienLikes", postId, userId);
        boolean like = "1".equals(req.param("isLike"));
        if (like && !liked) {
            JsonObject o = new JsonObject();
            o.addProperty("activityId", postId);
            o.addProperty("userId", userId);
            store.insert("mienLikes", o);
            notice(post, user, 1, "", null);
        } else if (!like && liked) {
            removeOf("mienLikes", postId, userId);
        }
        return status(0, "success");
    }

    /** {activityId, isCollection 1/0}: one collect per account. */
    Reply collect(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject post = post(req);
        if (post == null) {
            return status(1, "该风采已被删除");
        }
        String userId = Store.str(user, "id");
        removeOf("mienCollects", Store.str(post, "id"), userId);
        if ("1".equals(req.param("isCollection"))) {
            JsonObject c = new JsonObject();
            c.addProperty("activityId", Store.str(post, "id"));
            c.addProperty("userId", userId);
            store.insert("mienCollects", c);
        }
        return status(0, "success");
    }

    /** {userId (none: the caller), pageIndex, pageSize} -> [MienInfoVo...]: the posts the user collected, newest collect first. */
    Reply collected(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject owner = store.user(req.param("userId"));
        String ownerId = Store.str(owner == null ? user : owner, "id");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject c : newestFirst(store.where("mienCollects", "userId", ownerId))) {
            JsonObject post = store.find("mien", "id", Store.str(c, "activityId"));
            if (post != null) {
                posts.add(post);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject post : Reply.page(posts, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            list.add(vo(post, user));
        }
        return Reply.ok(list);
    }

    private void removeOf(String coll, String postId, String userId) {
        store.all(coll).removeIf(o -> postId.equals(Store.str(o, "activityId")) && userId.equals(Store.str(o, "userId")));
    }

    /** {activityId} -> [ShareVo]: the post's web page, which shows the title, text and cover given in its address. */
    Reply share(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject post = post(req);
        if (post == null) {
            return Reply.ret("2", "该风采已被删除", new JsonArray());
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", Store.str(post, "title") == null ? "校园风采" : Store.str(post, "title"));
        o.addProperty("content", Store.str(post, "description"));
        o.addProperty("picUrl", server.url(Store.str(post, "activityCoverUrl")));
        StringBuilder page = new StringBuilder("/h5/web/html_app/myPublish.html?activityId=" + Store.str(post, "id"));
        for (String key : Arrays.asList("title", "content", "picUrl")) {
            String value = o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
            page.append('&').append(key).append('=').append(java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8));
        }
        o.addProperty("url", server.url(page.toString()));
        return single(o);
    }

    /** {activityId}: its author or a school admin removes a post with its likes, collects, comments and notices. */
    Reply delete(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject post = post(req);
        if (post == null) {
            return status(0, "success");
        }
        boolean own = Store.str(user, "id").equals(Store.str(post, "createBy"));
        boolean admin = Store.num(user, "roleId", 0) == Users.ROLE_ADMIN && Store.str(user, "schId").equals(Store.str(post, "schId"));
        if (!own && !admin) {
            return status(1, "无权删除");
        }
        String id = Store.str(post, "id");
        store.remove("mien", "id", id);
        for (String coll : Arrays.asList("mienLikes", "mienCollects", "mienComments", "mienNotices")) {
            store.remove(coll, "activityId", id);
        }
        return status(0, "success");
    }

    // ---------------------------------------------------------------- comments, likers, collectors

    private JsonObject commentVo(JsonObject c) {
        JsonObject author = store.user(Store.str(c, "reviewerId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(c, "id"));
        o.addProperty("activityId", Store.str(c, "activityId"));
        o.addProperty("reviewerId", Store.str(c, "reviewerId"));
        o.addProperty("reviewer", Store.str(c, "reviewer"));
        o.addProperty("roleId", author == null ? 0 : Store.num(author, "roleId", 0));
        o.addProperty("headUrl", author == null ? "" : server.url(Store.str(author, "headUrl")));
        o.addProperty("content", Store.str(c, "content"));
        o.addProperty("createTime", Store.str(c, "createTime"));
        JsonObject replied = store.find("mienComments", "id", Store.str(c, "commentId"));
        o.addProperty("replyPeopleId", replied == null ? "0" : Store.str(replied, "reviewerId"));
        o.addProperty("replyPeopleName", replied == null ? "" : Store.str(replied, "reviewer"));
        o.addProperty("replyPeopleContent", replied == null ? "" : Store.str(replied, "content"));
        return o;
    }

    /** {activityId, pageIndex, pageSize} -> [{commentQuan, commentList}], newest first. */
    Reply comments(Req req) {
        ApiHost.requireUser(store, req);
        List<JsonObject> all = newestFirst(store.where("mienComments", "activityId", req.param("activityId")));
        JsonArray list = new JsonArray();
        for (JsonObject c : Reply.page(all, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            list.add(commentVo(c));
        }
        JsonObject o = new JsonObject();
        o.addProperty("commentQuan", all.size());
        o.add("commentList", list);
        return single(o);
    }

    /**
     * {activityId, reviewer, content, commentId ("" or the comment replied to)}: the comment goes
     * under the post and leaves a notice for the post's author (and for the author of the comment
     * replied to), never for oneself.
     */
    Reply comment(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject post = post(req);
        String content = req.param("content", "");
        if (post == null || content.trim().isEmpty()) {
            return status(1, post == null ? "该风采已被删除" : "内容为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId("mienComments"));
        c.addProperty("activityId", Store.str(post, "id"));
        c.addProperty("reviewerId", Store.str(user, "id"));
        c.addProperty("reviewer", req.param("reviewer", Store.str(user, "realName")));
        c.addProperty("content", content);
        c.addProperty("commentId", req.param("commentId", ""));
        c.addProperty("createTime", now());
        store.insert("mienComments", c);
        JsonObject replied = store.find("mienComments", "id", req.param("commentId"));
        notice(post, user, 2, content, c);
        if (replied != null && !Store.str(replied, "reviewerId").equals(Store.str(post, "createBy"))) {
            noticeTo(Store.str(replied, "reviewerId"), post, user, 2, content, c);
        }
        return status(0, "success");
    }

    /** {id}: the comment's author or the post's author removes a comment. */
    Reply deleteComment(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject c = store.find("mienComments", "id", req.param("id"));
        if (c == null) {
            return status(0, "success");
        }
        JsonObject post = store.find("mien", "id", Store.str(c, "activityId"));
        String userId = Store.str(user, "id");
        if (!userId.equals(Store.str(c, "reviewerId")) && (post == null || !userId.equals(Store.str(post, "createBy")))) {
            return status(1, "无权删除");
        }
        store.remove("mienComments", "id", Store.str(c, "id"));
        store.remove("mienNotices", "commentId", Store.str(c, "id"));
        return status(0, "success");
    }

    private JsonArray users(String coll, String postId) {
        JsonArray list = new JsonArray();
        for (JsonObject o : store.where(coll, "activityId", postId)) {
            JsonObject u = store.user(Store.str(o, "userId"));
            if (u == null) {
                continue;
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("userId", Store.str(u, "id"));
            vo.addProperty("userName", Store.str(u, "realName"));
            vo.addProperty("headUrl", server.url(Store.str(u, "headUrl")));
            vo.addProperty("roleId", String.valueOf(Store.num(u, "roleId", 0)));
            list.add(vo);
        }
        return list;
    }

    /** {activityId} -> [{likeList: [UserInfoVo]}]. */
    Reply likers(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject o = new JsonObject();
        o.add("likeList", users("mienLikes", req.param("activityId")));
        return single(o);
    }

    /** {activityId} -> [UserInfoVo...]. */
    Reply collectors(Req req) {
        ApiHost.requireUser(store, req);
        return Reply.ok(users("mienCollects", req.param("activityId")));
    }

    // ---------------------------------------------------------------- notices

    private void notice(JsonObject post, JsonObject operator, int type, String content, JsonObject comment) {
        noticeTo(Store.str(post, "createBy"), post, operator, type, content, comment);
    }

    private void noticeTo(String userId, JsonObject post, JsonObject operator, int type, String content, JsonObject comment) {
        if (userId == null || userId.equals(Store.str(operator, "id"))) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", store.nextId("mienNotices"));
        n.addProperty("userId", userId);
        n.addProperty("activityId", Store.str(post, "id"));
        n.addProperty("type", type);
        n.addProperty("operatorId", Store.str(operator, "id"));
        n.addProperty("content", content);
        n.addProperty("commentId", comment == null ? "" : Store.str(comment, "id"));
        n.addProperty("opreateTime", now());
        n.addProperty("read", false);
        store.insert("mienNotices", n);
    }

    /** -> [{unreadMsgList: [MienUnreadVo]}], newest first: the caller's unread (or all) notices. */
    Reply notices(Req req, boolean unreadOnly) {
        JsonObject user = ApiHost.requireUser(store, req);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : newestFirst(store.where("mienNotices", "userId", Store.str(user, "id")))) {
            if (!unreadOnly || !n.get("read").getAsBoolean()) {
                mine.add(n);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject n : Reply.page(mine, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            JsonObject op = store.user(Store.str(n, "operatorId"));
            JsonObject post = store.find("mien", "id", Store.str(n, "activityId"));
            JsonObject c = store.find("mienComments", "id", Store.str(n, "commentId"));
            JsonObject replied = c == null ? null : store.find("mienComments", "id", Store.str(c, "commentId"));
            JsonObject o = new JsonObject();
            o.addProperty("commentId", Store.str(n, "commentId"));
            o.addProperty("operatorId", Store.str(n, "operatorId"));
            o.addProperty("operatorName", op == null ? "" : Store.str(op, "realName"));
            o.addProperty("roleId", op == null ? 0 : Store.num(op, "roleId", 0));
            o.addProperty("headUrl", op == null ? "" : server.url(Store.str(op, "headUrl")));
            o.addProperty("beCommentedId", replied == null ? "0" : Store.str(replied, "reviewerId"));
            o.addProperty("beCommentedName", replied == null ? "" : Store.str(replied, "reviewer"));
            o.addProperty("beCommentedContent", replied == null ? "" : Store.str(replied, "content"));
            o.addProperty("activityId", Store.str(n, "activityId"));
            o.addProperty("type", Store.num(n, "type", 2));
            o.addProperty("content", Store.str(n, "content"));
            o.addProperty("activityCoverUrl", post == null ? "" : server.url(Store.str(post, "activityCoverUrl")));
            o.addProperty("opreateTime", Store.str(n, "opreateTime"));
            o.addProperty("publisherId", post == null ? "" : Store.str(post, "createBy"));
            o.addProperty("publisherName", post == null ? "" : Store.str(post, "createByName"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("unreadMsgList", list);
        return single(o);
    }

    /** Marks all of the caller's notices read. */
    Reply markRead(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        for (JsonObject n : store.where("mienNotices", "userId", Store.str(user, "id"))) {
            n.addProperty("read", true);
        }
        return status(0, "success");
    }

    /** Removes all of the caller's notices. */
    Reply clearNotices(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        store.remove("mienNotices", "userId", Store.str(user, "id"));
        return status(0, "success");
    }

    // ---------------------------------------------------------------- publish, my posts

    /** {stuId?} -> [{gradeList: [{id, name, classes: [{id, clazzName}]}]}]: the classes the caller may publish to. */
    Reply whoView(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String schId = schoolOf(user, req);
        Set<String> mine = classesOf(user, req);
        Map<String, JsonArray> byGrade = new LinkedHashMap<>();
        for (JsonObject cls : store.where("classes", "schId", schId)) {
            if (mine != null && !mine.contains(Store.str(cls, "id"))) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.str(cls, "id"));
            c.addProperty("clazzName", Store.str(cls, "name"));
            byGrade.computeIfAbsent(Store.str(cls, "gradeId"), k -> new JsonArray()).add(c);
        }
        JsonArray grades = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byGrade.entrySet()) {
            JsonObject g = new JsonObject();
            JsonObject grade = store.find("grades", "id", e.getKey());
            g.addProperty("id", Integer.parseInt(e.getKey()));
            g.addProperty("name", grade == null ? "" : Store.str(grade, "name"));
            g.add("classes", e.getValue());
            grades.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("gradeList", grades);
        return single(o);
    }

    /** Visibility, categories and author of a new post or live from the request. */
    private JsonObject newPost(JsonObject user, Req req, int type) {
        JsonObject post = new JsonObject();
        post.addProperty("id", store.nextId("mien"));
        post.addProperty("type", type);
        post.addProperty("createBy", Store.str(user, "id"));
        post.addProperty("createByName", Store.str(user, "realName"));
        post.addProperty("schId", Store.str(user, "schId"));
        int whoViewType = req.intParam("whoViewType", 0);
        post.addProperty("whoViewType", whoViewType);
        post.add("whoViewIds", list(whoViewType == 0 ? "" : req.param("whoViewIds", "")));
        post.addProperty("whoViewNames", req.param("whoViewNames", ""));
        post.add("categoryTagIds", list(req.param("categoryTagId", "")));
        post.addProperty("createTime", now());
        post.addProperty("bacStatus", 1);
        return post;
    }

    private static JsonArray list(String commaJoined) {
        JsonArray a = new JsonArray();
        for (String s : commaJoined.split(",")) {
            if (!s.trim().isEmpty()) {
                a.add(new JsonPrimitive(s.trim()));
            }
        }
        return a;
    }

    /**
     * {content, whoViewType, whoViewIds, whoViewNames, categoryTagId, type 2 video / 4 pictures, url
     * (the video, or the pictures comma-joined), activityCoverUrl, howLong, bacId}: a new post.
     */
    Reply publish(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        int type = req.intParam("type", TYPE_PIC);
        String url = req.param("url", "");
        if (url.isEmpty() || (req.intParam("whoViewType", 0) == 1 && list(req.param("whoViewIds", "")).size() == 0)) {
            return status(1, "参数错误");
        }
        JsonObject post = newPost(user, req, type);
        post.addProperty("description", req.param("content", ""));
        if (type == TYPE_PIC) {
            JsonArray pics = list(url);
            post.add("imgList", pics);
            post.addProperty("activityCoverUrl", pics.get(0).getAsString());
        } else {
            post.addProperty("url", url);
            post.addProperty("activityCoverUrl", req.param("activityCoverUrl", ""));
            post.addProperty("howLong", req.param("howLong", ""));
        }
        store.insert("mien", post);
        return status(0, "success");
    }

    /** {pageIndex, pageSize} -> [{activityList, serviceTime}]: the caller's own posts, newest first. */
    Reply myPosts(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        List<JsonObject> mine = newestFirst(store.where("mien", "createBy", Store.str(user, "id")));
        JsonArray list = new JsonArray();
        for (JsonObject post : Reply.page(mine, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            list.add(vo(post, user));
        }
        JsonObject o = new JsonObject();
        o.add("activityList", list);
        o.addProperty("serviceTime", now());
        return single(o);
    }

    // ---------------------------------------------------------------- lives

    /**
     * -> [{cameraGradeList: [{id, name, cameraClazzList: [{id, clazzName, cameraClazzList: [{rtmp,
     * type, channelName, classId, className}]}]}]}]: the school's classes with cameras ("mienCameras":
     * clsId, rtmp, type, channelName).
     */
    Reply cameraClasses(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        Map<String, JsonArray> byGrade = new LinkedHashMap<>();
        for (JsonObject cls : store.where("classes", "schId", Store.str(user, "schId"))) {
            JsonArray cams = new JsonArray();
            for (JsonObject cam : store.where("mienCameras", "clsId", Store.str(cls, "id"))) {
                JsonObject c = new JsonObject();
                c.addProperty("rtmp", address(Store.str(cam, "rtmp")));
                c.addProperty("type", Store.num(cam, "type", 1));
                c.addProperty("channelName", Store.str(cam, "channelName"));
                c.addProperty("classId", Store.str(cls, "id"));
                c.addProperty("className", Store.str(cls, "name"));
                cams.add(c);
            }
            if (cams.size() == 0) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.str(cls, "id"));
            c.addProperty("clazzName", Store.str(cls, "name"));
            c.add("cameraClazzList", cams);
            byGrade.computeIfAbsent(Store.str(cls, "gradeId"), k -> new JsonArray()).add(c);
        }
        JsonArray grades = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byGrade.entrySet()) {
            JsonObject grade = store.find("grades", "id", e.getKey());
            JsonObject g = new JsonObject();
            g.addProperty("id", e.getKey());
            g.addProperty("name", grade == null ? "" : Store.str(grade, "name"));
            g.add("cameraClazzList", e.getValue());
            grades.add(g);
        }
        JsonObject o = new JsonObject();
        o.add("cameraGradeList", grades);
        return single(o);
    }

    /**
     * {title, activityCoverUrl, whoViewType, whoViewIds, whoViewNames, categoryTagId, source 1 phone
     * / 2 classroom camera / 3 device, url, liveClassId, cameraType, thirdDevId, reserveStartTime,
     * reserveEndTime} -> [{STA 0, activityId, liveVo}]: a live post, in the feed while it runs.
     */
    Reply createLive(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        if (req.param("title", "").isEmpty() || req.param("url", "").isEmpty()) {
            return status(1, "参数错误");
        }
        JsonObject post = newPost(user, req, TYPE_LIVE);
        post.addProperty("title", req.param("title"));
        post.addProperty("source", req.intParam("source", 1));
        post.addProperty("url", req.param("url"));
        post.addProperty("activityCoverUrl", req.param("activityCoverUrl", ""));
        post.addProperty("liveClassId", req.param("liveClassId", ""));
        post.addProperty("reserveStartTime", req.param("reserveStartTime", now()));
        post.addProperty("reserveEndTime", req.param("reserveEndTime", ""));
        post.addProperty("liveOn", true);
        post.addProperty("startMs", System.currentTimeMillis());
        store.insert("mien", post);
        JsonObject o = new JsonObject();
        o.addProperty("STA", 0);
        o.addProperty("activityId", Store.str(post, "id"));
        JsonArray lives = new JsonArray();
        JsonObject live = new JsonObject();
        live.addProperty("rtmp", server.url(req.param("url")));
        lives.add(live);
        o.add("liveVo", lives);
        return single(o);
    }

    /** {activityId, type 0 on / 1 off}: the phone live's stream is running or paused (MyPhoneLiveFragment sends 0 at start, 1 at stop). */
    Reply liveEnable(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject post = post(req);
        if (post == null || !Store.str(user, "id").equals(Store.str(post, "createBy"))) {
            return status(1, "无权操作");
        }
        post.addProperty("liveOn", req.intParam("type", 1) == 0);
        return status(0, "success");
    }

    /** {activityId} -> [MienInfoVo with howLong]: the owner ends the live. */
    Reply endLive(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject post = post(req);
        if (post == null || !Store.str(user, "id").equals(Store.str(post, "createBy"))) {
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            o.addProperty("msg", "无权操作");
            return single(o);
        }
        long ms = System.currentTimeMillis() - (post.has("startMs") ? post.get("startMs").getAsLong() : System.currentTimeMillis());
        long s = ms / 1000;
        post.addProperty("howLong", String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        post.addProperty("liveOn", false);
        post.addProperty("ended", true);
        return single(vo(post, user));
    }

    /** {activityId, isSave 1/0}: an ended live is kept as a replay (type 3) or removed. */
    Reply saveLive(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject post = post(req);
        if (post == null || !Store.str(user, "id").equals(Store.str(post, "createBy"))) {
            return status(1, "无权操作");
        }
        if ("1".equals(req.param("isSave"))) {
            post.addProperty("type", 3);
        } else {
            store.remove("mien", "id", Store.str(post, "id"));
        }
        return status(0, "success");
    }
}
