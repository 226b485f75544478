/*
 * Holds one polygon for RadarView: its values, outline style and value-text style.
 * RadarView.addData reads the values to update its scale maximum, and onDraw reads every field on
 * each draw.
 */
package com.bratanor.widget.radar_chart;

import java.util.ArrayList;
import java.util.List;

/**
 * One polygon of a RadarView: a value per vertex, with its line and value-text style.
 */
public class RadarData {
    /**
     * The caller's list is kept, not copied. Later edits reach the next draw, but they do not
     * change the maximum RadarView took in addData.
     */
    private final List<Float> mValues;
    private int mColor = 0xFF3F8EF7;
    private float mLineWidth = 2;
    private boolean mValueTextEnable;
    private int mValueTextColor = 0xFF000000;
    /**
     * Text size and line width are in pixels, since they go straight to Paint.
     */
    private float mValueTextSize = 24;

    public RadarData(List<Float> values) {
        // A null list becomes empty, so every vertex of this polygon is drawn at the centre.
        mValues = values == null ? new ArrayList<Float>() : values;
    }

    public List<Float> getValue() {
        return mValues;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public boolean isValueTextEnable() {
        return mValueTextEnable;
    }

    public void setValueTextEnable(boolean valueTextEnable) {
        mValueTextEnable = valueTextEnable;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setVauleTextColor(int valueTextColor) {
        mValueTextColor = valueTextColor;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        mValueTextSize = valueTextSize;
    }
}
