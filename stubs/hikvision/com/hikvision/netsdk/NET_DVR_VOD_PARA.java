// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.NET_DVR_VOD_PARA: what to play back -
// channel, time span, stream and the surface to show it on.
package com.hikvision.netsdk;

import android.view.Surface;

public class NET_DVR_VOD_PARA {
    public NET_DVR_TIME struBeginTime = new NET_DVR_TIME();
    public NET_DVR_TIME struEndTime = new NET_DVR_TIME();
    public byte byStreamType;
    public NET_DVR_STREAM_INFO struIDInfo = new NET_DVR_STREAM_INFO();
    public Surface hWnd;
}
