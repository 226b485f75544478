/*
 * Shows the comments of one post as ListView rows. Each row gets an avatar, a bold name, the text
 * with an optional reply prefix, and a time. Each row and its delete icon carry their comment in
 * the tag_mien_comment tag, and onClick reads that tag to send a delete or a reply to the
 * Callback. The delete icon is shown only to the post's publisher or to the comment's author. A
 * long press on the comment text copies it to the clipboard.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.MienCommentVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseAdapter;

import java.util.List;

public class MienDetailCommentAdapter extends BaseAdapter<MienCommentVo> implements View.OnClickListener, View.OnLongClickListener {

    public interface Callback {
        void reply(MienCommentVo data);

        void del(MienCommentVo data);
    }

    static class ViewHolder {

        ImageView mIvHead;
        TextView mTvUsername;
        TextView mTvComment;
        ImageView mIvDel;
        TextView mTvTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    private Callback mCallback;
    /** 活动发布者 */
    private String mOwnerId;

    public MienDetailCommentAdapter(Context context, List<MienCommentVo> dataList, String ownerId,
                                    Callback callback) {
        super(context, dataList);

        mOwnerId = ownerId;
        mCallback = callback;
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // New rows inflate the layout and keep the holder in the view tag, and recycled rows reuse
        // that holder. Bold is set only once, at inflation.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_mien_detail_comment, parent, false);
            holder = new ViewHolder(view);
            holder.mTvUsername.getPaint().setFakeBoldText(true);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MienCommentVo model = getItem(position);

        ImageLoaderUtils.displayHead(mContext, model.getReviewerHead(), holder.mIvHead,
                model.getReviewerRoleId());

        String tstr = model.getContent();
        // Any replier id other than "0" adds a reply prefix. For example, content "ok" with
        // replier name "Li" shows as "回复Li：ok", while replier "0" shows just "ok".
        if (!"0".equals(model.getReplierId())) {
            tstr = "回复" + model.getReplierName() + "：" + tstr;
        }
        holder.mTvUsername.setText(model.getReviewerName());
        holder.mTvComment.setText(tstr);
        holder.mTvTime.setText(model.getTime());

        // This tag is what makes a tap on the row reach reply with this row's comment.
        view.setTag(R.id.tag_mien_comment, model);
        view.setOnClickListener(this);

        // The current user may delete if they are the post's owner or the comment's reviewer. For
        // everyone else the icon is GONE, so it cannot be clicked.
        if (CurrUserData.getInstance().getUserID().equals(mOwnerId)
                || CurrUserData.getInstance().getUserID().equals(model.getReviewerId())) {
            holder.mIvDel.setTag(R.id.tag_mien_comment, model);
            holder.mIvDel.setOnClickListener(this);
            holder.mIvDel.setVisibility(View.VISIBLE);
        } else {
            holder.mIvDel.setVisibility(View.GONE);
        }


        holder.mTvComment.setOnLongClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Views without a comment tag are ignored.
        MienCommentVo data = (MienCommentVo) v.getTag(R.id.tag_mien_comment);
        if (data == null) {
            return;
        }
        // A tap on the delete icon means delete, and a tap anywhere else on the row means reply.
        if (v.getId() == R.id.iv_del) {
            mCallback.del(data);
        } else {
            mCallback.reply(data);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.tv_comment) {
            ClipboardManager cm = (ClipboardManager) v.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(((TextView) v).getText());
            com.bratanor.util.T.show("已复制");
        }
        // This returns true even for views other than tv_comment, which marks the long press as
        // handled for those views as well.
        return true;
    }
}
