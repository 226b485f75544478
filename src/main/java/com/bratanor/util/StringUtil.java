package com.bratanor.util;

/**
 * 字符串判断
 */
public class StringUtil {
    /** Shortest and longest password that counts as strong. */
    public static final int PWD_MIN_LENGTH = 8;
    public static final int PWD_MAX_LENGTH = 20;

    /**
     * Null, "" and the text "null" count as empty; white space does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    /**
     * A strong password has 8 to 20 characters, no white space, and holds both a letter and a
     * digit, e.g. "abc12345" is strong, "12345678" and "abc123" are not.
     */
    public static boolean isStrongPwd(String pwd) {
        if (pwd == null || pwd.length() < PWD_MIN_LENGTH || pwd.length() > PWD_MAX_LENGTH) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < pwd.length(); i++) {
            char c = pwd.charAt(i);
            if (Character.isWhitespace(c)) {
                return false;
            }
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            }
        }
        return hasLetter && hasDigit;
    }
}
