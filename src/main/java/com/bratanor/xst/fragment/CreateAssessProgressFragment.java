/*
 * Shows the progress strip of the assess-creation flow and passes the user's actions to the host
 * activity through OnFragmentInteractionListener. Before the first setStep call it acts as an
 * intro screen: the button calls start() and back finishes the activity. The first setStep hides
 * the button and swaps the left toolbar icon for a close icon. From then on, the toolbar icon and
 * the back key call hideProgressFragment instead. setStep highlights every label and arrow up to
 * the given step by marking them selected.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.ygbase.YGFrameBaseFragment;

public class CreateAssessProgressFragment extends YGFrameBaseFragment implements
        View.OnClickListener {

    @InjectView(R.id.tv_start)
    TextView mTvStart;
    @InjectView(R.id.tv_step_1)
    TextView mTvStep1;
    @InjectView(R.id.tv_step_no_1)
    TextView mTvStepNo1;
    @InjectView(R.id.tv_step_2)
    TextView mTvStep2;
    @InjectView(R.id.tv_step_no_2)
    TextView mTvStepNo2;
    @InjectView(R.id.tv_step_3)
    TextView mTvStep3;
    @InjectView(R.id.tv_step_no_3)
    TextView mTvStepNo3;
    @InjectView(R.id.tv_step_4)
    TextView mTvStep4;
    @InjectView(R.id.tv_step_no_4)
    TextView mTvStepNo4;
    @InjectView(R.id.tv_step_5)
    TextView mTvStep5;
    @InjectView(R.id.tv_step_no_5)
    TextView mTvStepNo5;
    @InjectView(R.id.btn_start)
    Button mBtnStart;
    @InjectView(R.id.iv_start)
    ImageView mIvStart;
    @InjectView(R.id.iv_arrow_1)
    ImageView mIvArrow1;
    @InjectView(R.id.iv_arrow_2)
    ImageView mIvArrow2;
    @InjectView(R.id.iv_arrow_3)
    ImageView mIvArrow3;
    @InjectView(R.id.iv_arrow_4)
    ImageView mIvArrow4;
    @InjectView(R.id.iv_end)
    ImageView mIvEnd;
    @InjectView(R.id.tv_end)
    TextView mTvEnd;

    /**
     * True until the first setStep call. onClick and onBackPressed use it to choose between intro
     * and overlay behaviour.
     */
    private boolean mFirst = true;

    private OnFragmentInteractionListener mListener;

    public CreateAssessProgressFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement the listener. Otherwise attaching throws at once,
        // rather than failing later on the first click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void hideProgressFragment();
        void start();
        void back();
    }

    public static CreateAssessProgressFragment newInstance() {
        CreateAssessProgressFragment fragment = new CreateAssessProgressFragment();
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_progress;
    }

    @Override
    public void initViews() {
        getToolBar().setLeftBtn(this);
        getToolBar().setTitle("创建评课");
        showContent();

        mBtnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            if (mFirst) {
                getActivity().finish();
            } else {
                mListener.hideProgressFragment();
            }
        } else if (v == mBtnStart) {
            mListener.start();
        }
    }

    /**
     * Uses cumulative thresholds. For example, setStep(3) selects the start views, steps 1 to 3
     * with their numbers, and arrows 1 and 2, while arrows 3 and 4 and steps 4 and 5 are
     * deselected. Values below 1 deselect everything, and values of 5 or more select everything.
     */
    public void setStep(int step) {
        mTvStart.setSelected(step >= 1);
        mIvStart.setSelected(step >= 1);
        mTvStep1.setSelected(step >= 1);
        mTvStepNo1.setSelected(step >= 1);
        mIvArrow1.setSelected(step >= 2);
        mTvStep2.setSelected(step >= 2);
        mTvStepNo2.setSelected(step >= 2);
        mIvArrow2.setSelected(step >= 3);
        mTvStep3.setSelected(step >= 3);
        mTvStepNo3.setSelected(step >= 3);
        mIvArrow3.setSelected(step >= 4);
        mTvStep4.setSelected(step >= 4);
        mTvStepNo4.setSelected(step >= 4);
        mIvArrow4.setSelected(step >= 5);
        mTvStep5.setSelected(step >= 5);
        mTvStepNo5.setSelected(step >= 5);
        // Runs on the first call only. Later calls change just the highlighting.
        if (mFirst) {
            mFirst = false;
            getToolBar().getLeftBtn().setImageResource(R.drawable.btn_close3);
            mBtnStart.setVisibility(View.GONE);
        }
    }

    /**
     * In intro mode it returns false, so the back press is not consumed and default handling goes
     * on. Afterwards a back press only hides this fragment and is consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (mFirst) {
            return false;
        } else {
            mListener.hideProgressFragment();
            return true;
        }
    }
}
