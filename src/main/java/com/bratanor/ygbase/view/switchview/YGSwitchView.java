/*
 * A tappable label with an arrow that opens a drop-down list for picking one entry from a supplied
 * adapter. The popup and its list are built once during construction. initAdapter must be called
 * before the label responds to taps; it shows the first entry's text or a fallback text. Picking a
 * row stores the index, moves the adapter's highlight, closes the popup, updates the label and
 * reports the position to the listener. The arrow image points up while the popup is open and down
 * once it is dismissed.
 */
package com.bratanor.ygbase.view.switchview;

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

public class YGSwitchView extends RelativeLayout{
    private static final String TAG = YGSwitchView.class.getSimpleName();
    private TextView mTvText;
    private ImageView mIvArrow;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private YGSwitchViewAdapter mAdapter;

    /**
     * Last position picked from the list. It starts at 0, and initAdapter does not change it.
     */
    private int mCurrentItemIndex;
    private OnItemListener mOnItemListener;

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public YGSwitchView(Context context) {
        super(context);
        init(context);
    }

    public YGSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        initSwitchBar(context);
        initPopup(context);
    }

    private void initSwitchBar(Context context) {
        View vRoot = inflate(context, R.layout.choose_cla_common, this);
        vRoot.setVisibility(VISIBLE);
        mTvText = (TextView) vRoot.findViewById(R.id.tv_cla_name);
        mIvArrow = (ImageView) vRoot.findViewById(R.id.iv_arrow);
        vRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before initAdapter are ignored because the popup list has no adapter yet.
                if (mAdapter == null) {
                    return;
                }
                showAsDropDown(mPopupWindow,view,0,0);
                mIvArrow.setBackgroundResource(R.drawable.img_up);
            }
        });
    }

    public void initPopup(Context context) {

        View view = LayoutInflater.from(context).
                inflate(R.layout.dialog_select_massage_item, this, false);
        //创建弹出框
        mPopupWindow = new PopupWindow(view, -1, -2);
        // The popup was created full width with content height (-1 and -2 are MATCH_PARENT and
        // WRAP_CONTENT). Because it is focusable and outside-touchable, a tap outside dismisses
        // it, which runs the listener that resets the arrow.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArrow.setBackgroundResource(R.drawable.img_down);
            }
        });

        mListView = (ListView) view.findViewById(R.id.gv_subject);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's highlight moves to the picked row, so the list shows the new
                // choice when it next opens. The label text comes from the adapter's fillItem for
                // the same position.
                mCurrentItemIndex = position;
                mAdapter.notifyDataChanged(position);
                mPopupWindow.dismiss();
                mTvText.setText(mAdapter.fillItem(position));
                if (mOnItemListener != null) {
                    mOnItemListener.onItemSwitch(position);
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
        // The list is fixed at one third of the screen height, for example 640px on a 1920px
        // screen, and scrolls when it has more rows than fit.
        layoutParams.height = WindowUtil.getScreenHeight(context) / 3;
        mListView.setLayoutParams(layoutParams);

        // A click on the ppw_touch view inside the popup layout also closes the popup.
        View touchView = view.findViewById(R.id.ppw_touch);
        touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * Sets the adapter on the popup list and labels the bar with entry 0, or with noDataText when
     * the adapter is empty. It does not reset mCurrentItemIndex or the adapter's highlight.
     */
    public void initAdapter(YGSwitchViewAdapter adapter, String noDataText) {
        this.mAdapter = adapter;
        mListView.setAdapter(mAdapter);
        if (mAdapter.getCount() > 0) {
            mTvText.setText(mAdapter.fillItem(0));
        } else {
            mTvText.setText(noDataText);
        }
    }

    public int getCurrentIndex() {
        return mCurrentItemIndex;
    }


    /**
     * Android 7.0 及以上的兼容处理：弹出框高度设为锚点下方剩余高度
     */
    public void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {

        // From API 24 (N) on, the popup height is set to the space between the anchor's visible
        // bottom edge and the bottom of the screen: 1920 - 300 = 1620px for an anchor ending at
        // y=300. Earlier versions keep the height already set on the popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }



    public void setOnItemListener(OnItemListener l) {
        mOnItemListener = l;
    }

    public interface OnItemListener {
        void onItemSwitch(int mCurrentItemIndex);
    }

}
