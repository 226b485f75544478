/*
 * Robolectric test that CharacterParser.getSelling turns Chinese characters into lower-case
 * toneless pinyin and lower-cases Latin letters.
 */
package com.bratanor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Contacts are grouped and sorted by the pinyin of their names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CharacterParserTest {

    @Test
    public void chineseNamesBecomeLowerCasePinyin() {
        assertEquals("zhangsan", CharacterParser.getInstance().getSelling("张三"));
        // Only the Chinese character is converted; the digit passes through unchanged.
        assertEquals("li4", CharacterParser.getInstance().getSelling("李4"));
        assertEquals("tom", CharacterParser.getInstance().getSelling("Tom"));
    }
}
