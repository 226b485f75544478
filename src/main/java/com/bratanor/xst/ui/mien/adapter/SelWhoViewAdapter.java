/*
 * Shows classes as toggleable text cells and keeps the selection in a list shared with the caller.
 * A tap flips the cell's selected state, adds the class to that list or removes it, then reports
 * the change through Callback. Rows whose WrapItem has no class are hidden, and getSpanSize gives
 * view types 10000 to 10002 two grid cells.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.model.Class1Vo;

import java.util.List;

public class SelWhoViewAdapter extends BaseRvAdapter<SelWhoViewAdapter.ViewHolder, SelWhoViewAdapter.WrapItem> {

    /**
     * Held by reference, so the caller sees every add and remove that taps make.
     */
    private List<Class1Vo> mSelectedList;

    private Callback mCallback;

    public SelWhoViewAdapter(List<WrapItem> dataList, List<Class1Vo> selectedList, Callback callback) {
        super(dataList);
        mSelectedList = selectedList;
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sel_who_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(final ViewHolder holder, int position) {
        final Class1Vo vo = mDataList.get(position).mCls;
        if (vo == null) {
            holder.mTvCls.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again because a recycled holder may have been hidden by an earlier
            // item with no class.
            holder.mTvCls.setVisibility(View.VISIBLE);
            holder.mTvCls.setText(vo.getClsName());
            // Selection is found with List.contains, so it depends on Class1Vo equality; remove
            // likewise drops only the first equal entry.
            holder.mTvCls.setSelected(mSelectedList.contains(vo));
            holder.mTvCls.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's own selected flag drives the toggle; the list and the callback
                    // follow it, and the callback receives the new state.
                    boolean changeTo = !holder.mTvCls.isSelected();
                    holder.mTvCls.setSelected(changeTo);

                    if (changeTo) {
                        mSelectedList.add(vo);
                    } else {
                        mSelectedList.remove(vo);
                    }
                    mCallback.selectChange(vo, changeTo);
                }
            });
        }
    }

    /**
     * viewType为10000、10001、10002的item占两个单元格，其余占1个
     *
     * @param position
     * @return
     */
    public int getSpanSize(int position) {
        return (getItemViewType(position) == 10001)
                || (getItemViewType(position) == 10002)
                || (getItemViewType(position) == 10000)
                ? 2 : 1;
    }

    public interface Callback {
        void selectChange(Class1Vo vo, boolean isSelected);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_cls)
        TextView mTvCls;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Pairs a class with a grade index and a class index; mCls may be null, for rows that show
     * nothing.
     */
    public static class WrapItem {
        public int mGradeIndex;
        public int mClsIndex;
        public Class1Vo mCls;

        public WrapItem(int gradeIndex, int clsIndex, Class1Vo cls) {
            mGradeIndex = gradeIndex;
            mClsIndex = clsIndex;
            mCls = cls;
        }
    }
}
