/*
 * Screen for the user's own phone live push, built on MienBaseFragment. The host activity must
 * implement OnFragmentInteractionListener, and the fragment relies on it to start pushing, go back
 * and finish the live. mLiving becomes true at resume when there is live info. After that, onStop
 * and onStart report 1 and 0 through phoneLiveEnableOrClose as the screen leaves and returns to
 * view. Pressing back on the user's own live asks for confirmation first, then sends a finish
 * request and passes the returned duration to the host.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.seldenex.pangu.player.listener.IMNLivePushListener;
import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.activity.LiveActivity;

public class MyPhoneLiveFragment extends MienBaseFragment implements IMNLivePushListener {
    ImageView mIvSwitch;

    private OnFragmentInteractionListener mListener;
    /**
     * Stays false until the first onResume, which is what keeps the first onStart from sending
     * anything.
     */
    private boolean mLiving;

    public MyPhoneLiveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach, so later calls on mListener need no type check.
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString() + " must implement " +
                    "OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume. On the first start mLiving is still false and nothing is
        // sent. When the fragment returns from the background, it is true from the earlier resume,
        // and 0 is sent.
        if (mLiving) {
            addToSubscriptionList(MienHelper.phoneLiveEnableOrClose(mMienInfo.getId(), 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mLiving stays true from the first onResume while there is info to push.
        mLiving = mMienInfo != null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mLiving) {
            // Sent before super.onStop. Example: first start sends nothing, resume sets mLiving,
            // stop sends 1, and the next start sends 0.
            addToSubscriptionList(MienHelper.phoneLiveEnableOrClose(mMienInfo.getId(), 1));
        }
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped at detach, so onBack and the finish-live callback assume the fragment is still
        // attached.
        mListener = null;
    }

    public static MyPhoneLiveFragment newInstance(MienInfoVo mienInfoVo) {
        MyPhoneLiveFragment fragment = new MyPhoneLiveFragment();
        Bundle args = new Bundle();
        args.putParcelable("name_key", mienInfoVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without live info the switch button is not shown and no push is requested.
        if (mMienInfo == null) {
            return;
        }
        mIvSwitch.setVisibility(View.VISIBLE);
        mIvSwitch.setOnClickListener(this);
        // Pushing is requested only after the switch button is wired up.
        mListener.pushUrl();
    }

    @Override
    protected void onBack() {
        mListener.onBack();
    }

    @Override
    public boolean onBackPressed() {
        // Only the user's own live-type item asks for confirmation. Returning true consumes the
        // back press; returning false leaves it to the caller.
        if (mMyMien && mMienInfo.getType() == MienInfoVo.TYPE_LIVE) {
            getYGDialog().setConfirm(getString(R.string.prompt_activity_detail_close), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finishLive();
                        }
                    }).show();
            return true;
        } else {
            return false;
        }
    }

    private void finishLive() {
        // Cancelling the wait dialog clears the subscriptions, which drops the pending finish
        // request so its callback does not run.
        getYGDialog().setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                clearSubscriptionList();
            }
        }).show();
        addToSubscriptionList(MienHelper.finishLive(mMienInfo.getId(), new BaseHttpHelper
                .DataCallback<MienInfoVo>() {
            @Override
            public void onSuccessMain(MienInfoVo mienInfoVo) {
                // The server's duration is copied into the local info, which the host receives
                // instead of the response object.
                mMienInfo.setDuration(mienInfoVo.getDuration());
                mListener.finishLive(mMienInfo);
            }

            @Override
            public void onFail(CommonException e) {
                // On failure the error message is shown and the host is not told to finish.
                getYGDialog().setFail(e.getMessage()).show();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the host is a LiveActivity; any other click goes to the base class.
        if (v == mIvSwitch) {
            ((LiveActivity) getActivity()).switchCamera();
        } else {
            super.onClick(v);
        }
    }

    public interface OnFragmentInteractionListener {
        void pushUrl();

        void onBack();

        void finishLive(MienInfoVo mienInfo);
    }

    @Override
    public void onInfo(int info) {
        // Only codes 1, 2 and 4 are logged, each with its own message; any other code is ignored.
        switch (info) {
            case 1:
                L.i(TAG, "推流成功");
                break;
            case 2:
                L.i(TAG, "推流超时");
                break;
            case 4:
                L.i(TAG, "推流等待中");
                break;
        }
    }
}
