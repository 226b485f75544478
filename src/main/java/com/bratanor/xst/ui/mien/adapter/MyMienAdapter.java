/*
 * Shows the user's own mien posts in a RecyclerView, one row per MienInfoVo from the list held by
 * the base adapter. Rows of TYPE_PIC show the first picture and a picture count; all other rows
 * show the video preview and its duration; both kinds show the creation time. A tap on a row goes
 * to the Callback with the item, its bind-time position and the preview ImageView.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.List;

/**
 * 我的活动列表adapter
 */
public class MyMienAdapter extends BaseRvAdapter<MyMienAdapter.ViewHolder, MienInfoVo> {

    private Activity mActivity;

    private Callback mCallback;

    public MyMienAdapter(Activity activity, List<MienInfoVo> dataList, Callback callback) {
        super(dataList);
        this.mActivity = activity;
        this.mCallback = callback;

        // Empty-state text for the base adapter, shown when the list has no items.
        mStrEmpty = "暂无活动，快去发布吧！";
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // Type 1 selects the rect item layout; any other type selects the square one.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_activity_rect, parent, false);
            holder = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_activity_square, parent, false);
            holder = new ViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolderForData(final ViewHolder holder, int position) {
        final MienInfoVo vo = mDataList.get(position);
        // The position is captured at bind time, so the click reports the index the row had when
        // it was bound.
        final int index = position;
        holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClick(vo, index, holder.mIvPreview);
            }
        });

        // Holders are reused, so the tag is cleared first; otherwise a video row could keep the
        // transition name left by an earlier picture row.
        holder.mRlRoot.setTag(null);

        // 判断是视频或者图片
        if (vo.getType() == MienInfoVo.TYPE_PIC) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 5.0以上需要给view设置transitionName用于动画的实现
                String transName = EduSunApp.getInstance().getString(R.string.transition_name_pic, index+"_0");
                holder.mRlRoot.setTag(transName);
                holder.mIvPreview.setTransitionName(transName);
            }

            // 图片
            ImageLoaderUtils.displayPicR(mActivity, vo.getPicList().get(0), holder.mIvPreview);
            holder.mIvType.setImageResource(R.drawable.ic_my_activity_pic);
            // The count is the list size plus "张": four pictures show "4张".
            holder.mTvDuration.setText(vo.getPicList().size() + "张");
            holder.mTvTime.setText(vo.getCreateTime());
        } else {
            // 视频
            ImageLoaderUtils.displayVidR(mActivity, vo.getPreviewUrl(), holder.mIvPreview);
            holder.mIvType.setImageResource(R.drawable.ic_my_activity_vid);
            holder.mTvDuration.setText(vo.getDuration());
            holder.mTvTime.setText(vo.getCreateTime());
        }
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        // Every data row reports type 1, which onCreateViewHolderForData maps to
        // item_my_activity_rect.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_preview)
        ImageView mIvPreview;
        @InjectView(R.id.iv_type)
        ImageView mIvType;
        @InjectView(R.id.tv_duration)
        TextView mTvDuration;
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.rl_root)
        RelativeLayout mRlRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives every row tap.
     */
    public interface Callback {
        void onClick(MienInfoVo vo, int position, ImageView imageView);
    }
}
