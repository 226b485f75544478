/*
 * Wraps a screen's content with a toolbar and a ProgressView that switches between loading,
 * content, empty and error states. Only the constructors taking an AttributeSet inflate the layout
 * and set the two fields; the Context-only constructor leaves them null. addContentView puts a
 * child under the toolbar and moves the progress view to start at that child's top, and the show
 * methods forward to the progress view.
 */
package com.bratanor.xst.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;

/**
 * 进度布局
 *
 */
public class ProgressLayout extends RelativeLayout {

    public CommonToolbar mToolbar;
    public ProgressView mProgressView;

    public ProgressLayout(Context context) {
        super(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.base_progress_layout, this, true);

        mToolbar = (CommonToolbar) findViewById(R.id.common_toolbar);
        mProgressView = (ProgressView) findViewById(R.id.progress_view);
    }

    public void addContentView(View child) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.common_toolbar);
        // Inserting at index 1 rather than appending keeps any inflated children after the first
        // drawn on top of the content, since children are drawn in index order.
        addView(child, 1, params);

        int id = child.getId();
        // The ALIGN_TOP rule below needs a real id, so an id-less child gets root_content_view.
        if (id == View.NO_ID) {
            //必须设置
            id = R.id.root_content_view;
            child.setId(R.id.root_content_view);
        }

        // The progress view's params are changed in place; the layout pass already requested by
        // addView picks up the change.
        params = (LayoutParams) mProgressView.getLayoutParams();
        params.removeRule(RelativeLayout.BELOW);
        params.addRule(RelativeLayout.ALIGN_TOP, id);
    }

    public void showLoading() {
        mProgressView.showLoading();
    }

    public void showContent() {
        mProgressView.showContent();
    }

    public void showEmpty(String tips) {
        mProgressView.showEmpty(tips);
    }

    public void showError(CommonException e, OnClickListener onClickListener) {
        int type;
        // Maps the exception type to the progress view's error kind: no network gives 1, no data
        // gives 2, anything else gives 3; e must be non-null.
        if (e.getType() == CommonException.Type.RET_NO_NET) {
            type = 1;
        } else if (e.getType() == CommonException.Type.RET_NO_DATA){
            type = 2;
        } else {
            type = 3;
        }
        mProgressView.showError(type, e.getMessage(), onClickListener);
    }
}
