package com.bratanor.xst.ui.chat;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;
import com.bratanor.xst.start.Steps;

import com.google.gson.JsonObject;

/** The way into the chat jobs: log in on the login screen, tap the main grid's messages tile. */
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
        rv.findViewHolderForAdapterPosition(5).itemView.performClick();
        host.settle();
        assertTrue(host.describe(), host.describe().startsWith("ChatHomeActivity"));
        return host;
    }

    /** Another device sends a text to conv ("single:xst_20001" or "group:10001"). */
    static void send(String token, String conv, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("contentType", "text");
        content.addProperty("text", text);
        JsonObject msg = new JsonObject();
        msg.addProperty("conv", conv);
        msg.add("content", content);
        Steps.im("send", token, msg);
    }

    /** The first view under root that is a TextView whose text holds text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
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
