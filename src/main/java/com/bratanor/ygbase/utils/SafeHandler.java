/*
 * A Handler that holds its Callback through a weak reference and forwards each message to it. Once
 * the callback has been garbage-collected, messages are silently dropped.
 */
package com.bratanor.ygbase.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 以弱引用持有回调的handler，避免内存泄漏
 *
 */
public class SafeHandler extends Handler {

    private WeakReference<Callback> mRef;

    public SafeHandler(Callback callback) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be created on a thread that has one.
        super();
        mRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = mRef.get();
        if(callback != null) {
            callback.handleMessage(msg);
        }
    }
}
