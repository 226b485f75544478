/*
 * Shows class-replay items as rows with subject, class name, a start–end time span and a lock
 * icon, and reports taps through a Callback. The base adapter calls onCreateViewHolderForData to
 * inflate a row, whose views ButterKnife injects, and onBindViewHolderForData to fill it from
 * mDataList. A row tap calls onReplay and a tap on the more icon calls onMore, each with the item
 * bound to that row.
 */
package com.bratanor.xst.ui.clsreplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.model.ClsReplayVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 课程回放-学校-列表 适配器
 */
public class ClsReplayAdapter extends BaseRvAdapter<ClsReplayAdapter.ViewHolder, ClsReplayVo> {

    private Callback mCallback;
    /**
     * Captures the HH:MM that follows a whitespace character; for a value like "<date> 08:30:00",
     * find() matches " 08:30" and group(1) is "08:30".
     */
    private Pattern mPattern = Pattern.compile("\\s(\\d{2}:\\d{2})");

    public ClsReplayAdapter(Context context, List<ClsReplayVo> datas, Callback callback) {
        super(datas);
        this.mCallback = callback;
        this.mStrEmpty = "暂无课程信息";
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_cls_replay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, int position) {
        final ClsReplayVo vo = mDataList.get(position);
        String startTime=vo.getStartTime();
        // A non-null time with no match keeps its full text, and a null time becomes empty, so a
        // missing start shows as " - 09:15".
        if (startTime!=null){
            Matcher matcher = mPattern.matcher(startTime);
            if (matcher.find()){
                startTime=matcher.group(1);
            }
        }else {
            startTime="";
        }
        String endTime=vo.getEndTime();
        if (endTime!=null){
            Matcher matcher = mPattern.matcher(endTime);
            if (matcher.find()){
                endTime=matcher.group(1);
            }
        }else {
            endTime="";
        }
        // Start and end are reduced the same way before being joined with " - ".
        holder.mTvTime.setText(startTime+" - "+endTime);
        holder.mTvSubName.setText(vo.getSubjectName());
        holder.mTvClsName.setText("(" + vo.getClassName() + ")");
        // The lock icon shows only for hidden items; GONE removes its space from the row.
        holder.mIvLock.setVisibility(vo.isHidden() ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind and capture the bound vo, so a recycled row always
        // reports the item it currently shows.
        holder.mRootClsReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onReplay(vo);
            }
        });
        holder.mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onMore(vo);
            }
        });
        // The background depends on the row's place in the list; with three items, position 0 gets
        // split1, position 1 split2 and position 2 split3, while a single item gets the plain
        // rounded drawable.
        if (mDataList.size() == 1) {
            holder.mRootClsReplay.setBackgroundResource(R.drawable.rect_white_r_8_selector);
        } else if (position == 0) {
            holder.mRootClsReplay.setBackgroundResource(R.drawable.rect_white_r_8_line_split1_selector);
        } else if (position == mDataList.size() - 1) {
            holder.mRootClsReplay.setBackgroundResource(R.drawable.rect_white_r_8_line_split3_selector);
        } else {
            holder.mRootClsReplay.setBackgroundResource(R.drawable.rect_white_r_8_line_split2_selector);
        }
    }

    /**
     * Fields are package-visible so the generated injector can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mRootClsReplay;
        TextView mTvSubName;
        TextView mTvClsName;
        TextView mTvTime;
        ImageView mIvMore;
        ImageView mIvLock;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public interface Callback {

        void onReplay(ClsReplayVo clsReplayVo);

        void onMore(ClsReplayVo clsReplayVo);
    }
}
