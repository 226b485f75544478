/*
 * Lists class-replay items by class name only and reports a row tap through Callback.onReplay. One
 * shared click listener, the adapter itself, is attached when each holder is created; each bind
 * stores the row position in the root view's tag, and onClick reads it back to look up the item.
 */
package com.bratanor.xst.ui.clsreplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

/**
 * 课程回放-学校-列表 适配器
 */
public class ClsReplayAllDayAdapter extends BaseRvAdapter<ClsReplayAllDayAdapter.ViewHolder,
        ClsReplayVo> implements View.OnClickListener {

    private Callback mCallback;

    public ClsReplayAllDayAdapter(Context context, List<ClsReplayVo> dataList, Callback callback) {
        super(dataList);
        this.mCallback = callback;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cls_replay_all_day, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is set once per holder rather than per bind, so the position has to come
        // from the tag.
        holder.mRoot.setOnClickListener(this);
        return holder;
    }

    @Override
    protected void onBindViewHolderForData(ViewHolder holder, int position
    ) {
        ClsReplayVo item = getItem(position);
        holder.mTvClsName.setText(item.getClassName());
        // Rewritten on every bind, so a recycled holder reports its current position, not the one
        // it was created for.
        holder.mRoot.setTag(R.id.tag_position, position);
    }

    @Override
    public void onClick(View v) {
        Integer pos = (Integer) v.getTag(R.id.tag_position);
        // A view that has not been bound yet has no tag, and its click is ignored.
        if (pos == null) return;
        mCallback.onReplay(getItem(pos));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvClsName;
        RelativeLayout mRoot;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public interface Callback {

        /**
         * 回放
         */
        void onReplay(ClsReplayVo vo);
    }
}
