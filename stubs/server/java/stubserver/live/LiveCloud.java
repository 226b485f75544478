// Stand-in for the app's servers: the live-stream and media cloud behind the SDKs com.seldenex.pangu
// (live push/pull, status, records, time shift, time sync) and com.drarano.sdk.uploadlibrary
// (token, folders, upload bookkeeping, play addresses).
package stubserver.live;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Mounted at /live/. The SDKs' hosts (pangu_host.properties, the upload library's
 * RequestConstants) point here:
 * <ul>
 * <li>api/... the cloud API: get_token.do checks an account's password (sent as
 * md5(md5(password) + "#" + create_time)) and issues a token ("liveTokens"); create.do stores a
 * live ("lives") with its push and pull addresses; ykget_info.do answers its status; load.do the
 * token's user; reclist_search.do the recorded lives of a third key (sent as its md5), paged;
 * video/file/... and video/list/... the upload library's folders ("mediaFolders") and media
 * ("media"): an upload token, the upload slot of a file, the report of a finished upload (its
 * bytes went to the file server, /files/upload), play addresses and basic info.</li>
 * <li>mwlive/api/mwlive/live/get_info.do: a live by stream id, with its pull addresses and times.</li>
 * <li>tms/syn/timestamp: the server clock; tms/gettimeshiftinfo: the time-shift section of a
 * live from a start time (seconds).</li>
 * </ul>
 */
public class LiveCloud implements HttpHandler {

    private static final int PAGE_SIZE = 10;
    /** live_status: created, not pushed yet. */
    static final int STATUS_CREATED = 0;

    private final StubServer server;
    private final Store store;
    private final ApiHost host;

    public LiveCloud(StubServer server) {
        this.server = server;
        this.store = server.store();
        host = new ApiHost("live-stream", "/live/", store);
        host.on("api/manage/user/get_token.do", this::getToken)
                .on("api/manage/apply/userApplySign.do", this::appSign)
                .on("api/manage/live/create.do", this::createLive)
                .on("api/manage/user/load.do", this::loadUser)
                .on("api/manage/live/ykget_info.do", this::liveStatus)
                .on("api/manage/live/reclist_search.do", this::recordList)
                .on("mwlive/api/mwlive/live/get_info.do", this::liveInfo)
                .on("tms/syn/timestamp", this::timestamp)
                .on("tms/gettimeshiftinfo", this::timeShift)
                .on("api/video/file/jdk_upload_token.do", this::uploadToken)
                .on("api/video/file/jdk_get_info.do", req -> uploadSlot(req, true))
                .on("api/video/file/jdk_get_imageInfo.do", req -> uploadSlot(req, false))
                .on("api/video/file/jdk_file_upload.do", req -> uploadCompleted(req, true))
                .on("api/video/file/image_upload.do", req -> uploadCompleted(req, false))
                .on("api/video/file/folder_list.do", this::folderList)
                .on("api/video/file/create_folder.do", this::createFolder)
                .on("api/video/list/get_playurl.do", this::playUrl)
                .on("api/video/list/get_info.do", this::videoInfo)
                .on("api/video/list/get_image_url.do", this::imageUrl);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        host.handle(ex);
    }

    // ---- replies: {"code": "200", "msg": ..., "data": ...} ----

    static Reply reply(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", Reply.toJson(data));
        return Reply.json(o);
    }

