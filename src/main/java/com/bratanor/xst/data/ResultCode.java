/*
 * Holds distinct int constants that can be used as separate switch case labels.
 */
package com.bratanor.xst.data;

public class ResultCode {
    public static final int REMIND_CHANGE = 100;
    public static final int ACTIVITY_READ = 303;
    public static final int CANCEL_MICRO_LESSON_COLLECTION = 401;

}
