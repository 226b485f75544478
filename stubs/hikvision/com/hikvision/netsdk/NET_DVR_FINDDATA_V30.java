// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.NET_DVR_FINDDATA_V30: one recording found (name, time span, size).
package com.hikvision.netsdk;

public class NET_DVR_FINDDATA_V30 {
    public String sFileName = "";
    public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
    public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
    public int dwFileSize;
}
