// Stand-in for the app's servers (main API, smart-cloud login, school TV, H5 pages, file server, and
// the mount points for the IM cloud and the live-stream API), all on one loopback port.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.api.ChatApi;
import stubserver.api.LoginApi;
import stubserver.api.MienApi;
import stubserver.api.MicroApi;
import stubserver.api.MineApi;
import stubserver.api.MyApi;
import stubserver.api.ParentMeetApi;
import stubserver.api.AssessApi;
import stubserver.api.PushApi;
import stubserver.api.ClsLiveApi;
import stubserver.api.ClsReplayApi;
import stubserver.api.StartApi;

/**
 * Listens on 127.0.0.1 (default port 18080, the one the app's host assets name). The URL layout
 * is in the README ("stubs/server"). Start it with {@link #main}, or from tests with
 * {@link #ensureStarted()}.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 18080;
    /** How long {@link #start} waits for a busy port (another test run) to become free. */
    private static final long BIND_WAIT_MS = 120_000;
    /** JVM-wide key (System properties) under which the running server leaves its stopper. */
    private static final String STOPPER_KEY = "stubserver.stopper";

    private static StubServer sShared;
    /** The test class whose calls the shared server answers ("" outside tests). */
    private static String sOwner;

    private final int port;
    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor;

    /** The API hosts; endpoint groups register on them. */
    public final ApiHost main;
    public final ApiHost sc;
    public final ApiHost schTv;
    /** The IM cloud (set by mounts()); the main server reads group members from it. */
    public stubserver.im.ImCloud im;
    /** The mien posts' endpoints (set by registerEndpoints); the home page shows posts as they do. */
    public MienApi mien;
    public final FileServer files;

    private StubServer(int port, Store store, HttpServer http, ExecutorService executor) {
        this.port = port;
        this.store = store;
        this.http = http;
        this.executor = executor;
        main = new ApiHost("main", "/xst/", store);
        sc = new ApiHost("smart-cloud", "/sc/", store);
        schTv = new ApiHost("school-TV", "/schtv/", store);
        files = new FileServer(this);
    }

    /** Endpoint groups: each class registers its endpoints on the hosts. One line per group. */
    private void registerEndpoints() {
        new LoginApi(this);
        new StartApi(this);
        new MineApi(this);
        new PushApi(this);
        new MyApi(this);
        new AssessApi(this);
        new ChatApi(this);
        mien = new MienApi(this);
        new MicroApi(this);
        new ParentMeetApi(this);
        new ClsReplayApi(this);
        new ClsLiveApi(this);
        new stubserver.api.SchTvApi(this);
    }

    /** URL prefix -> handler. The longest matching prefix wins. One line per host. */
    private Map<String, HttpHandler> mounts() {
        Map<String, HttpHandler> m = new LinkedHashMap<>();
        m.put("/xst/", main);                 // StaticValue.sServerHost
        m.put("/sc/", sc);                    // StaticValue.sSCServerHost
        m.put("/schtv/", schTv);              // StaticValue.sSchTvServerHost
        m.put("/files", files);               // CurrUserData file server (FSIP/FSPT/UPSP of the login reply)
        m.put("/UploadExtension", files);     // StaticValue.UPLOAD_PATH_2
        m.put("/h5/", new H5Pages(this));     // school web / StaticValue.sH5ServerHost
        m.put("/sms/", new SmsOutbox(this));  // the phone's inbox for verification codes
        m.put("/im/", im = new stubserver.im.ImCloud(this::imAccount)); // IM/push cloud (ImHelper: prefix + user id)
        m.put("/live/", new stubserver.live.LiveCloud(this)); // live-stream and media cloud (pangu_host.properties, upload library)
        return m;
    }

    /** The IM user behind a school user: the account's password, name, head, role and a parent's child groups. */
    private stubserver.im.ImCloud.Account imAccount(String userId) {
        synchronized (store) {
            JsonObject user = store.user(userId);
            JsonObject account = store.accountOfUser(userId);
            if (user == null || account == null) {
                return null;
            }
            String childsInfo = null;
            if (Store.num(user, "roleId", 0) == Users.ROLE_PARENT) {
                Map<String, JsonObject> byClass = new LinkedHashMap<>();
                for (String childId : Store.strings(user, "childIds")) {
                    JsonObject child = store.user(childId);
                    String clsId = Store.str(child, "clsId");
                    if (clsId == null) {
                        continue;
                    }
                    JsonObject group = byClass.get(clsId);
                    if (group == null) {
                        group = new JsonObject();
                        group.addProperty("classId", clsId);
                        group.addProperty("groupId", Store.str(store.cls(clsId), "imGroupId"));
                        byClass.put(clsId, group);
                    }
                    String names = Store.str(group, "childNames");
                    group.addProperty("childNames", (names == null ? "" : names + ",") + Store.str(child, "realName"));
                }
                childsInfo = Store.array(new java.util.ArrayList<>(byClass.values())).toString();
            }
            return new stubserver.im.ImCloud.Account(Store.str(account, "password"), Store.str(user, "realName"),
                    url(Store.str(user, "headUrl")), Store.num(user, "roleId", 0), Store.num(user, "gender", 2), childsInfo);
        }
    }

    public int port() {
        return port;
    }

    public Store store() {
        return store;
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** A path on this server ("/files/...") as a full URL; other values are returned as they are. */
    public String url(String path) {
        return path != null && path.startsWith("/") ? baseUrl() + path : path;
    }

    /** Starts a server with the seed data; waits while the port is taken by someone else. */
    public static StubServer start(int port) throws IOException {
        Store store = new Store(dataDir());
        long deadline = System.currentTimeMillis() + BIND_WAIT_MS;
        HttpServer http;
        while (true) {
            try {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                System.err.println("[stubserver] port " + port + " busy, waiting");
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        final StubServer server = new StubServer(port, store, http, executor);
        server.registerEndpoints();
        final Map<String, HttpHandler> mounts = server.mounts();
        http.createContext("/", ex -> server.dispatch(mounts, ex));
        http.setExecutor(executor);
        http.start();
        Runnable stopper = server::stop;
        System.getProperties().put(STOPPER_KEY, stopper);
        System.err.println("[stubserver] listening on " + server.baseUrl() + ", data " + store.dataDir());
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        Object stopper = System.getProperties().get(STOPPER_KEY);
        if (stopper != null && stopper.getClass().getClassLoader() == getClass().getClassLoader()) {
            System.getProperties().remove(STOPPER_KEY);
        }
    }

    /**
     * The tests' shared server on the default port, started once per class loader. A server that
     * an earlier class loader of this JVM (another Robolectric sandbox) left running is stopped
     * first, so each sandbox talks to a server whose state it can see.
     */
    public static synchronized StubServer ensureStarted() {
        // Each test class starts from the seed data: a call from another test class restarts the server.
        String owner = testClass();
        if (sShared != null && !owner.isEmpty() && !owner.equals(sOwner)) {
            sShared.stop();
            sShared = null;
        }
        if (!owner.isEmpty()) {
            sOwner = owner;
        }
        if (sShared == null) {
            Object other = System.getProperties().get(STOPPER_KEY);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            try {
                sShared = start(DEFAULT_PORT);
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return sShared;
    }

    /**
     * The request's path with repeated slashes folded; a target starting with "//" (the object
     * storage client sends "//key") is parsed as an authority, so that part is taken back in.
     */
    static String path(HttpExchange ex) {
        java.net.URI u = ex.getRequestURI();
        String path = (u.getScheme() == null && u.getAuthority() != null ? "/" + u.getAuthority() : "") + u.getPath();
        return path.replaceAll("/{2,}", "/");
    }

    private void dispatch(Map<String, HttpHandler> mounts, HttpExchange ex) throws IOException {
        String path = path(ex);
        String best = null;
        for (String prefix : mounts.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        if (best == null) {
            ApiHost.send(ex, Reply.text(404, "nothing mounted at " + path));
            return;
        }
        try {
            mounts.get(best).handle(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ApiHost.send(ex, Reply.text(500, String.valueOf(e)));
        }
    }

    /** -Dstubserver.data, else stubs/server/data under the working folder or one of its parents. */
    static File dataDir() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) {
            return new File(prop);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File d = new File(dir, "stubs/server/data");
            if (d.isDirectory()) {
                return d;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/server/data");
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        // The HTTP threads are daemons; keep the JVM alive until it is killed.
        synchronized (StubServer.class) {
            while (true) {
                try {
                    StubServer.class.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** The test class (a class named *Test) on the caller's stack, or "". */
    private static String testClass() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            String name = e.getClassName().split("\\$")[0];
            if (name.endsWith("Test")) {
                return name;
            }
        }
        return "";
    }
}
