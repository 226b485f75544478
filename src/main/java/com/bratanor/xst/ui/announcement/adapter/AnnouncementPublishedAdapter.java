/*
 * RecyclerView adapter for announcements already published, with one row per AnnouncementInfoVo
 * showing target classes, text, an optional picture grid and time, plus edit and delete buttons.
 * The adapter itself is the click listener for every row. onCreateViewHolderForData attaches it
 * once per holder, and onBindViewHolderForData stores the current position under tag_position on
 * each clickable view. This lets onClick and onItemClick tell which item was hit. Every action
 * reaches the Callback by position, and picture taps also carry the picture index and its
 * ImageView.
 */
package com.bratanor.xst.ui.announcement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.AnnouncementInfoVo;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class AnnouncementPublishedAdapter
        extends BaseRvAdapter<AnnouncementPublishedAdapter.ViewHolder, AnnouncementInfoVo>
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Callback mCallback;

    public AnnouncementPublishedAdapter(Context context, List<AnnouncementInfoVo> list, Callback callback) {
        super(list);
        mCallback = callback;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        // Listeners are attached only here, when a holder is created, not on each bind; the
        // position is read from tags at click time.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_announcement_published, parent, false));
        holder.mRoot.setOnClickListener(this);
        holder.mTvCls.getPaint().setFakeBoldText(true);
        holder.mGvPic.setOnItemClickListener(this);
        holder.mBtnEdit.setOnClickListener(this);
        holder.mBtnDel.setOnClickListener(this);
        return holder;
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, final int position) {
        // Tags are rewritten on every bind because a recycled holder may now show a different
        // position.
        holder.mRoot.setTag(R.id.tag_position, position);
        holder.mGvPic.setTag(R.id.tag_position, position);
        holder.mBtnEdit.setTag(R.id.tag_position, position);
        holder.mBtnDel.setTag(R.id.tag_position, position);

        AnnouncementInfoVo info = getItem(position);
        // Class names are joined with "、" and the trailing separator is removed: classes A and B
        // give "TO:A、B、", then "TO:A、B". With no classes the text is just "TO:".
        StringBuilder sb = new StringBuilder("TO:");
        if (!ListUtils.isEmpty(info.getClsList())) {
            for (Class1Vo cls : info.getClsList()) {
                sb.append(cls.getClsName()).append("、");
            }
            sb.deleteCharAt(sb.length() - 1);
        }
        holder.mTvCls.setText(sb);

        holder.mTvContent.setText(info.getContent());
        if (ListUtils.isEmpty(info.getPicList())) {
            holder.mGvPic.setVisibility(View.GONE);
        } else {
            holder.mGvPic.setVisibility(View.VISIBLE);
            // A recycled row's grid may already hold a picture adapter; it is refreshed in place
            // with the new position and info instead of being replaced.
            ListAdapter preAdapter = holder.mGvPic.getAdapter();
            if (preAdapter instanceof AnnouncementPicAdapter) {
                AnnouncementPicAdapter picAdapter = (AnnouncementPicAdapter) preAdapter;
                picAdapter.notifyDataListChanged(position, info);
            } else {
                holder.mGvPic.setAdapter(new AnnouncementPicAdapter(holder.mGvPic.getContext(), position, info));
            }
        }

        holder.mTvTime.setText(info.getCreateTime());
    }

    @Override
    public void onClick(View v) {
        // Views without a position tag are ignored; the view id picks which callback runs.
        Integer position = (Integer) v.getTag(R.id.tag_position);
        if (position != null && v.getId() == R.id.root_announcement_published) {
            mCallback.onClick(position);
        } else if (position != null && v.getId() == R.id.btn_edit) {
            mCallback.onEdit(position);
        } else if (position != null && v.getId() == R.id.btn_del) {
            mCallback.onDel(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's tag gives the announcement position, while position here is the picture index
        // within it.
        Integer subPos = (Integer) parent.getTag(R.id.tag_position);
        if (subPos != null) {
            mCallback.onClickPic(subPos, position, (ImageView) view.findViewById(R.id.iv_announcement));
        }
    }

    /**
     * Fields are filled by the ViewInjector in the constructor, so they are set once a holder
     * exists.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_cls)
        TextView mTvCls;
        @InjectView(R.id.tv_content)
        TextView mTvContent;
        @InjectView(R.id.gv_pic)
        GridView mGvPic;
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.btn_edit)
        Button mBtnEdit;
        @InjectView(R.id.btn_del)
        Button mBtnDel;
        @InjectView(R.id.root_announcement_published)
        ViewGroup mRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    public interface Callback {

        void onClick(int pos);

        void onEdit(int pos);

        void onDel(int pos);

        void onClickPic(int pos, int subPos, ImageView imageView);
    }
}
