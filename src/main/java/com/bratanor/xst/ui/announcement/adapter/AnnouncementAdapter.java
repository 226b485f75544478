/*
 * A RecyclerView adapter that shows each announcement with the publisher's head image, name and
 * role, a time line, the content and a grid of pictures. Click listeners are attached once per
 * holder when it is created. Each bind stores the current position as a tag on the clickable
 * views, and the handlers read that tag to find the item. A holder's picture grid keeps its
 * adapter and only swaps the data on rebind. Item clicks and picture clicks, with the tapped image
 * view, go to the Callback.
 */
package com.bratanor.xst.ui.announcement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.ListUtils;
import com.bratanor.widget.MeasureGridView;
import com.bratanor.xst.R;
import com.bratanor.xst.model.AnnouncementInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class AnnouncementAdapter extends BaseRvAdapter<AnnouncementAdapter.ViewHolder, AnnouncementInfoVo> implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Receives item clicks and picture clicks. It is set once in the constructor and called
     * without a null check.
     */
    private Callback mCallback;

    public AnnouncementAdapter(Context mContext, List<AnnouncementInfoVo> data, Callback callback) {
        super(data);
        mCallback = callback;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int type) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_announcement, parent, false));
        // The adapter itself handles clicks for every holder, so the position has to come from the
        // view's tag.
        viewHolder.mRoot.setOnClickListener(this);
        // Makes the name bold by drawing it with a faux-bold paint, without changing the typeface.
        viewHolder.mTvName.getPaint().setFakeBoldText(true);
        viewHolder.mGvPic.setOnItemClickListener(this);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position) {

        // A recycled holder shows a different item, so the position tag is rewritten on each bind.
        holder.mRoot.setTag(R.id.tag_position, position);
        holder.mGvPic.setTag(R.id.tag_position, position);
        AnnouncementInfoVo item = getItem(position);

        ImageLoaderUtils.displayHead(holder.mIvHead, item.getPublisherHead(), holder.mIvHead, 2);
        holder.mTvName.setText(item.getPublisherName());

        holder.mTvRole.setText(item.getPublisherSub());
        StringBuilder stringBuilder = new StringBuilder();
        // For an adviser with a create time of X, the line reads "班主任 X发送". Otherwise it reads
        // "X发送".
        if (item.isAdviser()) {
            stringBuilder.append("班主任 ");
        }
        stringBuilder.append(item.getCreateTime()).append("发送");
        holder.mTvTime.setText(stringBuilder.toString());
        holder.mTvContent.setText(item.getContent());

        // An empty picture list hides the grid entirely.
        if (ListUtils.isEmpty(item.getPicList())) {
            holder.mGvPic.setVisibility(View.GONE);
        } else {
            holder.mGvPic.setVisibility(View.VISIBLE);
            ListAdapter adapter = holder.mGvPic.getAdapter();
            // Reuses the grid's existing picture adapter on a recycled holder and points it at the
            // new item and position. A new adapter is created only the first time.
            if (adapter instanceof AnnouncementPicAdapter) {
                ((AnnouncementPicAdapter) adapter).notifyDataListChanged(position, item);
            } else {
                holder.mGvPic.setAdapter(new AnnouncementPicAdapter(holder.mGvPic.getContext(), position, item));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag(R.id.tag_position);
        // No position tag means the view was never bound, so the click is ignored.
        if (position == null) {
            return;
        }
        switch (v.getId()) {
            // The root is the only click source handled. It reports the item's position.
            case R.id.root_announcement:
                mCallback.onClick(position);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pic_position, long id) {
        // The parent is the picture grid, which carries the announcement's position. pic_position
        // is the picture's index within the grid. For example, tapping the third picture of item 5
        // reports (5, 2).
        Integer position = (Integer) parent.getTag(R.id.tag_position);
        if (position == null) {
            return;
        }
        // Passes the tapped cell's image view so the callback can work with that exact view.
        mCallback.onClickPic(position, pic_position, (ImageView) view.findViewById(R.id.iv_announcement));
    }

    public interface Callback {
        void onClick(int position);

        void onClickPic(int position, int pic_position, ImageView imageView);
    }

    /**
     * The fields are package-visible because the injector assigns them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvHead;
        TextView mTvName;
        TextView mTvRole;
        TextView mTvTime;
        TextView mTvContent;
        MeasureGridView mGvPic;
        ViewGroup mRoot;

        public ViewHolder(View inflate) {
            super(inflate);
            ButterKnife.inject(this, inflate);
        }
    }
}
