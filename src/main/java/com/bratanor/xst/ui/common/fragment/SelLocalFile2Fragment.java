/*
 * Shows a caller-supplied list of local files for selection and forwards each selection change to
 * the host activity. The list and the selection limit come from the arguments built by newInstance
 * and are read in onCreate; initViews then builds the adapter at once, with no paging. The host
 * must implement OnFragmentInteractionListener, and the reference is cleared on detach.
 */
package com.bratanor.xst.ui.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.common.adapter.SelLocalFileAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelLocalFile2Fragment extends BaseFragment {

    private OnFragmentInteractionListener mListener;
    RecyclerView mRv;

    /**
     * Stays 3 only when there are no arguments; with arguments, a missing "maxCount" key reads as
     * 0.
     */
    private int mMaxCount = 3;//允许的最大选择数
    /**
     * Stays null when there are no arguments, and that null is passed to the adapter unchanged.
     */
    private List<FileInfo> mFileInfoList = null;

    private Thread mBackgroundThread = null;

    public SelLocalFile2Fragment() {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFileInfoList = getArguments().getParcelableArrayList("list");
            mMaxCount = getArguments().getInt("maxCount");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        if (mBackgroundThread != null){
            mBackgroundThread.interrupt();
            mBackgroundThread = null;
        }
        super.onDestroy();
    }

    public static SelLocalFile2Fragment newInstance(ArrayList<FileInfo> photoPaths, int maxCount) {
        SelLocalFile2Fragment fragment = new SelLocalFile2Fragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", photoPaths);
        args.putInt("maxCount", maxCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected void initViews() {
        // The loading state is replaced at once, because loadData runs synchronously and ends with
        // showContent.
        showLoading();
        loadData();
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    public void loadData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);

        // Each call builds a new adapter over mFileInfoList, replacing any previous one.
        SelLocalFileAdapter adapter = new SelLocalFileAdapter(getActivity(), mFileInfoList, mMaxCount, new SelLocalFileAdapter.Callback() {
            @Override
            public void onSelectChange(FileInfo fileInfo, boolean isSelect) {
                mListener.onSelectChange(fileInfo, isSelect);
            }
        });
        mRv.setAdapter(adapter);
        showContent();
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    public interface OnFragmentInteractionListener {
        void onSelectChange(FileInfo photo, boolean isSelect);
    }

}
