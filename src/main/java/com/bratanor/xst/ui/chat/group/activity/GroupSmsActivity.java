/*
 * A chat-style screen that lists a group's sent SMS records, newest at the bottom, with a box for
 * sending a new one. initViews reads the GroupInfo from the intent, sets up the list and
 * listeners, then loads page 1. Pulling down at the top raises mPageIndex and loads an older page,
 * which is put above the existing rows. mDataList is shared with the adapter, so it is changed in
 * place and the adapter is then notified. A successful send reloads from page 1, and the text
 * watcher is attached only between onResume and onPause.
 */
package com.bratanor.xst.ui.chat.group.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GroupSmsHelper;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupSmsVo;
import com.bratanor.xst.ui.chat.group.adapter.GroupSmsAdapter;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupSmsActivity extends BaseActivity implements View.OnClickListener {
    PullToRefreshRecyclerView mRefreshRv;
    EditText mEtContent;
    Button mBtnSend;
    TextView mTvContentCount;
    private static final String EXTRA_GROUP = "name_key";
    private GroupInfo mGroupInfo;
    /**
     * This is a 1-based page number. Page 1 replaces the list, while higher pages come from
     * pull-down and are prepended.
     */
    private int mPageIndex = 1;
    private RecyclerView mRv;
    private GroupSmsAdapter mAdapter;
    /**
     * The adapter holds this same instance, so it must be changed in place and never reassigned.
     */
    private List<GroupSmsVo> mDataList;
    private TextWatcher mTextWatcher;
    private View.OnLayoutChangeListener mLayoutChangeListener;
    private LinearLayoutManager mLm;

    protected int tellMeLayout() {
        return R.layout.activity_group_sms;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The watcher is attached only while resumed, so text changes while paused do not update
        // the counter or the send button.
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onPause() {
        mEtContent.removeTextChangedListener(mTextWatcher);
        super.onPause();
    }

    public static <T> void startAty(T activity, GroupInfo groupInfo, int requestCode) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_GROUP, groupInfo);
        startAtyByCls(activity, GroupSmsActivity.class, args, requestCode);
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle(getString(R.string.group_sms));

        // Without a group, the screen shows an empty state and returns before any listener or load
        // is set up.
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra(EXTRA_GROUP);
        if (mGroupInfo == null) {
            showEmpty("无法获取群信息");
            return;
        }
        // Pull-up is off, so only pull-down (older records) triggers loading.
        mRefreshRv.setPullLoadEnabled(false);
        mRefreshRv.setEnableKeepIView(false);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
            }

            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {
                mPageIndex++;
                loadData();
            }
        });
        mRv = mRefreshRv.getRefreshableView();
        mLm = new LinearLayoutManager(this);
        mRv.setLayoutManager(mLm);
        mDataList = new ArrayList<>();
        mAdapter = new GroupSmsAdapter(mDataList);
        mRv.setAdapter(mAdapter);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging the list hides the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardHelper.hideImm(mEtContent);
                }
            }
        });

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // The counter shows the length over 70, for example "12/70", and send is enabled
                // only for non-empty text. The length itself is not limited here.
                int len = StringUtil.isEmpty(content) ? 0 : content.length();
                mTvContentCount.setText(len + "/" + 70);
                mBtnSend.setEnabled(len != 0);
            }
        };
        mBtnSend.setOnClickListener(this);

        mLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                L.w(TAG, bottom + "," + oldBottom);
                // If the list's bottom edge moves up by more than 200 px (for example from 1800 to
                // 1500, a change of 300), the list scrolls by the largest possible amount, which
                // stops at the last row so the newest record stays in view.
                if (oldBottom - bottom > 200) {
                    mRv.smoothScrollBy(0, Integer.MAX_VALUE);
                }
            }
        };
        mRv.addOnLayoutChangeListener(mLayoutChangeListener);

        showLoading();
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSend) {
            submit();
        }
    }

    private void loadData() {
        addToSubscriptionList(GroupSmsHelper.getRecordList(mGroupInfo.getId(), mPageIndex, new BaseHttpHelper.DataCallback<List<GroupSmsVo>>() {
            @Override
            public void onSuccessMain(List<GroupSmsVo> data) {
                showContent();
                if (mPageIndex == 1) {
                    mDataList.clear();
                }
                if (!ListUtils.isEmpty(data)) {
                    // Each received page is reversed and then inserted at index 0. For example, a
                    // page [c, b, a] becomes rows a, b, c above the existing ones. The reverse
                    // changes the callback's list itself.
                    Collections.reverse(data);
                    mDataList.addAll(0, data);
                }
                mAdapter.notifyDataListChanged();
                // For an older page that returned rows, the refresh header is finished here, and
                // the row that used to be first (now at index data.size()) is animated. Its offset
                // from the top grows from 0 up to the header's visible height. The duration in
                // milliseconds equals that height, so 120 px takes 120 ms.
                if (mPageIndex > 1 && !ListUtils.isEmpty(data)) {
                    TwinklingRefreshLayout.CoContext coContext = mRefreshRv.getCoContext();
                    coContext.setRefreshing(false);
                    coContext.finishRefreshAfterAnim();

                    if (coContext.getTargetView() != null) {
                        // The visible height is the header's layout height plus its current
                        // vertical translation.
                        final int visibleHeadHeight = (int) (coContext.getHeader().getLayoutParams().height + coContext.getHeader().getTranslationY());
                        ValueAnimator scrollAnim = ValueAnimator.ofInt(
                                visibleHeadHeight, 0);
                        scrollAnim.setInterpolator(new DecelerateInterpolator());
                        scrollAnim.addUpdateListener(
                                new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int currentValue = (int) animation.getAnimatedValue();
                                        mLm.scrollToPositionWithOffset(data.size(), visibleHeadHeight - currentValue);
                                    }
                                }
                        );
                        scrollAnim.setDuration((int) (1.0f * Math.abs(visibleHeadHeight)));
                        scrollAnim.start();
                    }
                }

                // Every successful load ends the pull-down state.
                mRefreshRv.onPullDownRefreshComplete();

                if (mPageIndex == 1) {
                    // Only a fresh page 1 jumps to the last row. Older pages keep the position set
                    // by the animation above.
                    mRv.scrollToPosition(mDataList.size() - 1);
                }

                // Pull-down stays enabled only when this page returned at least 30 records. An
                // empty or shorter page is taken to mean there are no older pages.
                mRefreshRv.setPullRefreshEnabled(!(ListUtils.isEmpty(data) || data.size() < Integer.parseInt("30")));
            }

            @Override
            public void onFail(CommonException e) {
                // A failure still ends the refresh, and an older page index is rolled back so the
                // next pull retries it.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                showContent();
                mRefreshRv.onPullDownRefreshComplete();
                showBarToast(e.getMessage(), false);
            }
        }));
    }

    private void submit() {
        // The wait dialog covers the send and is dismissed on both outcomes.
        getCommonDialog().setWait(null).show();
        addToSubscriptionList(GroupSmsHelper.submit(mGroupInfo.getId(), mEtContent.getText().toString(), new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String data) {
                getCommonDialog().dismiss();
                showBarToast("发送成功", true);
                // Clearing the box fires the watcher when it is attached, which resets the counter
                // to 0/70 and disables send.
                mEtContent.setText(null);
                KeyboardHelper.hideImm(mEtContent);
                // Going back to page 1 makes loadData replace the whole list and scroll to the
                // newest record.
                mPageIndex = 1;
                mAdapter.notifyLoading();
                loadData();
            }

            @Override
            public void onFail(CommonException e) {
                getCommonDialog().dismiss();
                // A failed send keeps the typed text so it can be sent again.
                showBarToast("发送失败", false);
            }
        }));
    }
}
