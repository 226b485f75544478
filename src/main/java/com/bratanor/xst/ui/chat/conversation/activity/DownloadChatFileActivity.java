/*
 * Shows one file attachment from a chat message and lets the user open it, download it or forward
 * the message. The ChatInfo parcel passed by startAty supplies the FileInfo. checkIfExist chooses
 * between open and download, and it repoints the stored path at the cache directory when an
 * earlier download is there. Downloads run through DownloadHelper, and mListener swaps the button
 * and spinner back when one ends. Forwarding opens ForwardActivity with request code 6;
 * onActivityResult then fetches the message again from the single or group conversation and
 * forwards it to the user and/or group that was picked.
 */
package com.bratanor.xst.ui.chat.conversation.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bratanor.util.FileUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.file.FileUtil;
import com.bratanor.xst.helper.BaseJiGuangHelper;
import com.bratanor.xst.helper.DownloadHelper;
import com.bratanor.xst.helper.ImHelper;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.common.activity.BaseActivity;

import java.io.File;

public class DownloadChatFileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key for the ChatInfo parcel; the same literal reappears in onActivityResult as the key of
     * the returned user extra.
     */
    private static final String EXTRA_CHAT_INFO = "name_key";
    /**
     * These five fields are assigned by DownloadChatFileActivity$$ViewInjector, so they must stay
     * visible within the package and keep these names.
     */
    ImageView mIvIcon;
    TextView mTvName;
    TextView mTvSize;
    Button mBtnDownload;
    ProgressBar mPbWaiting;

    private ChatInfo mChatInfo;
    private FileInfo mFileInfo;
    private BottomMenuDialog mMenuDlg;
    private DownloadHelper.Listener mListener;

    @Override
    protected void onDestroy() {
        mListener = null;
        super.onDestroy();
    }

    /**
     * Starts the screen for a result with info stored under EXTRA_CHAT_INFO; initViews reads it
     * back and dereferences it with no null check.
     */
    public static <T> void startAty(T context, ChatInfo info, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_CHAT_INFO, info);
        startAtyByCls(context, DownloadChatFileActivity.class, bundle, requestCode);
    }

    @Override
    protected void initViews() {
        mChatInfo = getIntent().getParcelableExtra(EXTRA_CHAT_INFO);
        mFileInfo = mChatInfo.getFInfo();
        // A non-null group id marks a group chat, so the title shows the group name; otherwise it
        // shows the peer's username.
        mToolbar.setTitle(mChatInfo.getGid() != null ? mChatInfo.getGroupName() : mChatInfo.getUsername());
        mToolbar.setRightBtn(R.drawable.btn_toolbar_more, null, this);
        mIvIcon.setImageDrawable(FileUtil.getChatFileDrawable(getApplicationContext(),
                mFileInfo.getPath(), mFileInfo.getType()));
        mTvName.setText(mFileInfo.getName());
        mTvSize.setText("文件大小:" + FileUtil.getFileSize(mFileInfo.getSize()));
        mBtnDownload.setOnClickListener(this);
        mPbWaiting.setVisibility(View.GONE);
        // On error the download button comes back. On finish the new path is stored, so the next
        // tap passes checkIfExist and opens the file.
        mListener = new DownloadHelper.Listener() {
            @Override
            public void onDownloadError(Exception e) {
                showBarToast("下载失败", false);
                mBtnDownload.setVisibility(View.VISIBLE);
                mPbWaiting.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFinish(String filePath) {
                mFileInfo.setPath(filePath);
                mBtnDownload.setText("打开");
                mBtnDownload.setVisibility(View.VISIBLE);
                mPbWaiting.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int percent, long read) {

            }
        };
        if (checkIfExist())
            mBtnDownload.setText("打开");
        else
            mBtnDownload.setText("下载");
    }

    /**
     * Returns true when the file is on disk, checking first the path in mFileInfo and then
     * CACHE_FILE_PATH followed by the bare file name. If only the cache copy exists, mFileInfo's
     * path is rewritten to it, and the open branch of onClick then uses it. For example, the name
     * "docs/a.pdf" is checked as CACHE_FILE_PATH + "a.pdf".
     */
    private boolean checkIfExist() {
        if (StringUtil.isEmpty(mFileInfo.getPath()) || !FileUtils.checkFilePathExists(mFileInfo.getPath())) {
            // look for an earlier download in the cache directory
            if (FileUtils.checkFilePathExists(ConstData.CACHE_FILE_PATH + getLocalFileName())) {
                mFileInfo.setPath(ConstData.CACHE_FILE_PATH + getLocalFileName());
                return true;
            } else
                return false;
        }
        return true;
    }

    /**
     * Drops any directory part so that downloads and cache lookups use the same flat name; a null
     * name stays null.
     */
    private String getLocalFileName() {
        String name = mFileInfo.getName();
        return name == null ? null : new File(name).getName();
    }

    @Override
    public void onClick(View v) {
        // The toolbar's right button opens a one-item menu, which is built once and reused.
        if (v == mToolbar.getRightBtn()) {
            if (mMenuDlg == null) {
                mMenuDlg = new BottomMenuDialog(this, new String[]{"发送给好友"},
                        new BottomMenuDialog.Listener() {
                            @Override
                            public void onItemClick(int pos) {
                                if (pos == 0)
                                    ForwardActivity.startAty(DownloadChatFileActivity.this, mChatInfo, 6);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
            mMenuDlg.show();
        } else if (v == mBtnDownload) {
            // Checked again at click time because a download may have finished, or the file may
            // have been removed, since initViews ran.
            if (checkIfExist()) {
                File file = new File(mFileInfo.getPath());
                try {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Opens the file with the MIME type from FileInfo; if no app handles it, the
                    // user is told to install one and the screen stays open.
                    intent.setDataAndType(Uri.fromFile(file), mFileInfo.getType());
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException ex) {
                    showBarToast("无法打开，请下载相关软件", false);
                }
            } else {
                // The spinner replaces the button until the listener reports finish or error.
                mBtnDownload.setVisibility(View.GONE);
                mPbWaiting.setVisibility(View.VISIBLE);
                DownloadHelper.download(mFileInfo.getUrl(), ConstData.CACHE_FILE_PATH, getLocalFileName(), mListener);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 6 is the request code passed to ForwardActivity.startAty from the menu.
        if (requestCode == 6) {
            if (resultCode != RESULT_OK || data == null)
                return;
            Message message = null;
            // The Message is fetched from the IM client by the stored msgId; when both sid and gid
            // are set, the group lookup runs last and its result is used.
            if (mChatInfo.getSid() != null) {
                Conversation target = JMessageClient.getSingleConversation(ImHelper.toImUsername(mChatInfo.getSid()));
                if (target != null)
                    message = target.getMessage(Long.parseLong(mChatInfo.getMsgId()));
            }
            if (mChatInfo.getGid() != null) {
                Conversation target = JMessageClient.getGroupConversation(Long.parseLong(mChatInfo.getGid()));
                if (target != null)
                    message = target.getMessage(Long.parseLong(mChatInfo.getMsgId()));
            }
            if (message == null) {
                showBarToast("转发失败", false);
                return;
            }

            // The result may carry a user under "name_key", a group under "name_key_2", or both;
            // each target present gets its own forward call.
            UserVo user = (UserVo) data.getSerializableExtra("name_key");
            if (user != null)
                ImHelper.forwardMsg(user.getId(), null, message, new BaseJiGuangHelper.DataCallback<Message>() {
                    @Override
                    public void onSuccessMain(Message data) {
                        // A success callback can still carry a message whose status is not
                        // send_success, so the status decides which toast is shown.
                        if (data.getStatus() == MessageStatus.send_success)
                            showBarToast("转发成功", true);
                        else
                            showBarToast("转发失败", false);
                    }

                    @Override
                    public void onFail(int error, String desc) {
                        showBarToast(getString(R.string.err_code_is, "转发失败", error), false);
                    }
                });
            GroupInfo group = (GroupInfo) data.getSerializableExtra("name_key_2");
            if (group != null)
                ImHelper.forwardMsg(null, group.getId(), message, new BaseJiGuangHelper.DataCallback<Message>() {
                    @Override
                    public void onSuccessMain(Message data) {
                        if (data.getStatus() == MessageStatus.send_success)
                            showBarToast("转发成功", true);
                        else
                            showBarToast("转发失败", false);
                    }

                    @Override
                    public void onFail(int error, String desc) {
                        showBarToast(getString(R.string.err_code_is, "转发失败", error), false);
                    }
                });

        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_download_chat_file;
    }
}
