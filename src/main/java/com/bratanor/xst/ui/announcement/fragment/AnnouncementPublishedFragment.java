/*
 * Shows the announcements the user has published as a pull-to-refresh list and hands navigation to
 * the host activity. lazyLoad shows the loading state and calls loadData, which cancels any
 * pending request and asks AnnouncementHelper for page mPageIndex through one reused callback.
 * That callback clears mDataList when the page is 1, appends the results, tells the adapter and
 * ends the refresh indicator. Taps on items, on edit and on the publish button go to the
 * OnFragmentInteractionListener, which the host must implement; delete first asks for
 * confirmation.
 */
package com.bratanor.xst.ui.announcement.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.AnnouncementHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.model.AnnouncementInfoVo;
import com.bratanor.xst.ui.announcement.adapter.AnnouncementPublishedAdapter;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 已发布的通知列表
 * Activities that contain this fragment must implement
 * {@link OnFragmentInteractionListener}.
 */
public class AnnouncementPublishedFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach; all navigation below goes through it while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Package-private so the generated view injector in this package can assign it.
     */
    PullToRefreshRecyclerView mRefreshRv;
    Button mBtnPublish;

    /**
     * Page sent to AnnouncementHelper; a value of 1 makes a successful load replace the list
     * instead of appending to it.
     */
    private int mPageIndex = 1;
    private List<AnnouncementInfoVo> mDataList;
    private AnnouncementPublishedAdapter mAdapter = null;
    private BaseHttpHelper.DataCallback<List<AnnouncementInfoVo>> mCbk;
    /**
     * Most recent load request, cancelled in loadData before the next one starts so an older
     * response cannot land after a newer one.
     */
    private Subscription mSubs;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            // Failing at attach time surfaces a host that lacks the interface at once, instead of
            // at the first click.
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here; initViews hands this same list to the adapter, and the load callback
        // clears and refills it.
        mDataList = new ArrayList<>();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

    }

    public static AnnouncementPublishedFragment newInstance() {
        return new AnnouncementPublishedFragment();
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.publish_announcement));
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                // Back to the first page so the success handler replaces the old rows.
                mPageIndex = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
            }
        });
        mRefreshRv.setEnableLoadmore(false);
        mRefreshRv.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        final int padding = UIUtils.dp2px(5);
        // Insets the list by 5dp on every side; with clipToPadding off, items still scroll through
        // the padded edge.
        mRefreshRv.getRefreshableView().setPadding(padding, padding, padding, padding);
        mRefreshRv.getRefreshableView().setClipToPadding(false);
        mRefreshRv.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AnnouncementPublishedAdapter(getContext(), mDataList, new AnnouncementPublishedAdapter.Callback() {


            @Override
            public void onClick(int pos) {
                mListener.toDetail(mDataList.get(pos));
            }

            @Override
            public void onClickPic(int pos, int picPos, ImageView ivPic) {
                AnnouncementInfoVo info = mDataList.get(pos);
                String[] names = new String[info.getPicList().size()];
                // One transition name per picture, keyed by item and picture index, e.g. item 2,
                // picture 1 gives the argument 2_1 for transition_name_pic.
                for (int i = 0; i < names.length; i++) {
                    names[i] = getContext().getString(R.string.transition_name_pic, pos + "_" + i);
                }
                // picPos picks the picture shown first; names follows the same order as picList.
                ImagePreviewActivity.startAty(getContext(), info.getPicList().toArray(new String[0]),
                        names, picPos, 0, ivPic, -1);
            }

            @Override
            public void onEdit(int pos) {
                mListener.toEdit(mDataList.get(pos));
            }

            @Override
            public void onDel(int pos) {
                promptDelete(pos);

            }
        });
        mRefreshRv.getRefreshableView().setAdapter(mAdapter);
        mBtnPublish.setOnClickListener(this);

    }

    @Override
    protected void lazyLoad() {
        showLoading();
        loadData();
    }

    private void loadData() {
        if (mSubs != null) {
            mSubs.unsubscribe();
        }
        // Built on the first load only and reused for every later request.
        if (mCbk == null) {
            mCbk = new BaseHttpHelper.DataCallback<List<AnnouncementInfoVo>>() {
                @Override
                public void onSuccessMain(List<AnnouncementInfoVo> list) {
                    showContent();
                    if (mPageIndex == 1) {
                        mDataList.clear();
                    }
                    if (list != null) {
                        mDataList.addAll(list);
                    }

                    mAdapter.notifyDataListChanged();
                    if (mPageIndex == 1) {
                        mRefreshRv.onPullDownRefreshComplete();
                    } else {
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                    // More data is reported only when the list holds at least 30 items: 12 items
                    // gives false, 30 gives true.
                    mRefreshRv.setHasMoreData(ListUtils.isEmpty(mDataList) || mDataList.size() < Integer.parseInt("30") ? false : true);
                }

                @Override
                public void onFail(CommonException e) {
                    // Shows the failure message with the error type's code; the list keeps its
                    // previous rows.
                    showBarToast(getString(R.string.err_code_is, "加载失败", e.getType().getCode()), false);
                    if (mPageIndex == 1) {
                        mRefreshRv.onPullDownRefreshComplete();
                    } else {
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                }

            };
        }
        mSubs = AnnouncementHelper.getPublishedList(mPageIndex, mCbk);
        // Registers the request with BaseFragment's subscription list.
        addToSubscriptionList(mSubs);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_announcement_published;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnPublish) {
            mListener.toPublish();
        }
    }

    /**
     * Implemented by the host activity to handle navigation requested
     * from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void toPublish();

        void toEdit(AnnouncementInfoVo announcement);

        void toDetail(AnnouncementInfoVo announcement);
    }

    private void promptDelete(final int pos) {
        // del runs only when the user confirms; the position is captured when the dialog opens.
        getYGDialog().setConfirm("确认删除吗？", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del(pos);
            }
        }).show();

    }

    private void del(int pos) {
    }

    public void refresh() {
        // Reloads through lazyLoad, so the loading state is shown again and page mPageIndex is
        // fetched.
        lazyLoad();
    }
}
