/*
 * Settings screen fragment that wires click handlers onto its rows and routes most of them to the
 * hosting activity through OnFragmentInteractionListener. onAttach requires the host to implement
 * that interface and stores it. initViews shows the content, sets the toolbar title and back
 * button, registers this fragment as the click listener and syncs the internet switch with
 * GlobalData. onClick dispatches by comparing the clicked view's identity with the injected
 * fields. Rating and feedback are handled locally, and logout runs an asynchronous request whose
 * subscription is handed to addToSubscriptionList.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.SwitchView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.my.FeedbackActivity;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.LogoutHelper;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.helper.XMPPHelper;
import com.bratanor.ygbase.YGFrameBaseFragment;

import rx.Subscription;

public class SettingsFragment extends YGFrameBaseFragment implements View.OnClickListener {
    @InjectView(R.id.tv_change_phone) TextView        tvChangePhone;
    @InjectView(R.id.tv_change_pwd) TextView        mTvChangePwd;
    @InjectView(R.id.tv_about_app) TextView        mTvAboutApp;
    @InjectView(R.id.tv_new_version) TextView        mTvNewVersion;
    @InjectView(R.id.tv_score_me) TextView        mTvScoreMe;
    @InjectView(R.id.tv_feedback) TextView        mTvFeedback;
    @InjectView(R.id.tv_logout) TextView        mTvLogout;
    @InjectView(R.id.tv_change_internet)TextView tvChangeInternet;
    @InjectView(R.id.sw_change_internet) SwitchView swChangeInternet;
    /**
     * Host activity, set in onAttach; back, password, about, phone and a successful logout all go
     * through it.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Failing fast here means every later mListener call can assume a host of the right type.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_settings;
    }

    @Override
    public void initViews() {
        showContent();

        // The back button shares this fragment's listener with the rows; onClick tells them apart
        // by comparing the view with getToolBar().getLeftBtn().
        getToolBar().getLeftBtn().setOnClickListener(this);
        getToolBar().setTitle(getString(R.string.settings));

        tvChangePhone.setOnClickListener(this);
        mTvChangePwd.setOnClickListener(this);
        // The about row's text comes from the about_is string, formatted with the app name as its
        // argument.
        mTvAboutApp.setText(getString(R.string.about_is, getString(R.string.app_name)));
        mTvAboutApp.setOnClickListener(this);
        // The new-version row is hidden when StringUtil.isEmpty reports the stored new-version
        // value empty. It gets no click listener, so it only acts as an indicator.
        mTvNewVersion.setVisibility(StringUtil.isEmpty(GlobalData.getInstance().getNewVersion()) ? View.GONE : View.VISIBLE);
        mTvScoreMe.setOnClickListener(this);
        mTvFeedback.setOnClickListener(this);
        mTvLogout.setOnClickListener(this);
        // tvChangeInternet gets no listener; only the switch beside it reacts to input.
        initEvent();

    }

    private void initEvent() {
        // The switch is set to the stored value before its listener is attached, so this initial
        // toggle cannot trigger the listener.
        if (GlobalData.getInstance().getInternetSwitch()){
            swChangeInternet.toggleSwitch(true);
        }else {
            swChangeInternet.toggleSwitch(false);
        }

        swChangeInternet.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                // The switch and GlobalData are updated together, and only when the switch is
                // currently open, so a repeated off request changes nothing.
                if(view.isOpened()) {
                    view.toggleSwitch(false);
                    GlobalData.getInstance().setInternetSwitch(false);
                }
            }
            @Override
            public void toggleToOn(SwitchView view) {
                // Mirror of toggleToOff: it acts only when the switch is closed, then opens it and
                // stores true.
                if(!view.isOpened()) {
                    view.toggleSwitch(true);
                    GlobalData.getInstance().setInternetSwitch(true);

                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Views are matched by reference, so only the toolbar's left button and the listed fields
        // are handled; any other view falls through with no action.
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == mTvChangePwd) {
            mListener.toChangePwd();
        } else if (v == mTvAboutApp) {
            mListener.toAboutApp();
        } else if (v == mTvScoreMe) {
            // Rating and feedback are handled here, without the host: one goes through
            // UIHelper.toMarket, the other starts FeedbackActivity directly.
            UIHelper.toMarket(getActivity());
        } else if (v == mTvFeedback) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else if (v == tvChangePhone){
            mListener.toChangePhone();

        } else if (v == mTvLogout) {
            logout();
        }
    }

    private void logout() {
        // On success the host's logout is called; on failure the exception message is passed to
        // T.show and the host is not told.
        Subscription subscription = LogoutHelper.logout(true, new XMPPHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String data) {
                mListener.logout();
            }

            @Override
            public void onFail(YGException e) {
                T.show(e.getMessage());
            }
        });
        // The subscription is handed to addToSubscriptionList, as with every request in this
        // package; the fragment keeps no other reference to it.
        addToSubscriptionList(subscription);
    }

    /**
     * Host contract: each method is a navigation or session step that the fragment leaves to the
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void back();
        void toChangePwd();
        void toAboutApp();
        void toChangePhone();
        void logout();
    }
}
