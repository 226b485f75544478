/*
 * Lists the file messages of one single or group chat, starting from the newest, with a date
 * header row before each day's files. onCreate builds the Conversation from the arguments, and
 * initViews wires the list and an adapter over mChatInfoList. lazyLoad and every pull-up call
 * loadFileData, which scans messages on an io thread into a local batch, resuming at the offset
 * kept in mPageIndex. The main thread then appends that batch to mChatInfoList and refreshes the
 * adapter. mLoadSub limits this to one scan at a time.
 */
package com.bratanor.xst.ui.chat.conversation.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.tkrefreshlayout.OnRefreshListener;
import com.bratanor.widget.tkrefreshlayout.TwinklingRefreshLayout;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.ui.chat.contacts.activity.DetailActivity;
import com.bratanor.xst.ui.chat.conversation.adapter.ChatFileFileAdapter;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天记录中的文件
 */

public class ChatFileFileFragment extends BaseFragment
{
    /**
     * Bound by ChatFileFileFragment$$ViewInjector. Pull-down is disabled on it, and it is used
     * only for loading more.
     */
    PullToRefreshRecyclerView mRefreshRv;
    private ChatFileFileAdapter mAdapter;


    /**
     * onCreate creates a conversation only when exactly one of these two ids is non-null.
     */
    private String mUserId;
    private String mGroupId;
    /**
     * Stays null when both ids or neither are given, and initViews then sets nothing up.
     */
    private Conversation         mConversation;
    /**
     * Rows shown by the adapter: file ChatInfo items, and header items that carry only a date.
     * Only main-thread callbacks append to this list. The io scan reads its last element for the
     * day check.
     */
    private ArrayList<ChatInfo> mChatInfoList = new ArrayList<>();
    /**
     * Offset of the next message to read, counted from the newest. It grows by one for each
     * message scanned, not for each page, so a later call resumes right after the last message
     * examined.
     */
    private int mPageIndex = 0;
    /**
     * Non-null while a scan runs. Both callbacks reset it to null so that the next pull-up can
     * start another scan.
     */
    private Subscription mLoadSub;

