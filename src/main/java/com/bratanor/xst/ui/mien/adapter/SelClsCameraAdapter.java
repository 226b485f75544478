/*
 * Displays grades as expandable groups whose children are classes, each child a CheckedTextView
 * laid out four to a row. The constructor wraps each GradeVo in a CameraClassGroup, and the
 * check-aware base adapter maps flat list positions to groups and children. The bind methods fill
 * in the text and set each cell's padding from childIndex, and getSpanSize, getGroupIndex and
 * getChildIndex let callers size grid cells and turn flat positions back into indexes.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.model.response.ClsCameraRespVo;
import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.models.SingleCheckExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频监控界面用来显示班级
 */
public class SelClsCameraAdapter
        extends CheckableChildRecyclerViewAdapter<SelClsCameraAdapter.GroupViewHolder,
        SelClsCameraAdapter.ChildViewHolder> {

    /**
     * Pixel sizes are computed once per adapter from the application instance, so EduSunApp must
     * be initialized before the adapter is built.
     */
    private int dp5 = DensityUtil.dp2px(EduSunApp.getInstance(), 5);
    private int dp10 = DensityUtil.dp2px(EduSunApp.getInstance(), 10);
    private int dp13 = DensityUtil.dp2px(EduSunApp.getInstance(), 13);
    private int dp15 = DensityUtil.dp2px(EduSunApp.getInstance(), 15);
    private int dp20 = DensityUtil.dp2px(EduSunApp.getInstance(), 20);

    public SelClsCameraAdapter(List<ClsCameraRespVo.GradeVo> list) {
        super(genGroupVo(list));
    }

    @Override
    public ChildViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sel_camera_cls, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindCheckChildViewHolder(ChildViewHolder holder, int flatPosition,
            CheckedExpandableGroup group,
            int childIndex) {
        // genGroupVo builds the items from vo.mClsList, so for those groups this cast holds.
        ClsCameraRespVo.ClsVo vo = (ClsCameraRespVo.ClsVo) group.getItems().get(childIndex);
        holder.mCtv.setText(vo.mName);

        int left = 0;
        int top;
        int right = 0;
        int bottom;

        ViewGroup parent = (ViewGroup) holder.mCtv.getParent();
        // The left and right padding of each column add up to 25dp (20+5, 15+10, 10+15, 5+20), so
        // all four cells keep equal content width while the outer columns get 20dp at the edges.
        int columnIndex = childIndex % 4;
        switch (columnIndex) {
            case 0:
                left = dp20;
                right = dp5;
                break;
            case 1:
                left = dp15;
                right = dp10;
                break;
            case 2:
                left = dp10;
                right = dp15;
                break;
            case 3:
                left = dp5;
                right = dp20;
                break;
            default:
                break;
        }

        boolean isFirstRow = childIndex < 4;
        // Compares this child's row with the row of the group's last child. With 6 children,
        // (6-1)/4 = 1, so indexes 4 and 5 are in the last row and get bottom padding dp20; index 5
        // also gets left dp15, right dp10 and top dp13.
        boolean isLastRow = childIndex / 4 == (group.getItems().size() - 1) / 4;

        top = isFirstRow ? dp20 : dp13;
        bottom = isLastRow ? dp20 : 0;
        // All four sides are set on every bind, so a recycled cell never keeps padding from its
        // previous position.
        parent.setPadding(left, top, right, bottom);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_create_assess_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition,
            ExpandableGroup group) {
        holder.mTv.setText(group.getTitle());
    }

    /**
     * viewType为2的item占4个单元格，其余占1个
     *
     * @param position
     * @return
     */
    public int getSpanSize(int position) {
        // A span of 4 matches the four cells per row that the child padding assumes; every other
        // type takes a single cell.
        return getItemViewType(position) == 2 ? 4 : 1;
    }

    class ChildViewHolder extends CheckableChildViewHolder {
        @InjectView(R.id.ctv)
        CheckedTextView mCtv;

        public ChildViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @Override
        public Checkable getCheckable() {
            return mCtv;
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

        @Override
        public void expand() {
            // mIv is turned 180 degrees while the group is expanded, and collapse resets it to 0.
            mIv.setRotation(180f);
        }

        @Override
        public void collapse() {
            mIv.setRotation(0f);
        }
    }

    private static List<CameraClassGroup> genGroupVo(List<ClsCameraRespVo.GradeVo> list) {
        // Creates one group per grade, in input order; a null list fails on size().
        List<CameraClassGroup> groupList = new ArrayList<>(list.size());
        for (ClsCameraRespVo.GradeVo item : list) {
            groupList.add(new CameraClassGroup(item));
        }
        return groupList;
    }

    public static class CameraClassGroup extends SingleCheckExpandableGroup {
        public ClsCameraRespVo.GradeVo mVo;

        CameraClassGroup(ClsCameraRespVo.GradeVo vo) {
            // The group title is the grade name and its items are the grade's class list; mVo
            // keeps the whole grade for callers that hold the group.
            super(vo.mName, vo.mClsList);
            mVo = vo;
        }
    }

    // 由列表位置换算出分组下标和组内下标
    public int getGroupIndex(int position) {
        // The mapping depends on which groups are expanded at the moment, so the same flat
        // position can give different indexes after an expand or collapse.
        ExpandableListPosition listPos =
                expandableList.getUnflattenedPosition(position);
        return listPos.groupPos;
    }

    public int getChildIndex(int position) {
        ExpandableListPosition listPos =
                expandableList.getUnflattenedPosition(position);
        return listPos.childPos;
    }
}
