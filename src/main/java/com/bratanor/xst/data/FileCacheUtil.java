/*
 * Builds and manages an on-disk cache tree. getInstance picks a root directory: a constant path
 * when external storage is mounted, otherwise a folder under the app's internal cache dir. It
 * creates that root with a .nomedia marker and lazily creates the shared instance and its
 * FileOperater. Per-user subfolders are made by mkUserDir, resolved by getCachePath and emptied by
 * clearCache, all relative to the static rootPath, so getInstance must run before any other
 * method. getFolderSize and getFormatSize report cache usage as text, and the user list and the
 * alldata.txt record are handled by FileOperater.
 */
package com.bratanor.xst.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

public class FileCacheUtil {

    /**
     * Kind codes shared by getCachePath and clearCache; EDU_SUN and MSG are handled only by
     * clearCache, and getCachePath returns null for them.
     */
    public static final int EDU_SUN = 0;

    public static final int USER = 1;

    public static final int IMAGE = 2;

    public static final int MSG = 3;

    public static final int MSG_IMG = 4;

    public static final int MSG_AUDIO = 5;

    /**
     * Name of the record file that updateAlldata targets directly under rootPath.
     */
    private final String ALL_DATA = "alldata.txt";

    private static FileCacheUtil util;

    /**
     * Assigned on every getInstance call, not only the first, so the root is chosen again each
     * time from the current storage state.
     */
    private static String rootPath;

    private static FileOperater operater;

    /**
     * The directory setup runs on each call while the two instances are created only once; a
     * failure to create .nomedia is printed and otherwise ignored.
     */
    public static FileCacheUtil getInstance(Context context) {

        if (isSDCardexist(context)) {
            rootPath = ConstData.CACHE_ROOT_PATH;
        } else {
            rootPath = context.getCacheDir().getAbsolutePath()
                    + File.separator
                    + ConstData.APP_NAME;
        }

        File apppath = new File(rootPath);

        if (!apppath.exists()) {
            apppath.mkdirs();
        }

        // An Android .nomedia file keeps the media scanner from indexing the cached images and
        // audio.
        File file = new File(rootPath, ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (util == null) {
            util = new FileCacheUtil();
        }

        if (operater == null) {
            operater = new FileOperater();
        }
        return util;
    }

    /**
     * Resolves a folder for the user held by CurrUserData without creating it, so mkUserDir must
     * have run for the path to exist. MSG_IMG ignores the user and uses
     * ConstData.CACHE_IMAGE_PATH, kinds 6 and 7 are extra codes without constants, and any other
     * kind returns null.
     */
    public File getCachePath(int kind) {
        File file = null;

        File userpath = new File(rootPath, CurrUserData.getInstance()
                .getUserID());
        switch (kind) {
            case USER:
                file = userpath;
                break;
            case IMAGE:
                file = new File(userpath, "image");
                break;
            case MSG_IMG:
                file = new File(ConstData.CACHE_IMAGE_PATH);
                break;
            case MSG_AUDIO:
                File tempFile = new File(userpath, "msg");
                file = new File(tempFile, "audio");
                break;
            default:
                // Kind 6 gives headimage when the user ID is empty and photo otherwise; kind 7
                // gives the same image folder as IMAGE.
                if (kind == 6) {
                    if ("".equals(CurrUserData.getInstance().getUserID())) {
                        file = new File(userpath, "headimage");
                    }else {
                        file = new File(userpath, "photo");
                    }
                } else if (kind == 7) {
                    file = new File(userpath, "image");
                }
                break;
        }
        return file;
    }

    /**
     * Creates userId/image, userId/photo and userId/msg with its img and audio children; folders
     * that already exist are left as they are, so repeat calls change nothing.
     */
    public void mkUserDir(String userId) {
        File userDir = new File(rootPath, userId);
        if (!userDir.exists()) {
            userDir.mkdirs();
        }

        File imageDir = new File(userDir, "image");
        File infoDir = new File(userDir, "msg");
        File photoDir = new File(userDir, "photo");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        if (!infoDir.exists()) {
            infoDir.mkdirs();
        }
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }

        File imageInfo = new File(infoDir, "img");
        File audioInfo = new File(infoDir, "audio");
        if (!imageInfo.exists()) {
            imageInfo.mkdirs();
        }

        if (!audioInfo.exists()) {
            audioInfo.mkdirs();
        }
    }

    public List<String[]> getUserList() {
        return operater.getUserList();
    }

    /**
     * Joins the fields with semicolons, so id 42, name Ann and path /a.png give 42;Ann;/a.png, and
     * hands that line, the id and the alldata.txt path to FileOperater.
     */
    public void updateAlldata(String id, String name, String haedImagePath) {
        String filePath = rootPath + File.separator + ALL_DATA;
        String newstring = id + ";" + name + ";" + haedImagePath;
        operater.updateCacheData(filePath, id, newstring);
    }

    /**
     * Builds paths from rootPath and the given userId instead of CurrUserData, so any user's
     * folders can be cleared; EDU_SUN targets the whole root and ignores userId, while unknown
     * kinds and absent paths do nothing.
     */
    public void clearCache(String userId, int kind) {
        File file = null;
        switch (kind) {
            case EDU_SUN:
                file = new File(rootPath);
                break;
            case USER:
                file = new File(rootPath + File.separator + userId);
                break;
            case IMAGE:
                file = new File(rootPath + File.separator + userId
                        + File.separator + "image");
                break;
            case MSG:
                file = new File(rootPath + File.separator + userId
                        + File.separator + "msg");
                break;
            case MSG_IMG:
                file = new File(rootPath + File.separator + userId
                        + File.separator + "msg" + File.separator + "img");
                break;
            case MSG_AUDIO:
                file = new File(rootPath + File.separator + userId
                        + File.separator + "msg" + File.separator + "audio");
                break;
            default:
                break;
        }

        if (file != null && file.exists()) {
            deleteFile(file);
        }

    }

    /**
     * Descends into each directory it finds and calls delete only on regular files.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else {
            file.delete();
        }
    }

    /**
     * Sums file lengths in bytes recursively; any exception, such as listFiles returning null when
     * the argument is not a directory, is printed and the sum reached so far is returned.
     */
    public long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Divides by 1024 per step and stops at the first unit where the value is at least 1, rounding
     * half up to two decimals. Values under 1024 print the raw double, so 512 gives 512.0B, while
     * 1536 gives 1.5 kilobytes, shown as 1.50KB.
     */
    public String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal round the printed decimal, such as
            // 1.5, rather than the exact binary value of the double.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * Reports whether external storage is mounted and, as a side effect, creates the top directory
     * of the root that will be used, one level only.
     */
    private static boolean isSDCardexist(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            boolean isexist = true;
            File file = new File(ConstData.CACHE_ROOT_PATH);
            if (!file.exists()) {
                file.mkdir();
            }
            return isexist;
        } else {
            boolean isexist = false;
            File file = new File(
                    context.getCacheDir().getAbsolutePath(),
                    ConstData.APP_NAME
            );
            if (!file.exists()) {
                file.mkdir();
            }
            return isexist;
        }
    }
}
