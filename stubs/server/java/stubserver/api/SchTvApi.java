// Stand-in for the app's servers: the school-TV host (stations live now, their streams, upcoming
// lives, recorded programmes by grade and subject, and a programme's attachments).
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Collections schTvStations (on air in their daily "time" span), schTvPrograms (graTempId, subTempId), schTvAnnouncements, schTvFiles
 * (associateId = programme id), schTvGrades, schTvSubjects. The caller is known by the smart-cloud
 * token it sends ("token" header); answers are type 0 envelopes, code "0".
 */
public class SchTvApi {

    private final StubServer server;
    private final Store store;

    public SchTvApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        ApiHost h = server.schTv;
        h.on("live/getLiveList", req -> ok(req, withUrls(onAir())));
        h.on("live/getSchLiveGroup", req -> ok(req, station("stationId", req.param("stationId"))));
        h.on("nvrChannel/getLiveVideo", req -> ok(req, station("timeTableId", req.param("timeTableId"))));
        h.on("live/getLiveAnnouncement", req -> ok(req, withUrls(store.all("schTvAnnouncements"))));
        h.on("sysGradeTemplet/getSysGradeTempletList", req -> ok(req, store.all("schTvGrades")));
        h.on("sysSubject/getSysSubjectList", req -> ok(req, store.all("schTvSubjects")));
        h.on("excellentClass/getList", this::programmes);
        h.on("excellentClass/getDetail", req -> ok(req, one(store.find("schTvPrograms", "id", req.param("id")))));
        h.on("file/getFileList", req -> ok(req, withUrls(store.where("schTvFiles", "associateId", req.param("associateId")))));
    }

    /** Type 0, code "0", with data; "302" (log in again) when the token is unknown. */
    private Reply ok(Req req, Object data) {
        if (req.token() == null || store.find("tokens", "token", req.token()) == null) {
            return Reply.expired();
        }
        return Reply.code("0", "success", data);
    }

    /** Copies with server paths (coverUrl, videoUrl, url, fileUrl, rtmp, hls, the pictures in imgs) made full URLs. */
    private List<JsonObject> withUrls(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            out.add(one(o));
        }
        return out;
    }

    private JsonObject one(JsonObject o) {
        if (o == null) {
            return null;
        }
        JsonObject c = o.deepCopy();
        for (String k : new String[]{"coverUrl", "videoUrl", "url", "fileUrl", "rtmp", "hls"}) {
            if (c.has(k) && c.get(k).isJsonPrimitive()) {
                c.addProperty(k, server.url(c.get(k).getAsString()));
            }
        }
        if (c.has("imgs") && c.get("imgs").getAsString().startsWith("[")) { // a file's page pictures: a JSON array in a string
            JsonArray imgs = new JsonArray();
            for (JsonElement e : new com.google.gson.JsonParser().parse(c.get("imgs").getAsString()).getAsJsonArray()) {
                imgs.add(server.url(e.getAsString()));
            }
            c.addProperty("imgs", imgs.toString());
        }
        if (c.has("list") && c.get("list").isJsonArray()) {
            JsonArray list = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("list")) {
                list.add(one(e.getAsJsonObject()));
            }
            c.add("list", list);
        }
        return c;
    }

    /** The stations whose broadcast span ("time" "HH:mm - HH:mm" of each day, up to "24:00") holds now. */
    private List<JsonObject> onAir() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.all("schTvStations")) {
            if (endOfLive(s) != null) {
                out.add(s);
            }
        }
        return out;
    }

    /** When the station's live of today ends, or null when it is not on air now. */
    private static java.time.LocalDateTime endOfLive(JsonObject station) {
        String[] span = Store.str(station, "time").split(" - ");
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        java.time.LocalDateTime day = now.toLocalDate().atStartOfDay();
        java.time.LocalDateTime start = day.plusMinutes(minutes(span[0]));
        java.time.LocalDateTime end = day.plusMinutes(minutes(span[1]));
        return !now.isBefore(start) && now.isBefore(end) ? end : null;
    }

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /** The station's live now, with the server's time (nowTime) and its end (endTime); null when it is off air. */
    private JsonObject station(String key, String value) {
        for (JsonObject s : store.all("schTvStations")) {
            java.time.LocalDateTime end = endOfLive(s);
            if (s.has(key) && s.get(key).getAsString().equals(value) && end != null) {
                java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                JsonObject o = one(s);
                o.addProperty("nowTime", java.time.LocalDateTime.now().format(f));
                o.addProperty("endTime", end.format(f));
                return o;
            }
        }
        return null;
    }

    /** Query {pageIndex, pageSize, graTempIds?, subTempIds?, name?} -> the page of programmes that match. */
    Reply programmes(Req req) {
        String gde = req.param("graTempIds");
        String subj = req.param("subTempIds");
        String name = req.param("name");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.all("schTvPrograms")) {
            if ((gde == null || gde.equals(Store.str(p, "graTempId")))
                    && (subj == null || subj.equals(Store.str(p, "subTempId")))
                    && (name == null || Store.str(p, "title").contains(name))) {
                found.add(one(p));
            }
        }
        return ok(req, Reply.page(found, req.intParam("pageIndex", 1), req.intParam("pageSize", 30)));
    }
}
