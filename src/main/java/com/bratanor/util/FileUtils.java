package com.bratanor.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件与目录
 */
public class FileUtils {

    public static boolean checkFilePathExists(String path) {
        return !StringUtil.isEmpty(path) && new File(path).exists();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFileWithPath(String path) {
        if (StringUtil.isEmpty(path)) {
            return;
        }
        delete(new File(path));
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    /** Creates the folder and its parents when missing. */
    public static void createPath(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** Creates the (empty) file name in folder, with the folder; null when that fails. */
    public static File createFile(String folder, String name) {
        createPath(folder);
        File file = new File(folder, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** "a/b/c.txt" gives "c.txt". */
    public static String getFileName(String path) {
        if (StringUtil.isEmpty(path)) {
            return "";
        }
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    /** "c.txt" gives "txt"; "" without an extension. */
    public static String getFileFormat(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        return index < 0 ? "" : name.substring(index + 1);
    }

    /** A byte count as text: 512 gives "512B", 1536 gives "1.50KB", 1048576 gives "1.00MB". */
    public static String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Size of the file at path as text (see getFileSize(long)). */
    public static String getFileSize(String path) {
        return getFileSize(StringUtil.isEmpty(path) ? 0 : new File(path).length());
    }

    /** Free space on external storage in bytes (0 when it can't be read). */
    public static long getFreeDiskSpace() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
