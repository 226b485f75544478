package com.peltario.position;

import android.graphics.RectF;

import com.peltario.HighLight;

/**
 * Places the tip above the highlighted rect, e.g. a rect 50 high whose bottom is 200 above the
 * anchor's bottom, offset 10, gives bottom margin 260.
 */
public class OnTopPosCallback extends OnBaseCallback {

    public OnTopPosCallback() {
    }

    public OnTopPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.rightMargin = rightMargin;
        marginInfo.bottomMargin = bottomMargin + rectF.height() + offset;
    }
}
