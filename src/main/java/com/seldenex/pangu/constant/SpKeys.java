package com.seldenex.pangu.constant;

/**
 * 存放SharePreferences内的key信息的常量类
 */

public interface SpKeys {
}
