/*
 * Shows a RecyclerView list of assessing teachers with their assessment state. A status of 1 shows
 * "已评>>" in blue, and any other status shows "未评>>" in grey. Each row root stores its position and
 * a completed flag, and shares this adapter as its click listener. onClick forwards both values to
 * OnItemClickListener when one has been set. setData swaps the list and refreshes all rows.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.AsessTeacherVo;

import java.util.ArrayList;

public class NoCommentAssessDetailAdapter extends RecyclerView.Adapter<NoCommentAssessDetailAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Set in onCreateViewHolder from the parent's context. It is not used before the first holder
     * is created.
     */
    private LayoutInflater mInflater;
    Context context;
    ArrayList<AsessTeacherVo> asessTeacherVos;
    OnItemClickListener mOnItemClickListener;

    public NoCommentAssessDetailAdapter(Context context, ArrayList<AsessTeacherVo> asessTeacherVos, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.asessTeacherVos = asessTeacherVos;
        addItemClickListener(onItemClickListener);
    }

    /**
     * This constructor leaves the listener null, so row clicks are ignored until
     * addItemClickListener is called.
     */
    public NoCommentAssessDetailAdapter(Context context, ArrayList<AsessTeacherVo> asessTeacherVos) {
        this.context = context;
        this.asessTeacherVos = asessTeacherVos;
    }

    public void setData(ArrayList<AsessTeacherVo> asessTeacherVos) {
        this.asessTeacherVos = asessTeacherVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_classcommentedlistdetial, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTeachername.setText("点评老师：" + asessTeacherVos.get(position).getTeacherName());

        // Only status 1 counts as assessed. For example, 0 or 2 both show "未评>>" in grey.
        if (asessTeacherVos.get(position).getStatus() == 1) {
            holder.tvCommentState.setText("已评>>");
            holder.tvCommentState.setTextColor(UIUtils.getColor(R.color.color_04A0FA));
        } else {
            holder.tvCommentState.setText("未评>>");
            holder.tvCommentState.setTextColor(UIUtils.getColor(R.color.color_919191));
        }

        // The position and the same status==1 flag are stored on the row root so that onClick can
        // report them.
        holder.fl_rootview.setTag(R.id.tag_item, position);
        holder.fl_rootview.setTag(R.id.tag_item1, asessTeacherVos.get(position).getStatus() == 1);
        holder.fl_rootview.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // When ListUtils.isEmpty reports the list as empty, the count is 0 and size() is not
        // called.
        return ListUtils.isEmpty(asessTeacherVos) ? 0 : asessTeacherVos.size();
    }

    @Override
    public void onClick(View v) {

        // The null check lets rows exist without a listener. Clicks are simply dropped until one
        // is set.
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.fl_rootview:
                    // Unboxes the tags stored in onBindViewHolder: the Integer position and the
                    // Boolean completed flag.
                    mOnItemClickListener.onItemClick((int) v.getTag(R.id.tag_item), (boolean) v.getTag(R.id.tag_item1));
                    break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_teachername)
        TextView tvTeachername;
        @InjectView(R.id.tv_comment_state)
        TextView tvCommentState;
        @InjectView(R.id.fl_rootview)
        FrameLayout fl_rootview;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }

    }

    /**
     * Replaces any earlier listener. It can be called after either constructor.
     */
    public void addItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean iscompleted);//false 代表未评  true  代表已评
    }
}
