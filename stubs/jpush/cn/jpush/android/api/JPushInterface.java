/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import java.util.Set;
import java.util.UUID;

import cn.jpush.im.android.api.model.ImCloudLink;

/**
 * Push registration against the IM cloud (stubs/server): init registers this install and gets its registration id
 * from the cloud; stop/resume, alias and tags are kept there per registration id.
 */
public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static volatile String sRegistrationId;
    private static volatile boolean sStopped;

    public static void setDebugMode(boolean debug) {
    }

    /** Registers this install (a random id kept in the app's preferences) with the cloud, on the worker thread. */
    public static void init(Context context) {
        ImCloudLink.init(context);
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String install = prefs.getString("install", null);
        if (install == null) {
            install = UUID.randomUUID().toString();
            prefs.edit().putString("install", install).apply();
        }
        final String installId = install;
        ImCloudLink.submit(() -> ImCloudLink.call("push/register", ImCloudLink.json("install", installId)).getAsJsonObject(),
                (code, desc, data) -> {
                    if (code == 0) {
                        sRegistrationId = data.get("registrationId").getAsString();
                        sStopped = data.get("stopped").getAsBoolean();
                    }
                });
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
