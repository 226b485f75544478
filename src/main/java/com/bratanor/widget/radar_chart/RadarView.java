/*
 * Draws a radar chart. Vertex texts fix the number of axes, and layer colours fill concentric
 * polygons from outside in. Vertex labels and optional icons sit just beyond the outer ring. Each
 * RadarData is stroked as a polygon whose radii are the values scaled against the largest value
 * ever added. Setters replace state and call invalidate; onDraw recomputes all geometry from the
 * current size on every pass.
 */
package com.bratanor.widget.radar_chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar (spider) chart: one axis per vertex text, concentric layers filled with the layer
 * colours, and each RadarData drawn as a polygon scaled to the largest value.
 */
public class RadarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RadarData> mRadarData = new ArrayList<>();
    /**
     * mLayerColor index 0 is the innermost layer; see the loop in onDraw.
     */
    private List<Integer> mLayerColor = new ArrayList<>();
    private List<String> mVertexText = new ArrayList<>();
    /**
     * mVertexIconResid is matched to vertices by index; vertices past its end get no icon.
     */
    private List<Integer> mVertexIconResid = new ArrayList<>();
    private float mVertexTextSize = 24;
    private String mEmptyHint = "";
    /**
     * This is the largest value seen since the last clearRadarData. It only grows, and it is the
     * value that maps to the full radius.
     */
    private float mMaxValue;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayerColor(List<Integer> layerColor) {
        mLayerColor = layerColor == null ? new ArrayList<Integer>() : layerColor;
        invalidate();
    }

    public void setVertexText(List<String> vertexText) {
        mVertexText = vertexText == null ? new ArrayList<String>() : vertexText;
        invalidate();
    }

    public void setVertexTextSize(float size) {
        mVertexTextSize = size;
        invalidate();
    }

    public void setVertexIconResid(List<Integer> resIds) {
        mVertexIconResid = resIds == null ? new ArrayList<Integer>() : resIds;
        invalidate();
    }

    public void setEmptyHint(String emptyHint) {
        mEmptyHint = emptyHint;
        invalidate();
    }

    public void addData(RadarData data) {
        mRadarData.add(data);
        // Null values are skipped, and so are values that are not positive, because they cannot
        // raise a maximum that starts at 0.
        for (Float v : data.getValue()) {
            if (v != null && v > mMaxValue) {
                mMaxValue = v;
            }
        }
        invalidate();
    }

    public void clearRadarData() {
        mRadarData.clear();
        mMaxValue = 0;
        invalidate();
    }

    public List<RadarData> getRadarData() {
        return mRadarData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The axis count comes from the vertex texts alone, not from the data lists.
        int count = mVertexText.size();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setTextSize(mVertexTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // A polygon needs at least 3 axes, so with fewer axes, or with no data, only the hint is
        // drawn at the centre.
        if (count < 3 || mRadarData.isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFF999999);
            canvas.drawText(mEmptyHint, cx, cy, mPaint);
            return;
        }
        // Room is kept for the labels outside the ring. For example, a 400×300 view with text size
        // 24 gives a centre of (200, 150) and a radius of 150 − 48 = 102.
        float radius = Math.min(cx, cy) - mVertexTextSize * 2;
        int layers = Math.max(1, mLayerColor.size());
        // Layers are drawn largest first, so each smaller polygon paints over the middle of the
        // previous one. With 3 colours the radii are 102, 68 and 34.
        for (int layer = layers; layer >= 1; layer--) {
            mPaint.setStyle(Paint.Style.FILL);
            // A layer number counts outward, so colour layer − 1 fills ring number layer. Without
            // colours a single default ring is drawn.
            mPaint.setColor(mLayerColor.isEmpty() ? 0xFFF1F1F1 : mLayerColor.get(layer - 1));
            canvas.drawPath(polygon(cx, cy, radius * layer / layers, count, null), mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF666666);
        for (int i = 0; i < count; i++) {
            double angle = angle(i, count);
            // Labels sit one text size beyond the outer ring, on the axis direction.
            float x = (float) (cx + (radius + mVertexTextSize) * Math.cos(angle));
            float y = (float) (cy + (radius + mVertexTextSize) * Math.sin(angle));
            if (i < mVertexIconResid.size()) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), mVertexIconResid.get(i));
                if (icon != null) {
                    // The icon is centred horizontally, with its bottom one text size above the
                    // label baseline.
                    canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - mVertexTextSize - icon.getHeight(), mPaint);
                }
            }
            canvas.drawText(mVertexText.get(i), x, y, mPaint);
        }
        for (RadarData data : mRadarData) {
            Path path = polygon(cx, cy, radius, count, data.getValue());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(data.getLineWidth());
            mPaint.setColor(data.getColor());
            canvas.drawPath(path, mPaint);
            if (data.isValueTextEnable()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(data.getValueTextColor());
                mPaint.setTextSize(data.getValueTextSize());
                // Only indexes present in both the axes and the values are labelled. Extra values
                // are ignored, and missing ones get no text.
                for (int i = 0; i < count && i < data.getValue().size(); i++) {
                    float r = scaled(radius, data.getValue().get(i));
                    double angle = angle(i, count);
                    canvas.drawText(String.valueOf(data.getValue().get(i)), (float) (cx + r * Math.cos(angle)), (float) (cy + r * Math.sin(angle)), mPaint);
                }
            }
        }
    }

    private float scaled(float radius, Float value) {
        // A non-positive maximum or a null value yields radius 0. For example, radius 102, value 5
        // and maximum 10 give 51.
        return mMaxValue <= 0 || value == null ? 0 : radius * value / mMaxValue;
    }

    private static double angle(int i, int count) {
        // Axis 0 points straight up (−π/2), and the axes step clockwise on screen because y grows
        // downward. Four axes give top, right, bottom and left.
        return -Math.PI / 2 + 2 * Math.PI * i / count;
    }

    private Path polygon(float cx, float cy, float radius, int count, List<Float> values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            // With values == null this is a regular ring of the given radius. Otherwise each
            // vertex is scaled, and a vertex without a value collapses to the centre.
            float r = values == null ? radius : scaled(radius, i < values.size() ? values.get(i) : null);
            double angle = angle(i, count);
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
