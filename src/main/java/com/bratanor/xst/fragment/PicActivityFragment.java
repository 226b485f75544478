/*
 * Displays one activity record passed to newInstance as a parcelable under the key "aai". onCreate
 * reads the record back into the inherited mActivityInfo, and initViews writes its publisher name
 * into the inherited title view and its content into the content view. Back actions are forwarded
 * to the hosting activity, which must implement OnFragmentInteractionListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.ActivityInfoVo;

/**
 * @description : 图片类型活动fragment。
 */
public class PicActivityFragment extends ActivityBaseFragment {
    private OnFragmentInteractionListener mListener;

    @InjectView(R.id.tv_content)
    TextView mTvContent;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throwing here means mListener is set whenever the fragment is attached; onDetach clears
        // it again.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Fills the inherited mActivityInfo; without arguments it keeps whatever the base
            // class left there.
            mActivityInfo = getArguments().getParcelable("aai");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static PicActivityFragment newInstance(ActivityInfoVo vo) {
        PicActivityFragment fragment = new PicActivityFragment();
        Bundle args = new Bundle();
        args.putParcelable("aai", vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Skipped when no activity info was passed, which leaves both text views unchanged.
        if (mActivityInfo != null) {
            mTvTitle.setText(mActivityInfo.getPublisherName());
            mTvContent.setText(mActivityInfo.getContent());
        }
    }

    @Override
    protected void onBack() {
        // Delegates to the host captured in onAttach.
        mListener.onBack();
    }

    public interface OnFragmentInteractionListener {
        void onBack();
    }
}
