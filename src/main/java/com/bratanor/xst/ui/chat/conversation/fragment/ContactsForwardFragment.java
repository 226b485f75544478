/*
 * Reuses the contacts list as a picker for forwarding a single chat message. A tap on a group or a
 * user calls forward, which checks the target, builds a ForwardDlg that previews the message the
 * hosting activity received under name_key_3, and shows it. Confirming returns the chosen target
 * and the same message as the activity's RESULT_OK result, then finishes the activity.
 */
package com.bratanor.xst.ui.chat.conversation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratanor.util.FileUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.ui.chat.contacts.adapter.ContactsAdapter;
import com.bratanor.xst.ui.chat.contacts.fragment.ContactsFragment;
import com.bratanor.xst.ui.dialog.ForwardDlg;

/**
 * 转发通讯录
 *
 */
public class ContactsForwardFragment extends ContactsFragment implements View.OnClickListener {

    public static ContactsForwardFragment newInstance() {
        return new ContactsForwardFragment();
    }

    @Override
    protected void initListView() {
        super.initListView();

        // Installs a selection callback that sends each tap to forward, with the other argument
        // set to null.
        mAdapter.setCallback(new ContactsAdapter.Callback() {
            @Override
            public void onGroupSelect(int section, int position, GroupInfo item) {
                forward(item, null);
            }

            @Override
            public void onUserSelect(int section, int position, UserVo item) {
                forward(null, item);
            }
        });
    }

    private void forward(final GroupInfo groupInfo, final UserVo userVo) {
        // Goes on only when exactly one of the two arguments is non-null; otherwise nothing
        // happens. A user target must also exist in ContactsDao, or a toast is shown and no dialog
        // opens.
        if ((groupInfo != null || userVo != null) && (groupInfo == null || userVo == null)) {
            if (userVo != null) {
                if (!ContactsDao.getInstance().checkIfExist(userVo.getId())) {
                    showBarToast("还不是好友，无法转发", false);
                    return;
                }
            }
            // 弹窗
            final ForwardDlg confirmDlg = new ForwardDlg(getActivity());
            confirmDlg.setTitle(groupInfo != null ? groupInfo.getName() : userVo.getDisplayName());

            final ChatInfo chatInfo = getActivity().getIntent().getParcelableExtra("name_key_3");
            // Set to false when the message lacks what its preview needs. A media type outside the
            // four cases leaves it true, and the dialog opens with only the title set.
            boolean success = true;
            // 0: text, 1: picture, 4: emotion, 6: video
            switch (chatInfo.getMediaType()) {
                case 0:
                    confirmDlg.setContent(chatInfo.getContent());
                    break;

                case 1:
                    // A picture needs a non-empty URL, which the dialog shows with forward type 1.
                    String picture = chatInfo.getFInfo().getUrl();
                    if (!StringUtil.isEmpty(picture)) {
                        confirmDlg.setForwardType(1);
                        confirmDlg.setConfirm_path(chatInfo.getFInfo().getUrl());
                    } else {
                        success = false;
                    }
                    break;

                case 4:
                    // An emotion needs a non-empty URL, but the dialog shows the emotion's name as
                    // text.
                    String emotion = chatInfo.getFInfo().getUrl();
                    if (!StringUtil.isEmpty(emotion)) {
                        confirmDlg.setContent(chatInfo.getFInfo().getName());
                    } else {
                        success = false;
                    }
                    break;

                case 6:
                    // For a video the local file must exist; the dialog then shows the preview
                    // path with forward type 6.
                    String video = chatInfo.getFInfo().getPath();
                    if (!StringUtil.isEmpty(video) && FileUtils.checkFilePathExists(video)) {
                        confirmDlg.setForwardType(6);
                        confirmDlg.setConfirm_path(chatInfo.getFInfo().getPreviewPath());
                    } else {
                        success = false;
                    }
                    break;

            }

            if (!success) {
                showBarToast("转发失败", false);
                return;
            }

            confirmDlg.setConfirm_cancel(getString(R.string.cancel));
            confirmDlg.setConfirm_ok(getString(R.string.confirm));
            confirmDlg.setCancelables(true);
            confirmDlg.setCancelListener(null);
            confirmDlg.setOkListener(new ForwardDlg.ConfirmOkListener() {

                @Override
                public void onConfirmOkClick() {
                    // 返回选定的数据给上一页面
                    Intent intent = new Intent();

                    // The target goes under name_key_2 for a group or name_key for a user, so the
                    // caller can tell the two apart by key.
                    if (groupInfo != null) {
                        intent.putExtra("name_key_2", groupInfo);
                    } else if (userVo != null) {
                        intent.putExtra("name_key", userVo);
                    }

                    intent.putExtra("name_key_3", chatInfo);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });

            confirmDlg.show();
        }
    }

    /**
     * Empty overrides: this picker runs no top-bar setup and no unread check.
     */
    @Override
    protected void initTopBar() {

    }

    @Override
    protected void checkUnread() {

    }
}
