// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30: a
// channel's encoding settings (here its network stream's resolution).
package com.hikvision.netsdk;

public class NET_DVR_COMPRESSIONCFG_V30 {
    public NET_DVR_COMPRESSION_INFO_V30 struNetPara = new NET_DVR_COMPRESSION_INFO_V30();

    public static class NET_DVR_COMPRESSION_INFO_V30 {
        public byte byResolution;
    }
}
