package com.bratanor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratanor.xst.R;

/**
 * Header of the parent home page: the course tabs and the current lesson section.
 */
public class HomepageParHeadView extends LinearLayout {

    public HomepageParHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_homepage_par_head, this, true);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        return (T) findViewById(id);
    }
}
