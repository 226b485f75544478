package com.bratanor.util;

import com.bratanor.xst.eventbus.UnreadEvent;
import com.ypy.eventbus.EventBus;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * EventBus 注册/发送
 */
public class EventTools {
    /** Subscribers registered through this class. */
    private static final Set<Object> sRegistered = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    /** Registers once; a second call for the same subscriber does nothing. */
    public static void register(Object subscriber) {
        if (sRegistered.add(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (sRegistered.remove(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Posts an UnreadEvent of the given type to every subscriber. */
    public static void sendEventMessage(int type) {
        EventBus.getDefault().post(new UnreadEvent(type));
    }

    /** Posts an UnreadEvent of the given type carrying the object (e.g. a position). */
    public static void sendEventMessage(int type, Object object) {
        EventBus.getDefault().post(new UnreadEvent(type, object));
    }
}
