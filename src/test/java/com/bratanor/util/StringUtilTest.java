/*
 * Checks the text rules that input screens use. A strong password needs letters and digits, at
 * least eight characters and no space. Empty text includes null and the literal "null" but not a
 * blank. A mobile number is eleven digits starting with 1. The list join and lenient number
 * conversion helpers are checked too.
 */
package com.bratanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratanor.ygbase.utils.StringUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The checks the login, password and mobile screens rest on, and the list helpers. */
public class StringUtilTest {

    @Test
    public void strongPasswordNeedsLettersDigitsAndEightCharacters() {
        // Passes: letters, digits and eight characters. The next four cases each break one rule:
        // digits only, letters only, seven characters, or a space.
        assertTrue(StringUtil.isStrongPwd("abc12345"));
        assertFalse(StringUtil.isStrongPwd("12345678"));
        assertFalse(StringUtil.isStrongPwd("abcdefgh"));
        assertFalse(StringUtil.isStrongPwd("abc1234"));
        assertFalse(StringUtil.isStrongPwd("abc 12345"));
        assertFalse(StringUtil.isStrongPwd(null));
    }

    @Test
    public void emptyTextAndMobileNumbers() {
        assertTrue(StringUtil.isEmpty(null));
        // The literal text "null" counts as empty, while a single space does not.
        assertTrue(StringUtil.isEmpty("null"));
        assertFalse(StringUtil.isEmpty(" "));
        assertTrue(StringUtils.isPhoneNO("13812345678"));
        // Ten digits fail the length rule; the next case has eleven digits but does not start with
        // 1.
        assertFalse(StringUtils.isPhoneNO("1381234567"));
        assertFalse(StringUtils.isPhoneNO("23812345678"));
    }

    @Test
    public void listHelpersAndNumberConversion() {
        assertTrue(ListUtils.isEmpty(null));
        assertTrue(ListUtils.isEmpty(Collections.emptyList()));
        assertEquals("1,2,3", ListUtils.join(Arrays.asList("1", "2", "3")));
        // A null list joins to an empty string and does not throw.
        assertEquals("", ListUtils.join(null));
        assertEquals(12, ObjectUtils.convertToInt("12", 0));
        // Text that does not parse returns the given default, here 5.
        assertEquals(5, ObjectUtils.convertToInt("abc", 5));
        assertEquals(9.5, ObjectUtils.convertToDouble("9.5", 0), 0);
    }
}
