/*
 * Shows the classes that can be chosen for a student permission and passes the chosen class to the
 * host through selCls. The class list is fetched once, in onCreate, while mDataList is still null.
 * initViews builds the adapter over that same list object. When the fetch returns, the list is
 * refilled in place. fillData then either notifies the adapter and shows the content, or shows an
 * error state when no classes came back.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.RecyclerViewItemDecoration;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.StuPermissionSelClsAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.StuPermissionHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 选择班级
 */
public class StuPermissionSelClsFragment extends YGFrameBaseFragment {
    @InjectView(R.id.rv) RecyclerView                    mRv;
    private OnFragmentInteractionListener mListener;
    /**
     * Null marks that no fetch has started. onCreate creates the list and loads only in that case,
     * so a repeated onCreate on this same instance does not fetch again.
     */
    private List<Class1Vo>                mDataList = null;
    private Class1Vo                      mSelected = null;
    private StuPermissionSelClsAdapter    mAdapter;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDataList == null) {
            mDataList = new ArrayList<>();
            loadServerData();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mListener is null after detach, until the next onAttach.
        mListener = null;
    }

    public StuPermissionSelClsFragment() {
    }

    public static StuPermissionSelClsFragment newInstance() {
        return new StuPermissionSelClsFragment();
    }

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public boolean isShowToolBar() {
        return true;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_class_replay_permission;
    }

    @Override
    public void initViews() {
        // Back goes through the host's back() rather than finishing the activity, unlike the
        // permission list screen.
        getToolBar().setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.back();
            }
        });
        getToolBar().setTitle(getString(R.string.sel_cls));
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The gap between items is line_common_height pixels high. Its colour has zero alpha
        // (#00000000), so the divider itself is invisible.
        mRv.addItemDecoration(new RecyclerViewItemDecoration(getResources().getDimensionPixelSize(R.dimen
                .line_common_height), Color.parseColor("#00000000")));
        mAdapter = new StuPermissionSelClsAdapter(mDataList, new StuPermissionSelClsAdapter.Callback() {
            @Override
            public void onSel(Class1Vo cls) {
                // Tapping a class hands it straight to the host through selCls.
                mListener.selCls(cls);
            }
        });
        mRv.setAdapter(mAdapter);
    }

    private void loadServerData() {
        Subscription subscription = StuPermissionHelper.getClsList(new BaseHttpHelper.DataListCallback<Class1Vo>() {
            @Override
            public void onSuccessMain(List<Class1Vo> list) {
                // The list is cleared and refilled in place because the adapter holds this same
                // object.
                mDataList.clear();
                mDataList.addAll(list);
                fillData();
            }

            @Override
            public void onFail(YGException e) {
                // On failure the error message is shown, and mDataList is left as it was.
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData() {
        // An empty result is shown as an error state with a fixed message, not as an empty list.
        if (ListUtils.isEmpty(mDataList)) {
            showError("暂无可选班级");
        } else {
            mAdapter.notifyDataSetChanged();
            showContent();
        }
    }

    public interface OnFragmentInteractionListener {
        void back();

        void selCls(Class1Vo cls);
    }
}
