/*
 * Shows a live mien session from a third-party device and lets its owner end it. The host activity
 * must implement OnFragmentInteractionListener, and it supplies the player. Once views are set up,
 * a LiveHelper handler counts down to the start time and then asks the host to play the stream
 * URL. The finish button leads one of two ways. If the booked time has not yet begun, it confirms
 * and then discards the live after ending it. Otherwise it ends the live and hands the server's
 * duration back to the host.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.LiveHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.dialog.FinishMienLiveDlg;
import com.bratanor.ygbase.view.MNPlayer;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

public class ThirdDeviceMienFragment extends MienBaseFragment
{

    /**
     * Created only when the mien has a URL, and set back to null once playback starts so a later
     * onVisible does not start the countdown again.
     */
    private LiveHelper.LiveHandler mLiveHandler;

    /**
     * Built lazily on the first finish click, then reused for later clicks.
     */
    private FinishMienLiveDlg mDlg;

    private OnFragmentInteractionListener mListener;

    public ThirdDeviceMienFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Fails fast, because every callback below calls into the host through mListener without a
        // null check.
        if (!(activity instanceof OnFragmentInteractionListener))
        {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected void onVisible()
    {
        // Resumes the countdown check each time the fragment becomes visible again, as long as
        // playback has not yet started.
        if (mLiveHandler != null) mLiveHandler.checkAndStart();
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        // Drops the handler's pending callbacks so the countdown does not keep running while the
        // fragment is hidden.
        if (mLiveHandler != null) mLiveHandler.removeCallbacksAndMessages(null);

    }

    public static ThirdDeviceMienFragment newInstance(MienInfoVo mienInfo, String userCode, long myCommunity)
    {
        ThirdDeviceMienFragment fragment = new ThirdDeviceMienFragment();
        // The arguments go into a Bundle, so Android restores them when it recreates the fragment.
        Bundle args = new Bundle();
        args.putParcelable("name_key", mienInfo);
        args.putString("name_key_2", userCode);
        args.putLong("name_key_3", myCommunity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        // Without mien info nothing is set up, so no handler exists and nothing plays.
        if (mMienInfo == null) return;

        mTvTitle.setText(mMienInfo.getTitle());
        // Only the publisher of a live-type mien gets the finish button; everyone else just
        // watches.
        if (mMyMien && mMienInfo.getType() == MienInfoVo.TYPE_LIVE)
        {
            mTvFinish.setVisibility(View.VISIBLE);
            mTvFinish.setOnClickListener(this);
        }

        initLiveHandler();


    }

    private void initLiveHandler()
    {
        // A mien with no URL gets no handler, so the countdown and playback never begin.
        if (mMienInfo.getUrl() == null) return;
        mLiveHandler = LiveHelper.handleComingLive(mMienInfo.getStartTime(), mServiceTime, mMsLocal, new LiveHelper.HandlerCallback()
        {

            @Override
            public void countdown(String timeShow)
            {
                mListener.getVideoPlayer().showNotice("离风采开始还有" + timeShow + "(可提前5分钟观看)");
            }

            @Override
            public void startPlay()
            {
                // Cleared before playing so that onVisible and onInvisible stop touching a handler
                // that is finished.
                mLiveHandler = null;
                mListener.onPlay(mMienInfo.getUrl());
            }
        });

    }

    @Override
    public void onClick(View view)
    {
        if (view == mTvFinish)
        {
            if (LiveHelper.checkCanEnter(mMienInfo.getStartTime(), mServiceTime, mMsLocal) == 2)
            { //预约时间还未开始，此时结束会取消原预约


                // This fragment is the dialog's click listener, so the confirm button comes back
                // through onClick as btn_common_dlg_confirm.
                getYGDialog().setConfirm("您原先预约的时间还未开始，若此时结束直播，则会取消原预约的直播活动，是否确定结束？", "继续直播", null, "确定结束", this).show();

            } else
            {
                if (mDlg == null)
                {
                    mDlg = new FinishMienLiveDlg(getActivity(), new FinishMienLiveDlg.Callback()
                    {
                        @Override
                        public void onConfirm()
                        {
                            finishLive(true);
                        }


                        @Override
                        public void onBackend()
                        {
							// Closes the screen without ending the live, leaving it running on the
							// server.
							T.show("若无操作会在3小时后自动结束");
                            getActivity().finish();
                        }
                    });
                }
                mDlg.show();
            }
        } else if (view.getId() == R.id.btn_common_dlg_confirm)
        {
            // Reached from the early-finish confirm dialog; false makes finishLive discard the
            // booking instead of reporting a duration.
            finishLive(false);
        } else
        {
            super.onClick(view);
        }
    }

    @Override
    protected void onBack()
    {
        getActivity().finish();
    }

    private void finishLive(final boolean isLiveStarted)
    {
        Subscription subscription = MienHelper.finishLive(mMienInfo.getId(), new BaseHttpHelper.DataCallback<MienInfoVo>()
        {
            @Override
            public void onSuccessMain(MienInfoVo mienInfoVo)
            {
                if (isLiveStarted)
                {
                    // Only the duration is copied from the server reply; the local mien object
                    // keeps its other fields.
                    mMienInfo.setDuration(mienInfoVo.getDuration());
                    mListener.finishLive(mMienInfo);
                } else
                {
                    discardLive();
                }

            }

            @Override
            public void onFail(CommonException ce)
            {
                getYGDialog().setFail(ce.getMessage()).show();
            }
        });
        // Registered with the base class so the request can be tracked along with its other
        // subscriptions.
        addToSubscriptionList(subscription);
		getYGDialog().setWait(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialogInterface)
			{
				// Cancelling the wait dialog drops the request, so neither success nor failure
				// handling runs.
				subscription.unsubscribe();
			}
		}).show();
    }

    private void discardLive()
    {
        Subscription subscription = MienHelper.saveLive(mMienInfo.getId(), false, new BaseHttpHelper.OperateCallback()
        {
            @Override
            public void onSuccessMain(String result)
            {
                // Tells EventBus subscribers to remove this mien, then closes the screen.
                MienInfoEvent event = new MienInfoEvent(MienInfoEvent.Type.delete, mMienInfo);
                EventBus.getDefault().post(event);
                getActivity().finish();
            }

            @Override
            public void onFail(CommonException ce)
            {
				// The screen closes even if the discard fails, and no error is shown.
				getActivity().finish();
            }
        });
        addToSubscriptionList(subscription);
		getYGDialog().setWait(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialogInterface)
			{
				subscription.unsubscribe();
			}
		}).show();
    }

    public interface OnFragmentInteractionListener
    {
        void onPlay(String url);

        MNPlayer getVideoPlayer();

        void finishLive(MienInfoVo mienInfo);

        void onBack();

    }

}
