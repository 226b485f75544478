/*
 * Shows the stages of creating an assessment task as a progress bar and hands user actions to the
 * host activity. onAttach requires the activity to implement OnFragmentInteractionListener and
 * keeps it until onDetach. initViews wires the toolbar and start button and calls showStep, which
 * highlights parts according to mStep. The toolbar's left button and the back key either leave or
 * ask the host to hide this fragment, depending on whether mStep is 0.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

/**
 * use在创建评课任务:开始创建、之前准备、添加班级学科、添加任务老师、任务说明、发布完成
 */
public class CreateAssessProgressFragment extends BaseFragment implements View.OnClickListener {

    ImageView mIvStart, mIvEnd;
    TextView mTvStart, mTvEnd;//开始创建、截止日期
    TextView mTvStep1, mTvStep2, mTvStep3, mTvStep4, mTvStep5;//之前准备、添加班级学科、添加任务老师、任务说明、发布完成
    TextView mTvStepNo1, mTvStepNo2, mTvStepNo3, mTvStepNo4, mTvStepNo5;
    ImageView mIvArrow1, mIvArrow2, mIvArrow3, mIvArrow4;
    Button mBtnStart;
    private OnFragmentInteractionListener mListener;//activity和Fragment通信接口
    private int mStep = 0;//当前步骤

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CreateAssessProgressFragment newInstance() {
        return new CreateAssessProgressFragment();
    }


    public CreateAssessProgressFragment() {
        // Required empty public constructor
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_progress;
    }

    @Override
    public void initViews() {
        mToolbar.setLeftBtn(this);
        mToolbar.setTitle("创建评课");
        showStep();
        mBtnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getLeftBtn()) {
            // At step 0 the left button finishes the whole activity; at any later step it only
            // asks the host to hide this fragment.
            if (mStep == 0) {
                getActivity().finish();
            } else {
                mListener.hideProgressFragment();
            }
        } else if (v == mBtnStart) {
            mListener.start();
        }
    }

    /**
     * 显示进度条状态
     */
    private void showStep() {
        // Example: mStep = 3 selects start, steps 1 to 3 and arrows 1 and 2, leaving arrows 3 and
        // 4 and steps 4 and 5 unselected.
        mTvStart.setSelected(mStep >= 1);
        mIvStart.setSelected(mStep >= 1);
        mTvStep1.setSelected(mStep >= 1);
        mTvStepNo1.setSelected(mStep >= 1);
        mIvArrow1.setSelected(mStep >= 2);
        mTvStep2.setSelected(mStep >= 2);
        mTvStepNo2.setSelected(mStep >= 2);
        mIvArrow2.setSelected(mStep >= 3);
        mTvStep3.setSelected(mStep >= 3);
        mTvStepNo3.setSelected(mStep >= 3);
        mIvArrow3.setSelected(mStep >= 4);
        mTvStep4.setSelected(mStep >= 4);
        mTvStepNo4.setSelected(mStep >= 4);
        mIvArrow4.setSelected(mStep >= 5);
        mTvStep5.setSelected(mStep >= 5);
        mTvStepNo5.setSelected(mStep >= 5);
        // With mStep 0 the icon and button are left as they are, and nothing here reverts them
        // once they have changed.
        if (mStep > 0) {
            mToolbar.getLeftBtn().setImageResource(R.drawable.btn_close3);
            mBtnStart.setVisibility(View.GONE);
        }
    }

    public void setStep(int step) {
        // Only stores the value. showStep runs from initViews, so a step set after the views are
        // set up is not displayed until showStep runs again.
        mStep = step;
    }

    /**
     * 拦截返回键
     *
     * @return boolean是否拦截了返回动作
     */
    @Override
    public boolean onBackPressed() {
        if (mStep == 0) {
            return false;
        }
        mListener.hideProgressFragment();
        return true;
    }

    public interface OnFragmentInteractionListener {
        void start();

        void hideProgressFragment();//隐藏进度界面
    }

}
