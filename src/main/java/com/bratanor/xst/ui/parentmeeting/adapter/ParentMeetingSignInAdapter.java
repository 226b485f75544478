/*
 * Binds parent sign-in records from mDataList, the list supplied by BaseRvAdapter, to rows of a
 * RecyclerView through the adapter's two ForData hooks. Each row shows the parent's name, a sign
 * time and an optional number badge. Signed rows use dark text, a blue badge and a separator line.
 * Unsigned rows use grey text, a grey badge, no line and a fixed not-signed label instead of a
 * time.
 */
package com.bratanor.xst.ui.parentmeeting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.util.DateUtil;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ParentsSignInVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.ArrayList;
import java.util.Date;

public class ParentMeetingSignInAdapter extends BaseRvAdapter<ParentMeetingSignInAdapter.ViewHolder, ParentsSignInVo.SignInListBean> {


    public ParentMeetingSignInAdapter(Context context, ArrayList<ParentsSignInVo.SignInListBean> dataList) {
        super(dataList);
    }

    @Override
    protected ParentMeetingSignInAdapter.ViewHolder onCreateViewHolderForData(ViewGroup parent, int i) {
        // Inflates with attachToRoot false so that the RecyclerView, not the inflater, attaches
        // the row while the parent's layout params still apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_parent_meeting_sign_in, parent, false);
        return new ParentMeetingSignInAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolderForData(ViewHolder holder, int position) {
        ParentsSignInVo.SignInListBean bean = mDataList.get(position);
        holder.tvSignParentName.setText(bean.getSignUserName());
        // Both branches set the visibility of tvSignNum and view_line explicitly because holders
        // are recycled, so a reused row would otherwise keep the badge or line of the record it
        // showed before.
        if (bean.getSignStatus()) {
            if (bean.isShowSignNum()) {
                holder.tvSignNum.setVisibility(View.VISIBLE);
                holder.tvSignNum.setBackgroundResource(R.drawable.oval_blue);
                // Appending an empty string makes the count a String, so setText(CharSequence) is
                // called instead of setText(int), which would treat the number as a resource id.
                holder.tvSignNum.setText(bean.getSignOrUnSignNum() + "");
                holder.view_line.setVisibility(View.VISIBLE);
            } else {
                holder.view_line.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the badge's space in the layout while hiding
                // it.
                holder.tvSignNum.setVisibility(View.INVISIBLE);
            }
            holder.tvSignParentName.setTextColor(UIUtils.getColor(R.color.color_333333));
            holder.tvSignTime.setTextColor(UIUtils.getColor(R.color.color_333333));
            String timeDisplay = "";
            // If building the Date or formatting it throws, the row shows an empty time instead of
            // failing the bind.
            try {
                timeDisplay = DateUtil.getTimeDisplay2(new Date(bean.getSignTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvSignTime.setText(timeDisplay);

        } else {
            holder.view_line.setVisibility(View.GONE);
            if (bean.isShowSignNum()) {
                holder.tvSignNum.setVisibility(View.VISIBLE);
                holder.tvSignNum.setBackgroundResource(R.drawable.oval_cccccc);
                holder.tvSignNum.setText(bean.getSignOrUnSignNum() + "");
            } else {
                holder.tvSignNum.setVisibility(View.INVISIBLE);
            }
            holder.tvSignParentName.setTextColor(UIUtils.getColor(R.color.color_aaaaaa));
            holder.tvSignTime.setTextColor(UIUtils.getColor(R.color.color_aaaaaa));
            // Unsigned rows never show a time; the label replaces any time left over from a
            // recycled signed row.
            holder.tvSignTime.setText("未签到");
        }
    }

    /**
     * Fields are not private so the generated ViewInjector in the same package can assign and
     * clear them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSignParentName;
        TextView tvSignTime;
        TextView tvSignNum;
        View view_line;

        ViewHolder(View view) {
            super(view);
            // Fills the four view fields through the generated injector; the holder must be built
            // this way before onBindViewHolderForData uses them.
            ButterKnife.inject(this, view);
        }
    }
}
