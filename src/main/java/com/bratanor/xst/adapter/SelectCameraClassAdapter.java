/*
 * Shows classes as expandable groups whose children are that class's cameras, and lets one camera
 * per group be checked. The constructor wraps each CameraClassVo in a CameraClassGroup, titled
 * with the class name and holding its camera list. The library base class then asks for group and
 * child holders by flat position. Child rows get a label chosen by camera type, and a group's
 * arrow turns as the group expands or collapses.
 */
package com.bratanor.xst.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.CameraClassVo;
import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.models.SingleCheckExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectCameraClassAdapter extends CheckableChildRecyclerViewAdapter<SelectCameraClassAdapter.GroupViewHolder,
               SelectCameraClassAdapter.ChildViewHolder> {
    public SelectCameraClassAdapter(List<CameraClassVo> vos) {
        super(genGroupVo(vos));
    }

    @Override
    public SelectCameraClassAdapter.ChildViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sel_camera_cls, parent, false);
        return new ChildViewHolder(v);
    }

    /**
     * The cast expects each group's items to be CameraClazzInfo, as CameraClassGroup fills them
     * from getCameraClazzInfoList. Type 1 gets the rear label (facing the blackboard) and type 2
     * the front label (facing students); any other type leaves str null, and null is what setText
     * receives.
     */
    @Override
    public void onBindCheckChildViewHolder(SelectCameraClassAdapter.ChildViewHolder holder, int flatPosition, CheckedExpandableGroup group,
                                           int childIndex) {
        CameraClassVo.CameraClazzInfo cameraClazzInfo = (CameraClassVo.CameraClazzInfo) group.getItems().get(childIndex);
        final int cameraType = cameraClazzInfo.getCameraType();
        String str = null;
        if(cameraType == 1) {
            str = "后摄像头（面向黑板）";
        } else if(cameraType == 2) {
            str = "前摄像头（面向学生）";
        }
        holder.mCtv.setText(str);
    }

    @Override
    public SelectCameraClassAdapter.GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_assess_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(SelectCameraClassAdapter.GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.mTv.setText(group.getTitle());
    }

    /**
     * getCheckable gives the library mCtv, the view whose checked state it sets for this child.
     */
    class ChildViewHolder extends CheckableChildViewHolder {
        @InjectView(R.id.ctv)
        CheckedTextView mCtv;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }


        @Override
        public Checkable getCheckable() {
            return mCtv;
        }
    }

    /**
     * SingleCheckExpandableGroup allows at most one checked child in a group; mVo keeps the source
     * class object alongside the title and items.
     */
    public static class CameraClassGroup extends SingleCheckExpandableGroup {
        public CameraClassVo mVo;

        CameraClassGroup(CameraClassVo vo) {
            super(vo.getClsName(), vo.getCameraClazzInfoList());
            mVo = vo;
        }

    }

    class GroupViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder {
        @InjectView(R.id.tv)
        TextView mTv;
        @InjectView(R.id.iv)
        ImageView mIv;

        public GroupViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        /**
         * Turns the arrow half a turn on expand and back to 0 on collapse, so the arrow shows
         * whether the group is open.
         */
        @Override
        public void expand() {
            mIv.setRotation(180);
        }

        @Override
        public void collapse() {
            mIv.setRotation(0);
        }
    }

    /**
     * Makes one group per class and keeps the input order; vos must not be null, since its size is
     * read first.
     */
    private static List<CameraClassGroup> genGroupVo(List<CameraClassVo> vos) {
        List<CameraClassGroup> groups = new ArrayList<>(vos.size());
        for (CameraClassVo vo : vos) {
            groups.add(new CameraClassGroup(vo));
        }
        return groups;
    }
}
