// Stand-in for smack-android-extensions' ServerPingWithAlarmManager (no registry serves 4.1.x): keeps
// the server ping of each connection it is asked for. The periodic ping is handed on to the served
// PingManager of smack-extensions instead of an AlarmManager wake-up.
package org.jivesoftware.smackx.ping.android;

import android.content.Context;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.ping.PingManager;

import java.util.Map;
import java.util.WeakHashMap;

public final class ServerPingWithAlarmManager {
    private static final Map<XMPPConnection, ServerPingWithAlarmManager> INSTANCES = new WeakHashMap<>();
    private static Context sContext;

    private final PingManager mPingManager;

    private ServerPingWithAlarmManager(XMPPConnection connection) {
        mPingManager = PingManager.getInstanceFor(connection);
    }

    public static synchronized ServerPingWithAlarmManager getInstanceFor(XMPPConnection connection) {
        ServerPingWithAlarmManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new ServerPingWithAlarmManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    /** The app's context; kept while the service that pings is alive. */
    public static void onCreate(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Ends the pings of every connection asked for. */
    public static synchronized void onDestroy() {
        for (ServerPingWithAlarmManager manager : INSTANCES.values()) {
            manager.mPingManager.setPingInterval(-1);
        }
        INSTANCES.clear();
        sContext = null;
    }
}
