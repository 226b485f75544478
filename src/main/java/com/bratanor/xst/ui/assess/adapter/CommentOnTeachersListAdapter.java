/*
 * Backs an expandable list of the teachers who review one assessment. Each group row shows a
 * teacher's name and review state, and a reviewed teacher gets one child row with a three-tab
 * detail panel. The AsessTeacherVo list is held by reference; setList and removeData replace or
 * shrink it, each followed by notifyDataSetChanged. Binding a child row starts a request through
 * GetAssessDetailHelper for that teacher and the constructor's assessId. Its callback fills the
 * comment list, node list and radar chart, or shows the empty view. ChildHolder.boundTeacher ties
 * each reply to the row it was issued for, so a late reply for a recycled row is ignored.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.UIUtils;
import com.bratanor.widget.FullyLinearLayoutManager;
import com.bratanor.widget.radar_chart.RadarData;
import com.bratanor.widget.radar_chart.RadarView;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.MyClassNodeCommentAdapter;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.GetAssessDetailHelper;
import com.bratanor.xst.model.AsessTeacherVo;
import com.bratanor.xst.model.AssessDetialCommentedVo;
import com.bratanor.xst.model.AssessNodeVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentOnTeachersListAdapter extends BaseExpandableListAdapter {
    ArrayList<AsessTeacherVo> asessTeacherVos;
    ArrayList<AssessNodeVo> assessNodeVo;
    private Context mContext;
    boolean isclose = false;
    /**
     * Defaults to -1, but the constructor always overwrites it. It is sent with every detail
     * request.
     */
    int assessId = -1;
    private String[] mPagerTitles;
    OnItemDataListener onItemDataListener;

    public CommentOnTeachersListAdapter(Context context, ArrayList<AsessTeacherVo> asessTeacherVos, int assessId, OnItemDataListener onItemDataListener) {
        mContext = context;
        this.asessTeacherVos = asessTeacherVos;
        this.assessId = assessId;
        mPagerTitles = context.getResources().getStringArray(R.array.class_evaluation_detial_title_new);
        addItemDataListener(onItemDataListener);
    }

    public ArrayList<AsessTeacherVo> getList() {
        return asessTeacherVos;
    }


    /**
     * Replaces the list reference, not its contents. A null list gives zero groups through
     * getGroupCount.
     */
    public void setList(ArrayList<AsessTeacherVo> data) {
        asessTeacherVos = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return asessTeacherVos == null ? 0 : asessTeacherVos.size();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        isclose = false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        isclose = true;
    }


    /**
     * Only a reviewed teacher (status 1) has a child. A teacher with status 0 expands to nothing
     * and never triggers a detail request.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return asessTeacherVos.get(groupPosition).getStatus() == 1 ? 1 : 0;
    }

    @Override
    public AsessTeacherVo getGroup(int groupPosition) {
        return asessTeacherVos.get(groupPosition);
    }

    /**
     * The child is the same AsessTeacherVo as its group, since each group has at most one child.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return asessTeacherVos.get(groupPosition);
    }

    /**
     * Removes by index, so pos must be in range or ArrayList throws. Returns the remaining count:
     * removing from a list of 3 returns 2, and from a list of 1 returns 0.
     */
    public int removeData(int pos) {
        asessTeacherVos.remove(pos);
        notifyDataSetChanged();
        return ListUtils.isEmpty(asessTeacherVos) ? 0 : asessTeacherVos.size();
    }

    public ArrayList<AsessTeacherVo> getData() {
        return asessTeacherVos;
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are teacher ids, so an id follows the teacher, not the index.
        return getGroup(groupPosition).getTeacherId();
    }

    /**
     * The child position is always 0 here, since each group has at most one child.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Holds only while teacher ids are unique within the list, because getGroupId returns them.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_commentonteachers_list, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.tvTeachername.setText("点评老师：" + asessTeacherVos.get(groupPosition).getTeacherName());
        // The arrow follows the isExpanded flag passed in by the list view, not isclose.
        holder.ivCommentState.setImageResource(isExpanded ? R.drawable.img_arrow_down : R.drawable.img_arrow_up);
        //点评状态（0未点评1已点评）
        if (asessTeacherVos.get(groupPosition).getStatus() == 1) {
            // Reviewed rows swap the state text for the arrow; unreviewed rows do the reverse.
            holder.tvCommentState.setVisibility(View.GONE);
            holder.ivCommentState.setVisibility(View.VISIBLE);
        } else {
            holder.tvCommentState.setVisibility(View.VISIBLE);
            holder.ivCommentState.setVisibility(View.GONE);
        }

        convertView.setTag(R.id.tag_item, groupPosition);//key是groupPosition
        // A -1 child-position tag marks this view as a group row. Child rows store their real
        // childPosition here instead.
        convertView.setTag(R.id.tag_item1, -1);
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final ChildHolder childHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_commentonteachers_new, null);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        convertView.setTag(R.id.tag_item, groupPosition);//key是groupPosition
        convertView.setTag(R.id.tag_item1, childPosition);//key是childPosition

        // Every bind resets the panel to the first tab and page, so a recycled row does not keep
        // another teacher's tab. check runs before the new listener is set. On a recycled row, the
        // previous bind's listener, which targets the same holder, therefore moves the indicator.
        childHolder.rgTab.check(R.id.rb_tab_synthesiscomments);
        childHolder.flipper.setDisplayedChild(0);
        // This listener only moves the indicator among the three indicator views; the page itself
        // is switched by the click listeners below.
        childHolder.rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tab_synthesiscomments:
                        childHolder.acPrV1.setVisibility(View.VISIBLE);
                        childHolder.acPrV2.setVisibility(View.INVISIBLE);
                        childHolder.acPrV3.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_tab_comments:
                        childHolder.acPrV1.setVisibility(View.INVISIBLE);
                        childHolder.acPrV2.setVisibility(View.VISIBLE);
                        childHolder.acPrV3.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.rb_tab_commentnodes:
                        childHolder.acPrV1.setVisibility(View.INVISIBLE);
                        childHolder.acPrV2.setVisibility(View.INVISIBLE);
                        childHolder.acPrV3.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });


        // Tabs map in order to flipper pages 0, 1 and 2, so the flipper's children must stay in
        // that order.
        childHolder.rbTabSynthesiscomments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childHolder.flipper.setDisplayedChild(0);
            }
        });

        childHolder.rbTabComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childHolder.flipper.setDisplayedChild(1);
            }
        });

        childHolder.rbTabCommentnodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childHolder.flipper.setDisplayedChild(2);
            }
        });


        // Both layout managers are created anew on each bind and use UIUtils.getContext rather
        // than mContext.
        childHolder.lvListComment.setNestedScrollingEnabled(false);
        childHolder.lvListNodecomment.setNestedScrollingEnabled(false);
        childHolder.lvListComment.setLayoutManager(new FullyLinearLayoutManager(UIUtils.getContext()));
        childHolder.lvListNodecomment.setLayoutManager(new FullyLinearLayoutManager(UIUtils.getContext()));
        // A request is made on every bind of a child row, including rebinds while scrolling. The
        // callback writes into the holder captured here while it is still bound to this teacher.
        final AsessTeacherVo teacher = getGroup(groupPosition);
        // Recorded before the request so the callbacks can tell whether the holder was rebound
        // meanwhile. The check compares references, so two binds of the same AsessTeacherVo object
        // both pass it.
        childHolder.boundTeacher = teacher;
        GetAssessDetailHelper.getToAssessDetailCommented(teacher.getTeacherId(), assessId, new BaseHttpHelper.DataCallback<AssessDetialCommentedVo>() {
            @Override
            public void onSuccessMain(AssessDetialCommentedVo data) {
                // Stale reply: the holder now shows another teacher, and writing here would
                // overwrite that row.
                if (childHolder.boundTeacher != teacher) {
                    return;
                }
                if (data == null) {
                    childHolder.llContent.setVisibility(View.GONE);
                    childHolder.tvDataNull.setVisibility(View.VISIBLE);
                    childHolder.tvDataNull.setText("暂无数据");
                } else {
                    // Each reply installs new adapters, replacing any set by an earlier bind of
                    // this holder.
                    childHolder.lvListComment.setAdapter(new MyClassCommentAdapter(UIUtils.getContext(), data.getMyComment()));
                    childHolder.lvListNodecomment.setAdapter(new MyClassNodeCommentAdapter(UIUtils.getContext(), false, data.getNodeassess()));
                    // Cleared before initRadarView calls addData, so the chart holds only this
                    // reply's data set.
                    childHolder.radarView.clearRadarData();
                    initRadarView(childHolder, data);
                }
            }

            @Override
            public void onFail(CommonException e) {
                if (childHolder.boundTeacher != teacher) {
                    return;
                }
                // On failure the text of tvDataNull is left as it is, unlike the null-data case
                // above.
                childHolder.llContent.setVisibility(View.GONE);
                childHolder.tvDataNull.setVisibility(View.VISIBLE);
            }
        });
        return convertView;
    }

    /**
     * Shows the content panel only when at least one aspect has a non-zero percent. With percents
     * 0, 0.5, 0, isAllNull becomes false and the panel shows. With 0, 0, 0 it stays true, so the
     * data set is still added but the panel is hidden behind the empty view.
     */
    private void initRadarView(ChildHolder holder, AssessDetialCommentedVo data) {
        boolean isAllNull = true;
        // An empty aspect list hides the panel without touching the chart.
        if (ListUtils.isEmpty(data.getAspectScore())) {
            holder.llContent.setVisibility(View.GONE);
            holder.tvDataNull.setVisibility(View.VISIBLE);
        } else {
            holder.radarView.setEmptyHint("无数据");
            List<Integer> layerColor = new ArrayList<>();
            // Five white layer colours are fixed here, as are six icon entries below, however many
            // aspects arrive.
            Collections.addAll(layerColor, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE);
            holder.radarView.setLayerColor(layerColor);
            List<String> vertexText = new ArrayList<>();
            List<Float> values = new ArrayList<>();
            for (int i = 0; i < data.getAspectScore().size(); i++) {
                String content = data.getAspectScore().get(i).getAspectName();
                vertexText.add(content);
                float percent = data.getAspectScore().get(i).getPercent();
                if (percent != 0) {
                    isAllNull = false;
                }
                // i always equals values.size() here, so this appends, and values stays parallel
                // to vertexText.
                values.add(i, percent);
            }
            holder.radarView.setVertexText(vertexText);
            holder.radarView.setVertexTextSize(UIUtils.dp2px(12));
            RadarData radarData = new RadarData(values);
            List<Integer> res = new ArrayList<>();
            Collections.addAll(res, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line, R.drawable.text_box_line);
            holder.radarView.setVertexIconResid(res);
            radarData.setValueTextEnable(true);
            radarData.setVauleTextColor(Color.BLACK);
            radarData.setValueTextSize(UIUtils.dp2px(10));
            radarData.setLineWidth(UIUtils.dp2px(1));
            holder.radarView.addData(radarData);
            // The score text is set even when the panel is then hidden.
            holder.tvDataScore.setText("得分：" + data.getMyScore() + "分");
            if (isAllNull) {
                holder.llContent.setVisibility(View.GONE);
                holder.tvDataNull.setVisibility(View.VISIBLE);
            } else {
                holder.llContent.setVisibility(View.VISIBLE);
                holder.tvDataNull.setVisibility(View.GONE);
            }

        }
    }


    public void addItemDataListener(OnItemDataListener listener) {
        onItemDataListener = listener;
    }

    public interface OnItemDataListener {
        void onDel(int pos);
    }

    /**
     * Child rows accept selection and click events.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * View holder for group rows, filled by ButterKnife from the inflated group layout and kept in
     * the row's default tag.
     */
    static class GroupHolder {
        @InjectView(R.id.tv_teachername)
        TextView tvTeachername;
        @InjectView(R.id.tv_comment_state)
        TextView tvCommentState;
        @InjectView(R.id.iv_comment_state)
        ImageView ivCommentState;
        @InjectView(R.id.fl_rootview)
        FrameLayout flRootview;

        GroupHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * View holder for the child row. The generated injector fills every annotated field, while
     * boundTeacher is set only by getChildView.
     */
    static class ChildHolder {
        @InjectView(R.id.rb_tab_synthesiscomments)
        RadioButton rbTabSynthesiscomments;
        @InjectView(R.id.rb_tab_comments)
        RadioButton rbTabComments;
        @InjectView(R.id.rb_tab_commentnodes)
        RadioButton rbTabCommentnodes;
        @InjectView(R.id.ac_pr_v1)
        View acPrV1;
        @InjectView(R.id.ac_pr_v2)
        View acPrV2;
        @InjectView(R.id.ac_pr_v3)
        View acPrV3;
        @InjectView(R.id.radarView)
        RadarView radarView;
        @InjectView(R.id.ll_content)
        LinearLayout llContent;
        @InjectView(R.id.tv_data_null)
        TextView tvDataNull;
        @InjectView(R.id.tv_data_score)
        TextView tvDataScore;
        @InjectView(R.id.lv_list_comment)
        RecyclerView lvListComment;
        @InjectView(R.id.lv_list_nodecomment)
        RecyclerView lvListNodecomment;
        @InjectView(R.id.flipper)
        ViewFlipper flipper;
        @InjectView(R.id.rg_tab)
        RadioGroup rgTab;
        AsessTeacherVo boundTeacher;

        ChildHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
