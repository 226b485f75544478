/*
 * Lists openings in a horizontal RecyclerView inside a bottom sheet and plays the selected one in
 * the VideoView above it. The selected index lives in mSelectedPos and is copied into the adapter
 * on each tap. play() and the confirm click both check that index against the list, so an index
 * such as -1 plays and reports nothing. Confirming reports the selection, stops playback and
 * dismisses.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import com.bratanor.xst.R;
import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.model.OpeningVo;
import com.bratanor.xst.ui.microlesson.adapter.MicroLessonOpeningListAdapter;

import java.util.List;

/**
 * 选择片头：片头横排列出，点选的片头在上方播放，确定后交给页面。
 */
public class MicrolessonOpeningListDialog extends BottomUpDialog implements MicroLessonOpeningListAdapter.OnItemClickListener, View.OnClickListener {
    private List<OpeningVo> mList;
    private int mSelectedPos;
    private Callback mCallback;
    private MicroLessonOpeningListAdapter mAdapter;
    private VideoView mVideoView;

    public MicrolessonOpeningListDialog(Activity context, List<OpeningVo> list, int selectedPos, Callback callback) {
        super(context);
        mList = list;
        mSelectedPos = selectedPos;
        mCallback = callback;
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_microlesson_opening_list, null);
        mVideoView = (VideoView) view.findViewById(R.id.vv_opening);
        RecyclerView rvOpening = (RecyclerView) view.findViewById(R.id.rv_opening);
        rvOpening.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new MicroLessonOpeningListAdapter(mList, mSelectedPos, this);
        rvOpening.setAdapter(mAdapter);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Plays the opening passed in as selectedPos as soon as the view is built, before any tap.
        play();
        return view;
    }

    @Override
    public void onItemClick(int pos) {
        mSelectedPos = pos;
        // The adapter keeps its own selected index, so both are updated to keep the highlight and
        // the playing video on the same item.
        mAdapter.setSelectedPos(pos);
        play();
    }

    private void play() {
        if (mSelectedPos >= 0 && mSelectedPos < mList.size()) {
            mVideoView.setVideoPath(mList.get(mSelectedPos).getOpeningUrl());
            mVideoView.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (mSelectedPos >= 0 && mSelectedPos < mList.size()) {
            mCallback.selectedOpening(mSelectedPos, mList.get(mSelectedPos));
        }
        releaseVideo();
        dismiss();
    }

    /**
     * pause keeps the playback position, while releaseVideo stops playback. Both skip a null view,
     * which is the state before initInflateView has run.
     */
    public void stopVideo() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public void releaseVideo() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    public interface Callback {
        void selectedOpening(int selected, OpeningVo openingVo);
    }
}
