package com.galsaro.player.bean;

public class MWTimeShiftBean {

    public String code;
    public String sectionId;
    public String uri;
    public long seekTime;
    public long startTime;

}
