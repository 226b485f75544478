/*
 * Lists a room's published micro lessons in a RecyclerView, one PublishedViewHolder row per
 * ListBean, and forwards taps on a row to a caller-supplied listener. onBindViewHolder hands each
 * row to setPublishedData. That method switches between a cover image and a placeholder state
 * depending on the source URL, formats the creation time, and fills name, length and view count.
 * The row position is stored as a tag on the root view. onClick reads it back and passes it to the
 * listener together with the cover ImageView. setList replaces the backing list, and removeData
 * deletes one entry; both redraw the whole list.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.MicroLessonDetailRoomTaVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MicroLessonListRoomTaAdapter extends RecyclerView.Adapter<MicroLessonListRoomTaAdapter.BaseViewHolder> implements View.OnClickListener {
    OnItemClickListener mOnItemClickListener;
    private Context mContext;
    List<MicroLessonDetailRoomTaVo.ListBean> datas;

    public MicroLessonListRoomTaAdapter(Context context, List<MicroLessonDetailRoomTaVo.ListBean> data, OnItemClickListener mOnItemClickListener) {
        mContext = context;
        datas = data;
        addItemClickListener(mOnItemClickListener);
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(datas) ? 0 : datas.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row type exists, so every holder is a PublishedViewHolder and the cast in
        // onBindViewHolder always holds.
        return new PublishedViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_microlessonpublished, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        setPublishedData((PublishedViewHolder) holder, position);
    }

    private void setPublishedData(PublishedViewHolder publishedViewHolder, int position) {
        MicroLessonDetailRoomTaVo.ListBean hybridRoomlistVo = datas.get(position);
        // Without a source URL the video is still being generated
        if (!TextUtils.isEmpty(hybridRoomlistVo.getSourceUrl())) {
            // Both branches set the visibility of the same three views, since a reused holder
            // would otherwise keep the state of the row it showed before.
            publishedViewHolder.ivVideoGenerateing.setVisibility(View.GONE);
            publishedViewHolder.tvVideoDesc.setVisibility(View.GONE);
            publishedViewHolder.tvMicrolessonTimelengthDesc.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayVid(mContext, hybridRoomlistVo.getCoverUrl(), publishedViewHolder.ivVideoBg);
        } else {
            publishedViewHolder.ivVideoGenerateing.setVisibility(View.VISIBLE);
            publishedViewHolder.tvVideoDesc.setVisibility(View.VISIBLE);
            publishedViewHolder.tvMicrolessonTimelengthDesc.setVisibility(View.GONE);
            // Resource id 0 clears any cover left on a reused row before the black background is
            // set.
            publishedViewHolder.ivVideoBg.setImageResource(0);
            publishedViewHolder.ivVideoBg.setBackgroundColor(UIUtils.getColor(R.color.black));
        }


        String s = hybridRoomlistVo.getCreateTime();
        // Only strings containing "-" are parsed with the yyyy-MM-dd HH:mm:ss pattern and
        // reformatted with DateUtil.dateFormater5. A string without "-", an empty one, or one that
        // fails to parse is shown as it is.
        if (!TextUtils.isEmpty(s) && s.contains("-")) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date startTime = format.parse(hybridRoomlistVo.getCreateTime());
                publishedViewHolder.tvPublishedTime.setText(DateUtil.dateFormat(startTime.getTime(), DateUtil.dateFormater5));
            } catch (Exception e) {
                e.printStackTrace();
                publishedViewHolder.tvPublishedTime.setText(s);
            }
        } else {
            publishedViewHolder.tvPublishedTime.setText(s);
        }
        publishedViewHolder.tvMicrolessonTimelengthDesc.setText(hybridRoomlistVo.getLength());
        publishedViewHolder.tvPublishedCourseName.setText(hybridRoomlistVo.getLessonName());
        // The view count is concatenated after a fixed label.
        publishedViewHolder.tvPublishedSeePersonnum.setText("观看:" + hybridRoomlistVo.getViewNum());
        publishedViewHolder.tvStatus.setVisibility(View.GONE);
        publishedViewHolder.ivMore.setVisibility(View.GONE);
        // ivMore is hidden but still tagged. Only rlRootView gets a click handler, so only the
        // root view reports taps.
        publishedViewHolder.ivMore.setTag(R.id.tag_item, position);
        publishedViewHolder.rlRootView.setTag(R.id.tag_item, position);
        publishedViewHolder.rlRootView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_rootView:
                // The tag holds the position from the last bind. findViewById searches the root
                // view's subtree for the cover image passed along with it.
                mOnItemClickListener.onItemClick((int) v.getTag(R.id.tag_item), (ImageView) v.findViewById(R.id.iv_video_bg));
                break;
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(int position, ImageView imageView);
    }

    public void addItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setList(List<MicroLessonDetailRoomTaVo.ListBean> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }

    static class PublishedViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        @InjectView(R.id.iv_video_bg)
        ImageView ivVideoBg;
        @InjectView(R.id.tv_microlesson_timelength_desc)
        TextView tvMicrolessonTimelengthDesc;
        @InjectView(R.id.fl_published_imgs)
        FrameLayout flPublishedImgs;
        @InjectView(R.id.tv_published_course_name)
        TextView tvPublishedCourseName;
        @InjectView(R.id.iv_more)
        ImageView ivMore;
        @InjectView(R.id.tv_published_time)
        TextView tvPublishedTime;
        @InjectView(R.id.tv_published_see_personnum)
        TextView tvPublishedSeePersonnum;
        @InjectView(R.id.rl_rootView)
        RelativeLayout rlRootView;
        @InjectView(R.id.iv_video_generateing)
        ImageView ivVideoGenerateing;
        @InjectView(R.id.tv_video_desc)
        TextView tvVideoDesc;

        PublishedViewHolder(View view) {
            super(view);
        }
    }

    public void removeData(int pos) {
        datas.remove(pos);
        // pos must be a valid index. The full notifyDataSetChanged rebinds the rows, which also
        // refreshes the position tags that the removal shifted.
        notifyDataSetChanged();
    }
}
