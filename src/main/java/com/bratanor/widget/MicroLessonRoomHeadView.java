package com.bratanor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratanor.xst.R;

/**
 * Header of the micro-lesson room list: the entries (draft box, published, questions, seen,
 * paid) and the grid of rooms.
 */
public class MicroLessonRoomHeadView extends LinearLayout {

    public MicroLessonRoomHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_microlesson_room_head, this, true);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        return (T) findViewById(id);
    }
}
