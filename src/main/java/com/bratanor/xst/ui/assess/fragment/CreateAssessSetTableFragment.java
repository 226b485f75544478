/*
 * Final step, five of five: the user picks one assessment table and any number of aspects, both
 * loaded for the current school. loadData fills mAssessTableList and mAspectList. The adapter
 * built in initViews holds both lists by reference, so refilling them and calling
 * notifyDataSetChanged is enough to refresh it. The adapter's callback writes choices into
 * mAssessTableSelected and mAspectSelectedList. The next button passes both to the hosting
 * activity through the listener it must implement.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessTableRespVo;
import com.bratanor.xst.ui.assess.adapter.CreateAssessSetTableAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CreateAssessSetTableFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mAssessTableSelectedLayout;
    RecyclerView mRvAssessTable;
    Button mBtnNext;

    /**
     * These lists are shared with the adapter and are only cleared and refilled, never reassigned,
     * so the adapter keeps seeing current data.
     */
    protected List<CreateAssessTableRespVo.AssessTableVo> mAssessTableList = new ArrayList<>();
    protected List<CreateAssessTableRespVo.AspectVo> mAspectList = new ArrayList<>();
    protected CreateAssessSetTableAdapter mAdapter;

    /**
     * The single chosen table; it is null until the user picks one and is reset on every reload.
     */
    protected CreateAssessTableRespVo.AssessTableVo mAssessTableSelected;
    /**
     * The aspects currently checked. It may stay empty, since next only requires a table.
     */
    protected List<CreateAssessTableRespVo.AspectVo> mAspectSelectedList = new ArrayList<>();//评课模板
    /**
     * 上层Activity必须实现
     */
    private OnFragmentInteractionListener mListener;

    /**
     * 只允许父Activity使用
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called with 5 when the title is tapped.
         */
        void showStepFragment(int step);

        //预览评课表
        void toTablePreview(CreateAssessTableRespVo.AssessTableVo mAssessTableSelected);

        //下一步
        void next(CreateAssessTableRespVo.AssessTableVo table, List<CreateAssessTableRespVo.AspectVo> aspectList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener fails at attach time, so later calls on
        // mListener need no type check.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_set_table;
    }

    @Override
    public void initViews() {
        SpannableString s = new SpannableString("选择评课表(5/5)");
        // The string is 10 characters long, so the span from 5 to 10 colours "(5/5)".
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_main_blue)), s.length() - 5, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mToolbar.getTitleView().setText(s);
        mToolbar.getTitleView().setOnClickListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRvAssessTable.setLayoutManager(llm);
        // Created once per view. Table clicks replace the single selection, aspect checks add to
        // or remove from the selected list, and preview requests go on to the activity.
        mAdapter = new CreateAssessSetTableAdapter(mAssessTableList, mAspectList, new CreateAssessSetTableAdapter.Callback() {
            @Override
            public void assessTableClicked(CreateAssessTableRespVo.AssessTableVo vo) {
                // vo may be null, so the log guards the name; a null vo clears the selection.
                L.d(TAG, "评课表选中：" + (vo == null ? "null" : vo.getName()));
                mAssessTableSelected = vo;
            }

            @Override
            public void aspectClicked(CreateAssessTableRespVo.AspectVo vo, boolean checked) {
                L.d(TAG, "评课模板选中？" + checked + vo.getDesc());
                if (checked) {
                    mAspectSelectedList.add(vo);
                } else {
                    // List.remove(Object) drops the first element equal to vo.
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
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Sets the inherited mFirstVisible flag before the base class tears the view down.
        mFirstVisible = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CreateAssessSetTableFragment newInstance() {
        return new CreateAssessSetTableFragment();
    }

    protected void loadData() {
        showLoading();

        addToSubscriptionList(CreateAssessHelper.getTable(CurrUserData.getInstance().getSchId(), new BaseHttpHelper.DataCallback<CreateAssessTableRespVo>() {
            @Override
            public void onSuccessMain(CreateAssessTableRespVo data) {
                // Both selections are reset together with their lists, so a reload never leaves a
                // choice pointing at old data. A null or empty server list leaves the local list
                // empty.
                mAssessTableList.clear();
                mAssessTableSelected = null;
                if (!ListUtils.isEmpty(data.getAssessTableList())) {
                    mAssessTableList.addAll(data.getAssessTableList());
                }

                mAspectList.clear();
                mAspectSelectedList.clear();
                if (!ListUtils.isEmpty(data.getAspectList())) {
                    mAspectList.addAll(data.getAspectList());
                }
                // The empty view shows only when both tables and aspects are missing; if either
                // has items, the content is shown.
                if (mAssessTableList.size() == 0 && mAspectList.size() == 0) {//empty
                    showEmpty(null);
                } else {
                    showContent();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, CreateAssessSetTableFragment.this);
            }
        }));
    }


    /**
     * 跳转到预览页
     */
    protected void toTablePreview(CreateAssessTableRespVo.AssessTableVo vo) {
        // The adapter's preview callback routes here, and the table is passed on to the activity
        // unchanged.
        mListener.toTablePreview(vo);
    }


    @Override
    public void onClick(View v) {
        if (v == mToolbar.getTitleView()) {//左上角标题
            mListener.showStepFragment(5);
        } else if (v == mBtnNext) {//下一步
            // A table is required; the aspect list may be empty.
            if (mAssessTableSelected == null) {
                getYGDialog()
                        .setFail("您还没选择评课表～")
                        .show();
            } else {
                // Passes the fragment's own aspect list instance, not a copy.
                mListener.next(mAssessTableSelected, mAspectSelectedList);
            }
        } else if (v == mRootView.mProgressView.mBtnRetry) {//点击重试
            // Retry goes through lazyLoad, which calls loadData.
            lazyLoad();
        }
    }


}
