/*
 * Gson fills these fields by name from the reply to MNNetBusiness.getTimeShiftThread.
 */
package com.seldenex.pangu.player.bean;

public class MNTimeShiftBean {

    public String code;
    public String sectionId;
    public String uri;
    public long seekTime;
    public long startTime;

}
