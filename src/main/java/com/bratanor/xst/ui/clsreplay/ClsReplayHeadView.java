/*
 * A RelativeLayout that inflates layout_cls_replay_head_view into itself from every constructor,
 * so created in code or from XML it holds the same children.
 */
package com.bratanor.xst.ui.clsreplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratanor.xst.R;

public class ClsReplayHeadView extends RelativeLayout {
    /**
     * The cast is unchecked: the result takes whatever view type the caller assigns it to, so a
     * wrong type fails with ClassCastException at the caller, and an unknown id gives null.
     */
    public <V extends View> V find(int id) {
        return (V) findViewById(id);
    }

    public ClsReplayHeadView(Context context) {
        super(context);
        init(context);
    }

    public ClsReplayHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClsReplayHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.layout_cls_replay_head_view, this);
    }
}
