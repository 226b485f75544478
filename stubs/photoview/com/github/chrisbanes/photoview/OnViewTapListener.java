// Stand-in for PhotoView's com.github.chrisbanes.photoview.OnViewTapListener: a single tap on the view.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
