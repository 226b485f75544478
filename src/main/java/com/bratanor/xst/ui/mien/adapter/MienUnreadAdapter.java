package com.bratanor.xst.ui.mien.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.DateUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.MienUnreadVo;
import com.bratanor.xst.ui.common.ImageLoaderUtils;
import com.bratanor.xst.ui.common.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MienUnreadAdapter extends BaseAdapter<MienUnreadVo> {

    public interface Callback {
        void toDetail(MienUnreadVo data);

        void toReply(MienUnreadVo data);
    }

    static class ViewHolder {
        ImageView mIvHead;
        ImageView mIvPreview;
        TextView mTvUsername;
        TextView mTvComment;
        ImageView mIvLike;
        TextView mTvTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private Callback mCallback;

    public MienUnreadAdapter(Context context, List<MienUnreadVo> dataList, Callback callback) {
        super(context, dataList);

        mCallback = callback;
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_mien_unread, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MienUnreadVo vo = mDataList.get(position);

        ImageLoaderUtils.displayHead(mContext, vo.getReviewerHead(), holder.mIvHead,
                vo.getReviewerRoleId());
        ImageLoaderUtils.displayVidR(mContext, vo.getPreviewUrl(), holder.mIvPreview);

        String tstr;
        List<Integer> offsetList = new ArrayList<Integer>();
        if (CurrUserData.getInstance().getUserID().equals(vo.getReviewerId())) {
            tstr = "我";
        } else {
            tstr = vo.getReviewerName();
        }
        offsetList.add(0);
        offsetList.add(tstr.length());

        if (!"0".equals(vo.getReplierId())) {
            tstr += " 回复 ";
            offsetList.add(tstr.length());

            if (CurrUserData.getInstance().getUserID().equals(vo.getReplierId())) {
                tstr += "我";
            } else {
                tstr += vo.getReplierName();
            }
            offsetList.add(tstr.length());
        }
        SpannableString ss = new SpannableString(tstr);
        for (int i = 0; i < offsetList.size(); i += 2) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#003351")),
                    offsetList.get(i),
                    offsetList.get(i + 1),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.mTvUsername.setText(ss);
        holder.mTvComment.setText(vo.getContent());
        holder.mIvLike.setVisibility(vo.getType() == 1
                ? View.VISIBLE : View.GONE);
        //设置时间
        {
            Date activityTime = DateUtil.parse(vo.getTime(), DateUtil.SDF);
            holder.mTvTime.setText(DateUtil.getTimeDisplay2(activityTime));
        }

        holder.mIvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.toDetail(vo);
            }
        });

        if (vo.getType() == 1) {
            view.setOnClickListener(null);
        } else {
            if (CurrUserData.getInstance().getUserID().equals(vo.getReviewerId())) {
                com.bratanor.util.T.show("不能回复自己喔～");
                view.setOnClickListener(null);
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.toReply(vo);
                    }
                });
            }
        }

        return view;
    }
}
