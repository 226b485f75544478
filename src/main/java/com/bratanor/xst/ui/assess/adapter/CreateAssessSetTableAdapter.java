/*
 * Lists assessment tables and comment aspects in one RecyclerView, each block led by a heading row
 * that appears only when its list is non-empty. getItemCount, getItemViewType and getRealPosition
 * share the same layout arithmetic to turn a row position into a view type and an index in
 * mAssessTableList or mAspectList. Tables are single-select: the chosen one is held in
 * mAssessTableSelected and marked by its mSelected flag. Aspects are multi-select, and each keeps
 * its own flag. Every change is reported through Callback.
 */
package com.bratanor.xst.ui.assess.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.adapter.YGRecyclerViewAdapter;
import com.bratanor.xst.model.CreateAssessTableRespVo;

import java.util.ArrayList;
import java.util.List;

public class CreateAssessSetTableAdapter extends YGRecyclerViewAdapter<RecyclerView.ViewHolder, Object> {
    /**
     * View types; both heading types share one layout and differ only in icon and text.
     */
    private static final int TYPE_ASSESS_TABLE_SECTION = 1;
    private static final int TYPE_ASSESS_TABLE = 2;
    private static final int TYPE_ASPECT_SECTION = 3;
    private static final int TYPE_ASPECT = 4;

    private List<CreateAssessTableRespVo.AssessTableVo> mAssessTableList;
    private List<CreateAssessTableRespVo.AspectVo> mAspectList;

    /**
     * The one table now chosen, or null; setSelected may set it to an object that matches a row
     * only by id.
     */
    private CreateAssessTableRespVo.AssessTableVo mAssessTableSelected;
    /**
     * After setSelected this is the caller's own list; the adapter only reads it.
     */
    private List<CreateAssessTableRespVo.AspectVo> mAspectSelectedList = new ArrayList<>();
    private Callback mCallback;
    public CreateAssessSetTableAdapter(List<CreateAssessTableRespVo.AssessTableVo> assessTableList, List<CreateAssessTableRespVo.AspectVo> aspectList, Callback callback) {
        // The base class gets no data; rows come from the two lists held here.
        super(null);
        mAssessTableList = assessTableList;
        mAspectList = aspectList;
        mCallback = callback;
    }

