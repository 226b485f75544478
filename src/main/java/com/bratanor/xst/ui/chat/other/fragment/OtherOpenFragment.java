/*
 * Reuses the contacts list so the user can pick where to forward one ChatInfo, which is passed in
 * through the arguments. Picking a group or user opens a ForwardDlg that previews the message.
 * Confirming hands the chosen target to the host activity through OnFragmentInteractionListener,
 * and the sending itself is not done here. onAttach requires the host to implement that interface.
 * The top bar and the unread check are overridden to do nothing.
 */
package com.bratanor.xst.ui.chat.other.fragment;

import android.app.Activity;
import android.os.Bundle;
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

public class OtherOpenFragment extends ContactsFragment implements View.OnClickListener {

    private static final String ARG_CHAT_INFO = "name_key";

    private ChatInfo mSendInfo;

    public interface OnFragmentInteractionListener {

        void selSingle(UserVo userVo);

        void selGroup(GroupInfo selectedBean);

    }

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the listener fails at attach time rather than on the
        // first confirm.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static OtherOpenFragment newInstance(ChatInfo chatInfo) {
        OtherOpenFragment fragment = new OtherOpenFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CHAT_INFO, chatInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        mSendInfo = getArguments().getParcelable(ARG_CHAT_INFO);
        super.initViews();
    }

    @Override
    protected void initListView() {
        super.initListView();
        // Replaces the contacts callback so that picking a row starts a forward. The position
        // arguments are not used.
        mAdapter.setCallback(new ContactsAdapter.Callback() {
            @Override
            public void onGroupSelect(int position1, int position2, GroupInfo groupInfo) {
                forward(groupInfo, null);
            }

            @Override
            public void onUserSelect(int position1, int position2, UserVo userVo) {
                forward(null, userVo);
            }
        });
    }

    private void forward(final GroupInfo groupInfo, final UserVo userVo) {
        // Exactly one target must be given. Both null or both set returns without doing anything.
        if ((groupInfo == null && userVo == null) || (groupInfo != null && userVo != null)) {
            return;
        }

        // A user who is not found in ContactsDao is refused with a toast before any dialog is
        // built.
        if (userVo != null && !ContactsDao.getInstance().checkIfExist(userVo.getId())) {
            showBarToast("还不是好友，无法发送", false);
            return;
        }

        ForwardDlg mForwardDlg = new ForwardDlg(getActivity());

        mForwardDlg.setTitle(groupInfo != null ? groupInfo.getName() : userVo.getDisplayName());

        // isCan turns false when the media a type needs is missing. A picture needs a non-empty
        // URL, a video needs a local path that exists and shows its preview path, and a file needs
        // a non-empty path and shows its name. Text only sets the content. Other media types add
        // no preview and still go ahead.
        boolean isCan = true;
        switch (mSendInfo.getMediaType()) {
            case ChatInfo.MEDIA_TEXT:
                mForwardDlg.setContent(mSendInfo.getContent());
                break;
            case ChatInfo.MEDIA_PICTURE:
                if (!StringUtil.isEmpty(mSendInfo.getFInfo().getUrl())) {
                    mForwardDlg.setForwardType(1);
                    mForwardDlg.setConfirm_path(mSendInfo.getFInfo().getUrl());
                } else {
                    isCan = false;
                }
                break;
            case ChatInfo.MEDIA_VIDEO:
                if (!StringUtil.isEmpty(mSendInfo.getFInfo().getPath()) && FileUtils.checkFilePathExists(mSendInfo.getFInfo().getPath())) {
                    mForwardDlg.setForwardType(6);
                    mForwardDlg.setConfirm_path(mSendInfo.getFInfo().getPreviewPath());
                } else {
                    isCan = false;
                }
                break;
            case ChatInfo.MEDIA_FILE:
                if (!StringUtil.isEmpty(mSendInfo.getFInfo().getPath())) {
                    mForwardDlg.setForwardType(4);
                    mForwardDlg.setContent(mSendInfo.getFInfo().getName());
                } else {
                    isCan = false;
                }
                break;
        }

        if (!isCan) {
            showBarToast("发送失败", false);
            return;
        }

        mForwardDlg.setConfirm_cancel(getString(R.string.cancel));
        mForwardDlg.setConfirm_ok(getString(R.string.confirm));
        mForwardDlg.setCancelables(true);
        mForwardDlg.setCancelListener(null);
        mForwardDlg.setOkListener(new ForwardDlg.ConfirmOkListener() {
            @Override
            public void onConfirmOkClick() {
                // Confirming only passes the chosen target to the host.
                if (groupInfo != null) {
                    mListener.selGroup(groupInfo);
                } else if (userVo != null) {
                    mListener.selSingle(userVo);
                }
            }
        });
        mForwardDlg.show();
    }

    /**
     * Left empty so the inherited top bar setup does not run here. checkUnread below is overridden
     * the same way.
     */
    @Override
    protected void initTopBar() {

    }

    @Override
    protected void checkUnread() {

    }

}
