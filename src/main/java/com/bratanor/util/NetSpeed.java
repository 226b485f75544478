/*
 * Estimates download speed in KB/s from the change in received bytes between two successive calls
 * on one instance. The last byte count and time are kept as fields. The first call returns "" and
 * each call sets the baseline for the next one.
 */
package com.bratanor.util;

import android.net.TrafficStats;

public class NetSpeed {
	private static final String TAG = NetSpeed.class.getSimpleName();
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    public String getNetSpeed(int currentUid){
        String result = "";
        long speed = -1;
        try {
            long totalRxBytes = getTotalRxBytes(currentUid);
            long nowTimeStamp = System.currentTimeMillis();
            if (lastTimeStamp != 0){//不是第一次调用
            	// Scales KB per millisecond to per second. For example, 500 KB over 2000 ms gives
            	// 250. Two calls within the same millisecond divide by zero. The catch then
            	// returns "" and leaves the baseline unchanged.
            	speed = ((totalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp -lastTimeStamp));//毫秒转换
            }
            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = totalRxBytes;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return speed == -1 ? result : String.valueOf(speed) +"kb/s";
    }

    public long getTotalRxBytes(int uid){
    	// The uid only decides whether stats are supported. The returned figure is the device-wide
    	// received total, in whole KB.
    	return TrafficStats.getUidRxBytes(uid)==TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }
}
