/*
 * Wraps one list of ClassVo that is returned by reference and has no setter.
 */
package com.bratanor.xst.model;

import java.util.List;

public class TeacherGrageInfo {
    private List<ClassVo> classVos;

    public List<ClassVo> getClassVos() {
        return classVos;
    }
}
