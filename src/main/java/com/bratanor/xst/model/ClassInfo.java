/*
 * Holds a class's id, name, advisor id and school id as strings; it offers only setters, so each
 * value is written here and kept without any check.
 */
package com.bratanor.xst.model;

public class ClassInfo {
    private String id;
    private String name;
    private String advisorId;
    private String schoolID;

    public ClassInfo() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdvisorId(String advisorId) {
        this.advisorId = advisorId;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }
}
