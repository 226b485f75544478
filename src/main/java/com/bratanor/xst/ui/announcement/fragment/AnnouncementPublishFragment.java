/*
 * Screen for writing an announcement with up to nine pictures, choosing which classes receive it,
 * and publishing it. Each time the fragment loads, the form is filled from an announcement that
 * may be passed in the arguments, and the class list is fetched. The send-to label and the publish
 * step both map the shared list of checked positions onto that class list. Camera and gallery
 * results add local pictures, while pictures of an edited announcement arrive as URLs. Publishing
 * uploads every picture that still lacks a URL, one at a time, then sends the announcement and
 * reports success to the host activity.
 */
package com.bratanor.xst.ui.announcement.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.dialog.BottomCheckDlg;
import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.helper.AnnouncementHelper;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.MienHelper;
import com.bratanor.xst.helper.OSSHelper;
import com.bratanor.xst.model.AnnouncementInfoVo;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.GradeVo;
import com.bratanor.xst.service.SubmitJobService;
import com.bratanor.xst.ui.announcement.adapter.AnnouncementPublishAdapter;
import com.bratanor.xst.ui.common.activity.CameraActivity;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.common.activity.SelectGalleryListActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 发布通知页面
 */
public class AnnouncementPublishFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Implemented by the host activity; onAttach rejects any activity that does not implement it.
     */
    public interface OnFragmentInteractionListener {
        void publishSucc();
    }

    /**
     * Upper bound on attached pictures; the add cell asks for the remaining room, e.g. 9 - 3 = 6
     * when three are attached.
     */
    public static final int MAX_PIC_COUNT = 9;

    private final int REQ_CODE_CAMERA = 1;
    private final int REQ_CODE_LOCAL = 2;

    /**
     * Key used both for the edit-announcement argument and for reading camera and gallery result
     * extras.
     */
    private static final String ARG_EDIT_ANNOUNCEMENT_INFO = "name_key";

    /**
     * Pictures in grid order, shared with the adapter; entries with a URL are already uploaded,
     * entries with only a path still need uploading.
     */
    private List<FileInfo> mFileList = new ArrayList<>();
    private AnnouncementPublishAdapter mAdapter = null;
    /**
     * Starts true, so the first back press only hides the keyboard.
     */
    private boolean mKeyboardShow = true;

    private BottomMenuDialog mAddPicDlg;

    private OnFragmentInteractionListener mListener;

    EditText mEtContent;
    TextView mTvCount;
    GridView mGv;
    ViewGroup mRootSendWho;
    TextView mTvSendWho;

    private AnnouncementInfoVo mEditInfo;
    /**
     * Non-null only while the class list request is in flight; showSendWhoDlg uses this to decide
     * whether to wait.
     */
    private Subscription mSubsLoadCls;
    private List<Class1Vo> mClsList = new ArrayList<>();
    /**
     * Set when the user asks for the send-to dialog before classes have loaded, so it opens once
     * they arrive.
     */
    private boolean mShowSendWho; // 显示SendWho
    /**
     * Indices into mClsList of the chosen classes; they are only meaningful against the current
     * contents of that list.
     */
    private List<Integer> mCheckedPositionList = new ArrayList<>();
    private BottomCheckDlg mSendWhoDlg;

    /**
     * Kept so a repeated publish can cancel the previous request first.
     */
    private Subscription mSubsPublish;
    private BaseHttpHelper.DataCallback<BaseDataVo> mPublishCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast at attach time instead of at publish time, when publishSucc is called on the
        // listener.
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

    @Override
    protected void onInvisible() {
        hideKeyboard();
    }

    /**
     * Arguments are only set for a non-null edit info, so a null argument produces a blank
     * new-announcement form.
     */
    public static AnnouncementPublishFragment newInstance(AnnouncementInfoVo editInfo) {
        AnnouncementPublishFragment fragment = new AnnouncementPublishFragment();
        if (editInfo != null) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_EDIT_ANNOUNCEMENT_INFO, editInfo);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_publish_announcement;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(getString(R.string.announcement));
        mToolbar.setRightBtn(-1, getString(R.string.publish), this);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the running character count against 200 after each edit.
                mTvCount.setText(s.length() + "/200");
            }
        });
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                // Positions past the last picture belong to the add cell, which offers adding as
                // many pictures as remain under the limit.
                if (position < mFileList.size()) {
                    // All picture URLs are handed to the preview so it can page through them
                    // starting at the tapped one.
                    String[] urls = new String[mFileList.size()];
                    for (int i = 0; i < mFileList.size(); i++) {
                        urls[i] = mFileList.get(i).getUrl();
                    }
                    ImagePreviewActivity.startAty(
                            AnnouncementPublishFragment.this.getActivity(),
                            urls, position, 0, (ImageView) view.findViewById(R.id.iv_preview), -1);
                } else {
                    addPic(MAX_PIC_COUNT - mFileList.size());
                }
            }
        });
        mGv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mFileList.size()) {
                    promptDelete(position);
                }
                // Returning true consumes the long press even on the add cell, which gets no
                // delete prompt.
                return true;
            }
        });
        mAdapter = new AnnouncementPublishAdapter(getContext(), mFileList, new AnnouncementPublishAdapter.Callback() {
            @Override
            public void onDel(int position) {
                // The bounds check keeps a delete request from the adapter from removing a
                // non-picture position.
                if (position < mFileList.size()) {
                    AnnouncementPublishFragment.this.promptDelete(position);
                }
            }
        });
        mGv.setAdapter(mAdapter);
        mRootSendWho.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        fillData();
        loadClsList();
    }

    /**
     * Rebuilds the whole form on every lazy load, so content, pictures and class choices never
     * carry over from an earlier load.
     */
    private void fillData() {
        if (getArguments() != null) {
            mEditInfo = getArguments().getParcelable(ARG_EDIT_ANNOUNCEMENT_INFO);
        }
        mEtContent.setText(mEditInfo == null ? null : mEditInfo.getContent());
        // Places the cursor after any prefilled text.
        mEtContent.setSelection(mEtContent.getText().length());
        mFileList.clear();
        if (mEditInfo != null && !ListUtils.isEmpty(mEditInfo.getPicList())) {
            // Edited pictures get only a URL, so uploadPic skips them.
            for (String pic : mEditInfo.getPicList()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setUrl(pic);
                mFileList.add(fileInfo);
            }
        }
        mAdapter.notifyDataListChanged();

        // Clearing classes and checks here keeps stale positions from pointing into a class list
        // that loadClsList is about to replace.
        mClsList.clear();
        mCheckedPositionList.clear();
        mTvSendWho.setText(null);
    }

    private void loadClsList() {
        // The subscription is stored before the request completes, and both callbacks null it so
        // showSendWhoDlg can tell when loading has ended.
        mSubsLoadCls = MienHelper.selWhoView(null, new BaseHttpHelper.DataCallback<List<GradeVo>>() {
            @Override
            public void onSuccessMain(List<GradeVo> list) {
                mSubsLoadCls = null;
                fillClsList(list);
            }

            @Override
            public void onFail(CommonException e) {
                mSubsLoadCls = null;
                showBarToast("获取班级列表失败", false);
            }
        });
        addToSubscriptionList(mSubsLoadCls);
    }

    private void fillClsList(List<GradeVo> gradeList) {
        // Flattens the classes of every grade into one list, skipping grades whose class list is
        // null.
        mClsList.clear();
        for (int i = 0; i < gradeList.size(); i++) {
            List<Class1Vo> list = gradeList.get(i).mClsList;
            if (list != null) {
                mClsList.addAll(list);
            }
        }
        // A new announcement starts with the first class preselected; an edited one starts with
        // none checked.
        if (mEditInfo == null && !ListUtils.isEmpty(mClsList)) {
            mCheckedPositionList.add(0);
        }
        fillSendWho();
        // If the user was waiting, closes the loading alert and opens the send-to dialog now that
        // classes are available.
        if (mShowSendWho) {
            mShowSendWho = false;
            getYGDialog().dismiss();
            showSendWhoDlg();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getRightBtn()) {
            check();
        } else if (v == mRootSendWho) {
            showSendWhoDlg();
        }
    }

    private void fillSendWho() {
        StringBuilder com = new StringBuilder();
        // Builds a comma-separated label, e.g. classes A and B give "A,B"; the trailing comma is
        // removed only when at least one class was appended.
        if (!ListUtils.isEmpty(mCheckedPositionList)) {
            for (Integer pos : mCheckedPositionList) {
                Class1Vo c = mClsList.get(pos);
                com.append(c.getClsName());
                com.append(",");
            }
            com.deleteCharAt(com.length() - 1);
        }
        mTvSendWho.setText(com.toString());
    }

    private void showSendWhoDlg() {
        // While classes are loading, shows a waiting alert instead; dismissing that alert cancels
        // the deferred opening.
        if (mSubsLoadCls != null) {
            mShowSendWho = true; // 等获取可发布班级列表结束后马上展示
            getYGDialog().setAlert("获取可发布班级中，请稍后…")
                    .addOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mShowSendWho = false;
                        }
                    }).show();
            return;
        } else if (ListUtils.isEmpty(mClsList)) {
            showBarToast("无可发布班级", false);
            return;
        }
        // The dialog is created once and reuses the same checked-position list; each check change
        // redraws the send-to label from that list.
        if (mSendWhoDlg == null) {
            BottomCheckDlg.Listener listener = new BottomCheckDlg.Listener() {
                @Override
                public void onItemChecked(int position) {
                    AnnouncementPublishFragment.this.fillSendWho();
                }

                @Override
                public void onItemUncheck(int position) {
                    AnnouncementPublishFragment.this.fillSendWho();
                }

                @Override
                public void onCancel() {
                }
            };
            mSendWhoDlg = new BottomCheckDlg(getActivity(), true, mCheckedPositionList, listener) {
                @Override
                public int getItemCount() {
                    return mClsList.size();
                }

                @Override
                public String getItemText(int position) {
                    return mClsList.get(position).getClsName();
                }
            };
        }
        mSendWhoDlg.show();
    }

    @Override
    public boolean onBackPressed() {
        // The first back press while the keyboard is up only hides it; otherwise the press is left
        // to the activity.
        if (mKeyboardShow) {
            hideKeyboard();
            return true;
        } else {
            return false;
        }
    }

    private void hideKeyboard() {
        KeyboardHelper.hideImm(mEtContent);
        mKeyboardShow = false;
    }

    private void showKeyboard() {
        KeyboardHelper.showImm(mEtContent);
        mKeyboardShow = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result carries a single local path; an empty path adds nothing.
        if (requestCode == REQ_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra(ARG_EDIT_ANNOUNCEMENT_INFO);
            if (StringUtil.isEmpty(path)) {
                return;
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setPath(path);
            mFileList.add(fileInfo);
            mAdapter.notifyDataListChanged();
        } else if (requestCode == REQ_CODE_LOCAL && resultCode == Activity.RESULT_OK && data != null) {
            // A gallery result may carry several files, and only their local paths are copied into
            // new entries.
            ArrayList<FileInfo> datas = data.getParcelableArrayListExtra(ARG_EDIT_ANNOUNCEMENT_INFO);
            if (ListUtils.isEmpty(datas)) {
                return;
            }
            for (FileInfo data2 : datas) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setPath(data2.getPath());
                mFileList.add(fileInfo);
            }
            mAdapter.notifyDataListChanged();
        } else {
            // Request codes other than camera and gallery, or cancelled results, go to the base
            // class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void promptDelete(final int position) {
        getYGDialog().setConfirm("移除该附件吗？", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when the prompt opened.
                mFileList.remove(position);
                mAdapter.notifyDataListChanged();
            }
        }).show();
    }

    private void check() {
        // Whitespace-only content counts as empty, and publishing also needs at least one chosen
        // class.
        if (StringUtil.isEmpty(mEtContent.getText().toString().trim())) {
            showBarToast("说点儿什么吧～", false);
            return;
        } else if (ListUtils.isEmpty(mCheckedPositionList)) {
            showBarToast("还没选择发送给谁呢～", false);
            return;
        }

        // The wait dialog stays up until an upload fails or the publish request finishes.
        getYGDialog().setWait(null).show();

        // Uploading starts at the first picture; this callback acts only on failure, since
        // uploadPic itself calls publish when done.
        uploadPic(0, new SubmitJobService.SubmitJobCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String message) {
                getYGDialog().dismiss();
                showBarToast("图片上传失败", false);
            }

            @Override
            public void onUploading(double progress) {
            }
        });
    }

    /**
     * Only stores the new edit info; the form shows it on the next fillData.
     */
    public void update(AnnouncementInfoVo editInfo) {
        if (getArguments() == null) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_EDIT_ANNOUNCEMENT_INFO, editInfo);
            setArguments(args);
        } else {
            getArguments().putParcelable(ARG_EDIT_ANNOUNCEMENT_INFO, editInfo);
        }
    }

    private void addPic(final int num) {
        if (mAddPicDlg == null) {
            mAddPicDlg = new BottomMenuDialog(getActivity(),
                    new String[]{"拍摄", getString(R.string.sel_from_album)}, new BottomMenuDialog.Listener() {

                @Override
                public void onItemClick(int position) {
                    // Item 0 opens the camera for one shot, item 1 opens the gallery limited to
                    // the room left when it is tapped.
                    if (position == 0) {
                        CameraActivity.startAty(AnnouncementPublishFragment.this, REQ_CODE_CAMERA, 1);
                    } else if (position == 1) {
                        SelectGalleryListActivity.startSelectPic(AnnouncementPublishFragment.this, MAX_PIC_COUNT - mFileList.size(), REQ_CODE_LOCAL);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        mAddPicDlg.show();
    }

    /**
     * @param index 待上传图片的索引
     */
    private void uploadPic(int index, final SubmitJobService.SubmitJobCallback callback) {
        // Reaching the end of the list, including an empty list, means every picture has a URL, so
        // publishing starts.
        if (index == mFileList.size()) {
            publish();
            return;
        }
        final int i = index;
        final FileInfo vo = mFileList.get(index);
        // Pictures that already have a URL are skipped, which also keeps a retry after a failure
        // from uploading them twice.
        if (!StringUtil.isEmpty(vo.getUrl())) {
            uploadPic(i + 1, callback);
        } else {
            OSSHelper.uploadLocal(vo.getPath(), new OSSHelper.Listener() {

                @Override
                public void onSuccess(String remoteFile) {
                    // Storing the remote URL on the entry makes later steps and retries treat it
                    // as uploaded.
                    vo.setUrl(remoteFile);
                    uploadPic(i + 1, callback);
                }

                @Override
                public void onFailed(String message) {
                    // A failed upload stops the chain; publish is not reached.
                    callback.onError(message);
                }

                @Override
                public void onProgress(double progress) {
                    // Overall progress counts finished pictures plus the current fraction, e.g.
                    // 0.5 on index 2 of 4 gives (2 + 0.5) / 4 = 0.625.
                    double totalProgress = progress;
                    if (i > 0) {
                        totalProgress += i;
                    }
                    callback.onUploading(totalProgress / mFileList.size());
                }
            });
        }
    }

    private void publish() {
        // Cancels any earlier publish request so two cannot run at once.
        if (mSubsPublish != null) {
            mSubsPublish.unsubscribe();
        }
        // Editing reuses the passed announcement so its other data goes along; a new one starts
        // empty.
        if (mEditInfo == null) {
            mEditInfo = new AnnouncementInfoVo();
        }
        mEditInfo.setContent(mEtContent.getText().toString());
        List<Class1Vo> clsList = new ArrayList<>();
        // Converts the checked positions into the class objects sent with the announcement.
        for (Integer pos : mCheckedPositionList) {
            clsList.add(mClsList.get(pos));
        }
        mEditInfo.setClsList(clsList);
        if (mPublishCallback == null) {
            mPublishCallback = new BaseHttpHelper.DataCallback<BaseDataVo>() {
                @Override
                public void onSuccessMain(BaseDataVo data) {
                    getYGDialog().dismiss();
                    // A reply only counts as success when its status is 1; anything else shows a
                    // failure toast.
                    if (data.getStatus() == 1) {
                        mListener.publishSucc();
                    } else {
                        showBarToast("发布失败～", false);
                    }
                }

                @Override
                public void onFail(CommonException e) {
                    getYGDialog().dismiss();
                    showBarToast(getString(R.string.err_code_is, "发布失败～", e.getType().getCode()), false);
                }
            };
        }
        // Sends the pictures alongside the announcement; by now every entry in the file list has a
        // URL.
        mSubsPublish = AnnouncementHelper.publish(mEditInfo, mFileList, mPublishCallback);
        addToSubscriptionList(mSubsPublish);
    }
}
