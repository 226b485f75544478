/*
 * Fills the picture grid of one post from its picture URL list. Each cell gets a transition name
 * made from the post's position and the picture's position, and images load only while mScrolling
 * is false. A tap reports the post, its position, the picture index and the tapped ImageView to
 * the MienAdapter callback.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseAdapter;

public class MienPicAdapter extends BaseAdapter<String> implements View.OnClickListener {

    protected static class ViewHolder {

        ViewGroup mRootPreview;
        ImageView mIvPreview;
        ProgressBar mPbLoading;

    }

    /**
     * This is the post's position in the outer list. It keeps transition names unique across posts
     * and is reported back on click.
     */
    private int mParentPosition;
    private MienInfoVo mMienInfo;
    private MienAdapter.Callback mCallback;

    public MienPicAdapter(Context context, int parentPosition, MienInfoVo mienInfo,
                          final MienAdapter.Callback callback, boolean scrolling) {
        super(context, mienInfo.getPicList());

        mParentPosition = parentPosition;
        mMienInfo = mienInfo;
        mCallback = callback;
        // mScrolling comes from setScrolling and controls, per bind, whether real image URLs are
        // loaded.
        setScrolling(scrolling);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_mien_pic_gv, parent, false);
            holder.mRootPreview = (ViewGroup) view.findViewById(R.id.root_preview);
            holder.mIvPreview = (ImageView) view.findViewById(R.id.iv_preview);
            holder.mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        final String picUrl = getItem(position);

        // setTransitionName exists only from API 21. On older versions the root tag is cleared, so
        // a recycled cell keeps no old name.
        if (Build.VERSION.SDK_INT >= 21) {//支持动画
            String transitionName = EduSunApp.getInstance().getString(R.string.transition_name_pic,
                    mParentPosition + "_" + position);
            holder.mRootPreview.setTag(transitionName);
            holder.mIvPreview.setTransitionName(transitionName);
        } else {
            holder.mRootPreview.setTag(null);
        }
        // While the list is scrolling a null URL is passed instead of the real one, and the image
        // is loaded on a later bind after scrolling ends.
        String fileUrl = mScrolling ? null : picUrl;
        ImageLoaderUtils.displayPicR(mContext, fileUrl, holder.mIvPreview);

        // The picture index is stored on the ImageView so that onClick can report which cell was
        // tapped.
        holder.mIvPreview.setTag(R.id.tag_position, position);
        holder.mIvPreview.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag(R.id.tag_position);
        if (position == null) {
            return;
        }

        // The cast holds because only mIvPreview is given this listener.
        mCallback.onClickPic(mMienInfo, mParentPosition, position, (ImageView) v);
    }
}
