/*
 * Preparation page for a phone live, in a new mode or a continue mode chosen by which newInstance
 * built it. In the new mode, start creates a push channel through PanguManager and passes its push
 * URL to the host. It then creates the mien live on the server with the channel data and hands an
 * MienInfoVo carrying the channel URL to startLive. In the continue mode, start passes the stored
 * push URL and the existing MienInfoVo straight to the host. The switch image calls the host
 * LiveActivity's switchCamera.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.InjectView;

import com.seldenex.pangu.bean.MNLiveDataBean;
import com.seldenex.pangu.listener.IMNCreateLiveCallback;
import com.seldenex.pangu.utils.PanguManager;
import com.bratanor.util.L;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.common.activity.LiveActivity;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.model.CreateLiveRespVo;
import com.bratanor.xst.model.CreateMienLiveVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

/**
 * 手机直播准备页
 */
public class PrePhoneMienLiveFragment extends BaseFragment implements Handler.Callback, View.OnClickListener {
    /**
     * Either newInstance sets only one argument. A CreateMienLiveVo means a new live; an
     * MienInfoVo means continuing an existing one. The other field stays null, and the
     * callbacks below branch on which one is set.
     */
    @InjectView(R.id.iv_close)
    ImageButton mIvClose;
    @InjectView(R.id.btn_start)
    Button mBtnStart;
    @InjectView(R.id.iv_switch)
    ImageView mIvSwitch;

    private static final String ARG_CREATE_LIVE = "acl";
    private static final String ARG_ACTIVITY_INFO = "aai";
    /**
     * Set only by the continue-mode newInstance.
     */
    private static final String ARG_PUSH_URL = "apu";

    private CreateMienLiveVo mCreateLive;
    private MienInfoVo mActivityInfo;
    private String mPushUrl;

