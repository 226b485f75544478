/*
 * Shows a conversation's pictures and videos in a four-column grid, with day headers, and loads
 * more when the list is pulled up. onCreate builds the conversation from the ids that newInstance
 * stores, initViews wires the list and grid, and lazyLoad starts the first loadFileData. Each load
 * scans messages newest-first on the io scheduler into a copy of mChatInfoList, then swaps the
 * result in on the main thread. mPageIndex carries the scan position from one load to the next,
 * and mLoadSubscription keeps a second load from starting while one is running.
 */
package com.bratanor.xst.ui.chat.conversation.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.ChatHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.ui.chat.conversation.adapter.ChatFilePicVidAdapter;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 图片和视频Fragment
 *
 */

public class ChatFilePicVidFragment extends BaseFragment {
    /**
     * Assigned by the generated view injector from R.id.refresh_rv; it is package-private so that
     * injector can set it.
     */
    PullToRefreshRecyclerView mRefreshRv;
    private ChatFilePicVidAdapter mAdapter;

    private Conversation mConversation;
    private String mUserId;
    private String mGroupId;

    /**
     * Passed to the adapter's constructor; holds media entries and day-header entries in the order
     * they are shown.
     */
    private ArrayList<ChatInfo> mChatInfoList = new ArrayList<>();
    /**
     * Count of messages scanned so far, counting from the newest; it is passed as the first
     * argument to getMessagesFromNewest, so each load resumes where the last one stopped.
     */
    private int mPageIndex = 0;
    /**
     * Non-null while a load is running; both completion callbacks set it back to null.
     */
    private Subscription mLoadSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString("name_key");
            mGroupId = getArguments().getString("name_key_2");

            // A conversation is made only when exactly one of the two ids is given; with both or
            // neither, mConversation stays null and initViews skips all its setup. The group id
            // must be a decimal number, or parseLong throws NumberFormatException.
            if (mUserId != null && mGroupId == null) {
                mConversation = Conversation.createSingleConversation(ImHelper.toImUsername(mUserId));
            } else if (mUserId == null && mGroupId != null) {
                mConversation = Conversation.createGroupConversation(Long.parseLong(mGroupId));
            }
        }
    }

    public static ChatFilePicVidFragment newInstance(String userId, String groupId) {
        ChatFilePicVidFragment fragment = new ChatFilePicVidFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name_key", userId);
        bundle.putString("name_key_2", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isSwipeBack() {
        return false;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    protected void initViews() {
        if (mConversation == null) {
            return;
        }
        // Pull-down is off, so only scrolling to the end fires onPullUpToRefresh, which loads the
        // next batch.
        mRefreshRv.setEnableRefresh(false);
        mRefreshRv.setScrollLoadEnabled(true);

        // set listener
        mRefreshRv.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout) {
                loadFileData();
            }

            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout) {

            }

        });

        mAdapter = new ChatFilePicVidAdapter(getActivity(), mChatInfoList, new ChatFilePicVidAdapter.Callback() {
            @Override
            public void onClickPic(ChatInfo info) {
                ImagePreviewActivity.startAty(this, new String[]{info.getFInfo().getUrl()}, 0, 1, null, -1);
            }

            @Override
            public void onClickVid(ChatInfo info) {
                ChatHelper.playVideo(getActivity(), info);
            }
        });

        RecyclerView rv = mRefreshRv.getRefreshableView();
        // With 2.5dp spacing the list gets 7.5dp padding at the sides and 5dp at top and bottom;
        // setClipToPadding(false) lets items scroll through the padding instead of being cut off
        // at its edge.
        int space = UIUtils.dp2px(2.5f);
        rv.setPadding(3 * space, 2 * space, 3 * space, 2 * space);
        rv.setClipToPadding(false);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 is a single media cell, any other type fills the whole row
                return mAdapter.getItemViewType(position) == 0 ? 1 : 4;
            }
        });

        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        // Both completion callbacks of loadFileData replace this loading view through showContent.
        showLoading();
        loadFileData();
    }

    private void loadFileData() {
        // Ignores the call while an earlier load is still running.
        if (mLoadSubscription != null && !mLoadSubscription.isUnsubscribed()) {
            return;
        }
        // The scan runs on the io scheduler and fills a copy of mChatInfoList there. The list and
        // adapter are only updated afterwards, on the main thread.
        final ArrayList<ChatInfo> loaded = new ArrayList<>(mChatInfoList);
        mLoadSubscription = Single.create(new Single.OnSubscribe<Void>() {
            @Override
            public void call(SingleSubscriber<? super Void> singleSubscriber) {
                // onSuccess is the only exit. The outer loop keeps fetching until a page comes
                // back empty or ten media items are found.
                while (true) {
                    // Fetches up to 50 messages starting at offset mPageIndex. For example, if the
                    // first 50 messages hold fewer than ten media items, the next fetch starts at
                    // 50.
                    List<Message> messageList = mConversation.getMessagesFromNewest(mPageIndex, 50);
                    if (ListUtils.isEmpty(messageList)) {
                        singleSubscriber.onSuccess(null);
                        return;
                    }
                    // count restarts at 0 for each fetched group of 50 messages.
                    int count = 0;
                    for (int i = 0; i < messageList.size(); i++) {
                        Message message = messageList.get(i);
                        ChatInfo chatInfo = new ChatInfo(message);
                        // 1: picture, 6: video
                        if (ChatInfo.MEDIA_PICTURE == chatInfo.getMediaType() || ChatInfo.MEDIA_VIDEO == chatInfo.getMediaType()) {
                            boolean newDate = true;
                            // A day header goes in front of the item when the list is empty, or
                            // when this item's date and the last entry's date differ in year,
                            // month or day of month (in the default time zone). If either date is
                            // null on a non-empty list, no header is added.
                            if (loaded.size() != 0) {
                                Date lastDate = loaded.get(loaded.size() - 1).getDate();
                                Date mesageDate = chatInfo.getDate();
                                newDate = lastDate != null && mesageDate != null && (lastDate.getYear() != mesageDate.getYear() || lastDate.getMonth() != mesageDate.getMonth() || lastDate.getDate() != mesageDate.getDate());
                            }
                            if (newDate) {
                                ChatInfo dayHeader = new ChatInfo();
                                dayHeader.setDate(chatInfo.getDate());
                                loaded.add(dayHeader);
                            }

                            loaded.add(chatInfo);
                            count++;
                        }
                        // Advanced for every message, media or not, so the next load starts just
                        // after the last message examined.
                        mPageIndex++;

                        // Stops the scan after 10 media items. The next pull-up fetches again
                        // starting from mPageIndex.
                        if (count == 10) {
                            singleSubscriber.onSuccess(null);
                            return;
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Void>() {
            @Override
            public void onSuccess(Void none) {
                mLoadSubscription = null;
                // Clearing and refilling keeps the same list object that was handed to the
                // adapter.
                mChatInfoList.clear();
                mChatInfoList.addAll(loaded);
                showContent();
                mAdapter.notifyDataListChanged();
                mRefreshRv.onPullUpRefreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the copy is dropped and mChatInfoList keeps its previous contents.
                mLoadSubscription = null;
                showContent();
                showBarToast("读取失败", false);
                mRefreshRv.onPullUpRefreshComplete();
            }
        });
        addToSubscriptionList(mLoadSubscription);
    }
}
