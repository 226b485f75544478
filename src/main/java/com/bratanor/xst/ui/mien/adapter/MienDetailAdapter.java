/*
 * Builds on MienAdapter to show one post's detail: the posts in mDataList, followed by one extra
 * row. That extra row has three tabs, for collectors, comments and likers, and one ListView per
 * tab. getItemCountForData and getItemViewTypeForData add this row at the position just after the
 * data. onCreateViewHolderForData builds it and gives each list its own sub-adapter. On bind, the
 * shared mType decides which tab is selected and which list is visible. Tab clicks change mType
 * and report it through the callback, and comment reply or delete taps from
 * MienDetailCommentAdapter are sent on to the same callback.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.SkeletonUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.MienCommentVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.model.UserInfoVo;

import java.util.List;

public class MienDetailAdapter extends MienAdapter implements MienDetailCommentAdapter.Callback {

    /**
     * These three values serve both as tab identifiers held in mType and, for TYPE_COMMENT, as the
     * view type of the extra detail row.
     */
    public static final int TYPE_COLLECTOR = 101;//收藏
    public static final int TYPE_COMMENT = 102;//评论
    public static final int TYPE_LIKER = 103;//点赞

    /**
     * Whoever passes this callback receives tab changes and comment actions. MienAdapter's own
     * callbacks still go to the same object, which is stored in mCallback and cast back to this
     * interface.
     */
    public interface Callback extends MienAdapter.Callback {
        void onClickComment(MienCommentVo comment);
        void onDelComment(MienCommentVo comment);
        void onChangedTab(int type);
    }

    /**
     * The lists are handed as-is to the per-tab sub-adapters when the detail row is created.
     */
    private List<UserInfoVo> mCollectorList;
    private List<MienCommentVo> mCommentList;
    private List<UserInfoVo> mLikerList;

    /**
     * This holds the selected tab, and it starts on comments. Only onClick changes it, and the
     * change shows on screen only after the detail row is bound again.
     */
    private int mType = TYPE_COMMENT;

    SkeletonScreen skeletonScreen;

    public MienDetailAdapter(Context context, List<MienInfoVo> dataList, String userId,
                             long activityId, String activityName,
                             List<UserInfoVo> collectorList,
                             List<MienCommentVo> commentList,
                             List<UserInfoVo> likerList,
                             Callback callback) {
        super(context, dataList, userId, activityId, activityName, callback);

        mCollectorList = collectorList;
        mCommentList = commentList;
        mLikerList = likerList;
    }

    public int getType() {
        return mType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_COMMENT is an ordinary post row, and MienAdapter builds
        // it.
        if (viewType != TYPE_COMMENT) {
            return super.onCreateViewHolderForData(parent, viewType);
        }

        View outerView = mInflater.inflate(R.layout.item_mien_detail, parent, false);
        ViewHolder holder = new ViewHolder(outerView);

        // The adapter itself is the click listener for the tabs, so onClick below tells the three
        // tabs apart by view id.
        holder.mTvTabCollector.setOnClickListener(this);
        holder.mTvTabComment.setOnClickListener(this);
        holder.mTvTabLiker.setOnClickListener(this);

        MienDetailLikerAdapter collectorAdapter = new MienDetailLikerAdapter(parent.getContext(), mCollectorList);
        holder.mLvCollector.setAdapter(collectorAdapter);

        // The first post's publisher id is what lets the comment adapter decide who may delete.
        // mDataList therefore must not be empty when this row is created.
        MienDetailCommentAdapter commentAdapter = new MienDetailCommentAdapter(parent.getContext(), mCommentList,
                mDataList.get(0).getPublisherId(), this);
        holder.mLvComment.setAdapter(commentAdapter);

        MienDetailLikerAdapter likerAdapter = new MienDetailLikerAdapter(parent.getContext(), mLikerList);
        holder.mLvLiker.setAdapter(likerAdapter);

        skeletonScreen = SkeletonUtils.getInstance().addView(holder.mLvComment, R.layout.item_skeleton_mien_comment);
        if (skeletonScreen != null) {
            SkeletonUtils.getInstance().hide(skeletonScreen);
            skeletonScreen = null;
        }


        return holder;
    }


    @Override
    protected void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewTypeForData(position);
        // For data row types the parent handles binding, and the method stops there.
        if (type != TYPE_COMMENT) {
            super.onBindViewHolderForData(holder, position);
            return;
        }

        ViewHolder vHolder = (ViewHolder) holder;

        // The extra row sits at position mDataList.size(), so position-1 is the last post. For
        // example, with one post the row is at position 1 and the tab counts are read from
        // mDataList.get(0).
        refreshTab(vHolder, mDataList.get(position-1));
        refreshListView(vHolder);
    }

    private void refreshTab(ViewHolder holder, MienInfoVo model) {
        holder.mTvTabCollector.setSelected(mType == TYPE_COLLECTOR);
        holder.mTvTabComment.setSelected(mType == TYPE_COMMENT);
        holder.mTvTabLiker.setSelected(mType == TYPE_LIKER);

        holder.mTvTabCollector.setText("收藏(" + model.getCollectorNum() + ")");
        holder.mTvTabComment.setText("评论(" + model.getCommentNum() + ")");
        holder.mTvTabLiker.setText("赞(" + model.getLikeNum() + ")");
    }

    private void refreshListView(ViewHolder holder) {
        // Exactly one list is made visible and the other two are set to GONE, so they take no
        // space. Any mType outside the three constants changes nothing.
        if (mType == TYPE_COLLECTOR) {
            holder.mLvCollector.setVisibility(View.VISIBLE);
            holder.mLvComment.setVisibility(View.GONE);
            holder.mLvLiker.setVisibility(View.GONE);

            holder.mLvCollector.requestLayout();
        } else if (mType == TYPE_COMMENT) {
            holder.mLvComment.setVisibility(View.VISIBLE);
            holder.mLvCollector.setVisibility(View.GONE);
            holder.mLvLiker.setVisibility(View.GONE);

            holder.mLvComment.requestLayout();
        } else if (mType == TYPE_LIKER) {
            holder.mLvLiker.setVisibility(View.VISIBLE);
            holder.mLvCollector.setVisibility(View.GONE);
            holder.mLvComment.setVisibility(View.GONE);

            holder.mLvLiker.requestLayout();
        }
    }

    @Override
    protected int getItemCountForData() {
        // The one extra position is the detail row that sits after all the posts.
        return super.getItemCountForData() + 1;
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        // The position one past the last post is the detail row, and every other position takes
        // the post's own type.
        if (position == mDataList.size()) {
            return TYPE_COMMENT;
        }
        return mDataList.get(position).getType();
    }

    @Override
    protected void publicUI(int position, MienInfoVo model, MienAdapter.BaseViewHolder holder) {
        // The parent draws the shared post UI first, and then the line and the collect, comment
        // and like counters are hidden, since the tabs show these counts here.
        super.publicUI(position, model, holder);
        //屏蔽公共ui
        holder.mVLine.setVisibility(View.GONE);
        holder.mTvCollect.setVisibility(View.GONE);
        holder.mTvComment.setVisibility(View.GONE);
        holder.mTvLike.setVisibility(View.GONE);
    }

    @Override
    public void reply(MienCommentVo data) {
        ((Callback) mCallback).onClickComment(data);
    }

    @Override
    public void del(MienCommentVo data) {
        ((Callback) mCallback).onDelComment(data);
    }

    @Override
    public void onClick(View v) {
        // Ids that are not tabs go to MienAdapter's own click handling.
        int id = v.getId();
        switch (id) {
            case R.id.tv_tab_collector:
                mType = TYPE_COLLECTOR;
                ((Callback) mCallback).onChangedTab(mType);
                break;
            case R.id.tv_tab_comment:
                mType = TYPE_COMMENT;
                ((Callback) mCallback).onChangedTab(mType);
                break;
            case R.id.tv_tab_liker:
                mType = TYPE_LIKER;
                ((Callback) mCallback).onChangedTab(mType);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The fields are set through ButterKnife.inject, and the matching ViewInjector in this package
     * does the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvTabCollector;
        TextView mTvTabComment;
        TextView mTvTabLiker;
        ListView mLvCollector;
        ListView mLvComment;
        ListView mLvLiker;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }


    }
}
