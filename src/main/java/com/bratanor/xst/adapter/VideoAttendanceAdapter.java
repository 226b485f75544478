/*
 * Lists video attendance items through YGBaseAdapter, each showing a cover image, title and start
 * time. A tap on any part of a row passes that row's item to the Callback given at construction.
 * Views are reused through a holder kept in the row's tag.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.VideoAttendanceVo;
import com.bratanor.ygbase.YGBaseAdapter;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.List;

public class VideoAttendanceAdapter  extends YGBaseAdapter<VideoAttendanceVo>{
    /**
     * Receives the item of the tapped row.
     */
    public interface Callback{
        void onClick(VideoAttendanceVo vo);
    }
    /**
     * Called with no null check on every tap, so it must be non-null.
     */
    private Callback mCallback;
    public VideoAttendanceAdapter(Context context,List<VideoAttendanceVo> list,Callback callback) {
        super(context, list);
        mCallback = callback;
    }


    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            // The row is inflated against the parent without attaching it, so the layout params
            // from the row layout apply.
            convertView = mInflater.inflate(R.layout.item_video_attendance,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on each bind, so a recycled row reports its current item and
        // not the one it first showed.
        final VideoAttendanceVo vo = getItem(position);
        // The cover is read from the public mCoverUrl field and loaded into mIv as a background.
        ImageLoaderUtils.displayerBg(mContext, vo.mCoverUrl, holder.mIv);
        holder.mTvName.setText(vo.getTitle());
        holder.mTvTime.setText(vo.getStartTime());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClick(vo);
            }
        });
        return convertView;
    }
    class ViewHolder{
        @InjectView(R.id.iv)
        ImageView mIv;
        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

}
