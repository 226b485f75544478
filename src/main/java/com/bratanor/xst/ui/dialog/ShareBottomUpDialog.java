/*
 * Bottom-up sheet of four share targets, inflated from layout_item_share with a white background
 * and vertical padding. Each tap is forwarded by view id to the matching Callback method. When
 * isOpen is false, tvShareQqKj and tvShareWxPyq are hidden, leaving only tvShareQqFriend and
 * tvShareWx.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bratanor.util.DensityUtil;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;

public class ShareBottomUpDialog extends BottomUpDialog implements View.OnClickListener {

    @InjectView(R.id.tv_share_qq_friend)
    TextView tvShareQqFriend;
    @InjectView(R.id.tv_share_qq_kj)
    TextView tvShareQqKj;
    @InjectView(R.id.tv_share_wx)
    TextView tvShareWx;
    @InjectView(R.id.tv_share_wx_pyq)
    TextView tvShareWxPyq;

    public ShareBottomUpDialog(Activity context) {
        super(context);
    }

    /**
     * Passing false hides two of the targets; the one-argument constructor keeps the default.
     */
    public ShareBottomUpDialog(Activity context, boolean isOpen) {
        super(context);
        this.isOpen = isOpen;
    }

    /**
     * Defaults to true, which shows all four targets.
     */
    boolean isOpen = true;

    @Override
    protected View initInflateView() {
        LinearLayout llRoot = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_item_share, null);
        // 20dp converted to pixels for the screen density, applied only at the top and bottom.
        int padding = DensityUtil.dp2px(getContext(), 20);
        llRoot.setPadding(0, padding, 0, padding);
        llRoot.setBackgroundResource(android.R.color.white);
        ButterKnife.inject(this, llRoot);
        // GONE removes the hidden targets from the layout, so the remaining ones take up the freed
        // space.
        if (isOpen) {
            tvShareQqKj.setVisibility(View.VISIBLE);
            tvShareWxPyq.setVisibility(View.VISIBLE);
        } else {
            tvShareQqKj.setVisibility(View.GONE);
            tvShareWxPyq.setVisibility(View.GONE);
        }

        return llRoot;
    }

    private Callback mCallback;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ShareBottomUpDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    @OnClick({R.id.tv_share_qq_friend, R.id.tv_share_qq_kj, R.id.tv_share_wx, R.id.tv_share_wx_pyq})
    @Optional
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_qq_friend:
                // If no callback has been set, taps are ignored and nothing is shared.
                if (mCallback != null) {
                    mCallback.qq();
                }
                break;
            case R.id.tv_share_qq_kj:
                if (mCallback != null) {
                    mCallback.qqkj();
                }
                break;
            case R.id.tv_share_wx:
                if (mCallback != null) {
                    mCallback.wx();
                }
                break;
            case R.id.tv_share_wx_pyq:
                if (mCallback != null) {
                    mCallback.wxpyq();
                }
                break;

        }

    }

    /**
     * One method per share view, called from onClick by view id.
     */
    public interface Callback {
        void qq();

        void qqkj();

        void wx();

        void wxpyq();
    }
}
