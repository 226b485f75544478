/*
 * Shows child accounts in a RecyclerView, one row per UserVo with its real name and school name,
 * and reports row taps to a single OnItemClickListener by list position. Each row's root view
 * carries its position as a tag set during binding, and the adapter itself is the click handler
 * that reads that tag back.
 */
package com.bratanor.xst.ui.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.UserVo;

import java.util.ArrayList;

public class MyChildAccountAdapter extends RecyclerView.Adapter<MyChildAccountAdapter.ViewHolder> implements View.OnClickListener {
    Context context;
    ArrayList<UserVo> children;
    private LayoutInflater mInflater;
    OnItemClickListener mOnItemClickListener;

    public MyChildAccountAdapter(Context context, ArrayList<UserVo> children, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.children = children;
        addItemClickListener(mOnItemClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context on each call, so the constructor's
        // context is not used for inflating.
        mInflater = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder=new ViewHolder(mInflater.inflate(R.layout.item_mychildaccount,parent,false));
        //为view设置点击事件
        viewHolder.llRootView.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag keeps the position from the last bind, so the adapter must be notified after
        // children changes so that rows are rebound and their tags stay correct.
        holder.llRootView.setTag(R.id.tag_item, position);
        // Every element must be a StudentVo or this cast throws ClassCastException; for example,
        // real name "A" and school "B" give the text "A  B", with two spaces between them.
        StudentVo studentVo = (StudentVo) children.get(position);
        holder.tvContent.setText(children.get(position).getRealName()+"  "+studentVo.getSchoolName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_rootView:
                // The tag was stored as an Integer and is unboxed here; a null listener makes this
                // call throw NullPointerException.
                mOnItemClickListener.onItemClick((int)(v.getTag(R.id.tag_item)));

                break;
            default:break;

        }
    }

    @Override
    public int getItemCount() {

        // Returns 0 rather than failing when ListUtils reports the list empty.
        return ListUtils.isEmpty(children) ? 0 : children.size();
    }


    /**
     * Replaces any earlier listener, because only one is held at a time.
     */
    public void addItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.iv_sex)
        ImageView ivSex;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.ll_rootView)
        LinearLayout llRootView;



        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this,itemView);
        }
    }
    /**
     * Receives the adapter position of the tapped row, for example 2 for the third row.
     */
    public interface OnItemClickListener{
        void onItemClick(int item);
    }

}
