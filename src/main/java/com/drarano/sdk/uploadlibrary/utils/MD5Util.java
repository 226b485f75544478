/*
 * Wraps MD5 hashing: getMd5Value hands the text to MNMD5Util, and getSignMd5Str digests the app's
 * signing certificate with MessageDigest and turns the result into hex through the same helper.
 */
package com.drarano.sdk.uploadlibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.seldenex.pangu.player.utils.MNMD5Util;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the string.
     */
    public static String getMd5Value(String text) {
        return MNMD5Util.getMd5Value(text);
    }

    /**
     * Hex MD5 of the app's first signing certificate; "" when the app has none.
     */
    public static String getSignMd5Str(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only signatures[0] is hashed.
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            return MNMD5Util.byteArrayToHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
