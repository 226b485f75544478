/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.UUID;

import cn.jpush.im.android.api.model.ImCloudLink;

/**
 * Push registration against the IM cloud (stubs/server): init registers this install and gets its registration id
 * from the cloud; stop/resume, alias and tags are kept there per registration id. Once registered, the same thread
 * polls for the custom messages sent to this device (held by the cloud while push is stopped) and broadcasts each, as the
 * push service does, to the app's receiver of {@link #ACTION_MESSAGE_RECEIVED}. The poll belongs to the
 * application that called init: a later application (another test) stops it.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    private static final String PREFS = "jpush_stand_in";
    private static final long POLL_MS = 300;
    private static volatile String sRegistrationId;
    private static volatile boolean sStopped;
    private static volatile Thread sPoller;

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Registers this install (a random id kept in the app's preferences) with the cloud, retrying until the cloud
     * answers, then polls for this device's custom messages; both on the push thread.
     */
    public static void init(Context context) {
        ImCloudLink.init(context);
        sRegistrationId = null;
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String install = prefs.getString("install", null);
        if (install == null) {
            install = UUID.randomUUID().toString();
            prefs.edit().putString("install", install).apply();
        }
        poll(context.getApplicationContext(), install);
    }

    /** Every {@value #POLL_MS} ms: registers, or fetches this device's custom messages and broadcasts them on the main thread. */
    private static void poll(final Context app, final String installId) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread(() -> {
            final Thread poller = Thread.currentThread();
            while (sPoller == poller && ImCloudLink.currentApplication() == app) {
                try {
                    if (sRegistrationId == null) {
                        JsonObject data = ImCloudLink.call("push/register", ImCloudLink.json("install", installId)).getAsJsonObject();
                        if (sPoller != poller) {
                            return;
                        }
                        sStopped = data.get("stopped").getAsBoolean();
                        sRegistrationId = data.get("registrationId").getAsString();
                    }
                    for (JsonElement m : ImCloudLink.call("push/sync", ImCloudLink.json("registrationId", sRegistrationId))
                            .getAsJsonObject().getAsJsonArray("messages")) {
                        final JsonObject message = m.getAsJsonObject();
                        main.post(() -> {
                            if (sPoller == poller) {
                                app.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                                        .setPackage(app.getPackageName())
                                        .putExtra(EXTRA_MESSAGE, message.get("msg_content").getAsString())
                                        .putExtra(EXTRA_MSG_ID, message.get("msg_id").getAsString()),
                                        app.getPackageName() + ".permission.JPUSH_MESSAGE");
                            }
                        });
                    }
                } catch (ImCloudLink.Failure f) {
                    if (f.code != ImCloudLink.CODE_NETWORK) {
                        sRegistrationId = null; // a cloud that no longer knows this device: register again
                    }
                }
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "push-poll");
        t.setDaemon(true);
        sPoller = t;
        t.start();
    }

    /** The id the cloud gave this install; empty until registration has finished. */
    public static String getRegistrationID(Context context) {
        return sRegistrationId == null ? "" : sRegistrationId;
    }

    public static void stopPush(Context context) {
        sStopped = true;
        state("push/stop", ImCloudLink.json());
    }

    public static void resumePush(Context context) {
        sStopped = false;
        state("push/resume", ImCloudLink.json());
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        state("push/alias", ImCloudLink.json("alias", alias));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        state("push/tags", ImCloudLink.json("tags", tags));
    }

    private static void state(final String path, final JsonObject body) {
        ImCloudLink.submit(() -> {
            if (sRegistrationId == null) {
                throw new ImCloudLink.Failure(ImCloudLink.CODE_NOT_LOGGED_IN, "push not registered");
            }
            body.addProperty("registrationId", sRegistrationId);
            return ImCloudLink.call(path, body);
        }, null);
    }
}
