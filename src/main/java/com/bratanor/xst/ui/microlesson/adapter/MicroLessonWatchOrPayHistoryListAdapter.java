/*
 * Fills a RecyclerView with micro-lesson records, drawing every row with one of two layouts chosen
 * by the selectShowType value given to the constructor. onCreateViewHolderForData and
 * onBindViewHolderForData both branch on that same field, so the holder created for a row matches
 * the one its bind method casts to. Each bind method reads the row's record from mDataList and
 * writes the name, a reformatted browse time, a price label and the cover image, then tags the
 * root view with the position. A tap on that root reaches onClick, which hands the stored position
 * and the row's cover ImageView to the OnItemClickListener.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.MicroLessonWatchOrPayListVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>Description:微课程观看或者付费记录adapter</p>
 */
public class MicroLessonWatchOrPayHistoryListAdapter extends BaseRvAdapter<MicroLessonWatchOrPayHistoryListAdapter.BaseViewHolder, MicroLessonWatchOrPayListVo> implements View.OnClickListener {
    /**
     * Receives row taps from onClick; the constructor sets it through addItemClickListener.
     */
    OnItemClickListener mOnItemClickListener;
    Context mContext;


    /**
     * Callers get the tapped position and that row's cover ImageView.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ImageView ivVideo);
    }

    // 0 shows the watch history layout, anything else the pay history layout
    int selectShowType;

    /**
     * list is passed to BaseRvAdapter, whose mDataList the bind methods read by position.
     */
    public MicroLessonWatchOrPayHistoryListAdapter(Context context, List<MicroLessonWatchOrPayListVo> list, OnItemClickListener onItemClickListener, int selectShowType) {
        super(list);
        mContext = context;
        this.selectShowType = selectShowType;
        addItemClickListener(onItemClickListener);
    }

