/*
 * Shows a list of parents' sign-in records in a RecyclerView, one item_sign row per record. The
 * base adapter calls onCreateViewHolderForData to inflate a row and onBindViewHolderForData to
 * fill it from mDataList. The ViewHolder's fields are wired by ButterKnife through the generated
 * injector. Signed and unsigned rows differ in text colour, in the time text and in the colour of
 * the count dot.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DateUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ParentsSignInVo;

import java.util.ArrayList;

public class ParentMeetingSignAdapter extends YGRecyclerViewAdapter<ParentMeetingSignAdapter.ViewHolder, ParentsSignInVo.SignInListBean> {

    public ParentMeetingSignAdapter(Context context, ArrayList<ParentsSignInVo.SignInListBean> asessNodeVos) {
        super(asessNodeVos);
    }


    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Every branch sets the visibility of both tvSignNum and view_line, so a reused row never
     * keeps the state of the record it showed before.
     */
    public void onBindViewHolderForData(ViewHolder holder, final int position) {
        ParentsSignInVo.SignInListBean signInListBean = mDataList.get(position);


        holder.tvSignParentName.setText(signInListBean.getSignUserName());

        if (signInListBean.getSignStatus()) {
            if(signInListBean.isShowSignNum()){
                holder.tvSignNum.setVisibility(View.VISIBLE);
                holder.tvSignNum.setBackgroundDrawable(UIUtils.getResources().getDrawable(R.drawable.dots_blue));
                // Concatenating with an empty string makes a String, so setText shows the value as
                // text.
                holder.tvSignNum.setText(signInListBean.getSignOrUnSignNum()+"");
                holder.view_line.setVisibility(View.VISIBLE);
            }else{
                // With no count to show, the dot is made INVISIBLE so it still takes its space in
                // the layout, while the line is removed entirely.
                holder.view_line.setVisibility(View.GONE);
                holder.tvSignNum.setVisibility(View.INVISIBLE);
            }


            holder.tvSignParentName.setTextColor(UIUtils.getColor(R.color.color_333333));
            holder.tvSignTime.setTextColor(UIUtils.getColor(R.color.color_333333));
            // The sign time is formatted with DateUtil's dateFormater5 pattern, and only signed
            // rows show a time.
            holder.tvSignTime.setText(DateUtil.dateFormat(signInListBean.getSignTime(), DateUtil.dateFormater5));
        } else {
            holder.view_line.setVisibility(View.GONE);
            if(signInListBean.isShowSignNum()){
                holder.tvSignNum.setVisibility(View.VISIBLE);
                holder.tvSignNum.setBackgroundDrawable(UIUtils.getResources().getDrawable(R.drawable.dots_cccccc));
                holder.tvSignNum.setText(signInListBean.getSignOrUnSignNum()+"");
            }else{
                holder.tvSignNum.setVisibility(View.INVISIBLE);
            }
            holder.tvSignParentName.setTextColor(UIUtils.getColor(R.color.color_aaaaaa));
            holder.tvSignTime.setTextColor(UIUtils.getColor(R.color.color_aaaaaa));
            // Unsigned rows show a fixed label instead of a time, in the same lighter grey used
            // for the name.
            holder.tvSignTime.setText("未签到");
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_sign_parent_name)
        TextView tvSignParentName;
        @InjectView(R.id.tv_sign_time)
        TextView tvSignTime;
        @InjectView(R.id.tv_sign_num)
        TextView tvSignNum;
        @InjectView(R.id.view_line)
        View view_line;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
