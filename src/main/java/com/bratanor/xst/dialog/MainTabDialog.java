/*
 * A bottom-up menu with three entries and a close button. initInflateView binds the views, routes
 * all four clicks to onClick, and shows or hides the create entry by the current user's role. Each
 * entry click goes to the matching Callback method when one is set, without closing the dialog;
 * only the close button dismisses. show plays a staggered bounce-in on the three entries.
 */
package com.bratanor.xst.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;

public class MainTabDialog extends BottomUpDialog implements View.OnClickListener {


    @InjectView(R.id.tv_create_wk)
    TextView mTvCreateWk;
    @InjectView(R.id.tv_live)
    TextView mTvLive;
    @InjectView(R.id.tv_video)
    TextView mTvVideo;
    @InjectView(R.id.iv_close)
    ImageView mIvClose;

    private Callback mCallback;

    public MainTabDialog(Activity context) {
        super(context);
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_main_tab, null);
        ButterKnife.inject(this, view);
        mTvCreateWk.setOnClickListener(this);
        mTvLive.setOnClickListener(this);
        mTvVideo.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        // 按当前用户角色决定是否显示创建入口
        switch (CurrUserData.getInstance().getRoleId()) {
            // Admins do not get the create entry and the four listed roles do. Any other role
            // keeps the visibility the layout defines.
            case CurrUserData.ROLE_ADMIN:
                mTvCreateWk.setVisibility(View.GONE);
                break;
            case CurrUserData.ROLE_TEACHER:
            case CurrUserData.ROLE_STUDENT:
            case CurrUserData.ROLE_PARENT:
            case CurrUserData.ROLE_RESEARCHER:
                mTvCreateWk.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Optional. Without a callback the three entries do nothing when tapped.
     */
    public MainTabDialog setCallback(Callback mCallback) {
        this.mCallback = mCallback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, because all four share this listener.
        if (v == mTvCreateWk) {
            if (mCallback != null) mCallback.wk();
        } else if (v == mTvLive) {
            if (mCallback != null) mCallback.live();
        } else if (v == mTvVideo) {
            if (mCallback != null) mCallback.video();
        } else if (v == mIvClose) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        mTvCreateWk.startAnimation(getAnimation(150));
        mTvLive.startAnimation(getAnimation(250));
        mTvVideo.startAnimation(getAnimation(350));
    }

    /**
     * Loads a fresh animation on each call so that each view keeps its own start offset. With one
     * shared instance, all three views would take the last offset set. The calls in show give the
     * create entry 150 ms, live 250 ms and video 350 ms, a 100 ms step.
     */
    private Animation getAnimation(int startOffset) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.bounce_up_in);
        animation.setStartOffset(startOffset);
        return animation;
    }

    /**
     * wk, live and video match the create, live and video entries; the dialog stays open after
     * each one.
     */
    public interface Callback {
        void wk();

        void live();

        void video();
    }
}