    @Override
    protected BaseViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        // selectShowType chooses the row layout and holder for every row.
        if (selectShowType == 0) {
            return new DraftboxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microlesson_watchhistory, parent, false));
        }
        return new PublishedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microlesson_payhistory, parent, false));
    }

    @Override
    protected void onBindViewHolderForData(BaseViewHolder viewHolder, int position) {
        // The cast is valid only because selectShowType is the same value that chose the holder
        // when the row was created.
        if (selectShowType == 0) {
            setDraftboxData((DraftboxViewHolder) viewHolder, position);
        } else {
            setPublishedData((PublishedViewHolder) viewHolder, position);
        }
    }

    /**
     * Binds a pay-history row: the length text is shown as-is, with no watched time and no
     * progress bar.
     */
    private void setPublishedData(PublishedViewHolder viewHolder, int position) {
        viewHolder.rl_rootView.setTag(R.id.tag_item, position);
        viewHolder.rl_rootView.setOnClickListener(this);
        viewHolder.tvCourseName.setText(mDataList.get(position).getLessonName());
        viewHolder.tvMicrolessonTimelengthDesc.setText(mDataList.get(position).getLength());
        // The browse time is reformatted only when it is non-empty and contains a dash. A value in
        // the form yyyy-MM-dd HH:mm:ss is parsed and redrawn with DateUtil.dateFormater5, and a
        // parse failure falls back to the raw string. A null or dash-free value is shown
        // unchanged.
        String time = mDataList.get(position).getBrowseTime();
        if (!TextUtils.isEmpty(time) && time.contains("-")) {
            try {
                // No locale or time zone is given, so parsing uses the device defaults.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date startTime = sdf.parse(mDataList.get(position).getBrowseTime());
                viewHolder.tvTime.setText(DateUtil.dateFormat(startTime.getTime(), DateUtil.dateFormater5));
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.tvTime.setText(time);
            }
        } else {
            viewHolder.tvTime.setText(time);
        }
        // A price that converts to 0 or less, for example "0" or "-1", shows 免费. Otherwise the
        // original price string gets the 学豆 suffix, so "12.5" shows as 12.5学豆.
        if (ObjectUtils.convertToDouble(mDataList.get(position).getPrice(), 0) <= 0) {
            viewHolder.tvPrice.setText("免费");
        } else {
            viewHolder.tvPrice.setText(mDataList.get(position).getPrice() + "学豆");
        }
        ImageLoaderUtils.displayVid(UIUtils.getContext(), mDataList.get(position).getCoverUrl(), viewHolder.ivVideoBg);
    }

    /**
     * Binds a watch-history row with the same name, time and price rules as setPublishedData, plus
     * the watched time over the length and a progress bar.
     */
    private void setDraftboxData(DraftboxViewHolder viewHolder, int position) {

        viewHolder.rl_rootView.setTag(R.id.tag_item, position);
        viewHolder.rl_rootView.setOnClickListener(this);
        viewHolder.tvCourseName.setText(mDataList.get(position).getLessonName());
        String time = mDataList.get(position).getBrowseTime();
        if (!TextUtils.isEmpty(time) && time.contains("-")) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date startTime = sdf.parse(mDataList.get(position).getBrowseTime());
                viewHolder.tvTime.setText(DateUtil.dateFormat(startTime.getTime(), DateUtil.dateFormater5));
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.tvTime.setText(time);
            }
        } else {
            viewHolder.tvTime.setText(time);
        }
        if (ObjectUtils.convertToDouble(mDataList.get(position).getPrice(), 0) <= 0) {
            viewHolder.tvPrice.setText("免费");
        } else {
            viewHolder.tvPrice.setText(mDataList.get(position).getPrice() + "学豆");
        }
        // A watch time of exactly "00:00" counts as unwatched. With length "10:00", a watch time
        // of "03:10" shows 03:10/10:00, but "00:00" shows just 10:00.
        if (!TextUtils.isEmpty(mDataList.get(position).getWatchTime()) && !mDataList.get(position).getWatchTime().equals("00:00")) {
            viewHolder.tvMicrolessonTimelengthDesc.setText(mDataList.get(position).getWatchTime() + "/" + mDataList.get(position).getLength());
        } else {
            viewHolder.tvMicrolessonTimelengthDesc.setText(mDataList.get(position).getLength());
        }
        ImageLoaderUtils.displayVid(UIUtils.getContext(), mDataList.get(position).getCoverUrl(), viewHolder.ivVideoBg);
        String timeSume = mDataList.get(position).getLength();
        String watchTime = mDataList.get(position).getWatchTime();
        // The bar gets a max and a progress only when both strings are present and the length's
        // seconds strictly exceed the watch time's. Otherwise only the progress is set to 0.
        if (!TextUtils.isEmpty(timeSume) && !TextUtils.isEmpty(watchTime) && DateUtil.getSeconds(timeSume) > DateUtil.getSeconds(watchTime)) {
            // If DateUtil.getSeconds turns "10:00" into 600 and "03:10" into 190, the bar gets max
            // 600 and progress 190.
            viewHolder.pbWatch.setMax(DateUtil.getSeconds(timeSume));
            viewHolder.pbWatch.setProgress(DateUtil.getSeconds(watchTime));
        } else {
            viewHolder.pbWatch.setProgress(0);
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            // Runs with the runtime holder, so the subclass's @InjectView fields are bound here,
            // before the subclass constructor body continues.
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for the watch-history layout, created when selectShowType is 0; it is the only holder
     * with a progress bar.
     */
    static class DraftboxViewHolder extends BaseViewHolder {
        @InjectView(R.id.iv_video_bg)
        ImageView ivVideoBg;
        @InjectView(R.id.iv_microlesson_generateing)
        ImageView ivMicrolessonGenerateing;
        @InjectView(R.id.tv_microlesson_desc)
        TextView tvMicrolessonDesc;
        @InjectView(R.id.tv_microlesson_timelength_desc)
        TextView tvMicrolessonTimelengthDesc;
        @InjectView(R.id.pb_watch)
        ProgressBar pbWatch;
        @InjectView(R.id.fl_imgs)
        FrameLayout flImgs;
        @InjectView(R.id.tv_course_name)
        TextView tvCourseName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.iv_data_null)
        ImageView ivDataNull;
        @InjectView(R.id.tv_data_null)
        TextView tvDataNull;
        @InjectView(R.id.ll_data_null)
        RelativeLayout llDataNull;
        @InjectView(R.id.rl_rootView)
        RelativeLayout rl_rootView;

        DraftboxViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Holder for the pay-history layout, used for any selectShowType other than 0.
     */
    static class PublishedViewHolder extends BaseViewHolder {
        @InjectView(R.id.iv_video_bg)
        ImageView ivVideoBg;
        @InjectView(R.id.iv_microlesson_generateing)
        ImageView ivMicrolessonGenerateing;
        @InjectView(R.id.tv_microlesson_desc)
        TextView tvMicrolessonDesc;
        @InjectView(R.id.tv_microlesson_timelength_desc)
        TextView tvMicrolessonTimelengthDesc;
        @InjectView(R.id.fl_imgs)
        FrameLayout flImgs;
        @InjectView(R.id.tv_course_name)
        TextView tvCourseName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.iv_data_null)
        ImageView ivDataNull;
        @InjectView(R.id.tv_data_null)
        TextView tvDataNull;
        @InjectView(R.id.ll_data_null)
        RelativeLayout llDataNull;
        @InjectView(R.id.rl_rootView)
        RelativeLayout rl_rootView;

        PublishedViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Only clicks on rl_rootView are handled; other ids fall through to the empty default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_rootView:
                // The position comes from the tag set at bind time and is unboxed from Integer.
                // The cover is found by id below the clicked root.
                mOnItemClickListener.onItemClick((Integer) v.getTag(R.id.tag_item), (ImageView) v.findViewById(R.id.iv_video_bg));
                break;
            default:
                break;
        }
    }

    /**
     * Returns the mDataList field itself. Changes made through it are not followed by
     * notifyDataListChanged, unlike those made in removeData.
     */
    public List<MicroLessonWatchOrPayListVo> getList() {
        return mDataList;
    }

    /**
     * pos must be within the list, or List.remove throws IndexOutOfBoundsException before any
     * refresh.
     */
    public void removeData(int pos) {
        mDataList.remove(pos);
        notifyDataListChanged();
    }
}
