// Stand-in for the app's servers: the "mine" (my page) endpoints.
package stubserver.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.ApiHost;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.Users;

/** mine!getAllChildInfo: the calling parent's children (ChildInfoVo); empty for other roles. */
public class MineApi {

    private final StubServer server;
    private final Store store;

    public MineApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.main.on("mine!getAllChildInfo", this::allChildInfo);
    }

    Reply allChildInfo(Req req) {
        JsonObject user = ApiHost.requireUser(store, req);
        JsonArray list = new JsonArray();
        for (String childId : Store.strings(user, "childIds")) {
            JsonObject child = store.user(childId);
            if (child != null) {
                list.add(Users.childInfo(server, child));
            }
        }
        return Reply.ok(list);
    }
}
