/*
 * Feeds a RecyclerView with micro-lesson records in one of two modes fixed at construction:
 * draft-box rows or published rows. Creating and binding both branch on selectShowType, so the
 * holder created for a mode is always the one the bind step casts to. Binding fills text and
 * visibility from a HybridRoomlistVo and stores the row's position, record type and record status
 * as view tags. The adapter itself is the click and long-click listener; it reads those tags back
 * to call the OnItemClickListener. setProgress and removeData change the backing list and then
 * refresh.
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
import com.bratanor.util.VibrateHelp;
import com.bratanor.widget.HorizontalProgressBar;
import com.bratanor.xst.R;
import com.bratanor.xst.model.HybridRoomlistVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 草稿箱列表
 */
public class MicroLessonDraftBoxListAdapter extends BaseRvAdapter<MicroLessonDraftBoxListAdapter.BaseViewHolder, HybridRoomlistVo> implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * Receives every row callback. The click handlers call it without a null check, so it has to
     * be set before any row is clicked.
     */
    OnItemClickListener mOnItemClickListener;
    Context mContext;
    /**
     * Any value other than 0 selects the published layout and binding.
     */
    int selectShowType;//0draftbox  1published

    /**
     * Callbacks raised from onClick and onLongClick. Each position is the one tagged on the view
     * when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int recordType, int recordStatus, ImageView ivVideoBg);

        void onItemMore(int position);

        void onItemCheckData(int position);

        void onItemDel(int position);
    }

    /**
     * The list goes to the base adapter as the backing data. selectShowType has no setter, which
     * keeps creating and binding in step.
     */
    public MicroLessonDraftBoxListAdapter(Context context, List<HybridRoomlistVo> list, OnItemClickListener onItemClickListener, int selectShowType) {
        super(list);
        mContext = context;
        this.selectShowType = selectShowType;
        addItemClickListener(onItemClickListener);
    }

    @Override
    protected BaseViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        // Mode 0 inflates the draft row; every other mode inflates the published row.
        if (selectShowType == 0) {
            return new MicroLessonDraftBoxListAdapter.DraftboxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microlessondraftbox_new, parent, false));
        }
        return new MicroLessonDraftBoxListAdapter.PublishedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microlessonpublished, parent, false));
    }

    @Override
    protected void onBindViewHolderForData(BaseViewHolder holder, int position) {
        // The casts hold because onCreateViewHolderForData made the same selectShowType test.
        if (selectShowType == 0) {
            setDraftboxData((MicroLessonDraftBoxListAdapter.DraftboxViewHolder) holder, position);
        } else {
            setPublishedData((MicroLessonDraftBoxListAdapter.PublishedViewHolder) holder, position);
        }
    }

    private void setPublishedData(PublishedViewHolder holder, int position) {
        HybridRoomlistVo hybridRoomlistVo = mDataList.get(position);
        //视频是否已生成
        if (!TextUtils.isEmpty(hybridRoomlistVo.getSourceUrl())) {
            holder.ivVideoGenerateing.setVisibility(View.GONE);
            holder.tvVideoDesc.setVisibility(View.GONE);
            holder.tvMicrolessonTimelengthDesc.setVisibility(View.VISIBLE);
            // The thumbnail is loaded from getUrl, not from the source URL that chose this branch.
            ImageLoaderUtils.displayVid(mContext, hybridRoomlistVo.getUrl(), holder.ivVideoBg);
        } else {
            holder.ivVideoGenerateing.setVisibility(View.VISIBLE);
            holder.tvVideoDesc.setVisibility(View.VISIBLE);
            holder.tvMicrolessonTimelengthDesc.setVisibility(View.GONE);
            // Clearing the image and painting the background black keeps a recycled holder from
            // showing the previous row's thumbnail while this video is not yet generated.
            holder.ivVideoBg.setImageResource(0);
            holder.ivVideoBg.setBackgroundColor(UIUtils.getColor(R.color.black));
        }
        // The length text is set in both branches; it is only hidden while the video is not
        // generated.
        holder.tvMicrolessonTimelengthDesc.setText(hybridRoomlistVo.getLength());
        //课堂课程名称
        holder.tvPublishedCourseName.setText(hybridRoomlistVo.getLessonName());
        //发布时间
        String createTime = hybridRoomlistVo.getCreateTime();
        //不含“-”的时间不按日期格式解析，直接显示
        if (!TextUtils.isEmpty(createTime) && createTime.contains("-")) {
            // Parses with the full yyyy-MM-dd HH:mm:ss pattern and reformats with
            // DateUtil.dateFormater5. A string that has a dash but fails to parse falls back to
            // the raw text, so a non-empty time is never shown blank.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date startTime = sdf.parse(hybridRoomlistVo.getCreateTime());
                holder.tvPublishedTime.setText(DateUtil.dateFormat(startTime.getTime(), DateUtil.dateFormater5));
            } catch (Exception e) {
                e.printStackTrace();
                holder.tvPublishedTime.setText(createTime);
            }
        } else {
            holder.tvPublishedTime.setText(createTime);
        }
        //发布观看人数
        holder.tvPublishedSeePersonnum.setText("观看:" + hybridRoomlistVo.getViewNum());

        //录制状态
        String status = "";
        // Statuses 4 and 10 show 待审核 and status 8 shows 已下架, and both hide the more button. Every
        // other status leaves the status text empty and shows the button. Each branch sets
        // visibility because holders are recycled.
        switch (hybridRoomlistVo.getRecordStatus()) {
            case 4:
            case 10:
                status = "待审核";
                holder.ivMore.setVisibility(View.GONE);
                break;
            case 8:
                status = "已下架";
                holder.ivMore.setVisibility(View.GONE);

                break;
            default:
                holder.ivMore.setVisibility(View.VISIBLE);
                break;
        }
        holder.tvStatus.setText(status);

        // Only the position is tagged on the more button, which is all onItemMore needs.
        holder.ivMore.setTag(R.id.tag_item, position);

        // onClick reads these three tags back as position, record type and record status. They are
        // rewritten on every bind, so a recycled row reports its current item.
        holder.rlRootView.setTag(R.id.tag_item, position);
        holder.rlRootView.setTag(R.id.tag_item1, hybridRoomlistVo.getRecordType());
        holder.rlRootView.setTag(R.id.tag_data, hybridRoomlistVo.getRecordStatus());
        holder.rlRootView.setOnClickListener(this);

        holder.ivMore.setOnClickListener(this);
    }


    /**
     * --已生成  ----->显示发布（Publish）
     * --未生成  ----->手机录制显示上传（Upload），其他类型显示状态（tv_status）
     */
    private void setDraftboxData(DraftboxViewHolder holder, int position) {
        HybridRoomlistVo hybridRoomlistVo = mDataList.get(position);
        holder.tvTimeLenth.setText(hybridRoomlistVo.getLength());
        String status = "";
        // Statuses 1 and 3 run the same logic. With a source URL, the publish button shows.
        // Without one, a phone recording (type 2) shows the upload button and other types show the
        // 未生成 status text. Status 2 shows publish and leaves the status text empty.
        switch (hybridRoomlistVo.getRecordStatus()) {
            case 1:
                if (!TextUtils.isEmpty(hybridRoomlistVo.getSourceUrl())) {
                    status = "已生成";
                    holder.tvStatus.setVisibility(View.GONE);
                    holder.tvPublish.setVisibility(View.VISIBLE);
                    holder.tvUpload.setVisibility(View.GONE);
                } else {
                    status = "未生成";
                    if (hybridRoomlistVo.getRecordType() == 2) {
                        holder.tvPublish.setVisibility(View.GONE);
                        holder.tvStatus.setVisibility(View.GONE);
                        holder.tvUpload.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvStatus.setVisibility(View.VISIBLE);
                        holder.tvPublish.setVisibility(View.GONE);
                        holder.tvUpload.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                holder.tvPublish.setVisibility(View.VISIBLE);
                holder.tvUpload.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.GONE);
                break;
            case 3:
                if (!TextUtils.isEmpty(hybridRoomlistVo.getSourceUrl())) {
                    status = "已生成";
                    holder.tvStatus.setVisibility(View.GONE);
                    holder.tvPublish.setVisibility(View.VISIBLE);
                    holder.tvUpload.setVisibility(View.GONE);
                } else {
                    status = "未生成";
                    if (hybridRoomlistVo.getRecordType() == 2) {
                        holder.tvPublish.setVisibility(View.GONE);
                        holder.tvStatus.setVisibility(View.GONE);
                        holder.tvUpload.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvStatus.setVisibility(View.VISIBLE);
                        holder.tvPublish.setVisibility(View.GONE);
                        holder.tvUpload.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // For status 2 the empty string lands here, but tvStatus is hidden in that case.
        holder.tvStatus.setText(status);
        // Types 4 and 5 share the 微课上传 label.
        switch (hybridRoomlistVo.getRecordType()) {
            case 1:
                holder.tvRecType.setText("课堂剪辑");
                break;
            case 2:
                holder.tvRecType.setText("手机录制");
                break;
            case 3:
                holder.tvRecType.setText("随堂录制");
                break;
            case 4:
            case 5:
                holder.tvRecType.setText("微课上传");
                break;
        }
        // Builds the lesson name, then three dashes, then the formatted date, then the weekday,
        // with no separator added between date and weekday. A blank name falls back to 微课草稿. If
        // createTime is null or does not parse, the exception is swallowed and the weekday follows
        // the dashes directly: a lesson named A gives A--- followed by the weekday.
        StringBuilder times = new StringBuilder();
        if (!TextUtils.isEmpty(hybridRoomlistVo.getLessonName())) {
            times.append(hybridRoomlistVo.getLessonName()).append("---");
        } else {
            times.append("微课草稿").append("---");
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTime = sdf.parse(hybridRoomlistVo.getCreateTime());
            times.append(DateUtil.dateFormat(startTime.getTime(), DateUtil.dateFormater2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        times.append(hybridRoomlistVo.getWeekday());
        holder.tvTime.setText(times.toString());

        // The root row and the publish button carry the same three tags because onClick routes
        // both to onItemClick. The upload button needs only the position.
        holder.rlRootView.setTag(R.id.tag_item, position);
        holder.rlRootView.setTag(R.id.tag_item1, hybridRoomlistVo.getRecordType());
        holder.rlRootView.setTag(R.id.tag_data, hybridRoomlistVo.getRecordStatus());

        holder.tvPublish.setTag(R.id.tag_item, position);
        holder.tvPublish.setTag(R.id.tag_item1, hybridRoomlistVo.getRecordType());
        holder.tvPublish.setTag(R.id.tag_data, hybridRoomlistVo.getRecordStatus());
        holder.tvUpload.setTag(R.id.tag_item, position);
        holder.rlRootView.setOnClickListener(this);
        holder.rlRootView.setOnLongClickListener(this);
        holder.tvUpload.setOnClickListener(this);
        // Progress comes from the item, which setProgress updates before it refreshes.
        holder.ht_progress.setProgress(hybridRoomlistVo.getProgress());

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The root row and the publish button open the item, the more
        // button opens the menu, and the upload button asks for a data check. The unboxing casts
        // rely on the bind step having tagged the view. iv_video_bg is searched for inside the
        // clicked view and is null when that view has no such descendant.
        switch (v.getId()) {
            case R.id.rl_rootView:
            case R.id.tv_publish:
                mOnItemClickListener.onItemClick((int) v.getTag(R.id.tag_item), (int) v.getTag(R.id.tag_item1), (int) v.getTag(R.id.tag_data), (ImageView) v.findViewById(R.id.iv_video_bg));
                break;
            case R.id.iv_more:
                mOnItemClickListener.onItemMore((int) v.getTag(R.id.tag_item));
                break;
            case R.id.tv_upload:
                mOnItemClickListener.onItemCheckData((int) v.getTag(R.id.tag_item));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the root row reacts, asking the listener to delete that position. Returning true
        // for every view consumes the long press, so no click follows it.
        switch (v.getId()) {
            case R.id.rl_rootView:
                VibrateHelp.vSimple(v.getContext(), 60);
                mOnItemClickListener.onItemDel((int) v.getTag(R.id.tag_item));
                break;
        }
        return true;
    }

    /**
     * Binding happens in the constructor, so every subclass has its annotated fields filled as
     * soon as super(v) returns. ButterKnife picks the injector from the holder's runtime class.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }

    /**
     * The fields are package-private so that the injector class in this package can assign them.
     */
    static class DraftboxViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_rec_type)
        TextView tvRecType;
        @InjectView(R.id.tv_time_lenth)
        TextView tvTimeLenth;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        @InjectView(R.id.tv_upload)
        TextView tvUpload;
        @InjectView(R.id.tv_publish)
        TextView tvPublish;

        @InjectView(R.id.rl_rootView)
        RelativeLayout rlRootView;
        @InjectView(R.id.ht_progress)
        HorizontalProgressBar ht_progress;

        DraftboxViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Shares the ids tv_status and rl_rootView with the draft row, so onClick handles both row
     * types with the same cases.
     */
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

        PublishedViewHolder(View v) {
            super(v);
        }
    }


    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * There is no bounds check here: position must index mDataList, or get throws. Updates the
     * item's progress, then refreshes the whole list.
     */
    public void setProgress(int position, int progress) {

        mDataList.get(position).setProgress(progress);
        notifyDataListChanged();
    }

    /**
     * Works like the two-argument form but ignores an empty list and positions at or past its
     * size; for example, position 3 on a list of 3 does nothing.
     */
    public void setProgress(int position, int cameraPublishTid, int progress) {

        if (!ListUtils.isEmpty(mDataList) && mDataList.size() > position) {
            mDataList.get(position).setProgress(progress);
            notifyDataListChanged();
        }
    }

    /**
     * Returns the backing list itself; changes made through it are not followed by a refresh here.
     */
    public List<HybridRoomlistVo> getList() {
        return mDataList;
    }

    /**
     * pos must be within the list. Positions tagged on rows after it are off by one until those
     * rows are bound again.
     */
    public void removeData(int pos) {
        mDataList.remove(pos);
        notifyDataListChanged();
    }
}
