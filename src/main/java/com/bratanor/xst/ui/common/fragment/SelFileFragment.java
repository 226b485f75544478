/*
 * Lists file chat messages page by page for selection and reports each selection change to the
 * host activity. Loading starts on first visibility through lazyLoad with page 1, and each pull-up
 * increments mPageIndex and appends the next page to mDataList, the list the adapter was given in
 * initViews. The host must implement OnFragmentInteractionListener; the reference is dropped on
 * detach.
 */
package com.bratanor.xst.ui.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.ChatHelper;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.ui.common.adapter.SelFileAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelFileFragment extends BaseFragment {

    private OnFragmentInteractionListener mListener;
    private SelFileAdapter mAdapter;
    PullToRefreshRecyclerView mRefreshRv;

    /**
     * Read in onCreate, defaulting to 3 when the bundle lacks the key and staying 0 when there are
     * no arguments; passed to the adapter.
     */
    private int mMaxCount;//允许的最大选择数
    /**
     * The adapter holds this same list instance, so loadData appends in place and then notifies
     * it.
     */
    private List<ChatInfo> mDataList = new ArrayList<>();
    /**
     * Page counter starting at 1; each pull-up increments it before loading, giving 2, 3 and so
     * on.
     */
    private int mPageIndex = 1;

    public SelFileFragment() {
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
            mMaxCount = getArguments().getInt("maxCount", 3);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static SelFileFragment newInstance(int maxCount) {
        SelFileFragment fragment = new SelFileFragment();
        Bundle args = new Bundle();
        args.putInt("maxCount", maxCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    protected void initViews() {
        // Pull-down is off and scroll loading is on, so only the pull-up callback fetches more
        // data.
        mRefreshRv.setEnableRefresh(false);
        mRefreshRv.setScrollLoadEnabled(true);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageIndex++;
                loadData();
            }
        });

        RecyclerView rv = mRefreshRv.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);

        mAdapter = new SelFileAdapter(getActivity(), mDataList, mMaxCount, new SelFileAdapter.Callback() {
            @Override
            public void onSelectChange(ChatInfo fileInfo, boolean isSelect) {
                mListener.onSelectChange(fileInfo, isSelect);
            }
        });
        rv.setAdapter(mAdapter);
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        showLoading();
        loadData();
    }

    public void loadData() {
        List<ChatInfo> fileInfos = ChatHelper.getFileChatMsg(mPageIndex);
        // Content is shown even when the page is null, so the loading state set in lazyLoad always
        // ends here.
        showContent();

        // A null page leaves the list unchanged, while mPageIndex has still advanced.
        if (fileInfos != null) {
            mDataList.addAll(fileInfos);
            mAdapter.notifyDataListChanged();
        }
        // Ends the pull-up indicator whether or not a page arrived.
        mRefreshRv.onPullUpRefreshComplete();
    }

    public interface OnFragmentInteractionListener {
        void onSelectChange(ChatInfo fileInfo, boolean isSelect);
    }
}
