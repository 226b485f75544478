/*
 * Contract for live configuration: app, credentials, capture size, fps and kbps, mute and light,
 * and setup/stop flags; PanguConfig provides accessors with the same names.
 */
package com.seldenex.pangu.listener;

import android.app.Application;

public interface YeepoLiveConfigListener {
    Application getApp();

    String getUserName();

    String getPassword();

    boolean isMute();

    int getCaptureFPS();

    boolean isFromStop();

    int getCaptureHeight();

    int getCaptureKBPS();

    boolean isOpenLight();

    int getCaptureWidth();

    void setLiveDefinition(int definition);


    boolean isFromSetup();

    void setFromStop(boolean fromStop);

    void setFromSetup(boolean fromSetup);


    void setUserName(String userName);

    void setPassword(String password);
}
