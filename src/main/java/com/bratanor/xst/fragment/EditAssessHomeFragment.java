/*
 * Shows the details of one assessment record passed in as a Parcelable, and offers links to edit
 * its parts. newInstance stores the record under the key "aadv" and onCreate reads it back.
 * initViews fills the labels and, based on the record's status, decides which edit links are
 * clickable and which are hidden. Each click is forwarded to the host activity's listener, which
 * does the actual editing.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.EditAssessRespVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

public class EditAssessHomeFragment extends YGFrameBaseFragment implements View.OnClickListener {
    @InjectView(R.id.tv_edit_tch)
    TextView mTvEditTch;
    @InjectView(R.id.tv_tch)
    TextView mTvTch;
    @InjectView(R.id.tv_edit_cls)
    TextView mTvEditCls;
    @InjectView(R.id.tv_cls)
    TextView mTvCls;
    @InjectView(R.id.tv_edit_time_tip)
    TextView mTvEditTimeTip;
    @InjectView(R.id.tv_edit_time)
    TextView mTvEditTime;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.tv_judge_end_date)
    TextView mTvJudgeEndDate;
    @InjectView(R.id.tv_edit_judge_tch)
    TextView mTvEditJudgeTch;
    @InjectView(R.id.tv_judge_tch)
    TextView mTvJudgeTch;
    @InjectView(R.id.tv_edit_table)
    TextView mTvEditTable;
    @InjectView(R.id.tv_preview)
    TextView mTvPreview;
    @InjectView(R.id.tv_assess_table)
    TextView mTvAssessTable;
    @InjectView(R.id.tv_aspect)
    TextView mTvAspect;

    private OnFragmentInteractionListener mListener;
    /**
     * Null when no arguments were set; initViews then leaves the screen unfilled and without click
     * handlers.
     */
    private EditAssessRespVo mAssessVo;


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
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
            // The key must match the one written in newInstance.
            mAssessVo = getArguments().getParcelable("aadv");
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

    public static EditAssessHomeFragment newInstance(EditAssessRespVo vo) {
        EditAssessHomeFragment fragment = new EditAssessHomeFragment();
        Bundle args = new Bundle();
        args.putParcelable("aadv", vo);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_edit_assess;
    }

    @Override
    public void initViews() {
        getToolBar().setLeftBtn(this);
        getToolBar().setTitle("修改评课");
        // Labels are filled before the status switch, and showContent runs only when a record
        // exists.
        if(mAssessVo!=null){
            fillDate();
            // Status "3" enables every edit link and hides the time tip. Any other status hides
            // the teacher, class and table links, leaving only time, judge teacher and preview
            // clickable.
            switch (mAssessVo.mStatus){
                case "3":

                    mTvEditTch.setOnClickListener(this);
                    mTvEditCls.setOnClickListener(this);
                    mTvEditTimeTip.setVisibility(View.GONE);
                    mTvEditTime.setOnClickListener(this);
                    mTvEditJudgeTch.setOnClickListener(this);
                    mTvEditTable.setOnClickListener(this);

                    mTvPreview.setOnClickListener(this);
                    break;
                default:
                    mTvEditTch.setVisibility(View.GONE);
                    mTvEditCls.setVisibility(View.GONE);
                    mTvEditTime.setOnClickListener(this);
                    mTvEditJudgeTch.setOnClickListener(this);
                    mTvEditTable.setVisibility(View.GONE);

                    mTvPreview.setOnClickListener(this);
                    break;
            }

            showContent();
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by view identity. The links hidden for other statuses get this fragment as their
        // listener only for status 3, so their branches are reached only then.
        if(v==getToolBar().getLeftBtn()){
            mListener.back();
            return;
        }
        if(v== mTvEditTch){
            mListener.toEditTeacher();
            return;
        }
        if(v==mTvEditCls){
            mListener.toEditClass();
            return;
        }
        if(v==mTvEditTime){
            mListener.toEditTime();
            return;
        }
        if(v==mTvEditJudgeTch){
            mListener.toEditJudge();
            return;
        }
        if(v==mTvEditTable){
            mListener.toEditTable();
            return;
        }
        if(v==mTvPreview){
            mListener.toTablePreview();
            return;
        }
    }

    private void fillDate() {
        mTvTch.setText(mAssessVo.mTchName);
        mTvCls.setText(mAssessVo.mClsName);
        // Time and end date get fixed prefix labels; the other fields show the record's values as
        // they are.
        mTvTime.setText("授课时间："+mAssessVo.mTime);
        mTvJudgeEndDate.setText("截止时间："+mAssessVo.mJudgeEndDate);
        mTvJudgeTch.setText(mAssessVo.mJudgeName);
        mTvAssessTable.setText(mAssessVo.mAssessTable);
        // Rewrites the record's own mAspect, turning a comma list into one aspect per line, so
        // "a,b" shows as "a" and "b" on two lines. A null value is shown as empty text. Calling
        // this again changes nothing, because no commas remain.
        if(mAssessVo.mAspect!=null){
            mAssessVo.mAspect = mAssessVo.mAspect.replace(",", "\n");
        }
        mTvAspect .setText(mAssessVo.mAspect);
    }

    /**
     * Navigation the host activity must provide: leaving the screen, one entry for each editable
     * part, and the table preview.
     */
    public interface OnFragmentInteractionListener {
        void back();

        void toEditTeacher();

        void toEditClass();

        void toEditTime();

        void toEditJudge();

        void toEditTable();

        void toTablePreview();
    }
}
