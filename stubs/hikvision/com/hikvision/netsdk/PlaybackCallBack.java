// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.PlaybackCallBack: receives the data of
// a playback (type 1 = stream header, 2 = stream data).
package com.hikvision.netsdk;

public interface PlaybackCallBack {
    void fPlayDataCallBack(int iPlaybackHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
