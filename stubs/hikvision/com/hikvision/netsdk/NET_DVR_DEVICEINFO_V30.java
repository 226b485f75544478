// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30: what a device tells at login - its analog, IP (digital) and talk channels.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byStartDChan;
    public byte byHighDChanNum;
    public byte byAudioChanNum;
    public byte byStartDTalkChan;
}
