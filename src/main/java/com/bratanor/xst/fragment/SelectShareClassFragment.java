/*
 * Final step before going live: the user enters a title and ticks the classes to share with, then
 * Start completes the CreateLiveVo from the arguments and hands it to the host activity. initViews
 * shows the page and fetches the shareable classes; fillData builds the adapter on the first load
 * and only refreshes it afterwards. mSelectedList is given to the adapter, which fills it, and the
 * same list is stored on the vo at confirm time. The vo's source value picks which listener method
 * starts the session, and Start stays disabled from then until the fragment resumes.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.SelectShareClassAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.CreateLiveVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

//选择分享班级
public class SelectShareClassFragment extends YGFrameBaseFragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;

    private static final String ARG_CREATE_LIVE_VO = "aclv";
    /**
     * Read from the arguments in onCreate, then given a title and a class list before handoff.
     */
    private CreateLiveVo mCreateLive;
    private List<Class1Vo> mDataList = new ArrayList<>();
    /**
     * Shared with the adapter, which records the ticked classes here.
     */
    private List<Class1Vo> mSelectedList = new ArrayList<>();

    private SelectShareClassAdapter mAdapter;

    @InjectView(R.id.rv)
    RecyclerView mRv;
    @InjectView(R.id.btn_start)
    Button mBtnStart;
    @InjectView(R.id.et_title)
    EditText mEtTitle;

    public SelectShareClassFragment() {
        // Required empty public constructor
    }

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
            mCreateLive = getArguments().getParcelable(ARG_CREATE_LIVE_VO);
        }
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    /**
     * Re-enables Start whenever the fragment resumes, undoing the disable in toCreateLive so the
     * user can start again after coming back.
     */
    @Override
    public void onResume() {
        super.onResume();
        mBtnStart.setEnabled(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static SelectShareClassFragment newInstance(CreateLiveVo vo) {
        SelectShareClassFragment fragment = new SelectShareClassFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CREATE_LIVE_VO, vo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_sel_share_cls;
    }

    @Override
    public void initViews() {
        showContent();
        getToolBar().setLeftBtn(this);
        mBtnStart.setOnClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        mRv.setLayoutManager(llm);
        loadData();
    }

    private void loadData() {
        Subscription subscription = ActivityHelper.getShareClassList(new BaseHttpHelper.DataListCallback<Class1Vo>() {
            @Override
            public void onSuccessMain(List<Class1Vo> list) {
                // An empty or null result shows the no-data state and leaves the current list
                // untouched.
                if (ListUtils.isEmpty(list)) {
                    showError(getString(R.string.no_data));
                } else {
                    mDataList.clear();
                    mDataList.addAll(list);
                    fillData();
                }
            }

            @Override
            public void onFail(YGException e) {
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData() {
        // The first successful load creates the adapter over the two shared lists; later loads
        // only notify it.
        if (mAdapter == null) {
            mAdapter = new SelectShareClassAdapter(mDataList, mSelectedList);
            mRv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == mBtnStart) {
            // The emptiness check and the stored title both use the trimmed text.
            if (StringUtil.isEmpty(mEtTitle.getText().toString().trim())) {
                T.show("请输入直播标题");
            } else if (mSelectedList.size() == 0) {
                T.show("请选择分享班级");
            } else {
                mCreateLive.setTitle(mEtTitle.getText().toString().trim());
                // Assigns the selection list itself, not a copy.
                mCreateLive.mClsList = mSelectedList;
                toCreateLive();
            }
        }
    }

    private void toCreateLive() {
        // Source 2 goes to toStartLive, and source 1 (phone live) to toStartPhoneLive. Each branch
        // disables Start first to block repeated taps. Any other source does nothing and leaves
        // Start enabled.
        if (mCreateLive.getSource() == 2) {
            mBtnStart.setEnabled(false);
            mListener.toStartLive(mCreateLive);
        } else if (mCreateLive.getSource() == 1) {//手机直播
            mBtnStart.setEnabled(false);
            mListener.toStartPhoneLive(mCreateLive);
        }
    }

    public interface OnFragmentInteractionListener {
        void back();

        void toStartLive(CreateLiveVo createLive);

        void toStartPhoneLive(CreateLiveVo createLive);
    }

}
