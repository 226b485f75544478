/*
 * A grid adapter over the picture strings of one announcement. It also remembers that
 * announcement's index in the outer list. On Lollipop and later, each picture cell gets a
 * transition name built from the outer index and the picture index, and the same name is stored as
 * the root's tag. notifyDataListChanged replaces both the index and the pictures, so a recycled
 * grid can keep this adapter.
 */
package com.bratanor.xst.ui.announcement.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.bratanor.widget.RatioImageView;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.model.AnnouncementInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseAdapter;

import java.util.ArrayList;

public class AnnouncementPicAdapter extends BaseAdapter<String> {

    /**
     * Index of the announcement in the outer list. It is used only to build transition names.
     */
    private int mParentPosition;

    public AnnouncementPicAdapter(Context context, int parentPosition, AnnouncementInfoVo announcementInfoVo) {
        // Starts from its own empty list and copies the announcement's pictures into it. A null
        // picture list leaves the grid empty.
        super(context, new ArrayList<String>());
        mParentPosition = parentPosition;
        if (announcementInfoVo.getPicList() != null) {
            mDataList.addAll(announcementInfoVo.getPicList());
        }
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_announcement_pic, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored under tag_item, which leaves the view's default tag on mRoot
            // free for the transition name.
            convertView.setTag(R.id.tag_item, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_item);
        }
        String item = getItem(position);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // For announcement 3, picture 1, the argument "3_1" is formatted into the string
            // resource.
            String transitionName = EduSunApp.getInstance().getString(R.string.transition_name_pic, mParentPosition + "_" + position);
            holder.mRoot.setTag(transitionName);
            holder.mIv.setTransitionName(transitionName);
        } else {
            // Without transition support the root's tag is cleared, so a reused cell never keeps
            // an older name.
            holder.mRoot.setTag(null);
        }

        // While the base adapter's mScrolling flag is set, null is passed instead of the picture
        // string.
        ImageLoaderUtils.displayPicR(mContext, mScrolling ? null : item, holder.mIv);
        return convertView;
    }

    public void notifyDataListChanged(int newParentPosition, AnnouncementInfoVo announcementInfoVo) {
        mParentPosition = newParentPosition;
        // Clears the old pictures first, so the grid shows only the new announcement's pictures.
        mDataList.clear();
        if (announcementInfoVo.getPicList() != null) {
            mDataList.addAll(announcementInfoVo.getPicList());
        }
        notifyDataListChanged();
    }

    static class ViewHolder {
        RatioImageView mIv;
        FrameLayout mRoot;

        ViewHolder(View inflate) {
            ButterKnife.inject(this, inflate);
        }
    }
}
