/*
 * Backs a list or grid of picked local files for an announcement being published. It shows one
 * preview cell per FileInfo and, while the count is under
 * AnnouncementPublishFragment.MAX_PIC_COUNT, one trailing add-button cell. getCountForData and
 * getItemViewTypeForData agree on this layout: positions below the list size are pictures, and the
 * single position equal to the list size is the add button. Delete taps are forwarded to the
 * Callback with the cell position.
 */
package com.bratanor.xst.ui.announcement.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.announcement.fragment.AnnouncementPublishFragment;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseAdapter;

import java.util.List;

public class AnnouncementPublishAdapter extends BaseAdapter<FileInfo> {

    /**
     * View type codes returned by getItemViewTypeForData; getViewForData picks the cell layout by
     * them.
     */
    private final int TYPE_PIC = 1;
    private final int TYPE_ADD_BTN = 2;

    private Callback mCallback;

    public AnnouncementPublishAdapter(Context context, List<FileInfo> list, Callback callback) {
        super(context, list);
        mCallback = callback;
    }

    @Override
    protected View getViewForData(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_PIC) {
            return getPicView(position, convertView, parent);
        } else {
            return getAddBtnView(convertView, parent);
        }
    }

    /**
     * Reuses convertView only when it carries an item_pic tag, otherwise inflates
     * item_publish_mien and stores its holder under tag_holder; in both cases it then binds the
     * file at position.
     */
    private View getPicView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder;
        if (convertView != null && convertView.getTag(R.id.item_pic) != null) {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag(R.id.tag_holder);
        } else {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_mien, parent, false);
            viewHolder.mIvPreview = (ImageView) view.findViewById(R.id.iv_preview);
            viewHolder.mIvDel = (ImageView) view.findViewById(R.id.iv_del);
            viewHolder.mIvVidFlag = (ImageView) view.findViewById(R.id.iv_vid_flag);
            viewHolder.mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);

            view.setTag(R.id.tag_holder, viewHolder);
        }

        FileInfo file = getItem(position);
        ImageLoaderUtils.displayPicR(mContext, "file://" + file.getPath(), viewHolder.mIvPreview);
        // Transition names need API 21. The same name goes on the cell's plain tag and on the
        // preview, so the cell can be matched by position; for example, position 2 formats
        // transition_name_pic with "2".
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            String transitionName = mContext.getString(
                    R.string.transition_name_pic, String.valueOf(position));
            view.setTag(transitionName);
            viewHolder.mIvPreview.setTransitionName(transitionName);
        }

        viewHolder.mIvDel.setVisibility(View.VISIBLE);
        // The listener captures this bind's position, so it is replaced on every bind to keep the
        // index current.
        viewHolder.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onDel(position);
            }
        });

        // Picture cells never show the video flag.
        viewHolder.mIvVidFlag.setVisibility(View.GONE);
        return view;
    }

    private View getAddBtnView(View convertView, ViewGroup parent) {
        View view = null;
        AddViewHolder viewHolder;
        // The add cell's holder serves as both the reuse marker and the tag value under
        // item_add_btn.
        if (convertView != null && convertView.getTag(R.id.item_add_btn) != null) {
            view = convertView;
            viewHolder = (AddViewHolder) convertView.getTag(R.id.item_add_btn);
        } else {
            viewHolder = new AddViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_mien_add_btn, parent, false);
            viewHolder.mIvAdd = (ImageView) view.findViewById(R.id.iv_add);

            view.setTag(R.id.item_add_btn, viewHolder);
        }
        return view;
    }

    @Override
    protected int getCountForData() {
        // A null list counts as zero. With 3 files and a cap above 3 the count is 4, with position
        // 3 as the add button; once the list holds the cap, no add slot is appended.
        int size = mDataList == null ? 0 : mDataList.size();
        if (size < AnnouncementPublishFragment.MAX_PIC_COUNT) {
            size++;
        }
        return size;
    }

    @Override
    protected int getItemViewTypeForData(int position) {
        // An empty or null list yields only the add button at position 0.
        if (ListUtils.isEmpty(mDataList) || (position >= mDataList.size())) {
            return TYPE_ADD_BTN;
        } else {
            return TYPE_PIC;
        }
    }

    @Override
    protected int getViewTypeCountForData() {
        return 2;
    }

    private class AddViewHolder {
        ImageView mIvAdd;
    }

    public static class ViewHolder {
        ImageView mIvPreview;
        ImageView mIvDel;
        ProgressBar mPbLoading;
        ImageView mIvVidFlag;
    }

    public interface Callback {
        void onDel(int index);
    }
}
