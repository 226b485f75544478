/*
 * Shows a clickable bar with a label and an arrow that opens a full-width drop-down list of
 * choices; picking one updates the label and reports the chosen position. Construction inflates
 * the bar and builds the popup once, and initAdapter must then supply the items before a click
 * opens anything, because the click handler checks for an adapter. The arrow switches to the up
 * image when the popup opens and back to the down image in the dismiss listener, so every way of
 * closing the popup restores it. The picked position is kept for getCurrentIndex.
 */
package com.bratanor.xst.ui.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.WindowUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.CommonSwitchViewAdapter;

public class CommonSwitchView extends RelativeLayout {
    private static final String TAG = CommonSwitchView.class.getSimpleName();
    private TextView mTvText;
    private ImageView mIvArrow;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private CommonSwitchViewAdapter mAdapter;
    /**
     * Starts at 0 and changes only on a list click; initAdapter shows item 0's text without
     * touching this value.
     */
    private int mCurrentItemIndex;
    private OnItemListener mOnItemListener;

    public CommonSwitchView(Context context) {
        super(context);
        init(context);
    }

    public CommonSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        initSwitchBar(context);
        initPopup(context);
    }

    private void initSwitchBar(Context context) {
        // Because a non-null root is given, the layout is attached to this view and the returned
        // rootView is this view itself, so the click listener covers the whole bar.
        View rootView = inflate(context, R.layout.layout_common_switch, this);
        rootView.setVisibility(View.VISIBLE);

        mTvText = (TextView) rootView.findViewById(R.id.tv_label);
        mIvArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示
                if (mAdapter != null) {
                    // Opens below the whole bar with no offset; does nothing until initAdapter has
                    // set an adapter.
                    showAsDropDown(mPopupWindow, v, 0, 0);
                    mIvArrow.setBackgroundResource(R.drawable.img_up);
                }
            }
        });
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public void initPopup(Context context) {
        // This view is passed as parent only so the layout params resolve; attachToRoot is false,
        // so the popup content is not added here.
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_select_massage_item, this, false);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // An empty background drawable together with outside-touchable lets a touch outside the
        // window dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArrow.setBackgroundResource(R.drawable.img_down);
            }
        });

        mListView = (ListView) popupView.findViewById(R.id.gv_subject);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index and adapter highlight are updated before the label and listener, so a
                // listener calling getCurrentIndex already sees the new position.
                mCurrentItemIndex = position;
                mAdapter.notifyDataChanged(position);
                mPopupWindow.dismiss();
                mTvText.setText(mAdapter.fillItem(position));
                if (mOnItemListener != null) {
                    mOnItemListener.onItemSwitch(position);
                }
            }
        });

        ViewGroup.LayoutParams lp = mListView.getLayoutParams();
        // Caps the list at a third of the screen height; a 1920 px screen gives a 640 px list.
        int maxHeight = WindowUtil.getScreenHeight(context) / 3;
        lp.height = maxHeight;
        mListView.setLayoutParams(lp);

        // Tapping this area of the popup layout also closes it, which runs the dismiss listener
        // and resets the arrow.
        popupView.findViewById(R.id.ppw_touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
    }

    public void initAdapter(CommonSwitchViewAdapter adapter, String defaultText) {
        mAdapter = adapter;
        mListView.setAdapter(mAdapter);

        // With no items the caller's default text is shown; otherwise the first item's text,
        // matching the initial index of 0.
        int count = mAdapter.getCount();
        if (count > 0) {
            mTvText.setText(mAdapter.fillItem(0));
        } else {
            mTvText.setText(defaultText);
        }
    }

    public int getCurrentIndex() {
        return mCurrentItemIndex;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    public interface OnItemListener {
        /**
         * 当切换选项时调用
         *
         * @param position 选中的位置
         */
        void onItemSwitch(int position);
    }

    /**
     * 在 API 24 及以上先将弹窗高度设为锚点下方的剩余屏幕高度，再显示
     *
     * @param popup    popwindow
     * @param v        锚点
     * @param xoffSet  水平偏移量
     * @param yoffSeti 垂直偏移量
     */
    public void showAsDropDown(PopupWindow popup, View v, int xoffSet, int yoffSeti) {
        // For example, heightPixels 1920 with the anchor's visible bottom at 300 gives a popup
        // height of 1620; the offsets pass unchanged to showAsDropDown in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popup.setHeight(h);
            popup.showAsDropDown(v, xoffSet, yoffSeti);
        } else {
            popup.showAsDropDown(v, xoffSet, yoffSeti);
        }
    }
}
