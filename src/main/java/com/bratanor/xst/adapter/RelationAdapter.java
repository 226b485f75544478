/*
 * Binds a list of UserVo items to rows, filling three labels and a divider according to each
 * item's role id. Student rows show name, gender and class name; parent rows show name, gender and
 * phone number. Views are recycled through a ViewHolder whose fields ButterKnife fills from the
 * row layout.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.UserVo;

import java.util.List;

public class RelationAdapter extends BaseAdapter {
    private Context mContext;
    private List<? extends UserVo> mChildList;

    public RelationAdapter(Context context, List<? extends UserVo> childList) {
        this.mContext = context;
        this.mChildList = childList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than throwing.
        return (mChildList == null ? 0 : mChildList.size());
    }

    @Override
    public UserVo getItem(int position) {
        return (mChildList == null ? null : mChildList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_relation,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The role id picks the subclass: a ROLE_STUDENT item must be a StudentVo and a
        // ROLE_PARENT item a ParentVo, or the cast throws ClassCastException. Items with any other
        // role leave the row's views as they were.
        switch (getItem(position).getRoleId()) {
            case CurrUserData.ROLE_STUDENT: // 学生：姓名、性别、班级
                StudentVo studentVo = (StudentVo) getItem(position);
                // A missing name shows the no_data string; a missing class name shows no_fill_in
                // instead.
                holder.tvLabel1.setText(studentVo.getRealName() != null ? studentVo.getRealName() : mContext.getString(R.string.no_data));
                // Gender 0 maps to male and 1 to female; any other value hides both the gender
                // label and its divider. Both shown cases set VISIBLE again, because a recycled
                // view may come from a row where they were hidden.
                if (studentVo.getGender() == 0) {
                    holder.tvLabel2.setText(mContext.getString(R.string.male));
                    holder.tvLabel2.setVisibility(View.VISIBLE);
                    holder.vDivider1.setVisibility(View.VISIBLE);
                } else if (studentVo.getGender() == 1) {
                    holder.tvLabel2.setText(mContext.getString(R.string.female));
                    holder.tvLabel2.setVisibility(View.VISIBLE);
                    holder.vDivider1.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLabel2.setVisibility(View.GONE); // 性别
                    holder.vDivider1.setVisibility(View.GONE);
                }

                holder.tvLabel3.setText(studentVo.getClassName() != null ? studentVo.getClassName() : mContext.getString(R.string.no_fill_in));
                break;
            case CurrUserData.ROLE_PARENT: // 家长：姓名、性别、电话
                ParentVo parentVo = (ParentVo) getItem(position);
                holder.tvLabel1.setText(parentVo.getRealName() != null ? parentVo.getRealName() : mContext.getString(R.string.no_data));
                if (parentVo.getGender() == 0) {
                    holder.tvLabel2.setText(mContext.getString(R.string.male));
                    holder.tvLabel2.setVisibility(View.VISIBLE);
                    holder.vDivider1.setVisibility(View.VISIBLE);
                } else if (parentVo.getGender() == 1) {
                    holder.tvLabel2.setText(mContext.getString(R.string.female));
                    holder.tvLabel2.setVisibility(View.VISIBLE);
                    holder.vDivider1.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLabel2.setVisibility(View.GONE); // 性别
                    holder.vDivider1.setVisibility(View.GONE);
                }

                // A null phone number falls back to the no_fill_in string, as the class name does
                // for students.
                holder.tvLabel3.setText(parentVo.getTel() != null ? parentVo.getTel() : mContext.getString(R.string.no_fill_in));

                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holds the row's views; the constructor fills them through the generated
     * RelationAdapter$ViewHolder$$ViewInjector, which needs all four ids in item_detail_relation.
     */
    class ViewHolder {
        @InjectView(R.id.tv_label_1)
        TextView tvLabel1;
        @InjectView(R.id.v_divider_1)
        View vDivider1;
        @InjectView(R.id.tv_label_2)
        TextView tvLabel2;
        @InjectView(R.id.tv_label_3)
        TextView tvLabel3;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
