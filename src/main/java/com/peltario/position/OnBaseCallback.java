package com.peltario.position;

import android.graphics.RectF;

import com.peltario.HighLight;

/**
 * Places a tip view beside a highlighted rect: fills the margins of the tip inside the anchor.
 * offset is the gap between the rect and the tip, in px.
 */
public abstract class OnBaseCallback {

    protected float offset;

    public OnBaseCallback() {
    }

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }

    /**
     * @param rightMargin  distance from the rect's right edge to the anchor's right edge
     * @param bottomMargin distance from the rect's bottom edge to the anchor's bottom edge
     * @param rectF        the highlighted rect in anchor coordinates
     * @param marginInfo   receives the tip's margins
     */
    public abstract void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo);
}
