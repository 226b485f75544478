// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.NET_DVR_PLAYBACK_INFO: what a playback control command reports back.
package com.hikvision.netsdk;

public class NET_DVR_PLAYBACK_INFO {
}
