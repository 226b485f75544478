/*
 * Reads two device identifiers, the telephony device id and the wlan0 hardware address, and each
 * returns null rather than throwing when it can't be read.
 */
package com.bratanor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备标识
 */
public class DeviceUtils {

    /** The IMEI, or null when it can't be read (no permission, no phone). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager gives null; a SecurityException from getDeviceId without the
            // phone-state permission is caught below.
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /** The wlan0 MAC address as "aa:bb:cc:dd:ee:ff", or null. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts; with none, the loop ends and null is
                // returned after it.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    // wlan0 is present but has no readable address, so null is returned without
                    // looking at other interfaces.
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %x prints a negative byte as its unsigned two-digit form, so (byte) -85
                    // gives "ab".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
