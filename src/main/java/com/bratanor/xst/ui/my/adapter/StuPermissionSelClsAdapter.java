/*
 * Shows classes as a single-choice list, where the chosen class is the one stored in mSelected.
 * Tapping an unchecked row makes it the choice and rebinds every row, which clears the old check.
 * Every tap, even on the row already chosen, reports the tapped class to the Callback 100 ms
 * later.
 */
package com.bratanor.xst.ui.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.adapter.BaseRvAdapter;
import com.bratanor.xst.model.Class1Vo;

import java.util.List;

public class StuPermissionSelClsAdapter extends BaseRvAdapter<StuPermissionSelClsAdapter.ViewHolder, Class1Vo> {
    public interface Callback {
        void onSel(Class1Vo vo);
    }

    private Callback mCallback;
    /**
     * Null until the first tap. It is compared by reference, so an equal but different Class1Vo
     * object will not show as checked.
     */
    private Class1Vo mSelected;

    public StuPermissionSelClsAdapter(List<Class1Vo> dataList, Callback callback) {
        super(dataList);
        mCallback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_permission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderForData(final ViewHolder holder, int position) {
        final Class1Vo vo = mDataList.get(position);
        holder.mCtvCls.setText(vo.getClsName());
        // After picking class B, rebinding leaves only B's row checked, since every other row
        // compares false.
        holder.mCtvCls.setChecked(mSelected == vo);
        holder.mCtvCls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the checked row does not uncheck it; only the callback fires.
                if (!holder.mCtvCls.isChecked()) {
                    holder.mCtvCls.toggle();
                    mSelected = vo;
                    notifyDataSetChanged();
                }
                // Posting on the view runs the callback on the UI thread after this click has
                // returned and the refresh has been requested.
                holder.mCtvCls.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mCallback must be non-null, since it is called without a check.
                        mCallback.onSel(vo);
                    }
                }, 100);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ctv_cls)
        CheckedTextView mCtvCls;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
