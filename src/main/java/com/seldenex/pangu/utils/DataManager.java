package com.seldenex.pangu.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the auth of the current live and the resolved (host name replaced by its IP) form of
 * stream addresses, so that pushing and pulling skip the name look-up.
 */
public class DataManager {

    private static DataManager instance;

    private volatile String auth;
    private final Map<String, String> resolved = new ConcurrentHashMap<>();

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    /**
     * Resolves the push address's host in the background; getRealPushUrl answers with it later.
     */
    public void getBestPushIP(final String pushUrl) {
        if (TextUtils.isEmpty(pushUrl)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                resolve(pushUrl);
            }
        }, "pangu-resolve").start();
    }

    public String getRealPushUrl(String pushUrl) {
        return real(pushUrl);
    }

    public String getRealPullUrl(String pullUrl) {
        return real(pullUrl);
    }

    /**
     * The resolved form when known, else the address itself; with the auth added when it has none.
     */
    private String real(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String real = resolved.containsKey(url) ? resolved.get(url) : url;
        if (!TextUtils.isEmpty(auth) && !real.contains("auth=")) {
            real = real + (real.contains("?") ? "&" : "?") + "auth=" + auth;
        }
        return real;
    }

    private void resolve(String url) {
        try {
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                return;
            }
            String ip = InetAddress.getByName(host).getHostAddress();
            resolved.put(url, url.replaceFirst("//" + host.replace(".", "\\."), "//" + ip));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
