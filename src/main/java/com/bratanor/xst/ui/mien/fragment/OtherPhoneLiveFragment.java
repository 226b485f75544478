/*
 * Viewer screen for someone else's phone live, built on MienBaseFragment. It shows the live's
 * title, finishes the host activity on back, and when told the live has stopped shows an alert
 * that leaves the screen once dismissed.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import com.bratanor.xst.model.MienInfoVo;

public class OtherPhoneLiveFragment extends MienBaseFragment {

    public OtherPhoneLiveFragment() {
    }

    public static OtherPhoneLiveFragment newInstance(MienInfoVo mienInfoVo) {
        OtherPhoneLiveFragment fragment = new OtherPhoneLiveFragment();
        Bundle args = new Bundle();
        args.putParcelable("name_key", mienInfoVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without live info the title is left unset.
        if (mMienInfo == null) {
            return;
        }
        mTvTitle.setText(mMienInfo.getTitle());
    }

    @Override
    protected void onBack() {
        getActivity().finish();
    }

    public void onLiveStop() {
        // Leaving happens in the dismiss listener, so the user sees the alert before the activity
        // finishes.
        getYGDialog().setAlert("直播已停止").addOnDismissListener(new DialogInterface
                .OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onBack();
            }
        }).show();
    }
}
