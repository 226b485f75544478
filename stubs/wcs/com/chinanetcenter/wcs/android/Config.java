// Stand-in for the WCS upload SDK's com.chinanetcenter.wcs.android.Config: where uploads go. Here the
// file server of stubs/server on this machine (its multipart upload path); set baseUrl to change it.
package com.chinanetcenter.wcs.android;

public class Config {
    public static String baseUrl = "http://127.0.0.1:18080/files/upload";

    private Config() {
    }
}