    static Reply ok(Object data) {
        return reply("200", "success", data);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The token's record, or a 1001 "login token" refusal. */
    private JsonObject requireToken(Req req) {
        JsonObject t = store.find("liveTokens", "token", req.param("token"));
        JsonObject user = t == null ? store.user(req.param("token")) : null;
        if (user != null) {
            // the app's phone live (mien) passes the school user's id as its token
            t = new JsonObject();
            t.addProperty("token", req.param("token"));
            t.addProperty("userId", Store.str(user, "id"));
            t.addProperty("loginName", Store.str(store.accountOfUser(Store.str(user, "id")), "loginName"));
        }
        if (t == null) {
            throw new Reply.Abort(reply("1001", "token invalid", null));
        }
        return t;
    }

    private String rtmpHost() {
        return URI.create(server.baseUrl()).getHost();
    }

    // ---- accounts ----

    /**
     * Signs in a cloud account ("cloudAccounts": the media account the upload library registers
     * with) or an app account (loginName / phone, e.g. a teacher creating a live).
     */
    Reply getToken(Req req) {
        String name = req.param("user_name");
        String time = req.param("create_time", "");
        JsonObject cloud = store.find("cloudAccounts", "user_name", name);
        JsonObject account = cloud == null ? store.account(name) : null;
        if (cloud == null && account == null) {
            return reply("404", "user not found", null);
        }
        String password = Store.str(cloud != null ? cloud : account, "password");
        String expected = md5(md5(password) + "#" + time);
        if (!expected.equalsIgnoreCase(req.param("password", ""))) {
            return reply("403", "wrong password", null);
        }
        JsonObject t = new JsonObject();
        t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        if (cloud != null) {
            t.addProperty("loginName", name);
            t.addProperty("userId", "cloud-" + name);
        } else {
            t.addProperty("loginName", Store.str(account, "loginName"));
            List<String> users = Store.strings(account, "users");
            t.addProperty("userId", users.isEmpty() ? "" : users.get(0));
        }
        store.insert("liveTokens", t);
        return ok(Store.str(t, "token"));
    }

    /** No app is registered with this cloud, so an app-id sign-in is refused. */
    Reply appSign(Req req) {
        return reply("403", "app " + req.param("app_id") + " not registered", null);
    }

    Reply loadUser(Req req) {
        JsonObject t = requireToken(req);
        JsonObject user = store.user(Store.str(t, "userId"));
        JsonObject account = store.account(Store.str(t, "loginName"));
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.str(t, "userId"));
        d.addProperty("user_key", Store.str(t, "token"));
        d.addProperty("user_name", Store.str(t, "loginName"));
        d.addProperty("user_title", user == null ? "" : Store.str(user, "realName"));
        d.addProperty("mobile", account == null ? "" : Store.str(account, "phone"));
        d.addProperty("user_type", user == null ? 0 : Store.num(user, "roleId", 0));
        d.addProperty("user_status", 1);
        return ok(d);
    }

    // ---- lives ----

