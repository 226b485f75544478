/*
 * Shows the length of a live session that has ended and asks whether to keep it before the
 * activity closes. newInstance stores a MienInfoVo in the arguments, onCreate reads it back, and
 * initViews shows its duration and wires both buttons. Back opens a confirm dialog that uses this
 * fragment as its click listener, so the dialog's choices come back through onClick. The save
 * button and the confirm button call save(true), and cancel calls save(false). save sends the
 * chosen flag through MienHelper and registers the request so it can be dropped.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.eventbus.MienInfoEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.ygbase.utils.SafeHandler;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

public class FinishLiveFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Key for the parcelable info; newInstance is the only writer shown.
     */
    private static final String ARG_ACTIVITY_INFO = "aai";
    @InjectView(R.id.btn_back) Button mBtnBack;
    @InjectView(R.id.btn_save) Button mBtnSave;
    @InjectView(R.id.tv_duration) TextView mTvDuration;
    private MienInfoVo mActivityInfo;

    public FinishLiveFragment() {
    }

    public static FinishLiveFragment newInstance(MienInfoVo activityInfoVo) {
        FinishLiveFragment fragment = new FinishLiveFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ACTIVITY_INFO, activityInfoVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with the bare constructor, mActivityInfo stays null.
        if (getArguments() != null) {
            mActivityInfo = getArguments().getParcelable(ARG_ACTIVITY_INFO);
        }
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_finish_live;
    }

    @Override
    public void initViews() {
        showContent();
        // mActivityInfo must be non-null here; it only comes from the arguments set by
        // newInstance.
        mTvDuration.setText("直播已结束\n时长" + mActivityInfo.getDuration());
        mBtnBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fragment's own buttons are matched by identity, while the dialog's buttons are
        // matched by id, because the same listener is given to the dialog in onBackPressed.
        if (v == mBtnBack) {
            onBackPressed();
        } else if (v == mBtnSave) {
            save(true);
        } else if (v.getId() == R.id.btn_common_dlg_cancel) {
            save(false);
        } else if (v.getId() == R.id.btn_common_dlg_confirm) {
            save(true);
        }
    }

    /**
     * The activity is finished after either choice, except a failed save, which keeps the user
     * here with the error.
     */
    private void save(final boolean isSave) {
        // Cancelling the wait dialog drops the pending request through clearSubscriptionList.
        getYGDialog().setWait(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clearSubscriptionList();
            }
        }).show();
        // The same request is sent for both choices, with the session id and isSave as a flag.
        Subscription subscription = MienHelper.saveLive(mActivityInfo.getId(), isSave, new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String msg) {
                if (isSave) {
                    getYGDialog().setSuccess("保存成功").show();
                    // After 750 ms the success message has been shown; an add event is then posted
                    // so listeners can refresh, and the activity closes.
                    new SafeHandler(null).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MienInfoEvent event = new MienInfoEvent(MienInfoEvent.Type.add);
                            EventBus.getDefault().post(event);
                            getActivity().finish();
                        }
                    }, 750);
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void onFail(CommonException e) {
                // Only a failed save keeps the fragment open; a failed skip still finishes the
                // activity.
                if (isSave) {
                    getYGDialog().setFail(e.getMessage()).show();
                } else {
                    getActivity().finish();
                }
            }
        });
        addToSubscriptionList(subscription);
    }

    @Override
    public boolean onBackPressed() {
        // "不了" labels the cancel button and R.string.save labels the confirm button. Both report
        // to this fragment's onClick as btn_common_dlg_cancel and btn_common_dlg_confirm.
        getYGDialog().setConfirm(getString(R.string.prompt_save_activity), "不了", this, getString(R.string.save), this).show();
        // Returning true consumes back; leaving happens only through the dialog's choices.
        return true;
    }
}
