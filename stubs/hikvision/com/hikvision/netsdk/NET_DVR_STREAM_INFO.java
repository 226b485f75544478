// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.NET_DVR_STREAM_INFO: the channel a
// stream comes from.
package com.hikvision.netsdk;

public class NET_DVR_STREAM_INFO {
    public int dwChannel;
}
