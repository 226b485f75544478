// Stand-in for the app's servers: what the main screen asks for at start (banners, version check).
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;

/**
 * XST10002: a school's banners ("banners": schId, sort, picUrl, contentType, contentId,
 * contentUrl), paged by pageIndex/pageSize. XST3001: the newest release ("versions": version,
 * versionCode, level "1" optional / "2" forced, upUrl, content) for the app type the request
 * names, or none when it is not newer than the version the app sends (VERSIONSN, "1.5.8.193").
 */
public class StartApi {

    private final StubServer server;
    private final Store store;

    public StartApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.main.on("XST10002", this::banners);
        server.main.on("XST3001", this::version);
    }

    /** Form {pageIndex, pageSize, schId} -> type 1, SUCCESS [BannerRespVo {schName, list, count}]. */
    Reply banners(Req req) {
        String schId = req.param("schId", req.schId());
        List<JsonObject> all = new ArrayList<>(store.where("banners", "schId", schId));
        all.sort(Comparator.comparingInt(b -> Store.num(b, "sort", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject b : Reply.page(all, req.intParam("pageIndex", 1), req.intParam("pageSize", 30))) {
            JsonObject o = b.deepCopy();
            o.addProperty("picUrl", server.url(Store.str(b, "picUrl")));
            o.addProperty("contentUrl", server.url(Store.str(b, "contentUrl")));
            list.add(o);
        }
        JsonObject resp = new JsonObject();
        JsonObject sch = store.school(schId);
        resp.addProperty("schName", sch == null ? null : Store.str(sch, "schName"));
        resp.add("list", list);
        resp.addProperty("count", all.size());
        JsonArray data = new JsonArray();
        data.add(resp);
        return Reply.ok(data);
    }

    /** -> type 1, SUCCESS [the newest VersionRespVo for the APPTYPE header]. */
    Reply version(Req req) {
        String appType = req.param("appType", req.header("APPTYPE"));
        JsonObject newest = null;
        for (JsonObject v : store.all("versions")) {
            String forType = Store.str(v, "appType");
            if (forType != null && appType != null && !forType.equals(appType)) {
                continue;
            }
            if (newest == null || Store.num(v, "versionCode", 0) > Store.num(newest, "versionCode", 0)) {
                newest = v;
            }
        }
        JsonArray data = new JsonArray();
        String sent = req.header("VERSIONSN");
        if (newest != null && (sent == null || sent.isEmpty() || compare(Store.str(newest, "version"), sent) > 0)) {
            JsonObject o = newest.deepCopy();
            o.addProperty("upUrl", server.url(Store.str(newest, "upUrl")));
            data.add(o);
        }
        return Reply.ok(data);
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].trim()) : 0,
                    i < y.length ? Integer.parseInt(y[i].trim()) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
