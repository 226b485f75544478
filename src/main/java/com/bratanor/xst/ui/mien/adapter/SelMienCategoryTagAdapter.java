/*
 * Shows mien category tags in a RecyclerView and lets the user select up to three of them. The
 * caller's selected list is updated in place. Each bind sets the label, its colour and its
 * selected state from whether that list contains the tag. Each click flips the state, refuses a
 * fourth selection with a toast, recolours the tag and adds it to or removes it from the list, so
 * the caller reads the choice from that list afterwards.
 */
package com.bratanor.xst.ui.mien.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.util.ResUtils;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;

import java.util.List;

public class SelMienCategoryTagAdapter
        extends BaseRvAdapter<SelMienCategoryTagAdapter.ViewHolder, MienCategoryTagVo> {

    /**
     * 46dp converted to pixels once per adapter and applied as the fixed tag height in the
     * ViewHolder constructor.
     */
    private int dp46 = DensityUtil.dp2px(EduSunApp.getInstance(), 46);

    /**
     * Owned by the caller and changed by clicks; contains and remove depend on MienCategoryTagVo
     * equality.
     */
    private List<MienCategoryTagVo> mSelectedList;

    public SelMienCategoryTagAdapter(List<MienCategoryTagVo> dataList,
            List<MienCategoryTagVo> selectedList) {
        super(dataList);
        mSelectedList = selectedList;
    }

    @Override
    protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mien_category_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolderForData(final ViewHolder holder, int position) {
        final MienCategoryTagVo vo = mDataList.get(position);
        holder.mTvName.setText(vo.mName);

        // 设置颜色
        setColor(holder.mTvName, mSelectedList.contains(vo), vo.mTypeId);

        // The initial state depends on MienCategoryTagVo equality with the selected list.
        // After that, the click handler treats the view's selected flag as the current state.
        holder.mTvName.setSelected(mSelectedList.contains(vo));
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean changeTo = !holder.mTvName.isSelected();
                // The limit is checked only when selecting; deselecting always succeeds. With 3
                // selected, tapping an unselected tag aborts, while tapping a selected one removes
                // it and leaves 2.
                boolean abort = changeTo && mSelectedList.size() == 3;
                if (abort) {
                    T.show("最多只能选3个");
                } else {
                    holder.mTvName.setSelected(changeTo);
                    setColor(holder.mTvName, changeTo, vo.mTypeId);

                    if (changeTo) {
                        mSelectedList.add(vo);
                    } else {
                        // remove drops the first element equal to vo, matching the contains check
                        // used on bind.
                        mSelectedList.remove(vo);
                    }
                }
            }
        });
    }

    /**
     * A selected tag gets white text and background level typeId. An unselected tag uses the
     * colour resource named "mien_category_tag_" + typeId, such as "activity_category_tag_3"
     * for typeId 3, which must exist, and the fixed level 11.
     */
    private void setColor(TextView tv, boolean isSelected, int typeId) {
        if (isSelected) {
            tv.setTextColor(EduSunApp.getInstance().getResources().getColor(android.R.color.white));
            // 选中则背景level为typeId
            tv.getBackground().setLevel(typeId);
        } else {
            // For typeId 3 the colour resource looked up by name is "mien_category_tag_3".
            tv.setTextColor(EduSunApp.getInstance().getResources().getColor(ResUtils.getColorIDByName(EduSunApp.getInstance(),
                    "mien_category_tag_" + typeId)));
            // 不选中则背景level为11
            tv.getBackground().setLevel(11);
        }
    }

    public interface Callback {
        void onClick(int position);
    }

    /**
     * After the label is bound, it is given 12sp text, zero padding and the fixed dp46 height,
     * overriding the layout's own values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_name)
        TextView mTvName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            mTvName.setTextSize(12);
            mTvName.setPadding(0, 0, 0, 0);
            mTvName.getLayoutParams().height = dp46;
        }
    }
}
