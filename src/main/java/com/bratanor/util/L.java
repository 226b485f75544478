/*
 * Logging facade with Android-style level methods d, e, i, v and w that take a tag and an object,
 * a message or a throwable. Callers still evaluate their arguments before each call.
 */
package com.bratanor.util;

// Logging is switched off; every method is a no-op.
public class L {
	private static final boolean DEBUG_MODE = false;

	/**
	 * A private constructor: the class is used only through its static methods.
	 */
	private L() {
	}

	public static void d(String key, Object result) {
	}

	public static void d(String key, String message) {
	}

	public static void e(String key, Object result) {
	}

	public static void e(String key, String message) {
	}

	public static void e(String key, String message, Throwable error) {
	}

	public static void i(String key, Object result) {
	}

	public static void i(String key, String message) {
	}

	public static void v(String key, Object result) {
	}

	public static void v(String key, String message) {
	}

	public static void w(String key, Object result) {
	}

	public static void w(String key, String message) {
	}

}
