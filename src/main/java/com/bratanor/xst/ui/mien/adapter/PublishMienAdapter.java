/*
 * Lists the pictures or the video picked for a mien post, followed by an optional add button. An
 * item whose mVideoDuration is 0 or more is drawn as a video, showing its preview image and a
 * video flag. An item whose value is -1 is drawn as a picture from its own path. The first item
 * alone decides whether the add slot is appended: it appears after fewer than nine pictures, and
 * never after a video. Delete taps go to Callback.onDel with the row position, and the owner of
 * the list does the removal.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.PublishMienVo;
import com.bratanor.ygbase.YGBaseAdapter;
import com.bratanor.xst.ui.common.ImageLoaderUtils;

import java.util.List;

public class PublishMienAdapter extends YGBaseAdapter<PublishMienVo> {
    /**
     * The three view types stay within 0..2, matching the count of 3 that getViewTypeCountForData
     * reports.
     */
    private final int TYPE_VID = 0;
    private final int TYPE_PIC = 1;
    private final int TYPE_ADD_BTN = 2;
    private Callback mCallback;

    public PublishMienAdapter(Context context, List<PublishMienVo> data,
                                  Callback callback) {
        super(context, data);
        mCallback = callback;
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        // Dispatches on the item's view type; any position that is neither a video nor a picture
        // gets the add button view, which does not use the position.
        return (getItemViewType(position) == TYPE_VID ? getVidView(position, convertView, parent)
                : (getItemViewType(position) == TYPE_PIC ? getPicView(position, convertView, parent)
                : getAddBtnView(convertView, parent)));
    }

    private View getVidView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // The holder is stored under the item_vid key, so a recycled view from a picture or
        // add-button row (tagged under another key) is inflated again instead of being reused with
        // the wrong holder.
        if (convertView == null || convertView.getTag(R.id.item_vid) == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_publish_mien,
                    parent, false);
            vh.mIvPreview = (ImageView) convertView.findViewById(R.id.iv_preview);
            vh.mIvDel = (ImageView) convertView.findViewById(R.id.iv_del);
            vh.mIvVidFlag = (ImageView) convertView.findViewById(R.id.iv_vid_flag);
            vh.mPbLoading = (ProgressBar) convertView.findViewById(R.id.pb_loading);
            convertView.setTag(R.id.item_vid, vh);
        } else {
            vh = (ViewHolder) convertView.getTag(R.id.item_vid);
        }
        PublishMienVo vo = getItem(position);
        ImageLoaderUtils.displayPicR(mContext, "file://" + vo.mPreviewPath, vh.mIvPreview);
        vh.mIvDel.setVisibility(View.VISIBLE);
        // The listener is set again on every bind and captures this call's position, so a recycled
        // row reports its current position rather than an old one.
        vh.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onDel(position);
            }
        });
        // Videos and pictures share one layout, so the flag's visibility is set explicitly here
        // and hidden in getPicView.
        vh.mIvVidFlag.setVisibility(View.VISIBLE);
        return convertView;
    }

    private View getPicView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Same scheme as getVidView, under the item_pic key, so picture rows recycle only picture
        // rows.
        if (convertView == null || convertView.getTag(R.id.item_pic) == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_publish_mien,
                    parent, false);
            vh.mIvPreview = (ImageView) convertView.findViewById(R.id.iv_preview);
            vh.mIvDel = (ImageView) convertView.findViewById(R.id.iv_del);
            vh.mIvVidFlag = (ImageView) convertView.findViewById(R.id.iv_vid_flag);
            vh.mPbLoading = (ProgressBar) convertView.findViewById(R.id.pb_loading);
            convertView.setTag(R.id.item_pic, vh);
        } else {
            vh = (ViewHolder) convertView.getTag(R.id.item_pic);
        }
        PublishMienVo vo = getItem(position);
        ImageLoaderUtils.displayPicR(mContext, "file://" + vo.mPath, vh.mIvPreview);
        vh.mIvDel.setVisibility(View.VISIBLE);
        vh.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onDel(position);
            }
        });
        vh.mIvVidFlag.setVisibility(View.GONE);
        return convertView;
    }

    private View getAddBtnView(View convertView, ViewGroup parent) {
        AddViewHolder avh = null;
        // The add row is inflated from its own layout and recycled only from views tagged under
        // item_add_btn.
        if (convertView == null || convertView.getTag(R.id.item_add_btn) == null) {
            avh = new AddViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_publish_mien_add_btn, parent, false);
            avh.mIvAdd = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(R.id.item_add_btn, avh);
        } else {
            avh = (AddViewHolder) convertView.getTag(R.id.item_add_btn);
        }
        return convertView;
    }

    @Override
    protected int getCountForData() {
        // Worked counts: a null or empty list gives 1 (the add button alone); 3 pictures give 3 +
        // 1 = 4; 9 pictures stay at 9; one video stays at 1, because count < 1 fails for any
        // non-empty list.
        int count = mDataList == null ? 0 : mDataList.size();
        if (!ListUtils.isEmpty(mDataList)) {
            PublishMienVo vo = mDataList.get(0);
            if (vo.mVideoDuration >= 0 && count < 1) {
                count += 1;
            } else if (vo.mVideoDuration == -1 && count < 9) {
                count += 1;
            }
        } else {
            count += 1;
        }
        return count;
    }

    @Override
    protected int getViewTypeCountForData() {
        return 3;
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        int type = TYPE_ADD_BTN;
        // A position equal to the list size is the trailing add slot; an empty list also yields
        // the add type. With two pictures, positions 0 and 1 are pictures and 2 is the add button.
        if (position != mDataList.size() && !ListUtils.isEmpty(mDataList)) {
            PublishMienVo vo = mDataList.get(position);
            if (vo.mVideoDuration >= 0) {
                type = TYPE_VID;
            } else if (vo.mVideoDuration == -1) {
                type = TYPE_PIC;
            }
        }
        return type;
    }

    /**
     * Holds the views of item_publish_mien for both video and picture rows; only the preview,
     * delete icon and flag are set here.
     */
    public static class ViewHolder {
        ImageView mIvPreview;
        ImageView mIvDel;
        ImageView mIvVidFlag;
        ProgressBar mPbLoading;
    }

    private class AddViewHolder {
        ImageView mIvAdd;
    }

    /**
     * onDel gets the adapter position of the tapped item; removing it from the list and refreshing
     * is up to the implementer.
     */
    public interface Callback {
        void onDel(int position);
    }
}
