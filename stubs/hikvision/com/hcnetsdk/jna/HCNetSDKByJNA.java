// Stand-in for the Hikvision JNA binding com.hcnetsdk.jna.HCNetSDKByJNA: the login structures and
// calls of the V40 login. A structure's "pointer" is the structure itself; write() and read() keep
// the JNA call pattern.
package com.hcnetsdk.jna;

import com.hikvision.netsdk.HCNetSDK;

import java.nio.charset.StandardCharsets;

public class HCNetSDKByJNA {

    /** A structure handed to the SDK by "pointer". */
    public static class Structure {
        public Structure getPointer() {
            return this;
        }

        public void write() {
        }

        public void read() {
        }
    }

    public static class NET_DVR_USER_LOGIN_INFO extends Structure {
        public byte[] sDeviceAddress = new byte[129];
        public byte[] sUserName = new byte[64];
        public byte[] sPassword = new byte[64];
        public short wPort;
    }

    public static class NET_DVR_DEVICEINFO_V30 extends Structure {
        public byte byChanNum;
        public byte byStartChan;
        public byte byIPChanNum;
        public byte byStartDChan;
        public byte byHighDChanNum;
        public byte byAudioChanNum;
        public byte byStartDTalkChan;
    }

    public static class NET_DVR_DEVICEINFO_V40 extends Structure {
        public NET_DVR_DEVICEINFO_V30 struDeviceV30 = new NET_DVR_DEVICEINFO_V30();
    }

    /** Logs in with the filled login structure; fills the device structure. -1 on failure. */
    public int NET_DVR_Login_V40(Structure loginInfo, Structure deviceInfo) {
        if (!(loginInfo instanceof NET_DVR_USER_LOGIN_INFO) || !(deviceInfo instanceof NET_DVR_DEVICEINFO_V40)) {
            return -1;
        }
        NET_DVR_USER_LOGIN_INFO login = (NET_DVR_USER_LOGIN_INFO) loginInfo;
        com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30 info = new com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30();
        int id = HCNetSDK.getInstance().NET_DVR_Login_V30(text(login.sDeviceAddress), login.wPort & 0xffff,
                text(login.sUserName), text(login.sPassword), info);
        if (id >= 0) {
            NET_DVR_DEVICEINFO_V30 out = ((NET_DVR_DEVICEINFO_V40) deviceInfo).struDeviceV30;
            out.byChanNum = info.byChanNum;
            out.byStartChan = info.byStartChan;
            out.byIPChanNum = info.byIPChanNum;
            out.byStartDChan = info.byStartDChan;
            out.byHighDChanNum = info.byHighDChanNum;
            out.byAudioChanNum = info.byAudioChanNum;
            out.byStartDTalkChan = info.byStartDTalkChan;
        }
        return id;
    }

    public boolean NET_DVR_Logout(int userId) {
        return HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);
    }

    public int NET_DVR_GetLastError() {
        return HCNetSDK.getInstance().NET_DVR_GetLastError();
    }

    /** A zero-terminated byte field as text. */
    private static String text(byte[] field) {
        int n = 0;
        while (n < field.length && field[n] != 0) {
            n++;
        }
        return new String(field, 0, n, StandardCharsets.UTF_8);
    }
}
