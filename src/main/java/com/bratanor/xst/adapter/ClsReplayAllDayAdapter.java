/*
 * Lists lessons for replay in a ListView-style adapter, showing each LessonVo's description and
 * sending taps on the replay area to the Callback. Rows are recycled. A newly inflated row stores
 * its ViewHolder as the view's tag, and a reused row gets its holder back from that tag.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.ClsReplayAllDayRespVo;
import com.bratanor.ygbase.YGBaseAdapter;

import java.util.List;
import java.util.regex.Pattern;

// 班级课程回放(校管使用)
public class ClsReplayAllDayAdapter extends YGBaseAdapter<ClsReplayAllDayRespVo.LessonVo> {

    private Pattern mPattern = Pattern.compile("\\s(\\d{2}:\\d{2})");

    private Callback mCallback;

    public ClsReplayAllDayAdapter(Context context, List<ClsReplayAllDayRespVo.LessonVo> list, Callback callback) {
        super(context, list);
        mCallback = callback;
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The tag is known to be a ViewHolder only because it is set here when the row is first
        // inflated. A reused view must have come from this method for the cast below to hold.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_class_replay_admin, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem comes from the base adapter and is read fresh for each position, so a recycled
        // row always shows its current lesson.
        final ClsReplayAllDayRespVo.LessonVo vo = getItem(position);
        holder.mTvTime.setText(vo.getDesc());
        // The listener is replaced on every call, so a recycled row reports the lesson it shows
        // now rather than the one it showed before.
        holder.mRlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onReplay(vo);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.rl_replay)
        RelativeLayout mRlPlay;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface Callback {
        void onReplay(ClsReplayAllDayRespVo.LessonVo vo);
    }
}
