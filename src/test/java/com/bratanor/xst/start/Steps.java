package com.bratanor.xst.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.host.AppHost;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What a user does on the way in, shared by the start tests: a first launch up to login, a login. */
public final class Steps {
    private Steps() {
    }

    public static StubServer server() {
        return StubServer.ensureStarted();
    }

    /** A first launch: splash, agreement (agreed), storage allowed, guide paged through; ends on login. */
    public static AppHost toLogin() {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost host = new AppHost();
        host.launch();
        host.passTime(2000);
        host.click(R.id.btn_agree);
        ViewPager pager = host.view(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        host.settle();
        host.click(R.id.btn_start);
        assertEquals("LoginActivity / LoginFragment", host.describe());
        return host;
    }

    public static void type(AppHost host, int id, String text) {
        EditText et = host.view(id);
        et.setText(text);
    }

    /** Types account and password on the login screen and taps login. */
    public static void login(AppHost host, String account, String pwd) {
        type(host, R.id.et_account, account);
        type(host, R.id.et_pwd, pwd);
        host.click(R.id.btn_login);
        host.passTime(1000);
    }

    /** Scrolls the main grid to the tile at position i and taps it. */
    public static void openTile(AppHost host, int i) {
        RecyclerView rv = host.view(R.id.rv_main_menu);
        rv.scrollToPosition(i);
        host.settle();
        AppHost.tap(rv.findViewHolderForAdapterPosition(i).itemView);
        host.settle();
    }

    public static String text(AppHost host, int id) {
        TextView tv = host.view(id);
        return tv.getText().toString();
    }

    /** A call to the IM cloud of stubs/server, as another device would make it; returns its data. */
    public static com.google.gson.JsonElement im(String call, String token, com.google.gson.JsonObject body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(server().url("/im/" + call)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                c.setRequestProperty("X-Im-Token", token);
            }
            c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            com.google.gson.JsonObject reply = new com.google.gson.JsonParser().parse(
                    new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply.get("data");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs an IM user in on another device; returns the session token. */
    public static String imLogin(String username, String password) {
        com.google.gson.JsonObject b = new com.google.gson.JsonObject();
        b.addProperty("username", username);
        b.addProperty("password", password);
        return im("login", null, b).getAsJsonObject().get("token").getAsString();
    }

    public static String str(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
