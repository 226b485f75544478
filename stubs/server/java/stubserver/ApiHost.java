// Stand-in for the app's servers: one API host (main, smart-cloud or school-TV) routing by endpoint code.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app builds each URL as host + "/" + code, where code is "XST10001", "module!action",
 * "module!action.action" or a path such as "/yw-miscro-web/miscro/coverList" (giving a double
 * slash). The code is the request path after the host's prefix with leading and repeated slashes
 * removed; a code ending in ".action" also finds an endpoint registered without it.
 */
public class ApiHost implements HttpHandler {

    /** One endpoint: reads the request and the store, answers a reply. */
    public interface Endpoint {
        Reply handle(Req req) throws Exception;
    }

    private final String name;
    private final String prefix;
    private final Store store;
    private final Map<String, Endpoint> endpoints = new TreeMap<>();

    public ApiHost(String name, String prefix, Store store) {
        this.name = name;
        this.prefix = prefix;
        this.store = store;
    }

    /** Registers an endpoint under the code the app sends. */
    public ApiHost on(String code, Endpoint endpoint) {
        endpoints.put(code, endpoint);
        return this;
    }

    public Store store() {
        return store;
    }

    /** The current user from the USERID header, or a "login expired" reply when unknown. */
    public static JsonObject requireUser(Store store, Req req) {
        JsonObject user = store.user(req.userId());
        if (user == null) {
            throw new Reply.Abort(Reply.expired());
        }
        return user;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String code = path.startsWith(prefix) ? path.substring(prefix.length()) : path;
        while (code.startsWith("/")) {
            code = code.substring(1);
        }
        Endpoint ep = endpoints.get(code);
        if (ep == null && code.endsWith(".action")) {
            ep = endpoints.get(code.substring(0, code.length() - ".action".length()));
        }
        Reply reply;
        if (ep == null) {
            System.err.println("[stubserver] " + name + ": no endpoint " + code);
            reply = Reply.text(404, "no endpoint " + code + " on the " + name + " host");
        } else {
            try {
                Req req = new Req(ex, code);
                synchronized (store) {
                    reply = ep.handle(req);
                }
            } catch (Reply.Abort a) {
                reply = a.reply;
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.text(500, String.valueOf(e));
            }
        }
        send(ex, reply);
    }

    public static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }
}
