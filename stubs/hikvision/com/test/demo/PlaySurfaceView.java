// Stand-in for PlaySurfaceView of the Hikvision demo (com.test.demo): the SurfaceView a device's
// picture is played on, measured at the size it is given.
package com.test.demo;

import android.content.Context;
import android.view.SurfaceView;

public class PlaySurfaceView extends SurfaceView {
    private int m_iWidth;
    private int m_iHeight;

    public PlaySurfaceView(Context context) {
        super(context);
    }

    public void setM_iWidth(int width) {
        m_iWidth = width;
    }

    public void setM_iHeight(int height) {
        m_iHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (m_iWidth > 0 && m_iHeight > 0) {
            setMeasuredDimension(m_iWidth, m_iHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
