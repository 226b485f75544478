/*
 * Shows the school's teachers grouped by subject and grade so the user can pick exactly one
 * teaching teacher in step 1 of five, with an optional name search. onCreate starts loadData,
 * whose callback fills mDataList and calls updateAdapterData, while initViews sets up the toolbar,
 * the list and the search watcher. The adapter's child-click listener keeps one teacher in
 * mSelected with its flag at 1. The confirm button passes that teacher to the host activity
 * through OnFragmentInteractionListener. Search mode is tracked by the visibility of mRlSearch.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.widget.RecyclerViewItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.assess.adapter.CreateAssessSelTchAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 授课老师选择 Fragment
 */
public class CreateAssessSelectTeacherFragment extends YGFrameBaseFragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; the click handlers call it without a
     * null check.
     */
    protected OnFragmentInteractionListener mListener;

    /**
     * Subject groups from the last successful load, kept as the same list object that the adapter
     * was built with.
     */
    protected List<CreateAssessTchVo.SubjectGroupRespVo> mDataList = new ArrayList<>();

    protected CreateAssessSelTchAdapter mAdapter;
    protected TextWatcher mTextWatcher;

    @InjectView(R.id.btn)
    Button mBtn;
    @InjectView(R.id.rv)
    RecyclerView mRv;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.et_search)
    EditText mEtSearch;
    @InjectView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @InjectView(R.id.tv)
    TextView mTvTip;

    /**
     * The single chosen teacher, or null before any pick; its own mSelected flag is 1 while it is
     * chosen and is reset to 0 when another teacher is picked.
     */
    protected CreateAssessTchVo.TchRespVo mSelected;

    public CreateAssessSelectTeacherFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the views, the data request starts as soon as the fragment is created.
        loadData();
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

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CreateAssessSelectTeacherFragment.
     */
    public static CreateAssessSelectTeacherFragment newInstance() {
        return new CreateAssessSelectTeacherFragment();
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_select_teacher;
    }

    @Override
    public void initViews() {
        showContent();

        getToolBar().getLeftBtn().setOnClickListener(this);
        SpannableString ss = new SpannableString("选择授课老师(1/5)");
        // Colours the last five characters, the step counter "(1/5)", in the main blue.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_main_blue)), ss.length() - 5, ss
                .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        getToolBar().getTitleView().setText(ss);
        getToolBar().getTitleView().setOnClickListener(this);

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateAdapterData();
                final List<? extends ExpandableGroup> groups = mAdapter == null ? null : mAdapter.getGroups();
                if (groups != null) {
                    for (ExpandableGroup item : groups) {
                        if (!mAdapter.isGroupExpanded(item)) {
                            mAdapter.toggleGroup(item);
                        }
                    }
                }

            }
        };
        mTvCancel.setOnClickListener(this);
        mRlSearch.setVisibility(View.GONE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new RecyclerViewItemDecoration(2, Color.parseColor("#00000000")));

        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == getToolBar().getTitleView()) {
            mListener.showStepFragment(1);
        } else if (v == getToolBar().getRightBtn()) {
            getToolBar().getRightBtn().setVisibility(View.GONE);
            mRlSearch.setVisibility(View.VISIBLE);
            // The tip is hidden while searching and shown again on cancel.
            mTvTip.setVisibility(View.GONE);
            mEtSearch.requestFocus();
            mEtSearch.addTextChangedListener(mTextWatcher);
            KeyboardHelper.showImm(mEtSearch);
            updateAdapterData();
        } else if (v == mTvCancel) {
            getToolBar().getRightBtn().setVisibility(View.VISIBLE);
            // The watcher is removed before the text is cleared, so clearing does not run a
            // filtered update that expands every group.
            mEtSearch.removeTextChangedListener(mTextWatcher);
            mEtSearch.setText(null);
            // Hiding the bar before updateAdapterData makes that call pass a null filter and show
            // the full list.
            mRlSearch.setVisibility(View.GONE);
            mTvTip.setVisibility(View.VISIBLE);
            KeyboardHelper.hideImm(mEtSearch);
            updateAdapterData();

            // 只展开含有已选授课老师的分组
            final List<? extends ExpandableGroup> groupList = mAdapter == null ? null : mAdapter.getGroups();
            if (groupList != null) {
                for (ExpandableGroup group : groupList) {
                    boolean needExpand = false;
                    final List<CreateAssessSelTchAdapter.AdapterVo> childList = (List<CreateAssessSelTchAdapter
                            .AdapterVo>) group.getItems();
                    if (childList != null) {
                        for (CreateAssessSelTchAdapter.AdapterVo child : childList) {
                            // A group stays or becomes expanded only if it holds the chosen
                            // teacher, with flag 1; every other group is collapsed, and groups are
                            // toggled only where their state differs.
                            if (child.getTch().mSelected == 1) {
                                needExpand = true;
                                break;
                            }
                        }
                    }
                    if (needExpand != mAdapter.isGroupExpanded(group)) {
                        mAdapter.toggleGroup(group);
                    }
                }
            }
        } else if (v == mBtn) {
            // Only mSelected is checked here, not the flags in mDataList.
            if (mSelected == null) {
                getYGDialog().setFail("您还没选择授课老师").show();
            } else {
                mListener.next(mSelected);
            }
        }
    }

    protected void loadData() {
        final Subscription subscription = CreateAssessHelper.getTeacherList(CurrUserData.getInstance().getSchId(), new
                BaseHttpHelper.DataCallback<CreateAssessTchVo.RespVo>() {

                    @Override
                    public void onSuccessMain(CreateAssessTchVo.RespVo respVo) {
                        // Clearing and refilling keeps the list object that the adapter holds.
                        mDataList.clear();
                        mDataList.addAll(respVo.getList());
                        updateAdapterData();

                        // The search button is installed only after data arrives.
                        getToolBar().setRightBtn(R.drawable.ic_search, CreateAssessSelectTeacherFragment.this);
                    }

                    @Override
                    public void onFail(CommonException e) {
                        showError(e.getMessage());
                    }
                });
        addToSubscriptionList(subscription);
    }

    protected void updateAdapterData() {
        // With no groups, an error with the no-data text is shown and the adapter is left
        // unchanged.
        if (mDataList.size() == 0) {
            showError(getString(R.string.no_data));
        } else {
            if (mAdapter == null) {
                mAdapter = new CreateAssessSelTchAdapter(mDataList);
                mRv.setAdapter(mAdapter);
                // 单选：点击时清除其他选择
                mAdapter.setChildClickListener(new OnCheckChildClickListener() {
                    @Override
                    public void onCheckChildCLick(View childView, boolean checked, CheckedExpandableGroup group, int childIndex) {
                        // Single choice: clear all checks, check the clicked child, reset the
                        // previous teacher's flag to 0, then store the new teacher with flag 1.
                        // For example, picking A then B leaves A at 0 and B at 1, and picking A
                        // twice leaves A at 1.
                        mAdapter.clearChoices();
                        group.checkChild(childIndex);
                        if (mSelected != null) {
                            mSelected.mSelected = 0;
                        }
                        mSelected = ((CreateAssessSelTchAdapter.AdapterVo) group.getItems().get(childIndex))
                                .getTch();
                        mSelected.mSelected = 1;
                    }
                });
            } else {
                if (mRlSearch.getVisibility() == View.GONE) {
                    mAdapter.notifyDataSetChanged(mDataList, null);
                } else {
                    mAdapter.notifyDataSetChanged(mDataList, mEtSearch.getText().toString());
                }
            }
        }
    }

    /**
     * Implemented by the host activity to move between the steps; next receives the single chosen
     * teacher.
     */
    public interface OnFragmentInteractionListener {
        void showStepFragment(int step);

        void back();

        void next(CreateAssessTchVo.TchRespVo tch);
    }
}
