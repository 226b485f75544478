/*
 * Builds a toolbar by inflating a layout and moving its title, left image button and right frame
 * directly under this RelativeLayout. Callers then set the title, show and wire the left or right
 * button, hide them, or toggle a message tip view. The three constructors all go through one setup
 * path. Methods for the right side change both the text button and its frame.
 */
package com.bratanor.ygbase.weigit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.xst.R;

/**
 * Toolbar 外层包裹布局
 */
public class GeneralToolBar extends RelativeLayout {

    private TextView mTvToolBarTitle;
    private ImageButton mLeft;
    private TextView mRight;
    public Context mContext;
    private int mToolBarColorPrimary;
    private int mToolBarTextColorPrimary;
    private int mToolBarActionBarSize;
    private FrameLayout flToolBarRight;
    private View rtv_msg;

    public GeneralToolBar(Context context) {
        super(context);
        initialise(context);
    }

    public GeneralToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise(context);
    }

    public GeneralToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialise(context);
    }

    /**
     * Inflation passes this as the parent but does not attach, so the inflated children get layout
     * params suited to this view.
     */
    private void initialise(Context context) {
        // 保存context
        mContext = context;
        // inflate自定义布局view
        RelativeLayout mToolBar = (RelativeLayout) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.lg_frame_toolbar, this, false);
        // 初始化控件
        mTvToolBarTitle = (TextView) mToolBar.findViewById(R.id.tvToolBarTitle);
        mLeft = (ImageButton) mToolBar.findViewById(R.id.tvToolBarLeft);
        mRight = (TextView) mToolBar.findViewById(R.id.tvToolBarRight);
        flToolBarRight = (FrameLayout) mToolBar.findViewById(R.id.flToolBarRight);
        rtv_msg = mToolBar.findViewById(R.id.msg_tip);
        // A view that still has a parent cannot be added elsewhere, and addView would throw
        // IllegalStateException. Detaching all children first lets them move into this view.
        mToolBar.removeAllViews();
        // 添加控件
        addView(mTvToolBarTitle);
        addView(mLeft);
        addView(flToolBarRight);
    }

    public void setTitle(String title) {
        if (mTvToolBarTitle != null) {
            mTvToolBarTitle.setText(title);
        }
    }

    public TextView getTitleView() {
        return mTvToolBarTitle;
    }

    /**
     * Resolves a theme attribute into the given TypedValue, following references, and returns that
     * same object.
     */
    private TypedValue resolveAttribute(Context context, int attr, TypedValue typedValue) {
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue;
    }

    public void setLeftBtn(View.OnClickListener listener) {
        mLeft.setVisibility(VISIBLE);
        mLeft.setOnClickListener(listener);
    }

    public void setLeftBtn(int draw, String text, View.OnClickListener listener) {
        mLeft.setVisibility(VISIBLE);
        // Passing -1, or any lower value, keeps the current image and changes only visibility and
        // the listener.
        if (draw > -1) {
            mLeft.setImageResource(draw);
        }
        mLeft.setOnClickListener(listener);
    }

    public ImageButton getLeftBtn() {
        return mLeft;
    }

    public TextView getRightBtn() {
        return mRight;
    }

    public void setRightBtn(int draw, View.OnClickListener listener) {
        mRight.setVisibility(VISIBLE);
        flToolBarRight.setVisibility(VISIBLE);
        // The drawable goes in the end (right) slot, and other slots are cleared. A draw of 0
        // removes all compound drawables.
        mRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, draw, 0);
        mRight.setOnClickListener(listener);
    }

    public void setRightBtn(int draw, String text, View.OnClickListener listener) {
        mRight.setVisibility(VISIBLE);
        flToolBarRight.setVisibility(VISIBLE);
        // Passing -1 clears every compound drawable, leaving only the text. Any other id is placed
        // on the right of the text.
        if (draw == -1) {
            mRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, draw, 0);
        }
        mRight.setText(text);
        mRight.setOnClickListener(listener);
    }

    public void setRightBtnTextSize(float size) {
        flToolBarRight.setVisibility(VISIBLE);
        mRight.setTextSize(size);
    }

    public void setRightTextColor(int color) {
        mRight.setTextColor(color);
    }

    /**
     * INVISIBLE rather than GONE keeps the space the buttons take in layout, so nearby views do
     * not shift.
     */
    public void removeRightBtn() {
        mRight.setVisibility(INVISIBLE);
        flToolBarRight.setVisibility(INVISIBLE);
    }

    public void removeLeftBtn() {
        mLeft.setVisibility(INVISIBLE);
    }

    public void removeAllView() {
        removeRightBtn();
        removeLeftBtn();
        // The title uses GONE, so unlike the buttons it takes no layout space.
        mTvToolBarTitle.setVisibility(GONE);
    }

    public void showOrHideUnReplyView(boolean isShow) {
        // Calling this throws a NullPointerException if the inflated layout had no msg_tip view,
        // since rtv_msg is then null.
        if (isShow) {
            rtv_msg.setVisibility(VISIBLE);
        } else {
            rtv_msg.setVisibility(GONE);
        }
    }
}
