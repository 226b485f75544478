// Stand-in for the app's servers: push registration and push tags.
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.Users;

/**
 * JpushAction!updateRegistrationId keeps the device's push registration per user
 * ("pushRegistrations": userId, registrationId, IMEI); loginType 2 (log-out) drops it.
 * JpushAction!getUserLabelInfo.action answers the user's tags (JPushTag) from the stored school,
 * role, classes, chat groups ("groups" with members[]) and the class the user heads.
 */
public class PushApi {

    private final Store store;

    public PushApi(StubServer server) {
        this.store = server.store();
        server.main.on("JpushAction!updateRegistrationId", this::updateRegistrationId);
        server.main.on("JpushAction!getUserLabelInfo.action", this::userLabelInfo);
    }

    Reply updateRegistrationId(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        String userId = Store.str(user, "id");
        store.remove("pushRegistrations", "userId", userId);
        if (req.intParam("loginType", 0) != 2) {
            JsonObject reg = new JsonObject();
            reg.addProperty("userId", userId);
            reg.addProperty("registrationId", req.param("registrationId"));
            reg.addProperty("IMEI", req.param("IMEI"));
            store.insert("pushRegistrations", reg);
        }
        return Reply.ok(new JsonArray());
    }

    Reply userLabelInfo(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonObject tag = new JsonObject();
        tag.addProperty("schoolTag", req.schId() != null ? req.schId() : Store.str(user, "schId"));
        tag.addProperty("roleTag", String.valueOf(Store.num(user, "roleId", 0)));
        tag.addProperty("classTag", String.join(",", Users.classIds(store, user)));
        List<String> groups = new ArrayList<>();
        for (JsonObject g : store.all("groups")) {
            if (Store.strings(g, "members").contains(Store.str(user, "id"))) {
                groups.add(Store.str(g, "id"));
            }
        }
        tag.addProperty("addressTag", String.join(",", groups));
        tag.addProperty("advisor", Store.str(user, "headClassId") == null ? "" : Store.str(user, "headClassId"));
        JsonArray data = new JsonArray();
        data.add(tag);
        return Reply.ok(data);
    }
}
