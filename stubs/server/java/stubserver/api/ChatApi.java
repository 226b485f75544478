// Stand-in for the app's servers: the chat endpoints of the main host (friend search, a class
// group's top message, group SMS to parents).
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.SmsOutbox;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.Users;

/**
 * XST0100: users of the caller's school whose name, nickname, login name or phone contains SHKEY.
 * XST1507 / XST1508: set (MESSAGE, empty clears) and read a class's top message (CLSID).
 * sendMsg: texts every parent member of an IM group (groupId, content) and keeps the record;
 * sendMsg!getSendMsgRecord: a group's records, newest first (pageIndex from 1, pageSize).
 * homepage!getUserInfo / getTop3CoverList / getHomepageActivityList / getEnjoyList: a user's home
 * page (profile with points from "points", how many posts they liked and lessons and posts they collected; the covers of
 * the newest three posts; the posts, newest first, as the mien feed shows them; the posts they liked).
 */
public class ChatApi {

    private final StubServer server;
    private final Store store;

    public ChatApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.main.on("XST0100", this::searchUser);
        server.main.on("XST1507", this::setTopMessage);
        server.main.on("XST1508", this::getTopMessage);
        server.main.on("sendMsg", this::sendGroupSms);
        server.main.on("sendMsg!getSendMsgRecord", this::groupSmsRecords);
        server.main.on("homepage!getUserInfo", this::homepageUserInfo);
        server.main.on("homepage!getTop3CoverList", this::homepageTopCovers);
        server.main.on("homepage!getHomepageActivityList", this::homepageActivities);
        server.main.on("homepage!getEnjoyList", this::homepageLiked);
    }

    /** A user's mien posts ("mien", createBy = its author), newest first. */
    private List<JsonObject> activitiesOf(String userId) {
        List<JsonObject> list = new ArrayList<>(store.where("mien", "createBy", userId));
        Collections.reverse(list);
        return list;
    }

    /** The posts as the mien endpoints answer them, seen by the caller. */
    private JsonArray posts(List<JsonObject> posts, JsonObject viewer, Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject p : Reply.page(posts, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            list.add(server.mien.vo(p, viewer));
        }
        return list;
    }

    Reply homepageUserInfo(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject u = store.user(req.param("accessUserId", ""));
        if (u == null) {
            return Reply.ret("1", "no such user", null);
        }
        String id = Store.str(u, "id");
        // what the page's rows open: the posts the user liked, and the lessons and posts they collected
        int likeNum = store.where("mienLikes", "userId", id).size();
        int collectNum = store.where("microCollects", "userId", id).size() + store.where("mienCollects", "userId", id).size();
        JsonObject school = store.school(Store.str(u, "schId"));
        JsonObject points = store.find("points", "userId", id);
        JsonObject info = new JsonObject();
        info.addProperty("userId", id);
        info.addProperty("integral", String.valueOf(points == null ? 0 : Store.num(points, "points", 0)));
        info.addProperty("headUrl", Store.str(u, "headUrl"));
        info.addProperty("userName", Store.str(u, "realName"));
        info.addProperty("roleId", Store.num(u, "roleId", 0));
        info.addProperty("schName", Store.str(school, "schName"));
        info.addProperty("subjectName", Store.str(u, "subName"));
        info.addProperty("likeNum", likeNum);
        info.addProperty("collectNum", collectNum);
        JsonObject o = new JsonObject();
        o.add("userInfo", info);
        JsonArray list = new JsonArray();
        list.add(o);
        return Reply.ok(list);
    }

    /** The covers of a user's three newest posts that have one. */
    Reply homepageTopCovers(Req req) {
        ApiHost.requireUser(store, req);
        JsonArray covers = new JsonArray();
        for (JsonObject a : activitiesOf(req.param("accessUserId", ""))) {
            String cover = Store.str(a, "activityCoverUrl");
            if (cover != null && !cover.isEmpty() && covers.size() < 3) {
                JsonObject c = new JsonObject();
                c.addProperty("coverUrl", server.url(cover));
                covers.add(c);
            }
        }
        JsonObject o = new JsonObject();
        o.add("coverList", covers);
        JsonArray list = new JsonArray();
        list.add(o);
        return Reply.ok(list);
    }

    /** The posts a user liked, newest first. */
    Reply homepageLiked(Req req) {
        JsonObject me = ApiHost.requireUser(store, req);
        List<JsonObject> liked = new ArrayList<>();
        for (JsonObject like : store.where("mienLikes", "userId", req.param("accessUserId", ""))) {
            JsonObject post = store.find("mien", "id", Store.str(like, "activityId"));
            if (post != null) {
                liked.add(post);
            }
        }
        Collections.reverse(liked);
        return Reply.ok(posts(liked, me, req));
    }

    Reply homepageActivities(Req req) {
        JsonObject me = ApiHost.requireUser(store, req);
        return Reply.ok(posts(activitiesOf(req.param("createBy", "")), me, req));
    }

    Reply searchUser(Req req) {
        JsonObject me = ApiHost.requireUser(store, req);
        String key = req.param("SHKEY", "").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        if (key.isEmpty()) {
            return Reply.ok(list);
        }
        for (JsonObject u : store.all("users")) {
            String id = Store.str(u, "id");
            if (id.equals(Store.str(me, "id")) || !String.valueOf(Store.str(u, "schId")).equals(Store.str(me, "schId"))) {
                continue;
            }
            JsonObject account = store.accountOfUser(id);
            if (account == null) {
                continue;
            }
            if (contains(u, "realName", key) || contains(u, "nickName", key)
                    || contains(account, "loginName", key) || contains(account, "phone", key)) {
                JsonObject o = new JsonObject();
                o.addProperty("UID", id);
                o.addProperty("HEADURL", Store.str(u, "headUrl"));
                o.addProperty("USERNAME", Store.str(u, "realName"));
                o.addProperty("SIGN", Store.str(u, "sign"));
                o.addProperty("USERROLE", String.valueOf(Store.num(u, "roleId", 0)));
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    private static boolean contains(JsonObject o, String field, String key) {
        String v = Store.str(o, field);
        return v != null && v.toLowerCase(Locale.ROOT).contains(key);
    }

    Reply setTopMessage(Req req) {
        ApiHost.requireUser(store, req);
        String clsId = req.param("CLSID", "");
        if (clsId.isEmpty()) {
            return Reply.ret("1", "CLSID missing", null);
        }
        store.remove("topMessages", "clsId", clsId);
        String message = req.param("MESSAGE", "");
        if (!message.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("clsId", clsId);
            o.addProperty("message", message);
            store.insert("topMessages", o);
        }
        return Reply.ok(status(0));
    }

    Reply getTopMessage(Req req) {
        ApiHost.requireUser(store, req);
        JsonObject top = store.find("topMessages", "clsId", req.param("CLSID", ""));
        JsonObject o = new JsonObject();
        if (top != null) {
            o.addProperty("message", Store.str(top, "message"));
        }
        JsonArray list = new JsonArray();
        list.add(o);
        return Reply.ok(list);
    }

    Reply sendGroupSms(Req req) {
        JsonObject me = ApiHost.requireUser(store, req);
        String groupId = req.param("groupId", "");
        String content = req.param("content", "").trim();
        if (groupId.isEmpty() || content.isEmpty()) {
            return Reply.ok(status(1));
        }
        List<String> memberIds = server.im == null ? new ArrayList<String>() : server.im.memberIds(parseLong(groupId));
        int sent = 0;
        for (String id : memberIds) {
            JsonObject u = store.user(id);
            JsonObject account = store.accountOfUser(id);
            if (u != null && account != null && Store.num(u, "roleId", 0) == Users.ROLE_PARENT) {
                SmsOutbox.send(store, Store.str(account, "phone"), content, null);
                sent++;
            }
        }
        if (sent == 0) {
            return Reply.ok(status(1));
        }
        JsonObject record = new JsonObject();
        record.addProperty("groupId", groupId);
        record.addProperty("msg", content);
        record.addProperty("sTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        record.addProperty("sendUserId", Store.str(me, "id"));
        record.addProperty("sendUserName", Store.str(me, "realName"));
        store.insert("groupSms", record);
        return Reply.ok(status(0));
    }

    Reply groupSmsRecords(Req req) {
        ApiHost.requireUser(store, req);
        List<JsonObject> all = new ArrayList<>(store.where("groupSms", "groupId", req.param("groupId", "")));
        Collections.reverse(all);
        return Reply.ok(Store.array(Reply.page(all, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonArray status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("STATUS", status);
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }
}
