package com.bratanor.xst.model;

public class AssessRespVo {
    private String status;
    private String time;
    private int id;

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public int getId() {
        return id;
    }
}
