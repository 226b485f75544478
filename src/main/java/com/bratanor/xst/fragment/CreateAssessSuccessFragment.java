/*
 * Final screen of task creation, shown after a successful submit. It reads a task from its
 * arguments in onCreate, shows a fixed toolbar title and offers two exits. The toolbar's left
 * button closes the whole activity, and the detail button passes the task to the host activity's
 * listener. The host must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

/**
 * 创建评课任务成功
 */
public class CreateAssessSuccessFragment extends YGFrameBaseFragment implements View.OnClickListener {
    /**
     * Bundle key used by both newInstance and onCreate.
     */
    private static final String ARG_CREATE_ASSESS_VO = "acav";

    private CreateAssessVo mCreateAssess;
    @InjectView(R.id.btn_detail)
    Button mBtnDetail;
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = ((OnFragmentInteractionListener) context);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCreateAssess = getArguments().getParcelable(ARG_CREATE_ASSESS_VO);
        }
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CreateAssessSuccessFragment newInstance(CreateAssessVo vo) {
        CreateAssessSuccessFragment fragment = new CreateAssessSuccessFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CREATE_ASSESS_VO, vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_success;
    }

    @Override
    public void initViews() {
        getToolBar().setLeftBtn(this);
        getToolBar().setTitle("创建评课任务");
        showContent();

        mBtnDetail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            // Back ends the activity directly rather than going back a step, so no earlier step
            // can be revisited from here.
            getActivity().finish();
        } else if (v == mBtnDetail) {
            // Passes whatever task was in the arguments, which is null if none was given.
            mListener.detail(mCreateAssess);
        }
    }

    public interface OnFragmentInteractionListener {
        void detail(CreateAssessVo createAssess);
    }
}
