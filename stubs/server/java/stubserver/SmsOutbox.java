// Stand-in for the SMS gateway behind the app's servers: what a phone would receive.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;

/**
 * The verification codes the server "sends" are kept in the store's "smsOutbox" collection
 * ({phone, text, code, time}). GET /sms/outbox?phone=... lists what that phone received.
 */
public class SmsOutbox implements HttpHandler {

    private final StubServer server;

    SmsOutbox(StubServer server) {
        this.server = server;
    }

    /** "Sends" a text to a phone. */
    public static void send(Store store, String phone, String text, String code) {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("text", text);
        sms.addProperty("code", code);
        sms.addProperty("time", System.currentTimeMillis());
        store.insert("smsOutbox", sms);
        System.err.println("[stubserver] SMS to " + phone + ": " + text);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Req req = new Req(ex, "outbox");
        List<JsonObject> list;
        synchronized (server.store()) {
            list = server.store().where("smsOutbox", "phone", req.param("phone"));
            ApiHost.send(ex, Reply.json(Store.array(list)));
        }
    }
}
