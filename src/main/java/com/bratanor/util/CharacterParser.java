package com.bratanor.util;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转拼音（用于按首字母排序），借助系统 ICU 的 Han-Latin 转写
 */
public class CharacterParser {
    private static CharacterParser instance;
    private Transliterator transliterator;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The text in lower-case pinyin without tones or spaces, e.g. "张三" gives "zhangsan"; ASCII
     * passes through, null gives "".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return chs.toLowerCase();
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower");
        }
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
