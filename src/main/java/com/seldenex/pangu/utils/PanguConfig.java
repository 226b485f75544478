/*
 * Process-wide configuration: a static Application that init must set before any SpUtils call,
 * host lookup from a class-path properties file, and a lazily created singleton. Capture size,
 * fps, kbps, mute and light are stored in the pangu preferences through SpUtils and survive
 * restarts. User name, password and the setup/stop flags are plain fields that last only as long
 * as the process.
 */
package com.seldenex.pangu.utils;

import android.app.Application;

import com.seldenex.pangu.constant.Params;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 配置类
 */

public class PanguConfig {
    private static PanguConfig instance;
    private static Application mApp;
    private boolean isFromSetup = false;
    private boolean isFromStop = false;
    private String userName = "";
    private String password = "";

    public static Application getApp() {
        return mApp;
    }

    public static PanguConfig getInstance() {
        if (instance == null) {
            instance = new PanguConfig();
        }
        return instance;
    }

    /**
     * Hosts come from pangu_host.properties on the class path (api_host, live_host, timesync_host);
     * a key it lacks keeps the given default.
     */
    private static Properties sHosts;

    /**
     * Loads the file once on the first call, under the class lock; a missing file leaves an empty
     * table, so every key returns defaultHost. sHosts is set before loading, so a failed load is
     * not retried and later calls fall back to defaultHost for keys that were not loaded.
     */
    public static synchronized String getHost(String key, String defaultHost) {
        if (sHosts == null) {
            sHosts = new Properties();
            InputStream in = PanguConfig.class.getClassLoader().getResourceAsStream("pangu_host.properties");
            if (in != null) {
                try {
                    sHosts.load(new InputStreamReader(in, "utf-8"));
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sHosts.getProperty(key, defaultHost);
    }

    /**
     * Must run before anything reaches SpUtils, whose lazy init calls getApp and would throw
     * NullPointerException on a null app.
     */
    public static void init(Application app) {
        mApp = app;
    }

    private void saveDefinition(int width, int height, int fps, int kBps) {
        SpUtils.saveInt("capture_width", width);
        SpUtils.saveInt("capture_height", height);
        SpUtils.saveInt("capture_fps", fps);
        SpUtils.saveInt("capture_kbps", kBps);
    }

    /**
     * The getter defaults 640x480, 15 fps and 600 kbps equal the MIDDLE definition, so values read
     * before any setLiveDefinition match that level.
     */
    public int getCaptureFPS() {
        return SpUtils.getInt("capture_fps", 15);
    }

    public int getCaptureHeight() {
        return SpUtils.getInt("capture_height", 480);
    }

    public int getCaptureKBPS() {
        return SpUtils.getInt("capture_kbps", 600);
    }

    public int getCaptureWidth() {
        return SpUtils.getInt("capture_width", 640);
    }

    public String getPassword() {
        return this.password;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isFromSetup() {
        return isFromSetup;
    }

    public boolean isFromStop() {
        return isFromStop;
    }

    public boolean isMute() {
        return SpUtils.getBoolean("is_mute", false);
    }

    public boolean isOpenLight() {
        return SpUtils.getBoolean("open_light", false);
    }

    public void setFromSetup(boolean fromSetup) {
        this.isFromSetup = fromSetup;
    }

    public void setFromStop(boolean fromStop) {
        this.isFromStop = fromStop;
    }

    /**
     * An unknown definition value saves nothing, leaving the previous or default capture settings
     * in place.
     */
    public void setLiveDefinition(int definition) {
        if (Params.LIVE_DEFINITION_LOW == definition) {
            saveDefinition(320, 240, 12, 400);
        } else if (Params.LIVE_DEFINITION_MIDDLE == definition) {
            saveDefinition(640, 480, 15, 600);
        } else if (Params.LIVE_DEFINITION_HIGH == definition) {
            saveDefinition(1280, 720, 20, 1000);
        }
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
