/*
 * Step one of five in creating an assessment: the user picks one teacher from subject groups
 * loaded from the server. loadData fetches the list for the current school into mDataList, and
 * updateAdapterData pushes it into an expandable check adapter. That method creates the adapter on
 * first use and filters by the search text while the search bar is showing. Checking a child
 * stores that teacher in mSelected and sets its selected flag, which the cancel-search path reads
 * to decide which groups stay expanded. The hosting activity must implement the listener
 * interface; it receives step jumps and, on "next", the chosen teacher.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.widget.RecyclerViewItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.xst.ui.assess.adapter.CreateAssessSelTchAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class CreateAssessSelTchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Views filled in by the view injector.
     */
    RecyclerView mRv;
    Button mBtn;
    TextView mTvCancel, mTvTip;
    EditText mEtSearch;
    RelativeLayout mRlSearch;

    /**
     * Created by the first updateAdapterData call that finds data, then kept, and attached again
     * whenever the RecyclerView has no adapter.
     */
    protected CreateAssessSelTchAdapter mAdapter;
    /**
     * The adapter is built over this same list instance, so loadData clears and refills it rather
     * than replacing it.
     */
    protected List<CreateAssessTchVo.SubjectGroupRespVo> mDataList = new ArrayList<>();
    /**
     * Attached to the search box only while search is open, so typing filters the list and expands
     * every group.
     */
    protected TextWatcher mTextWatcher;
    /**
     * The chosen teacher, or null. Its mSelected flag is 1 while it is chosen and goes back to 0
     * when another child is checked.
     */
    protected CreateAssessTchVo.TchRespVo mSelected;
    /**
     * 上层Activity必须实现
     */
    protected OnFragmentInteractionListener mListener;

    /**
     * 只允许父Activity使用
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called with 1, this fragment's step, when the title is tapped.
         */
        void showStepFragment(int step);

        /**
         * Only called with a non-null teacher, from the next button.
         */
        void next(CreateAssessTchVo.TchRespVo selected);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener fails here, so later code calls mListener
        // without a type check.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Sets the inherited mFirstVisible flag before the base class tears the view down. The
        // adapter and data fields outlive the view, which is why updateAdapterData attaches the
        // adapter again.
        mFirstVisible = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CreateAssessSelTchFragment newInstance() {
        return new CreateAssessSelTchFragment();
    }

    @Override
    public void initViews() {
        SpannableString s = new SpannableString("选择授课老师(1/5)");
        // The string is 11 characters long, so the span from 6 to 11 colours "(1/5)" in the main
        // blue.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_main_blue)), s.length() - 5, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mToolbar.getTitleView().setText(s);
        mToolbar.getTitleView().setOnClickListener(this);
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters with the new text first, then expands every group so that all matches
                // show without tapping group headers.
                updateAdapterData();
                //全展开
                List<? extends ExpandableGroup> groupList = mAdapter == null ? null : mAdapter.getGroups();
                if (groupList != null) {
                    for (ExpandableGroup group : groupList) {
                        //展开吗?
                        if (!mAdapter.isGroupExpanded(group)) {
                            mAdapter.toggleGroup(group);
                        }
                    }
                }
            }
        };
        mTvCancel.setOnClickListener(this);
        // The search bar starts hidden, and updateAdapterData reads that state as "no keyword".
        mRlSearch.setVisibility(View.GONE);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(llm);

        //加间隔线
        int line = 2;
        String color = "#00000000";
        // A transparent decoration of thickness 2 spaces the items without drawing a visible line.
        mRv.addItemDecoration(new RecyclerViewItemDecoration(line, Color.parseColor(color)));


        mBtn.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }


    @Override
    public void onClick(View v) {
        if (v == mToolbar.getTitleView()) {//左上角标题
            mListener.showStepFragment(1);
        } else if (v == mToolbar.getRightBtn()) {//搜索
            // Search opens. The bar is made visible before updateAdapterData runs, so it takes the
            // keyword branch with the current text, empty at this point.
            mToolbar.getRightBtn().setVisibility(View.GONE);
            mRlSearch.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.GONE);
            mEtSearch.requestFocus();
            mEtSearch.addTextChangedListener(mTextWatcher);
            KeyboardHelper.showImm(mEtSearch);
            updateAdapterData();
        } else if (v == mTvCancel) {//搜索-取消
            mToolbar.getRightBtn().setVisibility(View.VISIBLE);
            // The watcher is removed before the text is cleared, so clearing does not fire
            // afterTextChanged and expand every group just before the loop below collapses them.
            mEtSearch.removeTextChangedListener(mTextWatcher);
            mEtSearch.setText(null);
            // The bar is hidden before updateAdapterData, so the list goes back to the unfiltered
            // branch.
            mRlSearch.setVisibility(View.GONE);
            mTvTip.setVisibility(View.VISIBLE);
            KeyboardHelper.hideImm(mEtSearch);
            updateAdapterData();

            //缩起来，有没有选中的
            List<? extends ExpandableGroup> groupList = mAdapter == null ? null : mAdapter.getGroups();
            if (groupList == null) {
                return;
            }
            // A group stays open only if one of its children has mSelected == 1. For example, with
            // the chosen teacher in the second of three groups, the first and third collapse and
            // the second opens. toggleGroup runs only when the wanted state differs from the
            // current one.
            for (ExpandableGroup group : groupList) {
                boolean expand = false;//展不展开？
                List<CreateAssessSelTchAdapter.AdapterVo> list = group.getItems();
                if (list != null) {
                    for (CreateAssessSelTchAdapter.AdapterVo adapterVo : list) {
                        if (adapterVo.getTch().mSelected == 1) {
                            expand = true;
                            break;
                        }
                    }
                }
                //原来展开没展开？
                if (expand != mAdapter.isGroupExpanded(group)) {
                    mAdapter.toggleGroup(group);
                }
            }
        } else if (v == mBtn) {//下一步
            // Moving on requires a chosen teacher; without one a failure dialog shows and the step
            // stays.
            if (mSelected == null) {
                getYGDialog()
                        .setFail("您还没选择授课老师")
                        .show();
            } else {
                mListener.next(mSelected);
            }
        } else if (v == mRootView.mProgressView.mBtnRetry) {//点击重试
            // Retry reloads from the start, which also clears the selection.
            loadData();
        }
    }

    /**
     * Shows the loading view and requests the teacher list for the current user's school id,
     * handing the request to addToSubscriptionList. On success the list is replaced and the
     * selection cleared. The toolbar then gets the search icon with this fragment as its listener,
     * so search appears only after a successful load. On failure showError receives this fragment.
     */
    protected void loadData() {
        showLoading();
        addToSubscriptionList(CreateAssessHelper.getTeacherList(CurrUserData.getInstance().getSchId(), new BaseHttpHelper.DataCallback<CreateAssessTchVo.RespVo>() {
            @Override
            public void onSuccessMain(CreateAssessTchVo.RespVo data) {
                showContent();

                mDataList.clear();
                mDataList.addAll(data.getList());
                mSelected = null;

                updateAdapterData();

                mToolbar.setRightBtn(R.drawable.ic_search, null, CreateAssessSelTchFragment.this);
            }

            @Override
            public void onFail(CommonException e) {
                showError(e, CreateAssessSelTchFragment.this);
            }
        }));
    }

    protected void updateAdapterData() {
        // Empty data shows the empty view and leaves the adapter as it is.
        if (mDataList.size() == 0) {//empty
            showEmpty(null);
        } else {
            if (mAdapter == null) {
                // The adapter is built over mDataList itself, so later refills reach it through
                // notifyDataSetChanged.
                mAdapter = new CreateAssessSelTchAdapter(mDataList);
                mRv.setAdapter(mAdapter);
                mAdapter.setChildClickListener(new OnCheckChildClickListener() {
                    @Override
                    public void onCheckChildCLick(View v, boolean checked, CheckedExpandableGroup group, int childIndex) {
                        // Single choice across all groups: clearChoices unchecks everything before
                        // checkChild marks the tapped child. The old teacher's flag is reset to 0
                        // before the new one gets 1, so at most one teacher object holds the flag.
                        mAdapter.clearChoices();
                        group.checkChild(childIndex);
                        if (mSelected != null) {
                            mSelected.mSelected = 0;
                        }
                        mSelected = ((CreateAssessSelTchAdapter.AdapterVo) group.getItems().get(childIndex)).getTch();
                        mSelected.mSelected = 1;
                        // The subject and grade names come from the AdapterVo holding the teacher.
                        // They are copied onto the teacher so the next step gets them from
                        // mSelected alone.
                        mSelected.setSubName((((CreateAssessSelTchAdapter.AdapterVo) group.getItems().get(childIndex)).getSubject().getSubName()));
                        mSelected.setGraName((((CreateAssessSelTchAdapter.AdapterVo) group.getItems().get(childIndex)).getGrade().getName()));
                    }
                });
            } else {
                // mRv can lack an adapter while mAdapter exists, as with a RecyclerView from a
                // recreated view, so the kept adapter is attached again.
                if (mRv.getAdapter() == null) {
                    mRv.setAdapter(mAdapter);
                }

                // The search bar's visibility picks the mode: GONE passes a null keyword,
                // otherwise the current search text is passed.
                if (mRlSearch.getVisibility() == View.GONE) {//普通状态
                    mAdapter.notifyDataSetChanged(mDataList, null);
                } else {//搜索状态下
                    String keyword = mEtSearch.getText().toString();
                    mAdapter.notifyDataSetChanged(mDataList, keyword);
                }
            }
        }
    }


    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_sel_tch;
    }

}
