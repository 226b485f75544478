/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import de.greenrobot.event.EventBus;

/**
 * The stand-in's own plumbing (the app never calls it): the IM cloud's address, HTTP+JSON calls to it on one
 * worker thread with results handed to the main thread, the logged-in session, the local copy of the
 * conversations, and the poll thread that fetches the account's events and delivers them to the registered
 * receivers (onEvent = poll thread, onEventMainThread = main thread) of the application that logged in; a new
 * application (another test) starts with no session, and the former one's receivers hear nothing more. A text message that reaches the account also
 * shows a notification; tapping it tells the receivers with a NotificationClickEvent.
 */
public final class ImCloudLink {
    /** The code the app reads as "network not available". */
    public static final int CODE_NETWORK = 871310;
    public static final int CODE_NOT_LOGGED_IN = 871300;
    /** The cloud's answer to a session whose account has logged in elsewhere since. */
    public static final int CODE_LOGGED_IN_ELSEWHERE = 871305;
    /** The asset that points the client at the IM cloud on this machine, and its key. */
    public static final String HOST_ASSET = "jpush_host.properties";
    private static final long POLL_MS = 300;

    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(MessageContent.class, (JsonDeserializer<MessageContent>) (json, type, ctx) -> {
                String kind = json.getAsJsonObject().get("contentType").getAsString();
                Class<? extends MessageContent> cls = ContentType.valueOf(kind) == ContentType.text
                        ? TextContent.class : EventNotificationContent.class;
                return ctx.deserialize(json, cls);
            })
            .create();

