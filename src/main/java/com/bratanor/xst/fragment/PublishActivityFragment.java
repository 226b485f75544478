/*
 * Lets the user write text, manage a grid of attached images or videos and publish them as a
 * background job. The attachment list starts from the creation arguments, grows through update and
 * shrinks through a confirmed delete. The grid adapter shares that same list, so each change is
 * followed by notifyDataSetChanged. Toolbar, grid and back actions are routed to the hosting
 * activity through OnFragmentInteractionListener. Publishing checks the audience and attachments,
 * fills a PublishActivityJob and starts SubmitJobService.
 */
package com.bratanor.xst.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.widget.MeasureGridView;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.interaction.conversation.PlayVideoActivity;
import com.bratanor.xst.adapter.PublishActivityAdapter;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.PublishActivityVo;
import com.bratanor.xst.model.submitjob.PublishActivityJob;
import com.bratanor.xst.service.SubmitJobService;

import java.util.ArrayList;
import java.util.List;

public class PublishActivityFragment extends PublishActivityBaseFragment implements View.OnClickListener {
    private static final String ARG_FILE_LIST = "afl";

    @InjectView(R.id.et_content)
    EditText mEtContent;
    @InjectView(R.id.tv_txt_count)
    TextView mTvTxtCount;
    @InjectView(R.id.mgv)
    MeasureGridView mMgv;

    private OnFragmentInteractionListener mListener;
    /**
     * Shared with mAdapter and later handed to the job, so additions and removals here are what
     * the grid shows and what gets published.
     */
    private List<PublishActivityVo> mFileList;
    private PublishActivityAdapter mAdapter = null;
    /**
     * Set only by showKeyboard and hideKeyboard, never read from the system; onBackPressed uses it
     * to decide whether back only closes the keyboard.
     */
    private boolean mKeyboardShow = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always a fresh list, so the grid and check never see null even when no arguments or no
        // list were passed; the argument list is copied in rather than used directly.
        mFileList = new ArrayList<PublishActivityVo>();
        if (getArguments() != null) {
            ArrayList<PublishActivityVo> fileList = getArguments().getParcelableArrayList(ARG_FILE_LIST);
            if (fileList != null) {
                mFileList.addAll(fileList);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public static PublishActivityFragment newInstance(ArrayList<PublishActivityVo> fileList) {
        PublishActivityFragment fragment = new PublishActivityFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_FILE_LIST, fileList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_publish_activity;
    }

    @Override
    public void initViews() {
        super.initViews();
        getToolBar().setLeftBtn(this);
        getToolBar().setRightBtn(-1, getString(R.string.publish), this);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 140, e.g. 12 characters gives "12/140"; the
                // text itself is not cut here.
                mTvTxtCount.setText(s.length() + "/140");
            }
        });

        mMgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                // Positions inside the list are attachments; any position past its end is handled
                // as the add cell.
                if (position < mFileList.size()) {
                    PublishActivityVo publishActivityVo = mFileList.get(position);
                    if (publishActivityVo.mVideoDuration >= 0) {
                        String path = publishActivityVo.mPath;
                        String previewPath = publishActivityVo.mPreviewPath;

                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                        intent.putExtra("videoPath", path);
                        intent.putExtra("flag", 2);
                        intent.putExtra("epu", "file://" + previewPath);
                        startActivity(intent);
                    } else if (publishActivityVo.mVideoDuration == -1) {
                        String[] paths = new String[mFileList.size()];
                        for (int i = 0; i < mFileList.size(); i++) {
                            paths[i] = mFileList.get(i).mPath;
                        }
                        UIHelper.showImagePagerPreview(getActivity(), paths, position
                                , "0", position);
                    }
                } else {
                    // With no attachments the host's add is called; otherwise addPic gets 9 minus
                    // the current count, e.g. 3 attached gives 6.
                    if (ListUtils.isEmpty(mFileList)) {
                        mListener.add();
                    } else {
                        mListener.addPic(9 - mFileList.size());
                    }
                }
            }
        });

        mMgv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < mFileList.size()) {
                    promptDelete(position);
                }
                // Returns true for every position, so the long press is always consumed, even on
                // the add cell where nothing happens.
                return true;
            }
        });

        mAdapter = new PublishActivityAdapter(getApplicationContext(), mFileList, new PublishActivityAdapter.Callback() {
            @Override
            public void onDel(int position) {
                if (position < mFileList.size()) {
                    promptDelete(position);
                }
            }
        });
        mMgv.setAdapter(mAdapter);

        // Opens the keyboard on the content box and sets mKeyboardShow, so the first back press
        // only hides it.
        showKeyboard();
        mEtContent.requestFocus();
        showContent();
    }

    @Override
    public void onClick(View v) {
        if (v == getToolBar().getLeftBtn()) {
            mListener.back();
        } else if (v == getToolBar().getRightBtn()) {
            check();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void toPermission(String schId, List<Class1Vo> clsList) {
        mListener.toPermission(schId, clsList);
    }

    /**
     * Returns true, consuming back, only to hide a keyboard this fragment believes is open; the
     * next press returns false and leaves back to the host.
     */
    @Override
    public boolean onBackPressed() {
        if (mKeyboardShow) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    private void hideKeyboard() {
        KeyboardHelper.hideImm(mEtContent);
        mKeyboardShow = false;
    }

    private void showKeyboard() {
        KeyboardHelper.showImm(mEtContent);
        mKeyboardShow = true;
    }

    private void promptDelete(final int position) {
        getYGDialog().setConfirm("移除该附件吗？", null, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the index captured when the dialog opened, then refreshes the shared
                // adapter.
                mFileList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    private void check() {
        // Publishing needs an audience, either a school id or at least one class; with both empty
        // it stops here with a toast.
        if (StringUtil.isEmpty(mSchId) && ListUtils.isEmpty(mClsList)) {
            T.show("还没选择谁可以看呢～");
            return;
        }
        if (ListUtils.isEmpty(mFileList)) {
            T.show("还没有添加附件呢～");
            return;
        }
        PublishActivityJob job = new PublishActivityJob();
        // The whole post is typed by the first attachment only: a duration of 0 or more there
        // makes it a video job.
        boolean isVid = (mFileList.get(0).mVideoDuration >= 0);
        String content = mEtContent.getText().toString().trim();
        // Blank or whitespace-only text is replaced by a default tag matching the type, because
        // trim runs first.
        if (content.length() == 0) {
            if (isVid) {
                content = "#分享视频#";
            } else {
                content = "#分享图片#";
            }
        }
        job.mContent = content;
        job.mSchId = mSchId;
        job.mClsList = mClsList;
        job.mTagList = mTagList;
        job.mAttachmentList = mFileList;
        job.mVid = isVid;

        Intent intent = new Intent(getActivity(), SubmitJobService.class);
        intent.putExtra("ej", job);
        // The upload runs in SubmitJobService from the job in the intent extras; done is called
        // right after starting it, without waiting for a result.
        getActivity().startService(intent);
        mListener.done();
    }

    /**
     * Appends to the shared list; mAdapter is created in initViews, so this must not run before
     * the views are set up.
     */
    public void update(List<PublishActivityVo> list) {
        mFileList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public interface OnFragmentInteractionListener {
        void back();

        void toPermission(String schId, List<Class1Vo> clsList);

        void add();

        void addPic(int leaveCount);

        void done();
    }
}
