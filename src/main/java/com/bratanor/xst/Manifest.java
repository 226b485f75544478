/*
 * Holds the app's custom push message permission name as a string constant.
 */
package com.bratanor.xst;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.bratanor.xst.permission.JPUSH_MESSAGE";
  }
}