    /**
     * The list is kept by reference, not copied; the caller keeps it in step through aspectClicked.
     */
    public void setSelected(CreateAssessTableRespVo.AssessTableVo assessTableVo, List<CreateAssessTableRespVo.AspectVo> aspectVoList) {
        mAssessTableSelected = assessTableVo;
        mAspectSelectedList = aspectVoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ASSESS_TABLE_SECTION:
            case TYPE_ASPECT_SECTION:
                final View sectionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_create_assess_set_table_section, viewGroup, false);
                viewHolder = new SectionViewHolder(sectionView);
                break;
            case TYPE_ASSESS_TABLE:
                final View assessTableView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_create_assess_assess_table, viewGroup, false);
                viewHolder = new AssessTableViewHolder(assessTableView);
                break;
            case TYPE_ASPECT:
                final View aspectView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_create_assess_aspect, viewGroup, false);
                viewHolder = new AspectViewHolder(aspectView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolderForData(RecyclerView.ViewHolder viewHolder, int position) {
        // The view type chooses the cast, so it must agree with the type the holder was created
        // for.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            default:
                break;
            case TYPE_ASSESS_TABLE_SECTION:
                ((SectionViewHolder) viewHolder).mTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_assess_table, 0, 0, 0);
                ((SectionViewHolder) viewHolder).mTv.setText("评课表选择（必选，单选）");
                break;
            case TYPE_ASPECT_SECTION:
                ((SectionViewHolder) viewHolder).mTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_aspect, 0, 0, 0);
                ((SectionViewHolder) viewHolder).mTv.setText("评语选择（可选，多选）");
                break;
            case TYPE_ASSESS_TABLE:
                // getRealPosition turns the row position into a list index; with three tables,
                // position 2 is table 1.
                final CreateAssessTableRespVo.AssessTableVo assessTable = mAssessTableList.get(getRealPosition(position));
                final AssessTableViewHolder atHolder = (AssessTableViewHolder) viewHolder;
                atHolder.mTvName.setText(assessTable.getName());
                atHolder.mTvPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallback.toTablePreview(assessTable);
                    }
                });
                atHolder.mTvDesc.setText(assessTable.getDesc());
                // mSelected: 1 = selected, 0 = not selected
                atHolder.mRlRoot.setSelected(
                        assessTable.mSelected == 1 ||
                                (mAssessTableSelected != null && mAssessTableSelected.getId().equals(assessTable.getId())));
                // A row shows as chosen when its flag is 1 or its id equals
                // mAssessTableSelected's, so a choice given through setSelected is found by id.
                // Tapping a new table sets its flag and clears the old one's, leaving a single 1;
                // tapping the chosen one clears it and passes null to assessTableClicked. The full
                // refresh rebinds the previously chosen row so its highlight goes away.
                atHolder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean changeTo = !atHolder.mRlRoot.isSelected();
                        if (changeTo) {
                            assessTable.mSelected = 1;
                            if (mAssessTableSelected != null) {
                                mAssessTableSelected.mSelected = 0;
                            }
                            mAssessTableSelected = assessTable;
                        } else {
                            assessTable.mSelected = 0;
                            mAssessTableSelected = null;
                        }
                        atHolder.mRlRoot.setSelected(changeTo);
                        mCallback.assessTableClicked(mAssessTableSelected);
                        notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_ASPECT:
                final CreateAssessTableRespVo.AspectVo aspect = mAspectList.get(getRealPosition(position));
                final AspectViewHolder aHolder = (AspectViewHolder) viewHolder;
                aHolder.mTvDesc.setText(aspect.getDesc());
                aHolder.mRlRoot.setSelected(aspect.mSelected == 1 || mAspectSelectedList.contains(aspect));
                // Only the tapped row changes, because aspects do not exclude each other, so no
                // refresh follows; the flag is set before aspectClicked runs, and isAdded is true
                // when the row has just become selected.
                aHolder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean changeTo = !aHolder.mRlRoot.isSelected();
                        // aspectClicked keeps the selected list (the one setSelected shares) in step.
                        aspect.mSelected = changeTo ? 1 : 0;
                        aHolder.mRlRoot.setSelected(changeTo);
                        mCallback.aspectClicked(aspect, changeTo);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds one heading plus its items; three tables and two aspects give 1
        // + 3 + 1 + 2 = 7. With both lists empty, the count comes from the base class.
        int itemCount = 0;
        if (!ListUtils.isEmpty(mAssessTableList)) {
            itemCount++;
            itemCount += mAssessTableList.size();
        }
        if (!ListUtils.isEmpty(mAspectList)) {
            itemCount++;
            itemCount += mAspectList.size();
        }
        return itemCount > 0 ? itemCount : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (!ListUtils.isEmpty(mAssessTableList) && position < mAssessTableList.size() + 1) {
            if (position == 0) {
                viewType = TYPE_ASSESS_TABLE_SECTION;
            } else {
                viewType = TYPE_ASSESS_TABLE;
            }
        } else {
            position -= ListUtils.isEmpty(mAssessTableList) ? 0 : mAssessTableList.size() + 1;
            if (!ListUtils.isEmpty(mAspectList) && position < mAspectList.size() + 1) {
                viewType = position == 0 ? TYPE_ASPECT_SECTION : TYPE_ASPECT;
            } else {
                viewType = super.getItemViewType(position);
            }
        }
        return viewType;
    }

    /**
     * Returns the index inside the block's own list, or -1 for a heading or for a position past
     * both blocks. With three tables, position 2 gives table 1 and position 5 gives aspect 0 (5 -
     * 4 - 1).
     */
    private int getRealPosition(int position) {
        int realPos = -1;
        if (!ListUtils.isEmpty(mAssessTableList) && position < mAssessTableList.size() + 1) {
            realPos = position - 1;
        } else {
            position -= ListUtils.isEmpty(mAssessTableList) ? 0 : mAssessTableList.size() + 1;
            if (!ListUtils.isEmpty(mAspectList) && position < mAspectList.size() + 1) {
                realPos = position - 1;
            }
        }
        return realPos;
    }

    /**
     * Hooks for the screen: assessTableClicked gets the new choice, or null when the table is
     * deselected; aspectClicked gets the aspect and whether it was just selected; toTablePreview
     * is called when a table's preview text is tapped.
     */
    public interface Callback {
        void assessTableClicked(CreateAssessTableRespVo.AssessTableVo vo);

        void aspectClicked(CreateAssessTableRespVo.AspectVo aspectVo, boolean isAdded);

        void toTablePreview(CreateAssessTableRespVo.AssessTableVo vo);
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv)
        TextView mTv;

        SectionViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds a table row: the root that carries the selected state, the name, the description and
     * the preview text.
     */
    class AssessTableViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_root)
        RelativeLayout mRlRoot;
        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_preview)
        TextView mTvPreview;
        @InjectView(R.id.tv_desc)
        TextView mTvDesc;

        AssessTableViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    class AspectViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_root)
        RelativeLayout mRlRoot;
        @InjectView(R.id.tv_desc)
        TextView mTvDesc;

        AspectViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
