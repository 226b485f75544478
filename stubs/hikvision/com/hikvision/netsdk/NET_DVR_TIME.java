// Stand-in for the Hikvision network SDK's com.hikvision.netsdk.NET_DVR_TIME: a date and time of the device (year, month 1-12, day, hour, minute, second).
package com.hikvision.netsdk;

public class NET_DVR_TIME {
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
}
