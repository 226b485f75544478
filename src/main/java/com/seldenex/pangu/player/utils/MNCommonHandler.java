/*
 * Handler that passes each message on to a HandlerCallBack it holds only weakly, so a queued
 * message does not keep the callback alive.
 */
package com.seldenex.pangu.player.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler界面操作封装
 */
public class MNCommonHandler extends Handler {
    private WeakReference<HandlerCallBack> tWeakReference;

    public MNCommonHandler(HandlerCallBack callBack) {
        tWeakReference = new WeakReference<>(callBack);
    }

    public interface HandlerCallBack {
        void handleMessage(Message msg);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // get() returns null once the callback has been garbage collected, and the message is then
        // dropped.
        HandlerCallBack callBack = tWeakReference.get();
        if (callBack != null) {
            callBack.handleMessage(msg);
        }
    }
}
