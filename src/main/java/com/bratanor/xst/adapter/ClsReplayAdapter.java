/*
 * Shows the class-course replay list in a RecyclerView with two row kinds: data rows for real
 * ClsReplayVo entries and a placeholder row carrying the empty message. getItemViewType and
 * onBindViewHolderForData apply the same test, an empty list or an entry whose isEmpty() is true.
 * That keeps the layout chosen at creation matching the holder cast at binding. Taps on the replay
 * area and the more icon are passed out through the Callback given at construction, together with
 * that row's entry.
 */
package com.bratanor.xst.adapter;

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

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ClsReplayVo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 班级课程回放列表
public class ClsReplayAdapter extends YGRecyclerViewAdapter<ClsReplayAdapter.BaseViewHolder, ClsReplayVo> {
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_DATA = 2;

    /**
     * Finds the first two-digit hh:mm that follows whitespace. For example, "x 14:30:00" matches "
     * 14:30", and group 1 yields "14:30".
     */
    private Pattern mPattern = Pattern.compile("\\s(\\d{2}:\\d{2})");

    private Callback mCallback;

    public ClsReplayAdapter(Context context, List<ClsReplayVo> list, Callback callback) {
        super(list);
        mCallback = callback;
        // mStrEmpty comes from the base adapter. Here it supplies the text bound into the empty
        // row.
        mStrEmpty = "暂无课程信息";
    }

    @Override
    public int getItemViewType(int position) {
        // get(position) runs only when the list is non-empty, so an empty list yields TYPE_EMPTY
        // without indexing into it.
        return !ListUtils.isEmpty(mDataList) && !mDataList.get(position).isEmpty()
                ? TYPE_DATA : TYPE_EMPTY;
    }

    @Override
    protected BaseViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        // Any type other than TYPE_DATA, including TYPE_EMPTY, inflates the empty-row layout and
        // its holder.
        switch (viewType) {
            case TYPE_DATA: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cls_replay, parent, false);
                return new ViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clsreplay_empty, parent, false);
                return new EmptyViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolderForData(BaseViewHolder baseHolder, int position) {
        // This must stay the same test as getItemViewType. Otherwise the cast below would meet a
        // holder of the other kind and throw ClassCastException.
        if (!ListUtils.isEmpty(mDataList) && !mDataList.get(position).isEmpty()) {
            ViewHolder holder = (ViewHolder) baseHolder;
            final ClsReplayVo vo = mDataList.get(position);
            holder.mTvSeType.setVisibility(View.GONE);
            String time = vo.getStartTime();
            // When there is no match, the full start time is shown unchanged. A null time is
            // passed to setText as it is.
            if (time != null) {
                Matcher matcher = mPattern.matcher(time);
                if (matcher.find()) {
                    time = matcher.group(1);
                }
            }
            holder.mTvTime.setText(time);
            holder.mTvName.setText(vo.getClassName());
            // The lock icon shows only for entries whose isHidden() is true, and it is hidden
            // again when the holder is rebound to another entry.
            holder.mIvLock.setVisibility(vo.isHidden() ? View.VISIBLE : View.GONE);
            // Listeners are set on every bind, replacing those from the holder's previous entry.
            // They capture the final vo, so a tap reports the entry bound most recently.
            holder.mRlPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onReplay(vo);
                }
            });
            holder.mIvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onMore(vo);
                }
            });
        } else {
            EmptyViewHolder holder = (EmptyViewHolder) baseHolder;
            holder.tvDataNull.setText(mStrEmpty);
        }
    }

    /**
     * Adds a ClsReplayVo built with true to the given list when it is empty, then refreshes. If
     * that list is the one this adapter shows and the added entry reports isEmpty(), the single
     * empty row is displayed.
     */
    public void notifyData(List<ClsReplayVo> mReplayList) {
        if (ListUtils.isEmpty(mReplayList)) {
            mReplayList.add(new ClsReplayVo(true));
        }
        notifyDataSet();
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View view) {
            super(view);
            // ButterKnife looks up the injector by the runtime class of this object. This one call
            // therefore fills the fields of whichever subclass is being constructed.
            ButterKnife.inject(this, view);
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_se_type)
        TextView mTvSeType;
        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.rl_replay)
        RelativeLayout mRlPlay;
        @InjectView(R.id.iv_more)
        ImageView mIvMore;
        @InjectView(R.id.iv_lock)
        ImageView mIvLock;

        @InjectView(R.id.rl_rootView)
        RelativeLayout rl_rootView;

        ViewHolder(View view) {
            super(view);
        }
    }

    static class EmptyViewHolder extends BaseViewHolder {
        @InjectView(R.id.iv_data_null)
        ImageView ivDataNull;
        @InjectView(R.id.tv_data_null)
        TextView tvDataNull;

        EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the entry of the row whose replay area or more icon was tapped.
     */
    public interface Callback {
        void onReplay(ClsReplayVo vo);

        void onMore(ClsReplayVo vo);
    }
}
