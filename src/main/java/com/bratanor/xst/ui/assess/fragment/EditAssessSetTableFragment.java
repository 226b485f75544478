/*
 * Reuses the create-assessment table-selection screen to change which assessment table and aspects
 * an existing assessment uses. loadData fetches the table list and the aspect list for the current
 * user's school and this assessment. It preselects the entries the server marks with mSelected ==
 * 1 and passes them to the adapter. The next button requires a selected table, then submit sends
 * the assessment id, the table id and a comma-joined list of aspect ids. The host activity hears
 * of success through editDone and receives table preview requests through toTablePreview.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessTableRespVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;

public class EditAssessSetTableFragment extends CreateAssessSetTableFragment implements View.OnClickListener {
    /**
     * Assessment being edited, read from the arguments in onCreate; loadData and submit use its id
     * without a null check.
     */
    private EditAssessRespVo mAssessVo;

    /**
     * Host activity, set in onAttach and cleared in onDetach; it receives both editDone and
     * preview requests.
     */
    private OnFragmentInteractionListener mListener;

    public EditAssessSetTableFragment() {
    }

    public static EditAssessSetTableFragment newInstance(EditAssessRespVo assessVo) {
        EditAssessSetTableFragment fragment = new EditAssessSetTableFragment();
        Bundle args = new Bundle();
        // Same key that onCreate reads the assessment back from.
        args.putParcelable("name_key", assessVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssessVo = getArguments().getParcelable("name_key");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // An exception from the parent's listener check, recognized by its message, is
            // ignored; anything else is rethrown, and this fragment's own listener is then
            // required.
            super.onAttach(activity);
        } catch (Exception e) {
            if (!e.getMessage().contains(" must implement OnFragmentInteractionListener")) {
                throw e;
            }
        }
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void initViews() {
        super.initViews();

        mToolbar.getLeftBtn().setImageResource(R.drawable.btn_close1);
        mToolbar.setTitle("选择评课表");
        // Clearing the title's click listener turns off whatever the parent attached to it.
        mToolbar.getTitleView().setOnClickListener(null);

        mBtnNext.setText("确定修改");
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnNext) {
            // With no table selected the update is not sent; aspects may be empty.
            if (mAssessTableSelected == null) {
                getYGDialog().setFail("您还没选择评课表～").show();
            } else {
                submit();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void loadData() {
        showLoading();

        addToSubscriptionList(EditAssessHelper.getTable(CurrUserData.getInstance().getSchId(), mAssessVo.mId, new BaseHttpHelper.DataCallback<CreateAssessTableRespVo>() {
            @Override
            public void onSuccessMain(CreateAssessTableRespVo respVo) {
                // Both lists and the selection are reset first, so a reload starts clean and a
                // response without a marked table leaves nothing selected.
                mAssessTableList.clear();
                mAssessTableSelected = null;

                if (!ListUtils.isEmpty(respVo.getAssessTableList())) {
                    mAssessTableList.addAll(respVo.getAssessTableList());

                    for (CreateAssessTableRespVo.AssessTableVo assessTableVo : mAssessTableList) {
                        // Only the first table the server marks as selected is used; later marked
                        // tables are ignored.
                        if (assessTableVo.mSelected == 1) {
                            mAssessTableSelected = assessTableVo;
                            break;
                        }
                    }
                }

                mAspectList.clear();
                mAspectSelectedList.clear();
                if (!ListUtils.isEmpty(respVo.getAspectList())) {
                    mAspectList.addAll(respVo.getAspectList());

                    for (CreateAssessTableRespVo.AspectVo aspectVo : mAspectList) {
                        // Every aspect marked as selected is kept, unlike the single table above.
                        if (aspectVo.mSelected == 1) {
                            mAspectSelectedList.add(aspectVo);
                        }
                    }
                }

                // The empty view is shown only when both lists are empty; either list alone is
                // enough to show content.
                if (mAssessTableList.size() == 0 && mAspectList.size() == 0) {
                    showEmpty(null);
                } else {
                    showContent();
                    // The adapter is handed the server's preselection so its display starts from
                    // the saved choice.
                    mAdapter.setSelected(mAssessTableSelected, mAspectSelectedList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e,EditAssessSetTableFragment.this);
            }
        }));
    }

    @Override
    protected void toTablePreview(CreateAssessTableRespVo.AssessTableVo assessTableVo) {
        // Preview requests go to the host activity rather than being handled inside this fragment.
        mListener.toTablePreview(assessTableVo);
    }

    private void submit() {
        // The button stays disabled until one of the update callbacks re-enables it, which blocks
        // a second submission.
        mBtnNext.setEnabled(false);

        CreateAssessVo assessVo = new CreateAssessVo();
        assessVo.setId(String.valueOf(mAssessVo.mId));
        assessVo.setAssessTempId(mAssessTableSelected.getId());

        // Joins the aspect ids with commas and removes the trailing one: ids 4 and 7 give "4,7",
        // and an empty selection sends "".
        StringBuilder aspectIds = new StringBuilder("");
        if (!ListUtils.isEmpty(mAspectSelectedList)) {
            for (CreateAssessTableRespVo.AspectVo aspectVo : mAspectSelectedList) {
                aspectIds.append(aspectVo.getId());
                aspectIds.append(",");
            }
            aspectIds.deleteCharAt(aspectIds.length() - 1);
        }
        assessVo.setAspectIds(aspectIds.toString());

        // Both callbacks re-enable the button; on failure the server's message is shown in the
        // dialog.
        addToSubscriptionList(EditAssessHelper.update(assessVo, new BaseHttpHelper.DataCallback<CreateAssessSubmitRespVo>() {

            @Override
            public void onSuccessMain(CreateAssessSubmitRespVo submitVo) {
                mBtnNext.setEnabled(true);
                mListener.editDone();
            }

            @Override
            public void onFail(CommonException e) {
                mBtnNext.setEnabled(true);
                getYGDialog().setFail(e.getMessage()).show();
            }
        }));
    }

    /**
     * Implemented by the host activity, which onAttach requires; it handles completion and table
     * previews.
     */
    public interface OnFragmentInteractionListener {
        void editDone();

        void toTablePreview(CreateAssessTableRespVo.AssessTableVo assessTableVo);
    }
}
