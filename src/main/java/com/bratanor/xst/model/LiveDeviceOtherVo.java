/*
 * Plain holder for another live device's id, name and in-use flag.
 */
package com.bratanor.xst.model;

public class LiveDeviceOtherVo {
    public int mUsing; // 1占用
    public String mDeviceId; // 互播id
    public String mDeviceName; // 设备名称
}
