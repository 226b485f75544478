/*
 * Turns each UserInfoVo into one item_mien_detail_liker row. Recycled rows are reused through a
 * ViewHolder kept in the view's tag, and getItem and mContext come from the base adapter.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.model.UserInfoVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseAdapter;

import java.util.List;

/**
 * The likers or the collectors of a mien post (MienDetailAdapter's liker and collector tabs): head
 * and name of each user.
 */
public class MienDetailLikerAdapter extends BaseAdapter<UserInfoVo> {

    /**
     * ButterKnife.inject fills both fields through the matching injector.
     */
    static class ViewHolder {
        ImageView mIvHead;
        TextView mTvUsername;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public MienDetailLikerAdapter(Context context, List<UserInfoVo> dataList) {
        super(context, dataList);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A new row is inflated against parent but not attached to it, and its holder is stored in
        // the tag; a recycled row reads its holder back from the tag instead.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mien_detail_liker, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfoVo vo = getItem(position);
        // The role picks the default head when the user has none.
        int roleId = vo.getRoleId();
        // The role id goes along with the URL, so the loader can choose a default head when the
        // URL gives none.
        ImageLoaderUtils.displayHead(mContext, vo.getHeadUrl(), holder.mIvHead, roleId);
        holder.mTvUsername.setText(vo.getUserName());
        return view;
    }
}
