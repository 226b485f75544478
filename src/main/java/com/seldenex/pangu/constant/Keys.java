package com.seldenex.pangu.constant;

/**
 * 存放key信息的常量类
 */

public interface Keys {
}