    /**
     * Filled in onLiveCreatedSuccess; createActivityInfo reads it, so it runs only after that
     * callback.
     */
    private MNLiveDataBean mLiveData;
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            // A host that does not implement the listener fails at attach with a RuntimeException.
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle getters return null for absent keys, so the fields of the mode not chosen stay
        // null.
        if (getArguments() != null) {
            mCreateLive = getArguments().getParcelable(ARG_CREATE_LIVE);
            mActivityInfo = getArguments().getParcelable(ARG_ACTIVITY_INFO);
            mPushUrl = getArguments().getString(ARG_PUSH_URL);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param createLive CreateMienLiveVo
     * @return A new instance of fragment PrePhoneMienLiveFragment.
     */
    public static PrePhoneMienLiveFragment newInstance(CreateMienLiveVo createLive) {
        PrePhoneMienLiveFragment fragment = new PrePhoneMienLiveFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CREATE_LIVE, createLive);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Continue mode: an existing live and the push address to resume pushing to.
     */
    public static PrePhoneMienLiveFragment newInstance(String pushUrl, MienInfoVo activityInfo) {
        PrePhoneMienLiveFragment fragment = new PrePhoneMienLiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PUSH_URL, pushUrl);
        args.putParcelable(ARG_ACTIVITY_INFO, activityInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_phone_live_activity_display;
    }

    @Override
    protected void initViews() {
        mIvClose.setOnClickListener(this);

        mIvSwitch.setOnClickListener(this);

        mBtnStart.setOnClickListener(this);

        if (mActivityInfo != null) {
            // Only continue mode relabels the button; new mode keeps the layout's label.
            mBtnStart.setText(R.string.continue_live);
        }
        showContent();
        mRootView.setBackgroundResource(0);

    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    private void createActivityInfo() {
        // Disabled during the server request and enabled again on either failure path.
        mBtnStart.setEnabled(false);
        Subscription subscription = MienHelper.createPhoneLive(mCreateLive, mLiveData, new BaseHttpHelper.DataCallback<CreateLiveRespVo>() {
            @Override
            public void onSuccessMain(CreateLiveRespVo respVo) {
                if (respVo == null || respVo.getStatus() != 0) {
                    mBtnStart.setEnabled(true);
                    getYGDialog().setFail("创建失败").show();
                    return;
                }
                // Built from the title, the server's mien id and the channel URL from mLiveData.
                MienInfoVo infoVo = new MienInfoVo(mCreateLive.getTitle());
                infoVo.setId(respVo.getMienId());
                infoVo.setUrl(mLiveData.getUrl());
                mListener.startLive(infoVo);
            }

            @Override
            public void onFail(CommonException error) {
                mBtnStart.setEnabled(true);
                // A request failure finishes the activity once the dialog is dismissed, while a
                // bad status only re-enables start.
                getYGDialog().setFail(error.getMessage()).addOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getActivity().finish();
                    }
                }).show();
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public void onClick(View v) {
        // getActivity is cast to LiveActivity, so the host must be one or the tap throws
        // ClassCastException.
        if (v == mIvSwitch) {
            ((LiveActivity) getActivity()).switchCamera();
        } else if (v == mIvClose) {
            getActivity().finish();
        } else if (v == mBtnStart) {
            if (mActivityInfo != null) {
                // Continue mode: push again to the channel of the interrupted live.
                mBtnStart.setEnabled(false);
                // The host receives the push URL before startLive, as in the new-mode path.
                mListener.updtPushUrl(mPushUrl);
                mListener.startLive(mActivityInfo);
            } else {
                createLiveChannel();
            }
        }
    }

    /**
     * New-live mode: a push channel is made on the live cloud first; the mien live is then created
     * on the server with that channel.
     */
    private void createLiveChannel() {
        mBtnStart.setEnabled(false);
        // Creates the channel with the current user's real name and id and the live title.
        PanguManager.getInstance().createLive(getActivity(), CurrUserData.getInstance().getRealName(),
                CurrUserData.getInstance().getUserID(), mCreateLive.getTitle(), "1", "", new IMNCreateLiveCallback() {
                    @Override
                    public void onLiveCreatedSuccess(MNLiveDataBean liveDataBean) {
                        L.d(TAG, "直播频道创建成功 MNLiveDataBean=" + liveDataBean);
                        // If the fragment was detached before the channel came back, mListener is
                        // null and the result is dropped.
                        if (mListener == null) {
                            return;
                        }
                        mLiveData = liveDataBean;
                        // The push URL goes to the host before the server call, which reads
                        // mLiveData set just above.
                        mListener.updtPushUrl(liveDataBean.push_url);
                        createActivityInfo();
                    }

                    @Override
                    public void onLiveCreatedFailed(String code, String msg) {
                        L.e(TAG, "直播创建失败 " + msg);
                        // Re-enables start so the user can retry after the failure message.
                        mBtnStart.setEnabled(true);
                        getYGDialog().setFail(msg).show();
                    }
                });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Offers to delete the expired live; it uses mActivityInfo, which only continue mode sets.
     */
    private void promptFail() {
        getYGDialog().setConfirm("直播间已过期，无法继续直播", getString(R.string.cancel), null,
                getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteActivity(mActivityInfo);
                    }
                }).show();
    }

    private void deleteActivity(final MienInfoVo vo) {
        // Deletes by mien id. On success it closes the wait dialog, posts a delete MienInfoEvent
        // on the default EventBus with the same vo, and finishes the activity.
        final Subscription subscription = MienHelper.delMien(vo.getId(), new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String what) {
                getYGDialog().dismiss();

                MienInfoEvent event = new MienInfoEvent(MienInfoEvent.Type.delete, vo);
                EventBus.getDefault().post(event);
                getActivity().finish();
            }

            @Override
            public void onFail(CommonException error) {
                // The failure message includes the error type's code.
                getYGDialog().setFail(getString(R.string.err_code_is, "删除失败～", error.getType().getCode())).show();
            }
        });
        addToSubscriptionList(subscription);
        // The wait dialog is shown after the request starts; cancelling it unsubscribes the delete
        // request.
        getYGDialog().setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                subscription.unsubscribe();
            }
        }).show();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * 启动直播
         *
         * @param activityInfo 活动信息
         */
        void startLive(MienInfoVo activityInfo);

        /**
         * The push address of the live channel, for the host to push to.
         */
        void updtPushUrl(String pushUrl);
    }
}