    private static String sBaseUrl;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-cloud-worker");
        t.setDaemon(true);
        return t;
    });
    private static Handler sMain;
    private static EventBus sBus;
    /** The receivers registered on the bus of the current application. */
    private static final Set<Object> RECEIVERS = Collections.newSetFromMap(new IdentityHashMap<>());
    private static Context sContext;
    private static final String NOTIFICATION_CLICK = "cn.jpush.im.android.NOTIFICATION_CLICK";
    private static final String CHANNEL = "jmessage";

    private static volatile String sToken;
    private static volatile String sMyName;
    private static volatile Thread sPoller;

    static final Object LOCK = new Object();
    static final Map<String, Conversation> CONVERSATIONS = new LinkedHashMap<>();
    static final Map<String, UserInfo> USERS = new HashMap<>();
    static final Map<Long, GroupInfo> GROUPS = new HashMap<>();
    private static int sNextLocalId = 1_000_000_000;

    private ImCloudLink() {
    }

    /** A failed call: the cloud's code and description, or {@link #CODE_NETWORK} when it could not be reached. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    public interface Job<T> {
        T run() throws Failure;
    }

    public interface Done<T> {
        void done(int code, String desc, T value);
    }

    /** Reads the cloud's URL from the asset {@value #HOST_ASSET} (key {@code im.url}) and readies the event bus. */
    public static synchronized void init(Context context) {
        // a new application (another test under Robolectric) gets a fresh bus and its own notification receiver
        if (sContext != context.getApplicationContext()) {
            // the former application's session polls no more: its events would go to receivers that are gone,
            // and those receivers hear nothing more, not even what their bus still holds for the main thread
            stopPolling();
            for (Object receiver : RECEIVERS) {
                sBus.unregister(receiver);
            }
            RECEIVERS.clear();
            // nor is its login this application's: it logs in anew
            sToken = null;
            sMyName = null;
            synchronized (LOCK) {
                CONVERSATIONS.clear();
                USERS.clear();
                GROUPS.clear();
            }
            sMain = new Handler(Looper.getMainLooper());
            sBus = EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();
            sContext = context.getApplicationContext();
            BroadcastReceiver clicks = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    Conversation conv = existing(intent.getStringExtra("conv"));
                    Message message = conv == null ? null : conv.byServerId(intent.getLongExtra("serverMessageId", 0));
                    if (message != null) {
                        post(new NotificationClickEvent(message));
                    }
                }
            };
            IntentFilter filter = new IntentFilter(NOTIFICATION_CLICK);
            if (Build.VERSION.SDK_INT >= 33) {
                sContext.registerReceiver(clicks, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                sContext.registerReceiver(clicks, filter);
            }
        }
        if (sBaseUrl != null) {
            return;
        }
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(HOST_ASSET)) {
            properties.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("IM cloud address missing: assets/" + HOST_ASSET, e);
        }
        String url = properties.getProperty("im.url");
        sBaseUrl = url.endsWith("/") ? url : url + "/";
    }

    // ---------------------------------------------------------------- calls

    /** Posts a JSON body to the cloud on the calling thread and returns the reply's "data". */
    public static JsonElement call(String path, Object body) throws Failure {
        return call(path, body, sToken);
    }

    private static JsonElement call(String path, Object body, String token) throws Failure {
        if (sBaseUrl == null) {
            throw new Failure(CODE_NETWORK, "IM client not initialised");
        }
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(sBaseUrl + path).openConnection();
            con.setConnectTimeout(5000);
            con.setReadTimeout(10000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                con.setRequestProperty("X-Im-Token", token);
            }
            byte[] bytes = GSON.toJson(body == null ? new JsonObject() : body).getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = con.getOutputStream()) {
                out.write(bytes);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = con.getInputStream()) {
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
            }
            JsonObject reply = new JsonParser().parse(buf.toString("UTF-8")).getAsJsonObject();
            int code = reply.get("code").getAsInt();
            if (code != 0) {
                throw new Failure(code, reply.get("desc").getAsString());
            }
            return reply.get("data");
        } catch (Failure f) {
            throw f;
        } catch (Exception e) {
            throw new Failure(CODE_NETWORK, "IM cloud not reachable: " + e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    public static <T> T call(String path, Object body, Type type) throws Failure {
        JsonElement data = call(path, body);
        return data == null || data.isJsonNull() ? null : GSON.fromJson(data, type);
    }

    /** Runs the job on the worker thread and hands its outcome to {@code done} on the main thread. */
    public static <T> void submit(Job<T> job, Done<T> done) {
        final Object app = currentApplication();
        WORKER.execute(() -> {
            int code = 0;
            String desc = "Success";
            T value = null;
            try {
                value = job.run();
            } catch (Failure f) {
                code = f.code;
                desc = f.getMessage();
            } catch (RuntimeException e) {
                code = CODE_NETWORK;
                desc = String.valueOf(e);
            }
            if (done != null) {
                final int c = code;
                final String d = desc;
                final T v = value;
                onMain(() -> {
                    // an outcome asked for by a former application (another test) finds no caller
                    if (app == currentApplication()) {
                        done.done(c, d, v);
                    }
                });
            }
        });
    }

    /** Hands only the code and description of an outcome to a BasicCallback (which may be null). */
    public static <T> Done<T> basic(final cn.jpush.im.api.BasicCallback callback) {
        return (code, desc, value) -> {
            if (callback != null) {
                callback.gotResult(code, desc);
            }
        };
    }

    /** Fire-and-forget: a local change told to the cloud, its answer unused. */
    static void tell(String path, Object body) {
        WORKER.execute(() -> {
            try {
                call(path, body);
            } catch (Failure ignored) {
            }
        });
    }

    /** The application now running in this process (the one whose callers wait for outcomes). */
    public static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return sContext;
        }
    }

    static void onMain(Runnable r) {
        sMain.post(r);
    }

    public static JsonObject json(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    static void requireLogin() throws Failure {
        if (sToken == null) {
            throw new Failure(CODE_NOT_LOGGED_IN, "not logged in");
        }
    }

    // ---------------------------------------------------------------- session

    public static String myName() {
        return sMyName;
    }

    /** Logs in (on the worker thread), loads the account's conversations and starts polling for its events. */
    public static void login(String username, String password) throws Failure {
        stopPolling();
        sToken = null;
        JsonObject data = call("login", json("username", username, "password", password)).getAsJsonObject();
        sToken = data.get("token").getAsString();
        sMyName = username;
        synchronized (LOCK) {
            CONVERSATIONS.clear();
            USERS.clear();
            GROUPS.clear();
        }
        JsonArray conversations = call("history", null).getAsJsonObject().getAsJsonArray("conversations");
        synchronized (LOCK) {
            for (JsonElement c : conversations) {
                JsonObject co = c.getAsJsonObject();
                Conversation conv = null;
                for (JsonElement m : co.getAsJsonArray("messages")) {
                    conv = store(m.getAsJsonObject()).conversation();
                }
                if (conv == null) {
                    conv = conversation(co.get("conv").getAsString(), true);
                }
                conv.unread = co.get("unread").getAsInt();
            }
        }
        startPolling(sToken);
    }

    public static void logout() {
        stopPolling();
        if (sToken != null) {
            tell("logout", null);
        }
        WORKER.execute(() -> {
            sToken = null;
            sMyName = null;
        });
    }

    /** Polls for the session's events while it lasts, for the application now running and its bus alone. */
    private static synchronized void startPolling(final String token) {
        final EventBus bus = sBus;
        final Object app = currentApplication();
        Thread t = new Thread(() -> {
            boolean first = true;
            while (sPoller == Thread.currentThread() && token.equals(sToken) && currentApplication() == app) {
                try {
                    JsonArray events = call("sync", null, token).getAsJsonObject().getAsJsonArray("events");
                    if (sPoller != Thread.currentThread() || currentApplication() != app) {
                        return;
                    }
                    deliver(events, first, bus);
                    first = false;
                } catch (Failure f) {
                    if (f.code == CODE_LOGGED_IN_ELSEWHERE && sPoller == Thread.currentThread()) {
                        // another login took the account over: tell the app and stop
                        sToken = null;
                        sPoller = null;
                        bus.post(GSON.fromJson(json("reason", "user_logout"), LoginStateChangeEvent.class));
                        return;
                    }
                }
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "im-cloud-poll");
        t.setDaemon(true);
        sPoller = t;
        t.start();
    }

    private static synchronized void stopPolling() {
        Thread t = sPoller;
        sPoller = null;
        if (t != null) {
            t.interrupt();
        }
    }

    public static void send(Message message) {
        message.send();
    }

    // ---------------------------------------------------------------- events

    public static void register(Object receiver, int priority) {
        if (!sBus.isRegistered(receiver)) {
            sBus.register(receiver, priority);
            RECEIVERS.add(receiver);
        }
    }

    public static void unregister(Object receiver) {
        sBus.unregister(receiver);
        RECEIVERS.remove(receiver);
    }

    static void post(Object event) {
        sBus.post(event);
    }

    /** Hands a batch of the account's events to the receivers; the first batch after login holds its offline messages. */
    private static void deliver(JsonArray events, boolean offline, EventBus bus) {
        Map<Conversation, List<Message>> offlineMessages = new LinkedHashMap<>();
        for (JsonElement e : events) {
            JsonObject ev = e.getAsJsonObject();
            String kind = ev.get("kind").getAsString();
            switch (kind) {
                case "message": {
                    Message message;
                    synchronized (LOCK) {
                        message = store(ev.getAsJsonObject("message"));
                        if (message.fresh && !message.fromMe() && message.getContentType() == ContentType.text) {
                            message.conversation().unread++;
                        }
                    }
                    if (message.fresh && !message.fromMe() && message.getContentType() == ContentType.text) {
                        notify(message);
                    }
                    if (offline && message.getContentType() == ContentType.text) {
                        Conversation conv = message.conversation();
                        if (!offlineMessages.containsKey(conv)) {
                            offlineMessages.put(conv, new ArrayList<>());
                        }
                        offlineMessages.get(conv).add(message);
                    } else {
                        bus.post(new MessageEvent(message));
                    }
                    break;
                }
                case "retract":
                    synchronized (LOCK) {
                        Conversation conv = conversation(ev.get("conv").getAsString(), false);
                        if (conv != null) {
                            conv.drop(ev.get("serverMessageId").getAsLong());
                        }
                    }
                    break;
                case "contact":
                    bus.post(GSON.fromJson(ev, ContactNotifyEvent.class));
                    break;
                case "approval":
                    bus.post(GSON.fromJson(ev, GroupApprovalEvent.class));
                    break;
                case "announcement":
                    bus.post(GSON.fromJson(ev, GroupAnnouncementChangedEvent.class));
                    break;
                default:
                    break;
            }
        }
        for (Map.Entry<Conversation, List<Message>> entry : offlineMessages.entrySet()) {
            bus.post(new OfflineMessageEvent(entry.getKey(), entry.getValue()));
        }
    }

    /** Shows the message as a notification: sender (or group) and text; a tap is told as a NotificationClickEvent. */
    private static void notify(Message message) {
        NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(sContext, CHANNEL);
        } else {
            builder = new Notification.Builder(sContext);
        }
        Intent click = new Intent(NOTIFICATION_CLICK).setPackage(sContext.getPackageName())
                .putExtra("conv", message.conv).putExtra("serverMessageId", (long) message.getServerMessageId());
        int id = (int) (long) message.getServerMessageId();
        Object target = message.getTargetInfo();
        String title = target instanceof GroupInfo ? ((GroupInfo) target).getGroupName() : message.getFromUser().getNickname();
        int icon = sContext.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_action_chat)
                .setContentTitle(title)
                .setContentText(((TextContent) message.getContent()).getText())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(sContext, id, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(CHANNEL, id, builder.build());
    }

    // ---------------------------------------------------------------- local store

    /** Puts a message from the cloud (seen from this account) into its conversation, once; returns the stored one. */
    static Message store(JsonObject json) {
        synchronized (LOCK) {
            if (json.has("targetUser")) {
                UserInfo.keep(GSON.fromJson(json.get("targetUser"), UserInfo.class));
            }
            if (json.has("group")) {
                GroupInfo group = GSON.fromJson(json.get("group"), GroupInfo.class);
                GROUPS.put(group.getGroupID(), group);
            }
            Message message = GSON.fromJson(json, Message.class);
            Conversation conv = conversation(message.conv, true);
            Message known = conv.byServerId(message.getServerMessageId());
            if (known != null) {
                known.fresh = false;
                return known;
            }
            message.fresh = true;
            message.id = (int) (long) message.getServerMessageId();
            message.status = message.fromMe() ? MessageStatus.send_success : MessageStatus.receive_success;
            conv.add(message);
            return message;
        }
    }

    /** The conversation with this key ("single:&lt;user name&gt;" or "group:&lt;id&gt;"), made if asked. */
    static Conversation conversation(String key, boolean create) {
        synchronized (LOCK) {
            Conversation conv = CONVERSATIONS.get(key);
            if (conv == null && create) {
                conv = new Conversation(key);
                CONVERSATIONS.put(key, conv);
            }
            return conv;
        }
    }

    public static Conversation existing(String key) {
        return conversation(key, false);
    }

    public static List<Conversation> conversations() {
        synchronized (LOCK) {
            List<Conversation> list = new ArrayList<>(CONVERSATIONS.values());
            Collections.sort(list, (a, b) -> Long.compare(b.latestTime(), a.latestTime()));
            return list;
        }
    }

    public static boolean removeConversation(String key) {
        synchronized (LOCK) {
            if (CONVERSATIONS.remove(key) == null) {
                return false;
            }
        }
        tell("conversation/delete", json("conv", key));
        return true;
    }

    static int nextLocalId() {
        synchronized (LOCK) {
            return sNextLocalId++;
        }
    }

    /** The user's info, from the local copy or else asked of the cloud on the calling thread. */
    static UserInfo user(String username) {
        synchronized (LOCK) {
            UserInfo known = USERS.get(username);
            if (known != null) {
                return known;
            }
        }
        try {
            return fetchUser(username);
        } catch (Failure f) {
            return UserInfo.bare(username);
        }
    }

    /** Asks the cloud for the user; the answer goes into the user's one local copy, which is returned. */
    public static UserInfo fetchUser(String username) throws Failure {
        return UserInfo.keep(call("user", json("username", username), UserInfo.class));
    }

    static GroupInfo group(long gid) {
        synchronized (LOCK) {
            GroupInfo known = GROUPS.get(gid);
            if (known != null) {
                return known;
            }
        }
        try {
            return fetchGroup(gid);
        } catch (Failure f) {
            return GroupInfo.bare(gid);
        }
    }

    /** Asks the cloud for the group and keeps the answer as the local copy. */
    public static GroupInfo fetchGroup(long gid) throws Failure {
        GroupInfo info = call("group", json("gid", gid), GroupInfo.class);
        synchronized (LOCK) {
            GROUPS.put(gid, info);
        }
        return info;
    }

    public static List<UserInfo> userList(JsonElement data) {
        return GSON.fromJson(data, new TypeToken<List<UserInfo>>() {
        }.getType());
    }
}
