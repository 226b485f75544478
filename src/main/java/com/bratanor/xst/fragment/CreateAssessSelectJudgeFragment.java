/*
 * Shows the school's teachers grouped by subject and grade so the user can pick judges in step 4
 * of five, with an optional name search. initViews sets up the toolbar, the list and the search
 * watcher, then calls loadData. loadData fetches the list, marks the teacher whose id came in the
 * arguments, and hands the data to updateAdapterData. The same mDataList objects back the adapter
 * and carry selection flags in mSelected, so the confirm button reads them directly and passes the
 * whole list to the host activity. Search mode is tracked only by the visibility of mRlSearch.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.RecyclerViewItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.assess.adapter.CreateAssessSelectJudgeAdapter;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.ygbase.YGFrameBaseFragment;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 评课老师选择 Fragment
 */
public class CreateAssessSelectJudgeFragment extends YGFrameBaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the teacher id and onCreate reads it back.
     */
    private static final String ARG_TCH_ID = "acav";

    /**
     * Id of the teacher to mark in the loaded list; it stays null when the fragment has no
     * arguments, and then TextUtils.equals matches only teachers whose id is also null.
     */
    private String mTchId;

    /**
     * Host activity, set in onAttach and cleared in onDetach; the click handlers call it without a
     * null check, so they rely on the fragment being attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Subject groups from the last successful load; each load replaces the contents but keeps this
     * same list object, which the adapter was built with.
     */
    protected List<CreateAssessTchVo.SubjectGroupRespVo> mDataList = new ArrayList<>();

    /**
     * Created on the first non-empty updateAdapterData call and reused afterwards.
     */
    protected CreateAssessSelectJudgeAdapter mAdapter;
    /**
     * Attached only while the search bar is open, so typing refilters and expands the groups only
     * in search mode.
     */
    private TextWatcher mTextWatcher;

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

    public CreateAssessSelectJudgeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at once when the host cannot receive the step callbacks, rather than with a
        // NullPointerException on a later click.
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTchId = getArguments().getString(ARG_TCH_ID);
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

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param tchId 教师id
     * @return A new instance of fragment CreateAssessSelectJudgeFragment.
     */
    public static CreateAssessSelectJudgeFragment newInstance(String tchId) {
        CreateAssessSelectJudgeFragment fragment = new CreateAssessSelectJudgeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TCH_ID, tchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_select_teacher;
    }

    @Override
    public void initViews() {
        showContent();

        getToolBar().getLeftBtn().setOnClickListener(this);
        SpannableString ss = new SpannableString("选择评课老师(4/5)");
        // Colours the last five characters, the step counter "(4/5)", in the main blue.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_main_blue)), ss.length() - 5, ss
                .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        getToolBar().getTitleView().setText(ss);
        // Tapping the title asks the host to show the step list, through the title branch of
        // onClick.
        getToolBar().getTitleView().setOnClickListener(this);

        mTvTip.setVisibility(View.GONE);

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
        // The search bar starts hidden, and updateAdapterData treats the hidden state as no
        // filter.
        mRlSearch.setVisibility(View.GONE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new RecyclerViewItemDecoration(2, Color.parseColor("#00000000")));

        mBtn.setOnClickListener(this);

        // Loading starts only after the views are set up, because the success callback writes into
        // mRv and the toolbar.
        loadData();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the toolbar buttons, the cancel text and the confirm button, told
        // apart by identity.
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == getToolBar().getTitleView()) {
            mListener.showStepFragment(4);
        } else if (v == getToolBar().getRightBtn()) {
            getToolBar().getRightBtn().setVisibility(View.GONE);
            mRlSearch.setVisibility(View.VISIBLE);
            mEtSearch.requestFocus();
            // Later keystrokes now refilter through the watcher; the direct call below refilters
            // once right away, since the bar has just become visible.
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
            KeyboardHelper.hideImm(mEtSearch);
            updateAdapterData();

            // 只展开含有已选评课老师的分组
            final List<? extends ExpandableGroup> groupList = mAdapter == null ? null : mAdapter.getGroups();
            if (groupList != null) {
                for (ExpandableGroup group : groupList) {
                    boolean needExpand = false;
                    final List<CreateAssessSelectJudgeAdapter.AdapterVo> childList = (List<CreateAssessSelectJudgeAdapter
                            .AdapterVo>) group.getItems();
                    if (childList != null) {
                        for (CreateAssessSelectJudgeAdapter.AdapterVo child : childList) {
                            // Only flag 2 counts as a chosen judge; a group is expanded if any
                            // child has it and collapsed otherwise, and it is toggled only where
                            // its current state differs.
                            if (child.getTch() != null && child.getTch().mSelected == 2) {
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
            // Counts teachers with flag 2 across all subjects, grades and teachers, skipping empty
            // or null lists; for example one grade with teachers flagged 1, 2 and 2 gives 2. Any
            // count above zero passes the full mDataList to the host, flags included.
            int count = 0;
            for (CreateAssessTchVo.SubjectGroupRespVo subject : mDataList) {
                if (!ListUtils.isEmpty(subject.getSubjectGradeList())) {
                    for (CreateAssessTchVo.SubjectGradeRespVo grade : subject.getSubjectGradeList()) {
                        if (!ListUtils.isEmpty(grade.getTeacherList())) {
                            for (CreateAssessTchVo.TchRespVo tch : grade.getTeacherList()) {
                                if (tch.mSelected == 2) {
                                    count++;
                                }
                            }
                        }
                    }
                }
            }
            if (count == 0) {
                getYGDialog().setFail("您还没选择评课老师").show();
            } else {
                mListener.next(mDataList);
            }
        }
    }

    protected void loadData() {
        // The progress view stays until the callback calls showContent or showError.
        showProgress();

        // Requests the teacher list for the current user's school; the returned subscription is
        // added to the base fragment's list.
        final Subscription subscription = CreateAssessHelper.getTeacherList(CurrUserData.getInstance().getSchId(), new
                BaseHttpHelper.DataCallback<CreateAssessTchVo.RespVo>() {

                    @Override
                    public void onSuccessMain(CreateAssessTchVo.RespVo respVo) {
                        showContent();

                        // Clearing and refilling keeps the list object that the adapter holds, so
                        // a reload needs no new adapter.
                        mDataList.clear();
                        mDataList.addAll(respVo.getList());
                        // 标记传入的教师
                        for (CreateAssessTchVo.SubjectGroupRespVo subject : mDataList) {
                            if (!ListUtils.isEmpty(subject.getSubjectGradeList())) {
                                for (CreateAssessTchVo.SubjectGradeRespVo grade : subject.getSubjectGradeList()) {
                                    if (!ListUtils.isEmpty(grade.getTeacherList())) {
                                        for (CreateAssessTchVo.TchRespVo tch : grade.getTeacherList()) {
                                            if (TextUtils.equals(mTchId, tch.getId())) {
                                                // Flag 1 marks the teacher that was passed in;
                                                // neither the confirm button nor the cancel-search
                                                // expansion counts it, since both look only for flag
                                                // 2.
                                                tch.mSelected = 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        updateAdapterData();

                        // The search button is installed only after data arrives.
                        getToolBar().setRightBtn(R.drawable.ic_search, CreateAssessSelectJudgeFragment.this);
                    }

                    @Override
                    public void onFail(CommonException e) {
                        showError(e.getMessage());
                    }
                });
        addToSubscriptionList(subscription);
    }

    protected void updateAdapterData() {
        // With no groups, an error with the no-data text is shown and the adapter is left as it
        // is.
        if (mDataList.size() == 0) {
            showError(getString(R.string.no_data));
        } else {
            if (mAdapter == null) {
                // On the first data the adapter is built with no filter; later calls refresh it
                // with the search text while the bar is visible, or with null when it is hidden.
                mAdapter = new CreateAssessSelectJudgeAdapter(mDataList, null);
                mRv.setAdapter(mAdapter);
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
     * Implemented by the host activity to move between the steps; next receives the full group
     * list with its selection flags set.
     */
    public interface OnFragmentInteractionListener {
        void showStepFragment(int step);

        void back();

        void next(List<CreateAssessTchVo.SubjectGroupRespVo> mDataList);
    }

}