    Reply createLive(Req req) {
        JsonObject t = requireToken(req);
        String name = req.param("live_name", "");
        if (name.isEmpty()) {
            return reply("400", "live_name missing", null);
        }
        JsonObject live = new JsonObject();
        String id = store.nextId("lives");
        String streamId = "s" + id + UUID.randomUUID().toString().substring(0, 8);
        String key = md5(streamId + Store.str(t, "token")).substring(0, 16);
        live.addProperty("id", id);
        live.addProperty("stream_id", streamId);
        live.addProperty("owner", Store.str(t, "userId"));
        live.addProperty("loginName", Store.str(t, "loginName"));
        live.addProperty("live_name", name);
        live.addProperty("isrecord", "1".equals(req.param("isrecord")) ? 1 : 0);
        live.addProperty("third_key", req.param("third_key", ""));
        live.addProperty("live_status", STATUS_CREATED);
        long now = System.currentTimeMillis();
        live.addProperty("begin_time", now);
        String host = rtmpHost();
        live.addProperty("push_url", "rtmp://" + host + "/live/" + streamId + "?auth=" + key);
        live.addProperty("url", "rtmp://" + host + "/live/" + streamId + "?auth=" + key);
        live.addProperty("m3u8_url", server.baseUrl() + "/live/hls/" + streamId + ".m3u8");
        live.addProperty("timeshift_url", "ts_" + streamId);
        store.insert("lives", live);

        JsonObject data = new JsonObject();
        data.addProperty("live_id", streamId);
        data.addProperty("push_url", Store.str(live, "push_url"));
        data.addProperty("url", Store.str(live, "url"));
        data.addProperty("m3u8_url", Store.str(live, "m3u8_url"));
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "success");
        o.add("data", data);
        o.addProperty("roomId", streamId);
        o.addProperty("pushIp", Store.str(live, "push_url"));
        o.addProperty("auth", key);
        return Reply.json(o);
    }

    private JsonObject live(String idOrStream) {
        JsonObject live = store.find("lives", "stream_id", idOrStream);
        return live != null ? live : store.find("lives", "id", idOrStream);
    }

    Reply liveStatus(Req req) {
        JsonObject live = live(req.param("id"));
        if (live == null) {
            return reply("404", "live not found", null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.str(live, "stream_id"));
        d.addProperty("live_name", Store.str(live, "live_name"));
        d.addProperty("live_status", Store.num(live, "live_status", 0));
        d.addProperty("isrecord", Store.num(live, "isrecord", 0));
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "success");
        o.add("data", d);
        o.addProperty("status", Store.num(live, "live_status", 0));
        return Reply.json(o);
    }

    Reply liveInfo(Req req) {
        JsonObject live = live(req.param("id"));
        if (live == null) {
            return reply("404", "live not found", null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.str(live, "stream_id"));
        d.addProperty("live_name", Store.str(live, "live_name"));
        d.addProperty("user_id", Store.str(live, "owner"));
        d.addProperty("push_url", Store.str(live, "push_url"));
        d.addProperty("play_url", Store.str(live, "url"));
        d.addProperty("play_m3u8_url", Store.str(live, "m3u8_url"));
        d.addProperty("timeshiftM3u8Url", Store.str(live, "timeshift_url"));
        d.addProperty("live_status", Store.num(live, "live_status", 0));
        long begin = live.get("begin_time").getAsLong();
        d.addProperty("begin_time", begin);
        d.addProperty("notifyBeginTime", begin);
        d.addProperty("timeshift_time", begin);
        d.addProperty("system_time", System.currentTimeMillis());
        return ok(d);
    }

    Reply recordList(Req req) {
        requireToken(req);
        String terms = req.param("search_terms", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject live : store.all("lives")) {
            if (Store.num(live, "isrecord", 0) == 1 && terms.equalsIgnoreCase(md5(Store.str(live, "third_key")))) {
                found.add(live);
            }
        }
        int pageNum = Math.max(1, req.intParam("page_index", 1));
        int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (JsonObject live : Reply.page(found, pageNum, PAGE_SIZE)) {
            JsonObject v = new JsonObject();
            v.addProperty("id", Store.str(live, "stream_id"));
            v.addProperty("video_name", Store.str(live, "live_name"));
            v.addProperty("file_path", Store.str(live, "m3u8_url"));
            v.addProperty("record_time", String.valueOf(live.get("begin_time").getAsLong()));
            v.addProperty("duration", (System.currentTimeMillis() - live.get("begin_time").getAsLong()) / 1000.0);
            v.addProperty("source", "live");
            v.addProperty("video_cover_url", "");
            list.add(v);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pages", pages);
        JsonObject d = new JsonObject();
        d.add("dataList", list);
        d.add("page", page);
        return ok(d);
    }

    Reply timestamp(Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        long now = System.currentTimeMillis();
        o.addProperty("t2", now);
        o.addProperty("t3", now);
        return Reply.json(o);
    }

    /** Codes: 0 ok, -1 bad parameters, -2 no such stream, -3 before its start, -4 after now. */
    Reply timeShift(Req req) {
        JsonObject o = new JsonObject();
        JsonObject live = store.find("lives", "timeshift_url", req.param("streamId"));
        long start;
        try {
            start = Long.parseLong(req.param("startTime", "").trim());
        } catch (NumberFormatException e) {
            o.addProperty("code", "-1");
            return Reply.json(o);
        }
        if (live == null) {
            o.addProperty("code", "-2");
            return Reply.json(o);
        }
        long beginSec = live.get("begin_time").getAsLong() / 1000;
        if (start < beginSec) {
            o.addProperty("code", "-3");
        } else if (start > System.currentTimeMillis() / 1000) {
            o.addProperty("code", "-4");
        } else {
            o.addProperty("code", "0");
            o.addProperty("sectionId", Store.str(live, "stream_id") + "_" + start);
            o.addProperty("uri", server.baseUrl() + "/live/hls/" + Store.str(live, "stream_id") + ".m3u8?start=" + start);
            o.addProperty("startTime", beginSec);
            o.addProperty("seekTime", start - beginSec);
        }
        return Reply.json(o);
    }

    // ---- media (upload library) ----

    /** Plain text: a new upload token. */
    Reply uploadToken(Req req) {
        JsonObject t = new JsonObject();
        t.addProperty("uploadToken", UUID.randomUUID().toString().replace("-", ""));
        store.insert("uploadTokens", t);
        return Reply.text(200, Store.str(t, "uploadToken"));
    }

    /** The slot a file is uploaded to: its media id and the key (sourcePath) the bytes go under. */
    Reply uploadSlot(Req req, boolean video) {
        JsonObject t = requireToken(req);
        String fileName = req.param("fileName", "");
        if (fileName.isEmpty()) {
            return reply("404", "fileName missing", null);
        }
        JsonObject m = new JsonObject();
        String id = store.nextId("media");
        m.addProperty("id", id);
        m.addProperty("kind", video ? "video" : "image");
        m.addProperty("owner", Store.str(t, "userId"));
        m.addProperty("fileName", fileName);
        m.addProperty("sourcePath", "media/" + id + "/" + fileName);
        m.addProperty("state", "slot");
        store.insert("media", m);
        JsonObject d = new JsonObject();
        d.addProperty(video ? "videoRid" : "imageRid", id);
        d.addProperty("sourcePath", Store.str(m, "sourcePath"));
        d.addProperty("userId", Store.str(t, "userId"));
        d.addProperty("userRid", "space" + Store.str(t, "userId"));
        return ok(d);
    }

    /**
     * Plain text: the media id once its bytes are in the file server (the upload SDK sends them
     * there: the latest stored file of the slot's name and the reported size), else "error".
     */
    Reply uploadCompleted(Req req, boolean video) {
        String id = req.param(video ? "videoRid" : "imageRid");
        JsonObject m = store.find("media", "id", id);
        if (m == null) {
            return Reply.text(200, "error");
        }
        if (!"done".equals(Store.str(m, "state"))) {
            JsonObject file = null;
            for (JsonObject f : store.where("uploads", "fileName", Store.str(m, "fileName"))) {
                if (req.param("fileSize") == null || req.param("fileSize").equals(Store.str(f, "size"))) {
                    file = f;
                }
            }
            if (file == null) {
                return Reply.text(200, "error");
            }
            m.addProperty("path", Store.str(file, "path"));
            m.addProperty("size", Store.num(file, "size", 0));
            m.addProperty("state", "done");
        }
        if (video) {
            m.addProperty("folderId", req.param("folderid", ""));
            m.addProperty("transcode", req.param("istranscode", "0"));
        }
        return Reply.text(200, id);
    }

    Reply folderList(Req req) {
        JsonObject t = requireToken(req);
        JsonArray list = new JsonArray();
        for (JsonObject f : store.where("mediaFolders", "owner", Store.str(t, "userId"))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.str(f, "id"));
            o.addProperty("folder_name", Store.str(f, "folder_name"));
            list.add(o);
        }
        return ok(list);
    }

    Reply createFolder(Req req) {
        JsonObject t = requireToken(req);
        String name = req.param("folder_name", "");
        if (name.isEmpty()) {
            return reply("400", "folder_name missing", null);
        }
        for (JsonObject f : store.where("mediaFolders", "owner", Store.str(t, "userId"))) {
            if (name.equals(Store.str(f, "folder_name"))) {
                return reply("409", "folder exists", Store.str(f, "id"));
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("owner", Store.str(t, "userId"));
        f.addProperty("folder_name", name);
        store.insert("mediaFolders", f);
        return ok(Store.str(f, "id"));
    }

    private JsonObject doneMedia(Req req) {
        requireToken(req);
        JsonObject m = store.find("media", "id", req.param("id"));
        if (m == null || !"done".equals(Store.str(m, "state"))) {
            throw new Reply.Abort(reply("404", "media not found", null));
        }
        return m;
    }

    Reply playUrl(Req req) {
        JsonObject m = doneMedia(req);
        JsonObject url = new JsonObject();
        url.addProperty("play_url", server.url(Store.str(m, "path")));
        JsonArray list = new JsonArray();
        list.add(url);
        JsonObject d = new JsonObject();
        d.add("dataList", list);
        d.addProperty("play_count", Store.num(m, "play_count", 0));
        return ok(d);
    }

    Reply videoInfo(Req req) {
        JsonObject m = doneMedia(req);
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.str(m, "id"));
        d.addProperty("video_name", Store.str(m, "fileName"));
        d.addProperty("original_name", Store.str(m, "fileName"));
        d.addProperty("video_cover_url", "");
        d.addProperty("video_slice_url", "");
        d.addProperty("source_type", 0);
        d.addProperty("view_pass", "no");
        d.addProperty("remark", "");
        d.addProperty("duration", 0);
        return ok(d);
    }

    Reply imageUrl(Req req) {
        JsonObject m = doneMedia(req);
        return ok(server.url(Store.str(m, "path")));
    }
}
