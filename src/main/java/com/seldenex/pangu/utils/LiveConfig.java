/*
 * Holds a compile-time switch for console logging, set to true.
 */
package com.seldenex.pangu.utils;

public class LiveConfig {
    public static final boolean DEBUG_LOG = true;// 是否打印控制台日志。
}
