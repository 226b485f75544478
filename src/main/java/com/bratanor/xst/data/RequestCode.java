/*
 * Holds int constants with distinct values, so each can serve as a separate switch case label.
 */
package com.bratanor.xst.data;

public class RequestCode {

   public static final int CLASS_LIVE = 200;
   public static final int MIEN_DISPLAY = 202;
   public static final int MIEN_UNREAD = 20000;
   public static final int SEARCH_TCH = 301;
}
