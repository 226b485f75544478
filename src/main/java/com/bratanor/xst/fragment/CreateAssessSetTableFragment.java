/*
 * Step five of creating an assessment task: the user picks an assessment table and any number of
 * aspects. initViews wires the toolbar and a RecyclerView adapter, then calls loadData, which
 * fetches tables and aspects for the current user's school id. The fragment and the adapter share
 * the same list instances, so each response refills those lists in place before the adapter is
 * notified. Adapter callbacks record one selected table and a growing list of selected aspects.
 * Next passes both to the host activity, which must implement OnFragmentInteractionListener or
 * onAttach throws.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.CreateAssessSetTableAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessTableRespVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 创建评课任务第5步：设置评课表
 */
public class CreateAssessSetTableFragment extends YGFrameBaseFragment implements View.OnClickListener {
    @InjectView(R.id.rv_assess_table)
    RecyclerView mRvAssessTable;
    @InjectView(R.id.btn_next)
    Button mBtnNext;
    /**
     * Declared but never assigned or read in this class.
     */
    private RelativeLayout mAssessTableSelectedLayout;

    /**
     * The adapter holds these list objects directly, so they must be cleared and refilled rather
     * than replaced, or the adapter would keep showing the old lists.
     */
    protected List<CreateAssessTableRespVo.AssessTableVo> mAssessTableList = new ArrayList<>();
    protected List<CreateAssessTableRespVo.AspectVo> mAspectList = new ArrayList<>();
    /**
     * Aspects the user has ticked, kept in click order; filled only by the aspectClicked callback.
     */
    protected List<CreateAssessTableRespVo.AspectVo> mAspectSelectedList = new ArrayList<>();
    protected CreateAssessSetTableAdapter mAdapter;

    /**
     * The single chosen table; null until one is picked, and Next refuses to continue while it is
     * null.
     */
    protected CreateAssessTableRespVo.AssessTableVo mAssessTableSelected;
    /**
     * Valid only between onAttach and onDetach.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity is the only channel back out of this fragment, so attaching to any
        // other activity fails at once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = ((OnFragmentInteractionListener) context);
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
        mListener = null;
    }

    public static CreateAssessSetTableFragment newInstance() {
        return new CreateAssessSetTableFragment();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_set_table;
    }

    @Override
    public void initViews() {
        getToolBar().setLeftBtn(this);
        SpannableString ss = new SpannableString("选择评课表(5/5)");
        // The title is 10 characters and the span covers the last 5, from index 5 to 10, so only
        // the "(5/5)" step counter is drawn in the main blue.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_main_blue)), ss.length() - 5, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        getToolBar().getTitleView().setText(ss);
        // Tapping the title asks the host to show the step overview for step 5.
        getToolBar().getTitleView().setOnClickListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mRvAssessTable.setLayoutManager(llm);
        mAdapter = new CreateAssessSetTableAdapter(mAssessTableList, mAspectList, new CreateAssessSetTableAdapter.Callback() {
            @Override
            public void assessTableClicked(CreateAssessTableRespVo.AssessTableVo vo) {
                L.d(TAG, "评课表选中：" + (vo == null ? "null" : vo.getName()));
                // A null vo is accepted and clears the selection, so Next would then show the "no
                // table chosen" dialog.
                mAssessTableSelected = vo;
            }

            @Override
            public void aspectClicked(CreateAssessTableRespVo.AspectVo vo, boolean isSelected) {
                L.d(TAG, "评课模板选中？" + isSelected + vo.getDesc());
                // List.remove drops the first equal element, so each deselect undoes one earlier
                // add.
                if (isSelected) {
                    mAspectSelectedList.add(vo);
                } else {
                    mAspectSelectedList.remove(vo);
                }
            }

            @Override
            public void toTablePreview(CreateAssessTableRespVo.AssessTableVo vo) {
                CreateAssessSetTableFragment.this.toTablePreview(vo);
            }
        });
        mRvAssessTable.setAdapter(mAdapter);

        mBtnNext.setOnClickListener(this);

        loadData();
    }

    /**
     * Shows the progress state, then requests the school's tables and aspects; the subscription is
     * added to the base class's list.
     */
    protected void loadData() {
        showProgress();
        Subscription subscription = CreateAssessHelper.getTable(CurrUserData.getInstance().getSchId(),
                new BaseHttpHelper.DataCallback<CreateAssessTableRespVo>() {
                    @Override
                    public void onSuccessMain(CreateAssessTableRespVo respVo) {
                        // A null response counts as no data and shows the error state.
                        if (respVo == null) {
                            showError(getString(R.string.no_data));
                        } else {
                            mAssessTableList.clear();
                            // Each list is emptied first, so a reload never keeps stale rows even
                            // when the new response omits that list.
                            if (!ListUtils.isEmpty(respVo.getAssessTableList())) {
                                mAssessTableList.addAll(respVo.getAssessTableList());
                            }
                            mAspectList.clear();
                            if (!ListUtils.isEmpty(respVo.getAspectList())) {
                                mAspectList.addAll(respVo.getAspectList());
                            }
                            // The content view is shown when at least one table or one aspect came
                            // back; only when both are empty is it treated as no data.
                            if (mAssessTableList.size() == 0 && mAspectList.size() == 0) {
                                showError(getString(R.string.no_data));
                            } else {
                                showContent();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(YGException e) {
                        // Network or server failures show the exception's message in the error
                        // state.
                        showError(e.getMessage());
                    }
                });
        addToSubscriptionList(subscription);
    }

    protected void toTablePreview(CreateAssessTableRespVo.AssessTableVo vo) {
        mListener.toTablePreview(vo);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so each branch fires only for the exact toolbar button,
        // title or Next button instance.
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == getToolBar().getTitleView()) {
            mListener.showStepFragment(5);
        } else if (v == mBtnNext) {
            if (mAssessTableSelected == null) {
                getYGDialog().setFail("您还没选择评课表～").show();
            } else {
                // The same list instance is handed over, so any later ticks on this screen would
                // still change what the listener received.
                mListener.next(mAssessTableSelected, mAspectSelectedList);
            }
        }
    }

    /**
     * Implemented by the hosting activity to drive navigation between the task-creation steps.
     */
    public interface OnFragmentInteractionListener {
        void back();

        void showStepFragment(int stepIndex);

        void toTablePreview(CreateAssessTableRespVo.AssessTableVo vo);

        void next(CreateAssessTableRespVo.AssessTableVo tableVoSelected, List<CreateAssessTableRespVo.AspectVo> aspectList);
    }
}
