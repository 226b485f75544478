/*
 * Collects the last inputs for creating a live broadcast: a typed title and one or more share
 * classes picked from a server list. The CreateMienLiveVo form arrives as an argument, and
 * lazyLoad fetches the class list. fillData binds that list to an adapter together with
 * mSelectedList. The start button validates both inputs, writes them into the form and passes the
 * form to the host activity. The form's source value decides which listener method is called, and
 * the button stays disabled until the fragment resumes.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.CreateMienLiveVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.mien.adapter.SelectShareClassAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>选择分享班级</p>
 */
@Deprecated
public class SelectShareClassFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 直播创建表单参数
     */
    private static final String ARG_CREATE_LIVE_VO = "aclv";

    RecyclerView mRv;
    Button mBtnStart;
    EditText mEtTitle;

    private OnFragmentInteractionListener mListener;
    /**
     * 班级列表
     */
    private List<Class1Vo> mDataList = new ArrayList<>();
    /**
     * 选中了的班级列表
     */
    private List<Class1Vo> mSelectedList = new ArrayList<>();
    private SelectShareClassAdapter mAdapter;
    /**
     * <p>直播创建表单，根据其源头创建不同类型直播</p>
     * <p>在本界面设置title和分享班级</p>
     */
    private CreateMienLiveVo mCreateLive;

    public SelectShareClassFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time unless the host implements the listener that toCreateLive calls.
        if (!(activity instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The form is read once here; onClick writes the title and classes into this same
            // object.
            mCreateLive = getArguments().getParcelable(ARG_CREATE_LIVE_VO);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // toCreateLive disables the start button, so coming back to this screen enables it again
        // for another attempt.
        mBtnStart.setEnabled(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * @return A new instance of fragment SelectShareClassFragment.
     */
    public static SelectShareClassFragment newInstance(CreateMienLiveVo createLive) {
        SelectShareClassFragment fragment = new SelectShareClassFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CREATE_LIVE_VO, createLive);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_sel_share_cls;
    }

    @Override
    public void initViews() {
        mBtnStart.setOnClickListener(this);
        LinearLayoutManager mgr = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mgr);
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData() {
        this.addToSubscriptionList(MienHelper.getShareClsList(new BaseHttpHelper.DataCallback<List<Class1Vo>>() {
            @Override
            public void onSuccessMain(List<Class1Vo> t) {
                // A null or empty result shows the empty state, and mDataList keeps whatever it
                // held before.
                if (ListUtils.isEmpty(t)) {
                    showEmpty(null);
                } else {
                    mDataList.clear();
                    mDataList.addAll(t);
                    fillData();
                }
            }

            @Override
            public void onFail(CommonException cex) {
                showError(cex, SelectShareClassFragment.this);
            }
        }));
    }

    private void fillData() {
        // The first load creates the adapter over the shared lists; later loads, such as a retry,
        // only refresh it because the list objects stay the same.
        if (mAdapter == null) {
            mAdapter = new SelectShareClassAdapter(mDataList, mSelectedList);
            mRv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnStart) {
            // Checks run in order, title first and then the class selection, and only the first
            // failure shows a toast.
            String title = mEtTitle.getText().toString().trim();
            if (StringUtil.isEmpty(title)) {
                showBarToast("请输入直播标题", false);
            } else if (mSelectedList.size() == 0) {
                showBarToast("请选择分享班级", false);
            } else {
                mCreateLive.setTitle(title);
                // The form receives the selection list object itself rather than a separate list.
                mCreateLive.mClsList = mSelectedList;
                toCreateLive();
            }
        } else if (v == mRootView.mProgressView.mBtnRetry) {
            // The progress view's retry button reloads the class list.
            lazyLoad();
        }
    }

    /**
     * 根据源头开启对应类型的直播
     */
    private void toCreateLive() {
        // Source 2 calls toStartLive and source 1 calls toStartPhoneLive, each after disabling the
        // button against repeat taps. For any other value nothing happens and the button stays
        // enabled.
        if (mCreateLive.getSource() == 2) {
            //直播（在Activity中进行处理）
            mBtnStart.setEnabled(false);
            mListener.toStartLive(mCreateLive);
        } else if (mCreateLive.getSource() == 1) {
            //手机直播
            mBtnStart.setEnabled(false);
            mListener.toStartPhoneLive(mCreateLive);
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void toStartLive(CreateMienLiveVo createLive);

        void toStartPhoneLive(CreateMienLiveVo createLive);
    }
}
