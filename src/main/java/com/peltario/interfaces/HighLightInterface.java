/*
 * Contract for a highlight controller exposing its anchor view and HightLightView; next, remove
 * and show each return a HighLight, and nested listeners cover click, remove, show, next and
 * layout events.
 */
package com.peltario.interfaces;

import android.view.View;

import com.peltario.HighLight;
import com.peltario.view.HightLightView;

public interface HighLightInterface {

    View getAnchor();

    HightLightView getHightLightView();

    HighLight next();

    HighLight remove();

    HighLight show();

    interface OnClickCallback {
        void onClick();
    }

    interface OnRemoveCallback {
        void onRemove();
    }

    interface OnShowCallback {
        void onShow(HightLightView hightLightView);
    }

    interface OnNextCallback {
        void onNext(HightLightView mHightLightView, View anchor, View tipView);
    }

    interface OnLayoutCallback {
        void onLayouted();
    }
}
