// Stand-in for the Hikvision JNA binding com.hcnetsdk.jna.HCNetSDKJNAInstance: the one binding object.
package com.hcnetsdk.jna;

public class HCNetSDKJNAInstance {
    private static final HCNetSDKByJNA INSTANCE = new HCNetSDKByJNA();

    private HCNetSDKJNAInstance() {
    }

    public static HCNetSDKByJNA getInstance() {
        return INSTANCE;
    }
}
