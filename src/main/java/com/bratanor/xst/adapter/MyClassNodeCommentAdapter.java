/*
 * Shows a class's assessment comment nodes in a RecyclerView, each row with a lesson-time and
 * teacher line, the comment text, and delete and edit icons. The adapter itself is the only click
 * listener. onCreateViewHolder attaches it once to three views per holder, onBindViewHolder tags
 * those views with the current position, and onClick reads the tag back and routes it by view id
 * to OnItemClickListener. changeComment edits one node in place and setList swaps the whole list;
 * both then redraw every row.
 */
package com.bratanor.xst.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.AssessNodeVo;
import com.bratanor.ygbase.utils.StringUtils;

import java.util.ArrayList;

/**
 * 描述：班级评价评语列表适配器
 */
public class MyClassNodeCommentAdapter extends RecyclerView.Adapter<MyClassNodeCommentAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;

    Context context;
    ArrayList<AssessNodeVo> asessNodeVos;
    /**
     * Only when this is true can the delete and edit icons be shown.
     */
    boolean isChange;

    /**
     * With this constructor all clicks are dropped until addItemClickListener supplies a listener.
     */
    public MyClassNodeCommentAdapter(Context context, boolean isChange, ArrayList<AssessNodeVo> asessNodeVos) {
        this.context = context;
        this.isChange = isChange;
        this.asessNodeVos = asessNodeVos;
    }

    public MyClassNodeCommentAdapter(Context context, boolean isChange, ArrayList<AssessNodeVo> asessNodeVos, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.isChange = isChange;
        this.asessNodeVos = asessNodeVos;
        addItemClickListener(mOnItemClickListener);
    }

    public void addItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * A position at or beyond the list size, or an empty or null list, leaves everything
     * unchanged; with three nodes, position 3 does nothing.
     */
    public void changeComment(int position, String comment) {
        if (!ListUtils.isEmpty(asessNodeVos) && asessNodeVos.size() > position) {
            asessNodeVos.get(position).setComtent(comment);
            notifyDataSetChanged();
        }
    }

    public void setList(ArrayList<AssessNodeVo> asessNodeVos) {
        this.asessNodeVos = asessNodeVos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        ViewHolder viewholder = new ViewHolder(mInflater.inflate(R.layout.item_myclasscomment_node, parent, false));
        // Listeners are set once per holder rather than per bind, because the row position is read
        // from the view tag at click time.
        viewholder.iv_classcommentnode_del.setOnClickListener(this);
        viewholder.iv_classcommentnode_change.setOnClickListener(this);
        viewholder.llRootView.setOnClickListener(this);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are recycled for other rows, so the position tag must be rewritten on every bind
        // or clicks would report a stale position.
        holder.iv_classcommentnode_del.setTag(R.id.tag_item, position);
        holder.iv_classcommentnode_change.setTag(R.id.tag_item, position);
        holder.llRootView.setTag(R.id.tag_item, position);
        // The isEmpty check keeps equals from being called on a null teacher id; the icons appear
        // only for the current user's own nodes.
        if (isChange && !TextUtils.isEmpty(asessNodeVos.get(position).getTeacherId()) && asessNodeVos.get(position).getTeacherId().equals(CurrUserData.getInstance().getUserID())) {
            holder.iv_classcommentnode_del.setVisibility(View.VISIBLE);
            holder.iv_classcommentnode_change.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icons' space, so rows line up whether or not
            // they can be edited.
            holder.iv_classcommentnode_del.setVisibility(View.INVISIBLE);
            holder.iv_classcommentnode_change.setVisibility(View.INVISIBLE);

        }
        holder.tv_classcommentnode_content.setText(asessNodeVos.get(position).getComtent());
        // The text passed is the lesson time followed directly by the teacher name; the teacher
        // name is also passed on its own with a color and a 16dp size.
        StringUtils.StringInterceptionChange(holder.tv_classcommentnode_time, null, asessNodeVos.get(position).getLessonTime() + asessNodeVos.get(position).getTeacherName(), UIUtils.getColor(R.color.color_333333), UIUtils.dp2px(16), asessNodeVos.get(position).getTeacherName());
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows instead of failing.
        return ListUtils.isEmpty(asessNodeVos) ? 0 : asessNodeVos.size();
    }

    // 自定义Item点击事件
    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onClick(View view) {
        // Without a listener, every click is ignored.
        if (null == mOnItemClickListener) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_rootView://item
                // The tag holds the Integer stored during binding, unboxed to the position.
                mOnItemClickListener.onItemClick((Integer) view.getTag(R.id.tag_item));
                break;
            case R.id.iv_classcommentnode_del:// 删除
                mOnItemClickListener.onItemDel((Integer) view.getTag(R.id.tag_item));
                break;
            case R.id.iv_classcommentnode_change:// 修改
                // The clicked edit icon is passed along as well as its position.
                mOnItemClickListener.onItemChange((Integer) view.getTag(R.id.tag_item), view);
                break;
        }
    }

    /**
     * Callbacks for row taps, delete taps and edit taps, each given the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDel(int position);

        void onItemChange(int position, View view);
    }

    /**
     * 自定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_classcommentnode_time)
        TextView tv_classcommentnode_time;
        @InjectView(R.id.tv_classcommentnode_content)
        TextView tv_classcommentnode_content;
        @InjectView(R.id.iv_classcommentnode_del)
        ImageView iv_classcommentnode_del;
        @InjectView(R.id.iv_classcommentnode_change)
        ImageView iv_classcommentnode_change;
        @InjectView(R.id.ll_rootView)
        LinearLayout llRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
