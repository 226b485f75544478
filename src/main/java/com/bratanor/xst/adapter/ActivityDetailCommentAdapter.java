/*
 * Lists comments on an activity as swipeable rows on top of YGBaseSwipeAdapter, which creates rows
 * through generateView and binds them through fillValues. fillValues builds a header such as "Name
 * 回复 Other", showing the current user's own name as "我" and coloring each name span, then fills in
 * the comment text and time. Taps on the delete area and on the row pass the comment to the
 * Callback's del and reply.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.ActivityCommentRespVo;
import com.bratanor.ygbase.YGBaseSwipeAdapter;
import com.bratanor.ygbase.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailCommentAdapter extends YGBaseSwipeAdapter<ActivityCommentRespVo.CommentVo> {

    private Callback mCallback;

    public ActivityDetailCommentAdapter(Context context, List<ActivityCommentRespVo.CommentVo> dataList, Callback
            callback) {
        super(context, dataList);
        mCallback = callback;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Returns the same swipe container id for every position.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(mContext)
                .inflate(R.layout.item_activity_detail_comment, parent, false);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // A holder is built and injected on every bind instead of being read from a tag, so each
        // call repeats the view lookups.
        ViewHolder viewHolder = new ViewHolder(convertView);
        final ActivityCommentRespVo.CommentVo vo = getItem(position);
        ImageLoaderUtils.displayHead(mContext, vo.getReviewerHead(), viewHolder.mIvHead, vo
                .getReviewerRoleId());

        // indexList holds start and end offsets in pairs, one pair for each name to color.
        List<Integer> indexList = new ArrayList<>();
        String reply;
        if (CurrUserData.getInstance().getUserID().equals(vo.getReviewerId())) {
            reply = "我";
        } else {
            reply = vo.getReviewerName();
        }
        // The first pair covers the reviewer's name, from 0 to its length.
        indexList.add(0);
        indexList.add(reply.length());
        // A replier id of "0" leaves only the reviewer's name. Otherwise " 回复 " and the replier's
        // name are appended. For example, "Li" replying to the current user gives "Li 回复 我" with
        // offsets [0,2,6,7], so "Li" and "我" are colored and the connector is not.
        if (!("0".equals(vo.getReplierId()))) {
            reply = reply + " 回复 ";
            indexList.add(reply.length());
            reply += (CurrUserData.getInstance().getUserID().equals(vo.getReplierId()) ? "我" :
                    vo.getReplierName());
            indexList.add(reply.length());
        }
        SpannableString spannableString = new SpannableString(reply);
        // Walks the offsets two at a time. INCLUSIVE_EXCLUSIVE colors from the start offset up to,
        // but not including, the end offset.
        for (int i = 0; i < indexList.size(); i += 2) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#003351")),
                    indexList.get(i), indexList.get(i + 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        viewHolder.mTvUsername.setText(spannableString);
        viewHolder.mTvComment.setText(vo.getContent());
        viewHolder.mTvTime.setText(vo.getTime());
        // Both listeners keep this bind's comment object, so a tap passes the comment that was
        // shown when the row was last bound.
        viewHolder.mFlDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.del(vo);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                mCallback.reply(vo);
            }
        });
    }

    class ViewHolder {

        @InjectView(R.id.iv_head)
        ImageView mIvHead;

        @InjectView(R.id.tv_username)
        TextView mTvUsername;

        @InjectView(R.id.tv_comment)
        TextView mTvComment;

        @InjectView(R.id.tv_time)
        TextView mTvTime;

        @InjectView(R.id.fl_del)
        FrameLayout mFlDel;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface Callback {

        void del(ActivityCommentRespVo.CommentVo vo);

        void reply(ActivityCommentRespVo.CommentVo vo);
    }
}
