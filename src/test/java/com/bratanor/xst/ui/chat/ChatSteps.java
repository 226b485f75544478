package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonObject;

/** The way into the chat screens: log in on the login screen, tap the main grid's messages tile. */
final class ChatSteps {
    private ChatSteps() {
    }

    /** Logs in and opens the messages tile (the sixth tile for teachers and parents). */
    static AppHost openMessages(String account, String pwd) {
        AppHost host = Steps.toLogin();
        Steps.login(host, account, pwd);
        RecyclerView rv = host.view(R.id.rv_main_menu);
        rv.scrollToPosition(5);
        host.settle();
        AppHost.tap(rv.findViewHolderForAdapterPosition(5).itemView);
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("ChatHomeActivity"));
        return host;
    }

    /** Another device sends a text to conv ("single:xst_20001" or "group:10001"). */
    static void send(String token, String conv, String text) {
        send(token, conv, text, null);
    }

    /** As send(), with the app's "data" envelope (a picture, a file ...: {"mtype":4,"url":...}). */
    static void send(String token, String conv, String text, JsonObject data) {
        JsonObject content = new JsonObject();
        content.addProperty("contentType", "text");
        content.addProperty("text", text);
        if (data != null) {
            JsonObject extras = new JsonObject();
            extras.addProperty("data", data.toString());
            content.add("stringExtras", extras);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("conv", conv);
        msg.add("content", content);
        Steps.im("send", token, msg);
    }

    /** other asks me (IM user names) to be friends and I accept, both on other devices. */
    static void befriend(String me, String mePwd, String other, String otherPwd) {
        JsonObject invite = new JsonObject();
        invite.addProperty("username", me);
        invite.addProperty("reason", "");
        Steps.im("friends/invite", Steps.imLogin(other, otherPwd), invite);
        JsonObject accept = new JsonObject();
        accept.addProperty("username", other);
        Steps.im("friends/accept", Steps.imLogin(me, mePwd), accept);
    }

    /** Another device creates a group (it owns it) with these IM users as members; returns its id. */
    static long group(String token, String name, String... members) {
        return create(token, name, "", members);
    }

    /** As group(), a class group as the school's server makes it (room type 1 in the app's description envelope). */
    static long classGroup(String token, String name, String... members) {
        return create(token, name, "{\"type\":1,\"headUrl\":\"\",\"desc\":\"\"}", members);
    }

    /**
     * The teacher leaves the group on another device, so tests leave tch01's group list as they found it
     * (each group more is work for every later login; a dissolved group would greet its members with a notice).
     */
    static void leave(long gid) {
        JsonObject b = new JsonObject();
        b.addProperty("gid", gid);
        Steps.im("group/exit", Steps.imLogin("xst_20001", "Teach2024a"), b);
    }

    private static long create(String token, String name, String description, String... members) {
        JsonObject create = new JsonObject();
        create.addProperty("name", name);
        create.addProperty("description", description);
        long gid = Steps.im("group/create", token, create).getAsJsonObject().get("gid").getAsLong();
        JsonObject add = new JsonObject();
        add.addProperty("gid", gid);
        com.google.gson.JsonArray names = new com.google.gson.JsonArray();
        for (String m : members) {
            names.add(m);
        }
        add.add("usernames", names);
        Steps.im("group/members/add", token, add);
        return gid;
    }

    /**
     * Settles until a TextView holding text is shown on the top screen, scrolling its lists through
     * as a user would (other tests' chats may fill the screen); returns it.
     */
    static View await(AppHost host, String text) {
        boolean shown = host.waitFor(() -> {
            View root = host.top().getWindow().getDecorView();
            if (find(root, text) == null) {
                AbsListView list = list(root);
                for (int i = 0; list != null && i < list.getCount() && find(root, text) == null; i++) {
                    list.setSelection(i);
                    host.settle();
                }
            }
            return find(root, text) != null;
        }, 10000);
        assertTrue("not shown: " + text + " on " + host.describe() + ", shown: " + texts(host.top().getWindow().getDecorView()), shown);
        return find(host.top().getWindow().getDecorView(), text);
    }

    private static String texts(View root) {
        if (root instanceof TextView && root.isShown()) {
            return "[" + ((TextView) root).getText() + "]";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return sb.toString();
    }

    private static AbsListView list(View root) {
        if (root instanceof AbsListView && root.isShown()) {
            return (AbsListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AbsListView v = list(((ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the nearest clickable view around the TextView holding text. */
    static void tap(AppHost host, String text) {
        View row = await(host, text);
        while (!row.isClickable() && !(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        if (row.isClickable()) {
            AppHost.tap(row);
        } else {
            AbsListView list = (AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(AppHost.reachable(row), position, list.getItemIdAtPosition(position));
        }
        host.settle();
    }

    /** The first view under root that is a TextView whose text holds text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && !(root instanceof android.widget.EditText) && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
