/*
 * Utility class that declares no members.
 */
package com.seldenex.pangu.utils;

public class AppUtils {
}
