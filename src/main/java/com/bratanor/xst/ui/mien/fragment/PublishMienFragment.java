/*
 * Fragment where the user writes text, collects media attachments and publishes them. The host
 * activity must implement OnFragmentInteractionListener. The host is asked to add media and to
 * choose visibility, is told when publishing has started, and passes newly picked media back
 * through update. The attachment list is seeded from the arguments and shared with the grid
 * adapter; it grows through update and shrinks through confirmed deletes. Publishing checks
 * visibility and attachments, packs everything into a PublishMienJob and hands it to
 * SubmitJobService.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.widget.MeasureGridView;
import com.bratanor.xst.R;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.PublishMienVo;
import com.bratanor.xst.model.submitjob.PublishMienJob;
import com.bratanor.xst.service.SubmitJobService;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.common.activity.TextureViewPlayerActivity;
import com.bratanor.xst.ui.mien.adapter.PublishMienAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @see #newInstance
 */
public class PublishMienFragment extends PublishMienBaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the initial attachment list; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_FILE_LIST = "name_key";

    EditText mEtContent;
    TextView mTvTxtCount;
    MeasureGridView mMgv;

    /**
     * The same list object the adapter displays, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<PublishMienVo> mFileList;
    private PublishMienAdapter mAdapter = null;

    private OnFragmentInteractionListener mListener;
    /**
     * Starts true because initViews opens the keyboard; onBackPressed uses it so that the first
     * back press only closes the keyboard.
     */
    private boolean mKeyboardShow = true;

    public PublishMienFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that do not implement the listener fail here. This keeps mListener non-null
        // between onAttach and onDetach.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFileList = new ArrayList<>();
        // The parcelled list is copied into a fresh list, so missing arguments or a missing list
        // leave an empty attachment list instead of null.
        if (getArguments() != null) {
            ArrayList<PublishMienVo> list = getArguments().getParcelableArrayList(ARG_FILE_LIST);
            if (list != null)
                mFileList.addAll(list);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static PublishMienFragment newInstance(ArrayList<PublishMienVo> list) {
        PublishMienFragment fragment = new PublishMienFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_FILE_LIST, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.fragment_publish_mien;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The toolbar's right button is routed through onClick to check(), which publishes.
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
                // Shows the current length against 140, so 12 typed characters display "12/140".
                mTvTxtCount.setText(s.length() + "/" + 140);
            }
        });

        mMgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();

                // Positions below the list size are attachments; any other position is handled as
                // the add cell.
                if (position < mFileList.size()) {//点击预览选中
                    PublishMienVo media = mFileList.get(position);
                    // A non-negative duration is played as a single video. A duration of -1 opens
                    // the image preview with every attachment's path, starting at the tapped
                    // position. Any other negative value does nothing.
                    if (media.mVideoDuration >= 0) {
                        String url = media.mPath;
                        TextureViewPlayerActivity.startAty(getActivity(), url, true, -1);
                    } else if (media.mVideoDuration == -1) {
                        String[] urls = new String[mFileList.size()];
                        for (int tminus = 0; tminus < mFileList.size(); tminus++) {
                            PublishMienVo e = mFileList.get(tminus);
                            urls[tminus] = e.mPath;
                        }
                        ImagePreviewActivity.startAty(getActivity(), urls, position, 0, (ImageView) view.findViewById(R.id.iv_preview), -1);
                    }
                } else {//添加附件
                    // With no attachments the host's general add is used. Otherwise only pictures
                    // are requested, limited to 9 minus the current count, so three attachments
                    // give addPic(6).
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
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The long press is always consumed by returning true, even on the add cell, so it
                // does not also trigger a click.
                if (position < mFileList.size()) {
                    promptDelete(position);
                }
                return true;
            }
        });

        // The adapter's delete callback and the long press both go through promptDelete, with the
        // same bounds check.
        mAdapter = new PublishMienAdapter(getContext(), mFileList, new PublishMienAdapter.Callback() {
            @Override
            public void onDel(int position) {
                if (position < mFileList.size()) {
                    promptDelete(position);
                }
            }
        });
        mMgv.setAdapter(mAdapter);

        // The keyboard is opened first and focus is then moved to the text field; mKeyboardShow is
        // set to true by showKeyboard.
        showKeyboard();

        mEtContent.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbar.getRightBtn()) {
            check();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void toPermission(String schId, List<Class1Vo> clsList) {
        mListener.toPermission(schId, clsList);
    }

    @Override
    public boolean onBackPressed() {
        // The first back press closes the keyboard and is consumed. Once the keyboard is marked
        // hidden, false lets the host handle back.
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
        getYGDialog().setConfirm("移除该附件吗？", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the position captured when the prompt opened, then refreshes the grid
                // that shares mFileList.
                mFileList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        }).show();
    }

    private void check() {
        // Visibility counts as chosen when either a school id or a non-empty class list is
        // present.
        if (StringUtil.isEmpty(mSchId) && ListUtils.isEmpty(mClsList)) {
            showBarToast("还没选择谁可以看呢～", false);
            return;
        }

        if (ListUtils.isEmpty(mFileList)) {
            showBarToast("还没有添加附件呢～", false);
            return;
        }

        PublishMienJob store = new PublishMienJob();
        // Whether the post is a video is decided by the first attachment alone. Empty or
        // whitespace-only text is replaced with a default tag that matches that type.
        boolean vid = mFileList.get(0).mVideoDuration >= 0;
        String context = mEtContent.getText().toString().trim();
        if (context.length() == 0) {
            context = vid ? "#分享视频#" : "#分享图片#";
        }
        store.mContent = context;
        store.mSchId = mSchId;
        // The job is given references to this fragment's own lists, not copies.
        store.mClsList = mClsList;
        store.mTagList = mTagList;
        store.mAttachmentList = mFileList;
        store.mVid = vid;


        Intent serviceIntent = new Intent(getActivity(), SubmitJobService.class);
        // The job travels to SubmitJobService as the "ej" extra. done() is called right after the
        // service starts, without waiting for the submission to finish.
        serviceIntent.putExtra("ej", store);
        getActivity().startService(serviceIntent);

        mListener.done();
    }

    public void update(List<PublishMienVo> list) {
        // Appends the host's new picks. mAdapter is null until initViews runs, so this must only
        // be called after the views are set up.
        mFileList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public MeasureGridView getMgv() {
        return mMgv;
    }


    /**
     * Callbacks the host activity must provide: two ways to add media, a visibility screen, and a
     * completion notice.
     */
    public interface OnFragmentInteractionListener {
        void add();

        void addPic(int maxSelectCount);

        void toPermission(String schId, List<Class1Vo> clsList);

        void done();
    }
}
