/*
 * Places a tip below the highlighted rectangle, keeping the caller's right margin unless a fixed
 * one was given; -1 means none was.
 */
package com.peltario.position;

import android.graphics.RectF;

import com.peltario.HighLight;

public class OnBottomPosCallback extends OnBaseCallback {

    int rightMarginOffset = -1;

    public OnBottomPosCallback() {
    }

    public OnBottomPosCallback(float offset) {
        super(offset);
    }

    public OnBottomPosCallback(float offset, int margin) {
        super(offset);
        rightMarginOffset = margin;
    }

    @Override
    public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        // a fixed right margin, when set, replaces the given one
        if (rightMarginOffset != -1) {
            rightMargin = rightMarginOffset;
        }

        // Bottom edge plus offset: top 100, height 40 and offset 8 give a top margin of 148.
        marginInfo.topMargin = rectF.top + rectF.height() + offset;
        marginInfo.rightMargin = rightMargin;
    }
}
