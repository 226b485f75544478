/*
 * Wraps one list of watch-or-pay lesson entries; the constructor and setter store the given list
 * reference and the getter returns it unchanged.
 */
package com.bratanor.xst.model;

import java.util.List;

public class MicroLessonWatchOrPayVo {
    List<MicroLessonWatchOrPayListVo> list;

    public MicroLessonWatchOrPayVo(List<MicroLessonWatchOrPayListVo> list) {
        this.list = list;
    }

    public List<MicroLessonWatchOrPayListVo> getList() {
        return list;
    }

    public void setList(List<MicroLessonWatchOrPayListVo> list) {
        this.list = list;
    }
}
