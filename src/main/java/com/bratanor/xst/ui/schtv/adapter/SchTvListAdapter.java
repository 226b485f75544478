/*
 * Adapts a list of SchTvReplayVo items to a two-part card layout with a cover preview, title,
 * school name, teacher avatar and teacher name. Holders are inflated once and share this adapter
 * as their single click listener. Binding stores each item on its root view as a tag, and onClick
 * reads the tag back and hands the item and its preview image to the Callback. The data list and
 * the empty-state text are passed to BaseRvAdapter.
 */
package com.bratanor.xst.ui.schtv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.widget.RatioImageView;
import com.bratanor.xst.R;
import com.bratanor.xst.model.SchTvReplayVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class SchTvListAdapter extends BaseRvAdapter<SchTvListAdapter.ViewHolder, SchTvReplayVo> implements View.OnClickListener {
    private Context mContext;
    private Callback mCallback;

    public SchTvListAdapter(Context context, List<SchTvReplayVo> dataList, Callback callback) {
        super(dataList);
        mContext = context;
        mCallback = callback;

        // Sets the text the base adapter uses for its empty state.
        mStrEmpty = mContext.getString(R.string.content_empty_lesson_indexlist);
    }

    /**
     * Receives item clicks together with the preview ImageView of the clicked card.
     */
    public interface Callback {
        void onItemClick(SchTvReplayVo data, ImageView ivPreview);
    }

    @Override
    protected SchTvListAdapter.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_sch_tv_list, parent, false);
        SchTvListAdapter.ViewHolder holder = new ViewHolder(view);

        // Registered once per holder at creation rather than on every bind. The item is found
        // later from the view's tag, not from the holder's position.
        holder.mRoot.setOnClickListener(this);

        return holder;
    }


    @Override
    protected void onBindViewHolderForData(final SchTvListAdapter.ViewHolder holder, int position) {
        SchTvReplayVo data = getItem(position);

        ImageLoaderUtils.displayVid(holder.mIvPreview.getContext(), data.mCoverUrl, holder.mIvPreview);

        holder.mTvName.setText(data.mTitle);
        holder.mTvSchName.setText(data.mSchName);
        // The trailing 2 is passed straight to ImageLoaderUtils.displayHead; its meaning is
        // defined there.
        ImageLoaderUtils.displayHead(holder.mIvTchHead.getContext(), data.mHeadUrl, holder.mIvTchHead, 2);
        holder.mTvTchName.setText(data.mUserName);

        // Overwrites the tag on each rebind, so a recycled root always carries the item it
        // currently shows, and onClick reads it from there.
        holder.mRoot.setTag(R.id.tag_data, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the root id is handled, because the root is the only view this adapter registers
        // for clicks.
        if (id == R.id.root_sch_tv_replay) {
            SchTvReplayVo data = (SchTvReplayVo) v.getTag(R.id.tag_data);
            // The preview is looked up inside the clicked root, so it belongs to the same card as
            // the tagged item.
            mCallback.onItemClick(data, (ImageView) v.findViewById(R.id.iv_preview));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_preview)
        RatioImageView mIvPreview;
        @InjectView(R.id.tv_sch_tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_sch_name)
        TextView mTvSchName;
        @InjectView(R.id.iv_tch_head)
        ImageView mIvTchHead;
        @InjectView(R.id.tv_tch_name)
        TextView mTvTchName;
        @InjectView(R.id.root_sch_tv_replay)
        RelativeLayout mRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
