/*
 * Supplies the cells of one post's picture grid. Each cell shows the image at one URL from the
 * list. Cells reuse views through a ViewHolder kept in the convertView's tag. On Lollipop and
 * later, each cell gets a transition name built from the parent row position and the cell index;
 * it is set on the preview image and also stored as the tag of the cell's root.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.ygbase.YGBaseAdapter;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.List;

public class ActivityHomePicAdapter extends YGBaseAdapter<String> {
    /**
     * The index of the owning row in the home list, fixed at construction. ActivityHomeAdapter
     * creates a new instance on every bind.
     */
    private int mParentPosition;

    public ActivityHomePicAdapter(Context context, int parentPosition, List<String> dataList) {
        super(context, dataList);
        mParentPosition = parentPosition;
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new cell: the layout is inflated once and its lookups are
        // cached in the tag. Recycled cells read the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_home_pic_gv, parent, false);
            holder.mRootPreview = (ViewGroup) convertView.findViewById(R.id.root_preview);
            holder.mIvPreview = (ImageView) convertView.findViewById(R.id.iv_preview);
            holder.mPbLoading = (ProgressBar) convertView.findViewById(R.id.pb_loading);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = getItem(position);
        String transitionName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The string resource is formatted with "row_cell"; for example, row 3, cell 1 gives
            // the argument "3_1". This makes each name unique across the whole list.
            transitionName = EduSunApp.getInstance().getString(R.string.transition_name_pic, mParentPosition + "_" + position);
            holder.mRootPreview.setTag(transitionName);
            holder.mIvPreview.setTransitionName(transitionName);
        } else {
            // setTransitionName only exists from API 21, so older devices get just a null tag.
            // This also clears any name left on a recycled cell.
            holder.mRootPreview.setTag(null);
        }

        ImageLoaderUtils.displayPic(mContext, url, holder.mIvPreview, 2);
        return convertView;
    }

    /**
     * Caches the view lookups of a cell so that recycled cells skip findViewById.
     */
    protected class ViewHolder {
        ProgressBar mPbLoading;
        ViewGroup   mRootPreview;
        ImageView   mIvPreview;
    }
}
