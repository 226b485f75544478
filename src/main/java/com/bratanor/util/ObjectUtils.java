/*
 * Turns loosely typed values into int, long or double with a fallback, and round-trips objects
 * through Java serialization and Base64 text. The converters parse String.valueOf of the input, so
 * a Number or any object whose text is numeric works. loadObject expects the text that saveObject
 * produced.
 */
package com.bratanor.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 类型转换与对象序列化
 */
public class ObjectUtils {

    /** "12" (or 12) gives 12, "12.7" gives 12; null, blank or non-numeric text gives defaultValue. */
    public static int convertToInt(Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String str = String.valueOf(value);
        try {
            // Whole-number text is parsed here; text such as "12.7" or "1e3" fails and is read as
            // a double below, then truncated toward zero, so "-2.9" gives -2.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            try {
                // intValue clamps values outside int range to Integer.MAX_VALUE or MIN_VALUE, and
                // "NaN" gives 0.
                return Double.valueOf(str.trim()).intValue();
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    /**
     * The same two steps for long: "1583368200000" parses directly, "12.7" gives 12, and null or
     * unreadable text gives defaultValue.
     */
    public static long convertTolong(Object value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String str = String.valueOf(value);
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(str.trim()).longValue();
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    /** "9.5" gives 9.5; null or non-numeric text gives defaultValue. */
    public static double convertToDouble(Object value, double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String str = String.valueOf(value);
        try {
            // parseDouble also accepts "NaN", "Infinity" and a trailing d or f, such as "1.5f".
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Serializes the object to a Base64 string; null on failure. */
    public static String saveObject(Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // An object that isn't Serializable, or has a field that isn't, throws
            // NotSerializableException, which the catch turns into null.
            oos.writeObject(obj);
            // Closing flushes the stream's buffer into bos, which has to happen before the bytes
            // are taken.
            oos.close();
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reads back what {@link #saveObject(Object)} wrote; null on failure. */
    public static Object loadObject(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // Text that isn't valid Base64 throws IllegalArgumentException, which is also caught
            // and gives null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
