/*
 * Wraps one list of HybridRoomlistVo entries, returned as held, not copied; null when never
 * assigned.
 */
package com.bratanor.xst.model;

import java.util.List;

public class MicroLessonRoomListVo {
    private List<HybridRoomlistVo> list;

    public List<HybridRoomlistVo> getList() {
        return list;
    }
}
