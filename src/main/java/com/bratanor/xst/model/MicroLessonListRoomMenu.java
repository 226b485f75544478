/*
 * Pairs a typeNum string with a tyPeDesc string, both set in the constructor and changeable
 * through setters, with no other behaviour.
 */
package com.bratanor.xst.model;

public class MicroLessonListRoomMenu {
    String typeNum, tyPeDesc;

    public MicroLessonListRoomMenu(String typeNum, String tyPeDesc) {
        this.typeNum = typeNum;
        this.tyPeDesc = tyPeDesc;
    }

    public String getTypeNum() {
        return typeNum;
    }

    public void setTypeNum(String typeNum) {
        this.typeNum = typeNum;
    }

    public String getTyPeDesc() {
        return tyPeDesc;
    }

    public void setTyPeDesc(String tyPeDesc) {
        this.tyPeDesc = tyPeDesc;
    }
}
