/*
 * Step 4 of creating a lesson assessment: loads the school's teachers grouped by subject and grade
 * and lets the user select them in an expandable list. When at least one teacher is selected, the
 * whole list goes to the host. newInstance stores a teacher id, which onCreate reads and loadData
 * uses to pre-mark that teacher. A search bar, opened from the toolbar button that is added after
 * loading, filters the list through updateAdapterData. That method reads the keyword from
 * mEtSearch only while the bar is visible. Selection lives in each teacher's mSelected field
 * inside mDataList, which both the cancel handler and the submit check read.
 */
package com.bratanor.xst.ui.assess.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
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

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.widget.RecyclerViewItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.CreateAssessHelper;
import com.bratanor.xst.model.CreateAssessTchVo;
import com.bratanor.xst.ui.assess.adapter.CreateAssessSelectJudgeAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建评课的时候-步骤4的fragment(选择评课老师)
 */
public class CreateAssessSelJudgeFragment extends BaseFragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;

    Button mBtn;
    RecyclerView mRv;
    TextView mTvCancel;
    EditText mEtSearch;
    RelativeLayout mRlSearch;
    TextView mTvTip;
    /**
     * Argument key under which newInstance stores the teacher id.
     */
    private static final String ARG_TCH_ID = "name_key";
    /**
     * Teacher id from the arguments; it stays null when no arguments were set, and the teacher
     * with a matching id gets mSelected 1 after loading.
     */
    private String mTchId;
    /**
     * Created in initViews but attached only while the search bar is open, so edits made at other
     * times trigger nothing.
     */
    private TextWatcher mTextWatcher;

    protected CreateAssessSelectJudgeAdapter mAdapter;
    /**
     * The adapter is built from this list; loadData clears and refills it rather than replacing
     * it.
     */
    protected List<CreateAssessTchVo.SubjectGroupRespVo> mDataList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTchId = getArguments().getString(ARG_TCH_ID);
        }
    }

    @Override
    public void onDestroyView() {
        mFirstVisible = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static CreateAssessSelJudgeFragment newInstance(String tchId) {
        CreateAssessSelJudgeFragment fragment = new CreateAssessSelJudgeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TCH_ID, tchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        SpannableString titleStr = new SpannableString("选择评课老师(4/5)");
        // The span covers the last 5 characters, (4/5), of the 11-character title.
        titleStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_main_blue)), titleStr.length() - 5,
                titleStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mToolbar.getTitleView().setText(titleStr);
        mToolbar.getTitleView().setOnClickListener(this);
        mTvTip.setVisibility(View.GONE);
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-filters with the current text, then expands every group so that matches
                // inside collapsed groups become visible.
                updateAdapterData();
                List<? extends ExpandableGroup> groups = mAdapter == null ? null : mAdapter.getGroups();
                if (groups != null) {
                    for (ExpandableGroup group : groups) {
                        if (!mAdapter.isGroupExpanded(group))
                            mAdapter.toggleGroup(group);
                    }
                }
            }
        };
        mTvCancel.setOnClickListener(this);
        // Search starts hidden, so the first updateAdapterData calls run without a keyword.
        mRlSearch.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new RecyclerViewItemDecoration(2, Color.parseColor("#00000000")));
        mBtn.setOnClickListener(this);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_create_assess_sel_tch;
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getTitleView()) {
            mListener.showStepFragment(4);
        } else if (v == mToolbar.getRightBtn()) {
            mToolbar.getRightBtn().setVisibility(View.GONE);
            mRlSearch.setVisibility(View.VISIBLE);
            mEtSearch.requestFocus();
            mEtSearch.addTextChangedListener(mTextWatcher);
            KeyboardHelper.showImm(mEtSearch);
            updateAdapterData();
        } else if (v == mTvCancel) {
            mToolbar.getRightBtn().setVisibility(View.VISIBLE);
            // The watcher is removed before the text is cleared, so clearing does not trigger a
            // filtered refresh and the expand-all pass.
            mEtSearch.removeTextChangedListener(mTextWatcher);
            mEtSearch.setText(null);
            // Hiding the bar before updateAdapterData makes the keyword null, which brings back
            // the full list.
            mRlSearch.setVisibility(View.GONE);
            KeyboardHelper.hideImm(mEtSearch);
            updateAdapterData();
            List<? extends ExpandableGroup> groups = mAdapter == null ? null : mAdapter.getGroups();
            if (groups == null)
                return;
            // expand only the groups that contain a selected teacher
            for (ExpandableGroup group : groups) {
                // Each item is cast to the adapter's AdapterVo; items with no teacher never cause
                // expansion.
                List items = group.getItems();
                boolean expand = false;
                if (items != null) {
                    for (Object item : items) {
                        if (((CreateAssessSelectJudgeAdapter.AdapterVo) item).getTch() != null
                                && ((CreateAssessSelectJudgeAdapter.AdapterVo) item).getTch().mSelected == 2) {
                            expand = true;
                            break;
                        }
                    }
                }
                // Toggles only when the current state differs, since toggleGroup flips rather than
                // sets. A collapsed group holding a teacher with mSelected 2 is expanded, and an
                // expanded group with none is collapsed.
                if (expand != mAdapter.isGroupExpanded(group))
                    mAdapter.toggleGroup(group);
            }
        } else if (v == mBtn) {
            // Counts teachers with mSelected 2 across every subject group and grade, skipping
            // empty lists; a teacher marked 1 only from the argument does not count.
            int num = 0;
            for (CreateAssessTchVo.SubjectGroupRespVo data : mDataList) {
                if (ListUtils.isEmpty(data.getSubjectGradeList())) {
                    continue;
                }
                for (CreateAssessTchVo.SubjectGradeRespVo subjectGradeRespVo : data.getSubjectGradeList()) {
                    if (ListUtils.isEmpty(subjectGradeRespVo.getTeacherList())) {
                        continue;
                    }
                    for (CreateAssessTchVo.TchRespVo respVo : subjectGradeRespVo.getTeacherList()) {
                        if (respVo.mSelected == 2) {
                            num++;
                        }
                    }
                }
            }
            if (num == 0) {
                getYGDialog().setFail("您还没选择评课老师").show();
            } else {
                // The host receives the full list, not only the selected teachers, so selection
                // travels in each teacher's mSelected.
                mListener.next(mDataList);
            }
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }

    protected void loadData() {
        showLoading();
        String schId = CurrUserData.getInstance().getSchId();
        addToSubscriptionList(CreateAssessHelper.getTeacherList(schId, new BaseHttpHelper.DataCallback<CreateAssessTchVo.RespVo>() {
            @Override
            public void onSuccessMain(CreateAssessTchVo.RespVo data) {
                showContent();
                // Clearing before addAll makes a retry or reload replace the data rather than add
                // to it.
                mDataList.clear();
                mDataList.addAll(data.getList());
                for (CreateAssessTchVo.SubjectGroupRespVo item : mDataList) {
                    if (ListUtils.isEmpty(item.getSubjectGradeList())) {
                        continue;
                    }
                    for (CreateAssessTchVo.SubjectGradeRespVo subjectGradeRespVo : item.getSubjectGradeList()) {
                        if (ListUtils.isEmpty(subjectGradeRespVo.getTeacherList())) {
                            continue;
                        }
                        for (CreateAssessTchVo.TchRespVo respVo : subjectGradeRespVo.getTeacherList()) {
                            // Pre-marks the teacher whose id matches the argument;
                            // TextUtils.equals also returns true when both values are null.
                            if (TextUtils.equals(mTchId, respVo.getId())) {
                                respVo.mSelected = 1;
                            }
                        }
                    }
                }
                updateAdapterData();
                // The search button is added after every successful load, even an empty one, with
                // this fragment as listener so its taps reach onClick.
                mToolbar.setRightBtn(R.drawable.ic_search, null, CreateAssessSelJudgeFragment.this);
            }

            @Override
            public void onFail(CommonException e) {
                // This fragment is passed in, and its onClick reruns lazyLoad from the retry
                // button.
                showError(e, CreateAssessSelJudgeFragment.this);
            }
        }));
    }

    protected void updateAdapterData() {
        // An empty list shows the empty state, and the adapter is neither created nor refreshed.
        if (mDataList.size() == 0) {
            showEmpty(null);
            return;
        }
        if (mAdapter == null) {
            // The first build uses no keyword, which matches the state right after loading.
            mAdapter = new CreateAssessSelectJudgeAdapter(mDataList, null);
            mRv.setAdapter(mAdapter);
        } else {
            if (mRv.getAdapter() == null)
                mRv.setAdapter(mAdapter);
            String keyword = null;
            // The keyword is read only while the search bar is shown; an open bar with no text
            // passes an empty string, not null.
            if (mRlSearch.getVisibility() != View.GONE) {
                keyword = mEtSearch.getText().toString();
            }
            mAdapter.notifyDataSetChanged(mDataList, keyword);
        }
    }

    /**
     * next receives the full teacher list; showStepFragment is called with 4 when the title is
     * tapped.
     */
    public interface OnFragmentInteractionListener {
        void next(List<CreateAssessTchVo.SubjectGroupRespVo> list);

        void showStepFragment(int i);
    }

}
