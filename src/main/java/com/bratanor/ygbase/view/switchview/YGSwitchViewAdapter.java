/*
 * Base adapter for YGSwitchView's popup list; it highlights one chosen row and leaves each row's
 * text to subclasses through fillItem. Rows reuse their views through a holder stored in the
 * view's tag. The chosen row gets a grey background, a check image and the action-bar color, while
 * the other rows are white with dark text. notifyDataChanged moves the highlight and refreshes the
 * list.
 */
package com.bratanor.ygbase.view.switchview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.ygbase.YGBaseAdapter;

import java.util.List;

public abstract class YGSwitchViewAdapter<M> extends YGBaseAdapter<M> {

    /**
     * Highlighted row. It starts at 0, so the first row is marked before any pick.
     */
    private int mChoosePosition;

    public YGSwitchViewAdapter(Context context, List<M> list) {
        super(context, list);
    }

    @Override
    protected View getViewForData(int i, View convertView, ViewGroup viewGroup) {
        YGSwitchViewAdapter.MyHolder myHolder;
        if (convertView == null) {
            myHolder = new MyHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_and_cla, viewGroup, false);
            myHolder.rlBg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
            myHolder.ivChoosed = (ImageView) convertView.findViewById(R.id.iv_choosed);
            myHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(myHolder);
        } else {
            // A recycled row has all three of its views restyled below, so no highlight carries
            // over from an earlier position.
            myHolder = (MyHolder) convertView.getTag();
        }

        if (i == mChoosePosition){
            myHolder.rlBg.setBackgroundColor(Color.parseColor("#efeff4"));
            myHolder.ivChoosed.setImageResource(R.drawable.img_yes);
            myHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.actionbarBg));
        } else {
            // Setting a white color resource as the image blanks out the check mark on unselected
            // rows.
            myHolder.ivChoosed.setImageResource(android.R.color.white);
            myHolder.tvName.setTextColor(Color.parseColor("#333333"));
            myHolder.rlBg.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }

        myHolder.tvName.setText(fillItem(i));

        return convertView;
    }

    public void notifyDataChanged(int choosePosition){
        mChoosePosition = choosePosition;
        notifyDataSet();
    }

    /**
     * Text for row i. It is used both for the row itself and for YGSwitchView's label.
     */
    public abstract String fillItem(int i);

    class MyHolder{
        RelativeLayout rlBg;
        ImageView ivChoosed;
        TextView tvName;
    }
}
