/*
 * Loads a single page of mien notices into a list and picks the request by the type extra:
 * getUnreadList for TYPE_UNREAD, getMsgList otherwise. Both requests share one callback, which
 * replaces mDataList and refreshes the adapter; in unread mode it also sends a mark-read request.
 * Tapping an item or its reply action fetches that post by id and then opens MienDetailActivity.
 * The clear button exists only outside unread mode, and it empties the list once the server
 * accepts the request.
 */
package com.bratanor.xst.ui.mien.activity;

import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.UnreadHelper;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.model.MienUnreadVo;
import com.bratanor.xst.model.response.MienUnreadRespVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.mien.adapter.MienUnreadAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Mien interaction notices (comments, replies and likes on the user's posts). Type 1 lists the
 * unread notices (home "@me") and marks them read; any other type lists all notices (my posts,
 * "消息列表"), which can be cleared from the toolbar.
 */
public class MienUnreadActivity extends BaseActivity {
    private static final String EXTRA_TYPE = "name_key";
    public static final int TYPE_UNREAD = 1;

    @InjectView(R.id.lv_unread)
    ListView mLvUnread;

    private int mType;
    private List<MienUnreadVo> mDataList = new ArrayList<>();
    private MienUnreadAdapter mAdapter;

    public static <T> void startAty(T context, int type, int requestCode) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        startAtyByCls(context, MienUnreadActivity.class, bundle, requestCode);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_mien_unread;
    }

    @Override
    protected void initViews() {
        // A missing extra falls back to TYPE_UNREAD.
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_UNREAD);
        mToolbar.setTitle("消息");
        if (mType != TYPE_UNREAD) {
            mToolbar.setRightBtn(0, "清空", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearMessage();
                }
            });
        }
        // Both adapter actions lead to the same detail screen.
        mAdapter = new MienUnreadAdapter(this, mDataList, new MienUnreadAdapter.Callback() {
            @Override
            public void toDetail(MienUnreadVo data) {
                openDetail(data);
            }

            @Override
            public void toReply(MienUnreadVo data) {
                openDetail(data);
            }
        });
        mLvUnread.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        // The adapter shows its loading state until the callback replaces it with data or an
        // error.
        mAdapter.notifyLoading();
        loadData();
    }

    private void loadData() {
        BaseHttpHelper.DataCallback<MienUnreadRespVo> callback = new BaseHttpHelper.DataCallback<MienUnreadRespVo>() {
            @Override
            public void onSuccessMain(MienUnreadRespVo data) {
                // The list is cleared before adding, so a reload replaces its contents instead of
                // appending; a null response or an empty list leaves it empty.
                mDataList.clear();
                if (data != null && !ListUtils.isEmpty(data.getList())) {
                    mDataList.addAll(data.getList());
                }
                mAdapter.notifyDataListChanged();
                // An empty unread result sends no mark-read request.
                if (mType == TYPE_UNREAD && !mDataList.isEmpty()) {
                    // Once shown, the notices count as read.
                    addToSubscriptionList(MienHelper.markUnread());
                    // The local count is updated right away, without waiting for the mark-read
                    // request to finish.
                    UnreadHelper.updateUnread(70001, 0);
                }
            }

            @Override
            public void onFail(CommonException e) {
                // The error text joins the bad-network message with the exception's type code.
                mAdapter.notifyError(getString(R.string.err_code_is, getString(R.string.bad_net), e.getType().getCode()));
            }
        };
        // Only page 1 is requested in either mode.
        if (mType == TYPE_UNREAD) {
            addToSubscriptionList(MienHelper.getUnreadList(1, callback));
        } else {
            addToSubscriptionList(MienHelper.getMsgList(1, callback));
        }
    }

    private void clearMessage() {
        addToSubscriptionList(MienHelper.clearMessage(new BaseHttpHelper.OperateCallback() {
            @Override
            public void onSuccessMain(String result) {
                // The local list is emptied only after the server confirms; on failure it stays as
                // it was.
                mDataList.clear();
                mAdapter.notifyDataListChanged();
            }

            @Override
            public void onFail(CommonException e) {
                showBarToast(getString(R.string.err_code_is, "清空失败～", e.getType().getCode()), false);
            }
        }));
    }

    /**
     * The notice carries only the post id, so the post is fetched before its detail opens.
     */
    private void openDetail(MienUnreadVo data) {
        // On failure nothing opens, and only the exception message is shown.
        addToSubscriptionList(MienHelper.getMienInfo(data.getMienId(), new BaseHttpHelper.DataCallback<MienInfoVo>() {
            @Override
            public void onSuccessMain(MienInfoVo info) {
                MienDetailActivity.startAty(MienUnreadActivity.this, info, DateUtil.getSystemDate(DateUtil.SDF),
                        SystemClock.elapsedRealtime(), -1);
            }

            @Override
            public void onFail(CommonException e) {
                showBarToast(e.getMessage(), false);
            }
        }));
    }
}
