/* Stand-in for the cloud of the IM/push SDK (cn.jpush.*): the state behind stubs/jpush, kept in memory. */
package stubserver.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The IM cloud, mounted at /im/. IM users mirror the school's accounts: an IM user name is a prefix plus a
 * school user id (the app's ImHelper builds it), and the account behind it comes from {@link Accounts}; its
 * login password is the account's. Friends and friend requests, groups (owner, keepers, members, muting,
 * announcements, join requests), each account's conversations with their messages and unread counts,
 * retraction, and each account's queue of events (fetched by the client's poll), push registrations with their
 * alias, tags and queue of custom messages (sent by push/send, as the school's server sends them; fetched by the
 * push client's poll while its push is not stopped).
 * <p>
 * Every call is a POST of a JSON object to /im/&lt;call&gt; with the session token in the header X-Im-Token; every
 * reply is {"code": 0 or an error code, "desc": text, "data": result}.
 */
public class ImCloud implements HttpHandler {

    /** School accounts by user id, as the server's seed data holds them. */
    public interface Accounts {
        /** The account with this user id, or null when there is none. */
        Account find(String userId);
    }

    /** What the IM user of a school account starts with. */
    public static final class Account {
        final String password;
        final String name;
        final String avatar;
        final int roleId;
        final int gender;
        final String childsInfo;

        /**
         * @param password   what the app passes to log in (the password of the login reply's user entry)
         * @param gender     0 male, 1 female, else unknown
         * @param childsInfo a parent's child groups as JSON ([{"groupId":..,"childNames":..}]), or null
         */
        public Account(String password, String name, String avatar, int roleId, int gender, String childsInfo) {
            this.password = password;
            this.name = name;
            this.avatar = avatar;
            this.roleId = roleId;
            this.gender = gender;
            this.childsInfo = childsInfo;
        }
    }

    static final int NOT_LOGGED_IN = 871300;
    static final int LOGGED_IN_ELSEWHERE = 871305;
    static final int BAD_REQUEST = 899001;
    static final int NO_USER = 898002;
    static final int BAD_PASSWORD = 801004;
    static final int NO_GROUP = 898003;
    static final int NOT_MEMBER = 899003;
    static final int NO_RIGHT = 899004;
    static final int MUTED = 899005;
    static final int NO_REQUEST = 805002;

    private static final Gson GSON = new Gson();

    private final Accounts accounts;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Set<String> replacedSessions = new HashSet<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, Msg> messages = new HashMap<>();
    private final Map<String, Registration> registrations = new HashMap<>();
    private long nextGroupId = 10001;
    private long nextMessageId = 1;
    private long nextEventId = 1;
    private int nextRegistration = 1;

    public ImCloud(Accounts accounts) {
        this.accounts = accounts;
    }

    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static final class User {
        final String name;
        final Account account;
        String nickname;
        int gender;
        String token;
        final Map<String, String> extras = new LinkedHashMap<>();
        final Set<String> friends = new LinkedHashSet<>();
        final Map<String, String> notes = new HashMap<>();
        final Map<String, String> requestsFrom = new LinkedHashMap<>();
        final Map<String, Conv> convs = new LinkedHashMap<>();
        final List<JsonObject> queue = new ArrayList<>();

        User(String name, Account account) {
            this.name = name;
            this.account = account;
            nickname = account.name;
            gender = account.gender;
            extras.put("roleId", String.valueOf(account.roleId));
            extras.put("headUrl", account.avatar == null ? "" : account.avatar);
            if (account.childsInfo != null) {
                extras.put("childsInfo", account.childsInfo);
            }
        }

        Conv conv(String key) {
            Conv conv = convs.get(key);
            if (conv == null) {
                conv = new Conv();
                convs.put(key, conv);
            }
            return conv;
        }
    }

    private static final class Conv {
        final List<Long> ids = new ArrayList<>();
        int unread;
    }

    private static final class Member {
        final String name;
        String type = "group_member";
        String nickname;
        long silenceStart;
        long silenceEnd;

        Member(String name) {
            this.name = name;
        }
    }

    private static final class Group {
        final long id;
        String name;
        String description;
        String owner;
        boolean dissolved;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<JsonObject> announcements = new ArrayList<>();
        final Map<Long, List<String>> requests = new HashMap<>();

        Group(long id) {
            this.id = id;
        }
    }

    private static final class Msg {
        long id;
        String from;
        String to;
        long gid;
        JsonObject content;
        long time;
        JsonArray atList = new JsonArray();
        boolean retracted;
    }

    private static final class Registration {
        final String id;
        boolean stopped;
        String alias;
        final Set<String> tags = new HashSet<>();
        final List<JsonObject> queue = new ArrayList<>();

        Registration(String id) {
            this.id = id;
        }
    }

    /**
     * The user ids of a group's members (their IM names without the environment prefix), for the
     * main server's group SMS; empty for an unknown or dissolved group.
     */
    public synchronized List<String> memberIds(long groupId) {
        List<String> ids = new ArrayList<>();
        Group g = groups.get(groupId);
        if (g != null && !g.dissolved) {
            for (String name : g.members.keySet()) {
                ids.add(name.replaceFirst("^\\D+", ""));
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.indexOf("/im/") + 4);
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = readBody(exchange.getRequestBody());
            JsonElement data;
            synchronized (this) {
                data = dispatch(call, exchange.getRequestHeaders().getFirst("X-Im-Token"), body);
            }
            reply.addProperty("code", 0);
            reply.addProperty("desc", "Success");
            reply.add("data", data);
        } catch (Failure f) {
            reply.addProperty("code", f.code);
            reply.addProperty("desc", f.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", BAD_REQUEST);
            reply.addProperty("desc", "bad request: " + e);
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        String text = buf.toString("UTF-8").trim();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
    }

    private JsonElement dispatch(String call, String token, JsonObject b) throws Failure {
        switch (call) {
            case "login":
                return login(str(b, "username"), str(b, "password"));
            case "push/register":
                return register(str(b, "install"));
            case "push/stop":
                registration(b).stopped = true;
                return null;
            case "push/resume":
                registration(b).stopped = false;
                return null;
            case "push/alias":
                registration(b).alias = str(b, "alias");
                return null;
            case "push/tags": {
                Registration r = registration(b);
                r.tags.clear();
                for (JsonElement tag : b.getAsJsonArray("tags")) {
                    r.tags.add(tag.getAsString());
                }
                return null;
            }
            case "push/sync": {
                Registration r = registration(b);
                JsonArray list = new JsonArray();
                if (!r.stopped) {
                    r.queue.forEach(list::add);
                    r.queue.clear();
                }
                return obj("messages", list);
            }
            case "push/send":
                return pushSend(b.getAsJsonObject("audience"), b.getAsJsonObject("message"));
            default:
                break;
        }
        User me = session(token);
        switch (call) {
            case "logout":
                sessions.remove(token);
                me.token = null;
                return null;
            case "sync": {
                JsonArray events = new JsonArray();
                for (JsonObject event : me.queue) {
                    if (event.has("messageId")) {
                        Msg m = messages.get(event.get("messageId").getAsLong());
                        if (m.retracted) {
                            continue;
                        }
                        event = new JsonObject();
                        event.addProperty("kind", "message");
                        event.add("message", messageJson(m, me));
                    }
                    events.add(event);
                }
                me.queue.clear();
                return obj("events", events);
            }
            case "history": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Conv> e : me.convs.entrySet()) {
                    JsonArray msgs = new JsonArray();
                    for (long id : e.getValue().ids) {
                        msgs.add(messageJson(messages.get(id), me));
                    }
                    JsonObject conv = obj("conv", e.getKey(), "unread", e.getValue().unread);
                    conv.add("messages", msgs);
                    list.add(conv);
                }
                return obj("conversations", list);
            }
            case "user":
                return userJson(user(str(b, "username")), me);
            case "user/update": {
                JsonObject u = b.getAsJsonObject("user");
                if (u.has("nickname")) {
                    me.nickname = u.get("nickname").getAsString();
                }
                if (u.has("gender")) {
                    String g = u.get("gender").getAsString();
                    me.gender = "male".equals(g) ? 0 : "female".equals(g) ? 1 : 2;
                }
                if (u.has("extras")) {
                    for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("extras").entrySet()) {
                        me.extras.put(e.getKey(), e.getValue().getAsString());
                    }
                }
                return userJson(me, me);
            }
            case "send":
                return messageJson(send(me, str(b, "conv"), b.getAsJsonObject("content"), b.getAsJsonArray("atList")), me);
            case "retract":
                retract(me, b.get("serverMessageId").getAsLong());
                return null;
            case "conversation/delete":
                me.convs.remove(str(b, "conv"));
                return null;
            case "conversation/clear": {
                Conv conv = me.convs.get(str(b, "conv"));
                if (conv != null) {
                    conv.ids.clear();
                    conv.unread = 0;
                }
                return null;
            }
            case "conversation/deleteMessage": {
                Conv conv = me.convs.get(str(b, "conv"));
                if (conv != null) {
                    conv.ids.remove(b.get("serverMessageId").getAsLong());
                }
                return null;
            }
            case "conversation/read": {
                Conv conv = me.convs.get(str(b, "conv"));
                if (conv != null) {
                    conv.unread = 0;
                }
                return null;
            }
            case "friends": {
                JsonArray list = new JsonArray();
                for (String name : me.friends) {
                    list.add(userJson(users.get(name), me));
                }
                return list;
            }
            case "friends/invite": {
                User to = user(str(b, "username"));
                to.requestsFrom.put(me.name, str(b, "reason"));
                to.queue.add(contactEvent("invite_received", me, str(b, "reason")));
                return null;
            }
            case "friends/accept": {
                User from = user(str(b, "username"));
                if (!me.requestsFrom.containsKey(from.name)) {
                    throw new Failure(NO_REQUEST, "no friend request from " + from.name);
                }
                me.requestsFrom.remove(from.name);
                me.friends.add(from.name);
                from.friends.add(me.name);
                from.queue.add(contactEvent("invite_accepted", me, null));
                return null;
            }
            case "friends/remove": {
                User other = user(str(b, "username"));
                me.friends.remove(other.name);
                if (other.friends.remove(me.name)) {
                    other.queue.add(contactEvent("contact_deleted", me, null));
                }
                return null;
            }
            case "friends/note":
                me.notes.put(user(str(b, "username")).name, str(b, "note"));
                return null;
            case "groups": {
                JsonArray ids = new JsonArray();
                for (Group g : groups.values()) {
                    if (!g.dissolved && g.members.containsKey(me.name)) {
                        ids.add(g.id);
                    }
                }
                return ids;
            }
            case "group":
                return groupJson(group(b), me);
            case "group/create": {
                Group g = new Group(nextGroupId++);
                g.name = str(b, "name");
                g.description = str(b, "description");
                g.owner = me.name;
                Member owner = new Member(me.name);
                owner.type = "group_owner";
                g.members.put(me.name, owner);
                groups.put(g.id, g);
                return obj("gid", g.id);
            }
            default:
                return groupCall(call, me, b);
        }
    }

    private JsonElement groupCall(String call, User me, JsonObject b) throws Failure {
        Group g = group(b);
        if (g.dissolved) {
            throw new Failure(NO_GROUP, "group dissolved: " + g.id);
        }
        long now = System.currentTimeMillis();
        switch (call) {
            case "group/members/add": {
                member(g, me);
                List<User> added = new ArrayList<>();
                for (String name : names(b)) {
                    User u = user(name);
                    if (!g.members.containsKey(u.name)) {
                        added.add(u);
                    }
                }
                for (User u : added) {
                    g.members.put(u.name, new Member(u.name));
                }
                if (!added.isEmpty()) {
                    notice(g, "group_member_added", me, added, g.members.keySet());
                }
                break;
            }
            case "group/members/remove": {
                requireKeeper(g, me);
                List<User> removed = new ArrayList<>();
                for (String name : names(b)) {
                    Member m = g.members.get(name);
                    if (m != null && !name.equals(g.owner)) {
                        removed.add(users.get(name));
                    }
                }
                if (!removed.isEmpty()) {
                    notice(g, "group_member_removed", me, removed, new ArrayList<>(g.members.keySet()));
                    for (User u : removed) {
                        g.members.remove(u.name);
                    }
                }
                break;
            }
            case "group/exit": {
                member(g, me);
                g.members.remove(me.name);
                if (g.members.isEmpty()) {
                    g.dissolved = true;
                    break;
                }
                if (me.name.equals(g.owner)) {
                    Member next = g.members.values().iterator().next();
                    next.type = "group_owner";
                    g.owner = next.name;
                }
                List<User> exited = new ArrayList<>();
                exited.add(me);
                notice(g, "group_member_exit", me, exited, g.members.keySet());
                break;
            }
            case "group/dissolve":
                requireOwner(g, me);
                notice(g, "group_dissolved", me, new ArrayList<>(), g.members.keySet());
                g.dissolved = true;
                break;
            case "group/owner": {
                requireOwner(g, me);
                Member to = g.members.get(str(b, "username"));
                if (to == null) {
                    throw new Failure(NOT_MEMBER, "not a member: " + str(b, "username"));
                }
                g.members.get(me.name).type = "group_member";
                to.type = "group_owner";
                g.owner = to.name;
                notice(g, "group_owner_changed", me, list(users.get(to.name)), g.members.keySet());
                break;
            }
            case "group/keepers/add":
            case "group/keepers/remove": {
                requireOwner(g, me);
                boolean add = call.endsWith("add");
                List<User> changed = new ArrayList<>();
                for (String name : names(b)) {
                    Member m = g.members.get(name);
                    if (m != null && !name.equals(g.owner)) {
                        m.type = add ? "group_keeper" : "group_member";
                        changed.add(users.get(name));
                    }
                }
                notice(g, add ? "group_keeper_added" : "group_keeper_removed", me, changed, g.members.keySet());
                break;
            }
            case "group/nickname": {
                Member m = member(g, user(str(b, "username")));
                if (!m.name.equals(me.name)) {
                    requireKeeper(g, me);
                }
                m.nickname = str(b, "nickname");
                break;
            }
            case "group/silence/add":
            case "group/silence/remove": {
                requireKeeper(g, me);
                boolean add = call.endsWith("add");
                List<User> changed = new ArrayList<>();
                for (String name : names(b)) {
                    Member m = g.members.get(name);
                    if (m != null) {
                        m.silenceStart = add ? now : 0;
                        m.silenceEnd = add ? now + b.get("millis").getAsLong() : 0;
                        changed.add(users.get(name));
                    }
                }
                notice(g, add ? "group_member_keep_silence" : "group_member_keep_silence_cancel", me, changed,
                        g.members.keySet());
                break;
            }
            case "group/silence": {
                JsonArray list = new JsonArray();
                for (Member m : g.members.values()) {
                    if (m.silenceEnd > now) {
                        JsonObject info = obj("startTime", m.silenceStart, "endTime", m.silenceEnd);
                        info.add("userInfo", userJson(users.get(m.name), me));
                        list.add(info);
                    }
                }
                return list;
            }
            case "group/name":
                member(g, me);
                g.name = str(b, "name");
                notice(g, "group_info_updated", me, new ArrayList<>(), g.members.keySet());
                break;
            case "group/description":
                member(g, me);
                g.description = str(b, "description");
                notice(g, "group_info_updated", me, new ArrayList<>(), g.members.keySet());
                break;
            case "group/announcements": {
                JsonArray list = new JsonArray();
                for (int i = g.announcements.size() - 1; i >= 0; i--) {
                    list.add(g.announcements.get(i));
                }
                return list;
            }
            case "group/announcements/publish": {
                member(g, me);
                JsonObject announcement = obj("announceID", g.announcements.size() + 1, "text", str(b, "text"), "ctime", now);
                announcement.add("publisher", userJson(me, null));
                g.announcements.add(announcement);
                JsonObject entity = obj("type", "publish_group_annoucement");
                entity.add("announcement", announcement);
                JsonArray entities = new JsonArray();
                entities.add(entity);
                // every member is told, the publisher too (their group info screen shows the new text)
                for (String name : g.members.keySet()) {
                    JsonObject event = obj("kind", "announcement", "groupID", g.id);
                    event.add("changeEntities", entities);
                    users.get(name).queue.add(event);
                }
                JsonObject out = new JsonObject();
                out.add("announcement", announcement);
                if (b.has("sendMessage") && b.get("sendMessage").getAsBoolean()) {
                    JsonObject text = obj("contentType", "text", "text", str(b, "text"));
                    text.add("stringExtras", new JsonObject());
                    out.add("message", messageJson(send(me, "group:" + g.id, text, null), me));
                }
                return out;
            }
            case "group/apply": {
                if (g.members.containsKey(me.name)) {
                    throw new Failure(BAD_REQUEST, "already a member");
                }
                long eventId = nextEventId++;
                g.requests.put(eventId, new ArrayList<>(list(me.name)));
                JsonObject event = obj("kind", "approval", "eventId", eventId, "gid", g.id, "type", "apply_join_group",
                        "reason", str(b, "reason"), "fromUsername", me.name);
                JsonArray names = new JsonArray();
                names.add(me.name);
                event.add("userNames", names);
                for (Member m : g.members.values()) {
                    if (!"group_member".equals(m.type)) {
                        users.get(m.name).queue.add(event);
                    }
                }
                return null;
            }
            case "group/approve": {
                requireKeeper(g, me);
                List<String> waiting = g.requests.get(b.get("eventId").getAsLong());
                String name = str(b, "username");
                if (waiting == null || !waiting.remove(name)) {
                    throw new Failure(NO_REQUEST, "no request of " + name + " to join " + g.id);
                }
                g.members.put(name, new Member(name));
                notice(g, "group_member_added", me, list(users.get(name)), g.members.keySet());
                break;
            }
            default:
                throw new Failure(BAD_REQUEST, "unknown call: " + call);
        }
        return groupJson(g, me);
    }

    // ---------------------------------------------------------------- accounts and sessions

    private JsonElement login(String username, String password) throws Failure {
        User u = user(username);
        if (!u.account.password.equals(password)) {
            throw new Failure(BAD_PASSWORD, "invalid password");
        }
        if (u.token != null) {
            sessions.remove(u.token);
            replacedSessions.add(u.token);
        }
        u.token = UUID.randomUUID().toString();
        sessions.put(u.token, u.name);
        return obj("token", u.token);
    }

    private User session(String token) throws Failure {
        if (token != null && replacedSessions.contains(token)) {
            throw new Failure(LOGGED_IN_ELSEWHERE, "logged in elsewhere");
        }
        String name = token == null ? null : sessions.get(token);
        if (name == null) {
            throw new Failure(NOT_LOGGED_IN, "not logged in");
        }
        return users.get(name);
    }

    /** The IM user of this name; made on first use from the school account whose id ends the name. */
    private User user(String username) throws Failure {
        if (username == null) {
            throw new Failure(NO_USER, "no user name");
        }
        User u = users.get(username);
        if (u != null) {
            return u;
        }
        for (int i = 0; i < username.length(); i++) {
            if (i > 0 && Character.isDigit(username.charAt(i - 1))) {
                continue; // the id starts after the prefix, not inside a number
            }
            Account account = accounts.find(username.substring(i));
            if (account != null) {
                u = new User(username, account);
                users.put(username, u);
                return u;
            }
        }
        throw new Failure(NO_USER, "user not exist: " + username);
    }

    private JsonElement register(String install) {
        Registration r = registrations.get(install);
        if (r == null) {
            r = new Registration(String.format("1a%013x", nextRegistration++));
            registrations.put(install, r);
        }
        return obj("registrationId", r.id, "stopped", r.stopped);
    }

    /**
     * A custom message to each device registered under one of the audience's registration ids, aliases or tags
     * ({"registration_id": [..]}, {"alias": [..]} or {"tag": [..]}); message: title, msg_content, extras.
     */
    private JsonElement pushSend(JsonObject audience, JsonObject message) throws Failure {
        long id = nextMessageId++;
        int sent = 0;
        for (Registration r : registrations.values()) {
            boolean tagged = false;
            for (String tag : r.tags) {
                tagged |= in(audience, "tag", tag);
            }
            // Only the tag, alias and registration_id keys of the audience are matched here. The
            // JPush push API also accepts tag_and, tag_not and the plain audience "all", but in
            // this stub they reach no device: an object with only those keys ends in the no-device
            // failure, and "all" sent as a string is not an object, so it fails as a bad request.
            if (tagged || in(audience, "registration_id", r.id) || in(audience, "alias", r.alias)) {
                JsonObject m = message.deepCopy();
                m.addProperty("msg_id", String.valueOf(id));
                r.queue.add(m);
                sent++;
            }
        }
        if (sent == 0) {
            throw new Failure(NO_USER, "no device for this audience");
        }
        return obj("msg_id", String.valueOf(id), "sent", sent);
    }

    private static boolean in(JsonObject audience, String key, String value) {
        return value != null && audience.has(key) && audience.getAsJsonArray(key).contains(new JsonPrimitive(value));
    }

    private Registration registration(JsonObject b) throws Failure {
        String id = str(b, "registrationId");
        for (Registration r : registrations.values()) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        throw new Failure(BAD_REQUEST, "unknown registration id: " + id);
    }

    // ---------------------------------------------------------------- messages

    /** Stores a message of me in the conversation with this key (as me sees it) and queues it for the others. */
    private Msg send(User me, String conv, JsonObject content, JsonArray atList) throws Failure {
        // Only text content is accepted, so any other message ends as a failed request. The IM
        // SDK's cloud also carries image, voice, file and location messages.
        if (content == null || !"text".equals(str(content, "contentType"))) {
            throw new Failure(BAD_REQUEST, "only text content can be sent");
        }
        Msg m = new Msg();
        m.from = me.name;
        m.content = content;
        m.time = System.currentTimeMillis();
        if (atList != null) {
            m.atList = atList;
        }
        if (conv.startsWith("group:")) {
            Group g = groups.get(Long.parseLong(conv.substring(6)));
            if (g == null || g.dissolved) {
                throw new Failure(NO_GROUP, "no such group: " + conv);
            }
            Member sender = member(g, me);
            if (sender.silenceEnd > m.time) {
                throw new Failure(MUTED, "muted in this group");
            }
            m.gid = g.id;
            m.id = nextMessageId++;
            messages.put(m.id, m);
            for (String name : g.members.keySet()) {
                deliver(users.get(name), conv, m, !name.equals(me.name));
            }
        } else {
            User to = user(conv.substring(conv.indexOf(':') + 1));
            m.to = to.name;
            m.id = nextMessageId++;
            messages.put(m.id, m);
            deliver(me, "single:" + to.name, m, false);
            if (to != me) {
                deliver(to, "single:" + me.name, m, true);
            }
        }
        return m;
    }

    private void deliver(User u, String conv, Msg m, boolean queue) {
        Conv c = u.conv(conv);
        c.ids.add(m.id);
        if (queue) {
            if ("text".equals(str(m.content, "contentType"))) {
                c.unread++;
            }
            u.queue.add(obj("messageId", m.id));
        }
    }

    /** An event notification from the operator about these users, to these members. */
    private void notice(Group g, String type, User operator, List<User> about, Collection<String> to) {
        JsonObject content = obj("contentType", "eventNotification", "eventNotificationType", type);
        content.add("operatorUserInfo", userJson(operator, null));
        JsonArray names = new JsonArray();
        JsonArray displayNames = new JsonArray();
        for (User u : about) {
            names.add(u.name);
            Member m = g.members.get(u.name);
            displayNames.add(m != null && m.nickname != null ? m.nickname : u.nickname);
        }
        content.add("userNames", names);
        content.add("userDisplayNames", displayNames);
        Msg m = new Msg();
        m.id = nextMessageId++;
        m.from = operator.name;
        m.gid = g.id;
        m.content = content;
        m.time = System.currentTimeMillis();
        messages.put(m.id, m);
        for (String name : new ArrayList<>(to)) {
            deliver(users.get(name), "group:" + g.id, m, true);
        }
    }

    private void retract(User me, long id) throws Failure {
        Msg m = messages.get(id);
        if (m == null || m.retracted) {
            throw new Failure(BAD_REQUEST, "no such message: " + id);
        }
        if (!m.from.equals(me.name)) {
            throw new Failure(NO_RIGHT, "only the sender can retract a message");
        }
        m.retracted = true;
        for (User u : users.values()) {
            for (Map.Entry<String, Conv> e : u.convs.entrySet()) {
                if (e.getValue().ids.remove(m.id) && u != me) {
                    u.queue.add(obj("kind", "retract", "conv", e.getKey(), "serverMessageId", m.id));
                }
            }
        }
    }

    // ---------------------------------------------------------------- JSON as the client reads it

    private JsonObject messageJson(Msg m, User viewer) {
        JsonObject o = obj("serverMessageId", m.id, "createTime", m.time);
        o.add("fromUser", userJson(users.get(m.from), viewer));
        o.add("content", m.content);
        o.add("atList", m.atList);
        if (m.gid != 0) {
            o.addProperty("conv", "group:" + m.gid);
            o.add("group", groupJson(groups.get(m.gid), viewer));
        } else {
            String peer = m.from.equals(viewer.name) ? m.to : m.from;
            o.addProperty("conv", "single:" + peer);
            o.add("targetUser", userJson(users.get(peer), viewer));
        }
        return o;
    }

    private JsonObject userJson(User u, User viewer) {
        JsonObject o = obj("userName", u.name, "nickname", u.nickname,
                "gender", u.gender == 0 ? "male" : u.gender == 1 ? "female" : "unknown");
        if (viewer != null && viewer.notes.containsKey(u.name)) {
            o.addProperty("noteName", viewer.notes.get(u.name));
        }
        o.add("extras", GSON.toJsonTree(u.extras));
        return o;
    }

    private JsonObject groupJson(Group g, User viewer) {
        JsonObject o = obj("groupID", g.id, "groupName", g.name, "groupDescription", g.description, "groupOwner", g.owner);
        JsonArray members = new JsonArray();
        for (Member m : g.members.values()) {
            JsonObject member = obj("nickName", m.nickname, "type", m.type);
            member.add("userInfo", userJson(users.get(m.name), viewer));
            members.add(member);
        }
        o.add("members", members);
        return o;
    }

    private JsonObject contactEvent(String type, User from, String reason) {
        return obj("kind", "contact", "type", type, "reason", reason, "fromUsername", from.name, "fromUserAppKey", "");
    }

    // ---------------------------------------------------------------- small helpers

    private Group group(JsonObject b) throws Failure {
        Group g = groups.get(b.get("gid").getAsLong());
        if (g == null) {
            throw new Failure(NO_GROUP, "no such group: " + b.get("gid"));
        }
        return g;
    }

    private static Member member(Group g, User u) throws Failure {
        Member m = g.members.get(u.name);
        if (m == null) {
            throw new Failure(NOT_MEMBER, u.name + " is not a member of " + g.id);
        }
        return m;
    }

    private static void requireOwner(Group g, User u) throws Failure {
        if (!u.name.equals(g.owner)) {
            throw new Failure(NO_RIGHT, "only the owner may do this");
        }
    }

    private static void requireKeeper(Group g, User u) throws Failure {
        if ("group_member".equals(member(g, u).type)) {
            throw new Failure(NO_RIGHT, "only the owner or a keeper may do this");
        }
    }

    private static List<String> names(JsonObject b) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("usernames")) {
            names.add(e.getAsString());
        }
        return names;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }
}
