/*
 * Null-or-empty checks for collections and arrays, and joining of a list's items into one string
 * by their string values.
 */
package com.bratanor.util;

import java.util.Collection;
import java.util.List;

/**
 * 集合/数组判空与拼接
 */
public class ListUtils {
    /** Separator used by {@link #join(List)}. */
    public static final String DEFAULT_JOIN_SEPARATOR = ",";

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.size() == 0;
    }

    public static boolean isArrEmpty(Object[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isIntArrEmpty(int[] arr) {
        return arr == null || arr.length == 0;
    }

    /**
     * Joins the items with ",", e.g. [1, 2, 3] gives "1,2,3". A null or empty list gives "".
     */
    public static String join(List<?> list) {
        return join(list, DEFAULT_JOIN_SEPARATOR);
    }

    /**
     * Any separator works, e.g. [a, b] with " | " gives "a | b". Null items appear as "null", and
     * the separator goes only between items, never at the ends.
     */
    public static String join(List<?> list, String separator) {
        if (isEmpty(list)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
