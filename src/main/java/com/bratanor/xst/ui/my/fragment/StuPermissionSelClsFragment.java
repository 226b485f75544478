/*
 * Shows the classes returned by StuPermissionHelper.getClsList and reports the one tapped to the
 * host. lazyLoad fetches into mDataList, which the adapter shares, and fillData chooses between an
 * empty message and the list. A row tap passes its Class1Vo straight to the host through selCls. A
 * failed load shows an error view whose retry button runs lazyLoad again via onClick.
 */
package com.bratanor.xst.ui.my.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.RecyclerViewItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.StuPermissionHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.my.adapter.StuPermissionSelClsAdapter;

import java.util.ArrayList;
import java.util.List;

public class StuPermissionSelClsFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView mRv;
    private OnFragmentInteractionListener mListener;

    private List<Class1Vo> mDataList = null;
    private StuPermissionSelClsAdapter mAdapter;
    private Class1Vo mSelected = null;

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
        // Creates the list once per instance. If onCreate is reached again on this instance, the
        // null check keeps the existing list, so the adapter and the data stay on one object.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static StuPermissionSelClsFragment newInstance() {
        StuPermissionSelClsFragment fragment = new StuPermissionSelClsFragment();
        return fragment;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.sel_cls));
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a fully transparent divider one line_common_height high, so rows are separated by a
        // gap only.
        mRv.addItemDecoration(new RecyclerViewItemDecoration(getResources().getDimensionPixelSize(R.dimen.line_common_height), Color.parseColor("#00000000")));
        mAdapter = new StuPermissionSelClsAdapter(mDataList, new StuPermissionSelClsAdapter.Callback() {
            @Override
            public void onSel(Class1Vo vo) {
                // Selection goes straight to the host with the tapped item; this fragment keeps no
                // selection state of its own.
                mListener.selCls(vo);
            }
        });
        mRv.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        loadServerData();
    }

    /**
     * 从服务器加载数据
     */
    private void loadServerData() {
        addToSubscriptionList(StuPermissionHelper.getClsList(new BaseHttpHelper.DataCallback<List<Class1Vo>>() {
            @Override
            public void onSuccessMain(List<Class1Vo> vos) {
                // The contents are replaced in place rather than assigning a new list, because the
                // adapter holds mDataList.
                mDataList.clear();
                mDataList.addAll(vos);
                fillData();
            }

            @Override
            public void onFail(CommonException e) {
                // Passing this fragment as the listener makes the retry button in the error view
                // call onClick.
                showError(e, StuPermissionSelClsFragment.this);
            }
        }));
    }

    private void fillData() {
        // An empty result shows the empty-class message instead of the list; otherwise the adapter
        // is refreshed before the content view appears.
        if (ListUtils.isEmpty(mDataList)) {
            showEmpty(getString(R.string.content_empty_class));
        } else {
            mAdapter.notifyDataSetChanged();
            showContent();
        }
    }

    @Override
    public void onClick(View v) {
        // Retry re-runs the whole server load, replacing any earlier rows when it succeeds.
        if (v == mRootView.mProgressView.mBtnRetry) {
            lazyLoad();
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_class_replay_permission;
    }

    public interface OnFragmentInteractionListener {
        //选择了班级
        void selCls(Class1Vo vo);
    }

}