    @Override
    protected int tellMeLayout()
    {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mUserId = getArguments().getString("name_key");
            mGroupId = getArguments().getString("name_key_2");
            // A user id alone gives a single conversation under the name from
            // ImHelper.toImUsername. A group id alone gives a group conversation; Long.parseLong
            // throws NumberFormatException if the id is not numeric.
            if (mUserId != null && mGroupId == null)
                mConversation = Conversation.createSingleConversation(ImHelper.toImUsername(mUserId));
            else if (mUserId == null && mGroupId != null)
                mConversation = Conversation.createGroupConversation(Long.parseLong(mGroupId));
        }
    }

    /**
     * Pass either uid or gid, and null for the other. Passing both or neither leaves the fragment
     * without a conversation.
     */
    public static ChatFileFileFragment newInstance(String uid, String gid)
    {
        ChatFileFileFragment fragment = new ChatFileFileFragment();
        Bundle args = new Bundle();
        args.putString("name_key", uid);
        args.putString("name_key_2", gid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isShowToolbar()
    {
        return false;
    }

    @Override
    protected boolean isSwipeBack()
    {
        return false;
    }

    @Override
    protected void initViews()
    {
        // Without a conversation, the listener and the adapter are left unset.
        if (mConversation == null) {
            return;
        }
        // With pull-down off, loading is left to onPullUpToRefresh, which fetches the next batch.
        mRefreshRv.setEnableRefresh( false);
        mRefreshRv.setScrollLoadEnabled(true);
        mRefreshRv.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onPullDownToRefresh(TwinklingRefreshLayout refreshLayout)
            {

            }

            @Override
            public void onPullUpToRefresh(TwinklingRefreshLayout refreshLayout)
            {
                loadFileData();
            }
        });
        RecyclerView refreshableView = mRefreshRv.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatFileFileAdapter(getActivity(), mChatInfoList, new ChatFileFileAdapter.Callback()
        {
            @Override
            public void onClickUser(ChatInfo chatInfo)
            {
                DetailActivity.startAty(getActivity(), chatInfo.getUserId(), chatInfo.getGid());
            }

            @Override
            public void onClickFile(FileInfo fileInfo)
            {
                // The path is a local file. If the file is missing, a toast is shown instead of
                // starting a viewer.
                File file = new File(fileInfo.getPath());
                if (!file.exists())
                {
                    showBarToast("文件已被删除", false);
                    return;
                }
                try {
                    //使用Intent直接打开
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The MIME type from FileInfo selects the viewer. If no installed activity
                    // handles it, startActivity throws ActivityNotFoundException and a toast asks
                    // the user to install one.
                    intent.setDataAndType(Uri.fromFile(file), fileInfo.getType());
                    mContext.startActivity(intent);
                }catch (ActivityNotFoundException e)
                {
                    showBarToast("无法打开，请下载相关软件", false);
                }
            }
        });
        refreshableView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad()
    {
        showLoading();
        loadFileData();
    }

    private void loadFileData()
    {
        // If a scan is already running, a second call returns at once instead of reading the same
        // offset again.
        if (mLoadSub != null && !mLoadSub.isUnsubscribed()) {
            return;
        }
        // Collects this batch off the main thread. It reaches mChatInfoList only in the callbacks,
        // which run on the main thread.
        final ArrayList<ChatInfo> loaded = new ArrayList<>();
        addToSubscriptionList(mLoadSub = Single.create(
                new Single.OnSubscribe<Void>()
                {
                    @Override
                    public void call(SingleSubscriber<? super Void> singleSubscriber)
                    {
                        // Pages of 50 are read until one comes back empty or null, or ten files
                        // are collected; either ends the loop and reports success.
                        while (true) {
                            // Fifty messages from offset mPageIndex. Example: a scan starts at 0,
                            // and the tenth file of the page is message index 30. mPageIndex then
                            // ends at 31, and the next call starts there.
                            List<Message> messages = mConversation.getMessagesFromNewest(mPageIndex, 50);
                            if (ListUtils.isEmpty(messages)) {
                                singleSubscriber.onSuccess(null);
                                return;
                            }

                            // The file count restarts at zero for every page, so the early stop
                            // needs ten files within a single page. Otherwise the scan moves on
                            // through the pages until it reaches an empty one.
                            int size = 0;
                            for (int index = 0; index < messages.size(); index++) {
                                Message msg = messages.get(index);
                                ChatInfo ciResult = new ChatInfo(msg);

                                int mediaType = ciResult.getMediaType();
                                if (ChatInfo.MEDIA_FILE == mediaType) {
                                    // a date header goes before the first file of each day
                                    boolean newDay = true;
                                    // Compares against the last row of this batch or, for the
                                    // batch's first file, the last row already shown. A day that
                                    // continues from the previous load therefore gets no second
                                    // header.
                                    List<ChatInfo> tail = loaded.isEmpty() ? mChatInfoList : loaded;
                                    if (tail.size() != 0) {
                                        Date lastDate = tail.get(tail.size() - 1).getDate();
                                        Date date = ciResult.getDate();
                                        // An empty tail always gets a header, and a missing date
                                        // on either side counts as the same day. Example: if the
                                        // last row is dated the 3rd, a file from the 3rd adds no
                                        // header, while a file from the 2nd adds a header and then
                                        // the file.
                                        if (lastDate == null || date == null
                                                || lastDate.getYear() == date.getYear() && lastDate.getMonth() == date.getMonth() && lastDate.getDate() == date.getDate()) {
                                            newDay = false;
                                        }
                                    }

                                    if (newDay) {
                                        ChatInfo ci = new ChatInfo();
                                        ci.setDate(ciResult.getDate());
                                        loaded.add(ci);
                                    }
                                    loaded.add(ciResult);
                                    size++;
                                }
                                // Counts every message examined, file or not, so later scans never
                                // re-read a message.
                                mPageIndex++;
                                // Checked right after the tenth file, so the offset points just
                                // past it.
                                if (size == 10) {
                                    singleSubscriber.onSuccess(null);
                                    return;
                                }
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Void>()
                {
                    @Override
                    public void onSuccess(Void voidArg)
                    {
                        mLoadSub = null;
                        mChatInfoList.addAll(loaded);
                        showContent();
                        mAdapter.notifyDataListChanged();
                        mRefreshRv.onPullUpRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable error)
                    {
                        mLoadSub = null;
                        // Rows the scan gathered before it failed are still shown, followed by a
                        // failure toast.
                        mChatInfoList.addAll(loaded);
                        showContent();
                        showBarToast("读取失败", false);
                        mRefreshRv.onPullUpRefreshComplete();
                    }
                }));
    }
}
