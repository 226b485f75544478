/*
 * Serializable holder for an integer code and two long values.
 */
package com.galsaro.player.bean;

import java.io.Serializable;

public class MWVerifyTimeBean implements Serializable {

    public int code;
    public long t2;
    public long t3;
}
