/*
 * Data holder with an int result code and two long values, t2 and t3.
 */
package com.seldenex.pangu.player.bean;

import java.io.Serializable;

public class MNVerifyTimeBean implements Serializable {

    public int code;
    public long t2;
    public long t3;
}
