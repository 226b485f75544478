/*
 * Lets the user pick classes from a list supplied by the server, and hands the picked ones back to
 * the host activity when the toolbar's done button is pressed. Classes picked earlier come in
 * through newInstance and are copied into mSelectedList in onCreate. initViews builds the adapter
 * over mDataList and mSelectedList. It then loads the class list, or, if mDataList already holds
 * data, only refreshes the screen. In this fragment both lists are changed only in place, with
 * clear and addAll, so the adapter keeps the same list objects it was given.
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
import com.bratanor.xst.adapter.VideoPermissionAdapter;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.ActivityHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link VideoPermissionFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link VideoPermissionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VideoPermissionFragment extends YGFrameBaseFragment {

    private static final String ARG_SELECTED_LIST = "asl";

    private OnFragmentInteractionListener mListener;

    @InjectView(R.id.rv)
    RecyclerView mRv;

    /**
     * Stays empty until the first successful load. In initViews, its emptiness decides whether to
     * fetch the list again.
     */
    private List<Class1Vo> mDataList = new ArrayList<>();

    /**
     * Holds the current picks; the done button passes this same list to the host.
     */
    private List<Class1Vo> mSelectedList = new ArrayList<>();

    private VideoPermissionAdapter mAdapter;

    public static VideoPermissionFragment newInstance(ArrayList<Class1Vo> list) {
        VideoPermissionFragment fragment = new VideoPermissionFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_SELECTED_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoPermissionFragment() {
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
        getToolBar().setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.back();
            }
        });
        getToolBar().setRightBtn(0, getString(R.string.done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.done(mSelectedList);
            }
        });
        // Progress stays on screen until fillData or onFail replaces it with content or an error.
        showProgress();
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Rows are spaced by the common line height, drawn in a fully transparent color.
        mRv.addItemDecoration(new RecyclerViewItemDecoration(getResources().getDimensionPixelSize(R.dimen.line_common_height), Color.parseColor("#00000000")));
        mAdapter = new VideoPermissionAdapter(mDataList, mSelectedList);
        mRv.setAdapter(mAdapter);
        if (ListUtils.isEmpty(mDataList)) {
            loadServerData();
        } else {
            fillData();
        }
    }

    private void loadServerData() {
        Subscription subscription = ActivityHelper.getShareClassList(new BaseHttpHelper.DataListCallback<Class1Vo>() {

            @Override
            public void onSuccessMain(List<Class1Vo> list) {
                mDataList.clear();
                mDataList.addAll(list);
                // The passed-in picks are swapped for the matching objects from the new list. They
                // are matched by id and kept in selection order, and picks with no match are
                // dropped. For example, selected ids 3 and 7 against server ids 1, 3 and 5 leave
                // only the server's class 3 selected.
                if (mSelectedList.size() > 0 && mDataList.size() > 0) {
                    List<Class1Vo> tmpList = new ArrayList<>();
                    for (Class1Vo selItem : mSelectedList) {
                        for (Class1Vo item : mDataList) {
                            if (selItem.getId().equals(item.getId())) {
                                tmpList.add(item);
                                break;
                            }
                        }
                    }
                    mSelectedList.clear();
                    mSelectedList.addAll(tmpList);
                }
                fillData();
            }

            @Override
            public void onFail(CommonException e) {
                VideoPermissionFragment.this.showError(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData() {
        // An empty list shows the no-classes error instead of content. Otherwise the adapter is
        // told the data changed before the content is shown.
        if (ListUtils.isEmpty(mDataList)) {
            showError("暂无可选班级");
        } else {
            mAdapter.notifyDataSetChanged();
            showContent();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener is rejected at attach time, since both
        // toolbar buttons call it.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here; without them the fragment starts with no picks.
        if (getArguments() != null) {
            ArrayList<Class1Vo> list = getArguments().getParcelableArrayList(ARG_SELECTED_LIST);
            if (list != null) {
                mSelectedList.addAll(list);
            }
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

    public interface OnFragmentInteractionListener {
        void back();

        void done(List<Class1Vo> list);
    }
}
