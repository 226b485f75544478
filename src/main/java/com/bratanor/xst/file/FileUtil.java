/*
 * Static helpers that format byte counts for display, choose a drawable for a chat file from its
 * extension, and delete files or whole directory trees.
 */
package com.bratanor.xst.file;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 文件工具：大小的显示、按类型取图标、删除
 */
public class FileUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 如 512 → "512B"，1536 → "1.5KB"，104857600 → "100MB"
     */
    public static String getFileSize(long size) {
        // Zero and negative sizes both show as "0B".
        if (size <= 0) {
            return "0B";
        }
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value drops below 1024 or the unit reaches TB; for example,
        // 1536 becomes 1.5 in KB. Beyond TB the number just grows, so 2048 TB shows as "2048TB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String num = String.format(Locale.US, "%.1f", value);
        // Strips a trailing ".0", so 1024 shows as "1KB". Rounding to one decimal happens first,
        // so 1048575 bytes gives 1023.999 and prints as "1024KB".
        if (num.endsWith(".0")) {
            num = num.substring(0, num.length() - 2);
        }
        return num + UNITS[unit];
    }

    /**
     * 聊天文件的图标：type(扩展名或 MIME 类型；没有时取 path 的扩展名)对应的 drawable "ic_file_<扩展名>"，没有时用 "ic_file_other"
     */
    public static Drawable getChatFileDrawable(Context context, String path, String type) {
        // A type containing a slash is treated as a MIME type and mapped to an extension, which
        // may come back null. Any other type is used as the extension directly.
        String ext = type != null && type.contains("/") ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : type;
        // Falls back to the text after the last dot in path; for example, "a/b.PDF" gives "pdf"
        // after lowercasing below.
        if ((ext == null || ext.isEmpty()) && path != null && path.lastIndexOf('.') >= 0) {
            ext = path.substring(path.lastIndexOf('.') + 1);
        }
        ext = ext == null ? "" : ext.toLowerCase(Locale.US);
        String pkg = context.getPackageName();
        // getIdentifier returns 0 when no drawable has that name, which selects the fallback.
        int resId = context.getResources().getIdentifier("ic_file_" + ext, "drawable", pkg);
        if (resId == 0) {
            resId = context.getResources().getIdentifier("ic_file_other", "drawable", pkg);
        }
        // Returns null when even the fallback drawable is missing.
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // listFiles returns null for plain files and missing paths, which ends the recursion.
        // Children are deleted first because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The boolean result is ignored, so the caller learns nothing about failures.
        file.delete();
    }
}
