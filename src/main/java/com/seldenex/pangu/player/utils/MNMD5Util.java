/*
 * Computes MD5 digests of strings as lowercase hexadecimal, using the platform default charset for
 * the string's bytes, so both digest methods give the same 32-character text. getMd5Value returns
 * an empty string when MD5 is unavailable, while stringToMD5 returns null.
 */
package com.seldenex.pangu.player.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密相关的工具
 */
public class MNMD5Util {

    public static String getMd5Value(String sSecret) {
        try {
            MessageDigest bmd5 = MessageDigest.getInstance("MD5");
            bmd5.update(sSecret.getBytes());
            StringBuffer buf = new StringBuffer();
            int i = 0 ;
            byte[] b = bmd5.digest();
            for (;i< b.length;i++) {
                // Bytes are signed, so negative values get 256 added and values below 16 get a
                // leading zero. For example, -1 becomes ff and 10 becomes 0a.
                int v = b[i];
                if (v < 0) v += 256;
                if (v < 16) buf.append("0");
                buf.append(Integer.toHexString(v));
            }
            Log.d("MNMD5Util", "buf:" + buf.toString());
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String stringToMD5(String plainText){
        byte[] secretBytes = null;
        try{
            secretBytes = MessageDigest.getInstance("MD5").digest(plainText.getBytes());
        }catch(NoSuchAlgorithmException e){
            return null;
        }

        return byteArrayToHex(secretBytes);
    }

    public static String byteArrayToHex(byte[] data){
        char[] toDigits = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        char[] result = new char[data.length * 2];
        int c = 0;
        for (byte b : data) {
            // The byte is promoted to int before >>>, and the mask keeps only the high nibble, so
            // 0xF0 (-16) yields f and then 0.
            result[c++] = toDigits[(b >>> 4) & 0x0f];
            result[c++] = toDigits[b & 0x0f];
        }

        return new String(result);
    }

}
