/*
 * Shows one class's students in a RecyclerView for picking and hands the picks to the host
 * activity. The class id arrives through the newInstance arguments or through update, and each new
 * id starts a server fetch whose result replaces the student list and empties the selection. The
 * adapter is built in initViews on the same two list objects, so fetches and update only change
 * those lists in place and then call notifyDataSetChanged. The toolbar's confirm button passes the
 * selection list to the listener's selStu, and its left button calls back.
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
import com.bratanor.xst.adapter.StuPermissionSelStuAdapter;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.StuPermissionHelper;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link StuPermissionSelStuFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link StuPermissionSelStuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StuPermissionSelStuFragment extends YGFrameBaseFragment {

    /**
     * Bundle key for the class id; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_CLS_ID = "aci";

    private String mClsId; // 班级id

    private OnFragmentInteractionListener mListener;

    /**
     * Both lists are shared by reference with the adapter, so they must be cleared and refilled
     * rather than reassigned, or the adapter would keep drawing the old objects.
     */
    private List<StudentVo> mDataList = new ArrayList<>();
    private List<StudentVo> mSelectedList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The toolbar click handlers call mListener directly, so a host that does not implement
        // the interface is rejected here at attach time.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String clsId = getArguments().getString(ARG_CLS_ID, null);
            // A fetch starts only when the arguments carry an id and none is set yet; with a
            // missing or null id nothing loads until update supplies one.
            if (clsId != null && mClsId == null) {
                mClsId = clsId;
                loadServerData();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * 请在需要异步更新班级学生列表时使用该方法<br/>
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param clsId 班级id
     * @return A new instance of fragment StuPermissionSelStuFragment.
     */
    public static StuPermissionSelStuFragment newInstance(String clsId) {
        StuPermissionSelStuFragment fragment = new StuPermissionSelStuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CLS_ID, clsId);
        fragment.setArguments(args);
        return fragment;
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
        getToolBar().setLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.back();
            }
        });
        getToolBar().setTitle(getString(R.string.sel_stu));
        getToolBar().setRightBtn(0, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live selection list is passed, not a copy, so a later fetch or update that
                // clears it also changes the list the listener received.
                mListener.selStu(mSelectedList);
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Rows are separated by a fully transparent divider one line_common_height thick, so it
        // acts as spacing only.
        mRv.addItemDecoration(new RecyclerViewItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.line_common_height), Color.parseColor("#00000000")));
        mAdapter = new StuPermissionSelStuAdapter(mDataList, mSelectedList);
        mRv.setAdapter(mAdapter);
    }

    private StuPermissionSelStuAdapter mAdapter;
    @InjectView(R.id.rv)
    RecyclerView mRv;

    /**
     * Success replaces the student list, empties the selection and redraws; failure shows the
     * error message in place of the list.
     */
    private void loadServerData() {
        Subscription subscription = StuPermissionHelper.getStuList(mClsId, new BaseHttpHelper.DataListCallback<StudentVo>() {
            @Override
            public void onSuccessMain(List<StudentVo> list) {
                mDataList.clear();
                mDataList.addAll(list);

                // Earlier picks are dropped because they were made against the previous list.
                mSelectedList.clear();

                fillData();
            }

            @Override
            public void onFail(YGException e) {
                showError(e.getMessage());
            }
        });
        addToSubscriptionList(subscription);
    }

    private void fillData() {
        // A null or empty result shows the no-students hint instead of the list; otherwise the
        // adapter is refreshed before the content is shown.
        if (ListUtils.isEmpty(mDataList)) {
            showError("暂无可选学生");
        } else {
            mAdapter.notifyDataSetChanged();

            showContent();
        }
    }

    /**
     * 更新班级学生列表
     *
     * @param clsId        班级id
     * @param selectedList 回显列表
     */
    public void update(String clsId, List<StudentVo> selectedList) {
        // Three cases: a null id resets to an empty list without fetching; a different id fetches
        // that class, and since the fetch clears the selection, selectedList is ignored; the same
        // id only replaces the selection, with null meaning none. For example, update("5", picks)
        // while mClsId is "5" shows picks checked, but while mClsId is "3" it loads class 5 with
        // nothing checked. Each branch uses mAdapter, so initViews must have run first.
        if (clsId == null) {
            mClsId = null;
            mDataList.clear();
            mSelectedList.clear();
            mAdapter.notifyDataSetChanged();
        } else if (!clsId.equals(mClsId)) {
            mClsId = clsId;
            showProgress();
            loadServerData();
        } else {
            mSelectedList.clear();
            if (selectedList != null) {
                mSelectedList.addAll(selectedList);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void selStu(List<StudentVo> list);

        void back();
    }
}
