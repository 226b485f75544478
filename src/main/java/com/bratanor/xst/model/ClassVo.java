/*
 * Mutable class record with an id, a name, a grade id and a student list. The public upper-case
 * fields match JSON keys by their own names, and the getters and setters read and write the same
 * fields.
 */
package com.bratanor.xst.model;

import java.util.List;

public class ClassVo {

    public String CLSID;//班级id
    public String CLSNAME;//班级名字
    public String GRAID;
    /**
     * Reachable only through getUlist and setUlist; the setter stores the given list reference.
     */
    private List<SudentInfos> ulist;

    public String getCLSID() {
        return CLSID;
    }

    public void setCLSID(String CLSID) {
        this.CLSID = CLSID;
    }

    public String getGRAID() {
        return GRAID;
    }

    public void setGRAID(String GRAID) {
        this.GRAID = GRAID;
    }

    public String getCLSNAME() {
        return CLSNAME;
    }

    public void setCLSNAME(String CLSNAME) {
        this.CLSNAME = CLSNAME;
    }

    public List<SudentInfos> getUlist() {
        return ulist;
    }

    public void setUlist(List<SudentInfos> ulist) {
        this.ulist = ulist;
    }
}
