/*
 * 修改评课表: lets the user change the assessment table and aspects of an existing record, reusing the
 * create-table screen's lists and adapter. loadData fetches the options for the current school and
 * the record id, marking as selected every item flagged 1. onClick requires a chosen table, then
 * submit sends the record id, the table id and the comma-joined aspect ids. Preview, close and
 * completion are passed to the activity through OnFragmentInteractionListener.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.EditAssessHelper;
import com.bratanor.xst.model.CreateAssessSubmitRespVo;
import com.bratanor.xst.model.CreateAssessTableRespVo;
import com.bratanor.xst.model.CreateAssessVo;
import com.bratanor.xst.model.EditAssessRespVo;

import rx.Subscription;

/**
 * 修改评课表
 */
public class EditAssessSetTableFragment extends CreateAssessSetTableFragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;
    /**
     * Read from the "aadv" argument in onCreate. loadData and submit use its mId without a null
     * check.
     */
    private EditAssessRespVo mAssessVo;

    @Override
    public void onAttach(Activity activity) {
        // The parent's listener demand is swallowed only when the message carries the listener
        // text. This class then requires its own interface.
        try {
            super.onAttach(activity);
        } catch (Exception e) {
            if (!e.getMessage().contains(" must implement OnFragmentInteractionListener")) {
                throw e;
            }
        }

        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAssessVo = getArguments().getParcelable("aadv");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The "aadv" key must match the one onCreate reads.
     */
    public static EditAssessSetTableFragment newInstance(EditAssessRespVo assessVo) {
        EditAssessSetTableFragment fragment = new EditAssessSetTableFragment();
        Bundle args = new Bundle();
        args.putParcelable("aadv", assessVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();

        // The close button sends clicks to onClick, which maps them to mListener.back().
        getToolBar().setLeftBtn(R.drawable.btn_close1, null, this);
        getToolBar().setTitle("选择评课表");
        getToolBar().getTitleView().setOnClickListener(null);
        mBtnNext.setText("确定修改");
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == mBtnNext) {
            // Only the table is required; any set of aspects, including none, is accepted.
            if (mAssessTableSelected == null) {
                getYGDialog().setFail("您还没选择评课表～").show();
            } else {
                submit();
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Replaces the parent's loading with a fetch that also returns which items this record already
     * uses.
     */
    @Override
    protected void loadData() {
        showProgress();
        Subscription subscription = EditAssessHelper.getTable(CurrUserData.getInstance().getSchId(), mAssessVo.mId, new BaseHttpHelper.DataCallback<CreateAssessTableRespVo>() {

            @Override
            public void onSuccessMain(CreateAssessTableRespVo respVo) {
                // A null response shows the no-data view and leaves the lists untouched.
                if (respVo == null) {
                    showError(getString(R.string.no_data));
                } else {
                    mAssessTableList.clear();
                    if (!ListUtils.isEmpty(respVo.getAssessTableList())) {
                        mAssessTableList.addAll(respVo.getAssessTableList());
                        // The first table flagged 1 becomes the selection. If none is flagged,
                        // mAssessTableSelected keeps its previous value.
                        for (CreateAssessTableRespVo.AssessTableVo assessTableVo : mAssessTableList) {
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
                        // Every aspect flagged 1 is added, so several aspects can start selected.
                        for (CreateAssessTableRespVo.AspectVo aspectVo : mAspectList) {
                            if (aspectVo.mSelected == 1) {
                                mAspectSelectedList.add(aspectVo);
                            }
                        }
                    }
                    // The error view shows only when both lists are empty. One non-empty list is
                    // enough for content.
                    if (mAssessTableList.size() == 0 && mAspectList.size() == 0) {
                        showError(getString(R.string.no_data));
                    } else {
                        showContent();
                        // The selection is handed to the adapter before the refresh, so rows draw
                        // their selected state.
                        mAdapter.setSelected(mAssessTableSelected, mAspectSelectedList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(YGException e) {
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * Previewing a table is handled by the host activity.
     */
    @Override
    protected void toTablePreview(CreateAssessTableRespVo.AssessTableVo tableVo) {
        mListener.toTablePreview(tableVo);
    }

    private void submit() {
        // Disabled until either callback re-enables it, so the update cannot be sent twice at
        // once.
        mBtnNext.setEnabled(false);

        CreateAssessVo createAssessVo = new CreateAssessVo();
        createAssessVo.setId(String.valueOf(mAssessVo.mId));
        // onClick calls submit only when mAssessTableSelected is non-null.
        createAssessVo.setAssessTempId(mAssessTableSelected.getId());
        // Ids are joined with a trailing comma that deleteCharAt then drops: ids 4 and 7 give
        // "4,7," and then "4,7". The empty check keeps deleteCharAt away from an empty builder, so
        // no aspects gives "".
        StringBuilder sb = new StringBuilder("");
        if (!ListUtils.isEmpty(mAspectSelectedList)) {
            for (CreateAssessTableRespVo.AspectVo aspectVo : mAspectSelectedList) {
                sb.append(aspectVo.getId()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        createAssessVo.setAspectIds(sb.toString());

        Subscription subscription = EditAssessHelper.update(createAssessVo, new BaseHttpHelper.DataCallback<CreateAssessSubmitRespVo>() {
            @Override
            public void onSuccessMain(CreateAssessSubmitRespVo respVo) {
                mBtnNext.setEnabled(true);
                mListener.editDone();
            }

            @Override
            public void onFail(YGException e) {
                mBtnNext.setEnabled(true);
                // On failure the screen stays open and the error message is shown.
                getYGDialog().setFail(e.getMessage()).show();
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * The host activity must implement this: table preview, close, and completion after a
     * successful update.
     */
    public interface OnFragmentInteractionListener {
        void toTablePreview(CreateAssessTableRespVo.AssessTableVo assessTableVo);

        void back();

        void editDone();
    }
}
