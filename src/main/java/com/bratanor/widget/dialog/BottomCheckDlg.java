/*
 * Abstract bottom dialog that shows a checkable list, in single- or multi-choice mode, with a
 * cancel button. Subclasses supply the item count and each item's text. The inner adapter reads
 * these and marks a row checked when its position is in mCheckedPositionList. A row click updates
 * that list, tells the listener, then refreshes the adapter so the check marks redraw. Butter
 * Knife binds the views inside initInflateView, so mLv and mTvCancel are null until it runs.
 */
package com.bratanor.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BottomCheckDlg extends BottomUpDialog implements View.OnClickListener {

    ListView mLv;
    TextView mTvCancel;

    /**
     * When false, each click clears the earlier selections, so at most one position stays checked.
     */
    private boolean mMulti;//是否单选或者多选
    /**
     * Kept in ascending order. The list passed to the constructor is stored and changed directly,
     * so the caller sees every update.
     */
    private List<Integer> mCheckedPositionList;//选中的item position 存在这个集合中
    private Listener mListener;
    private BottomMultiCheckAdapter mAdapter;

    public BottomCheckDlg(Activity activity,
                          boolean multi, Listener listener) {
        // Starts with no positions checked.
        this(activity, multi, new ArrayList<Integer>(), listener);
    }

    public BottomCheckDlg(Activity activity,
                          boolean multi, List<Integer> checkedPositionList, Listener listener) {
        super(activity);
        this.mMulti = multi;
        this.mCheckedPositionList = checkedPositionList;
        this.mListener = listener;
    }

    public abstract int getItemCount();

    public abstract String getItemText(int position);

    public interface Listener {
        void onItemChecked(int position);

        void onItemUncheck(int position);

        void onCancel();
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_bottom_check, null);
        ButterKnife.inject(this, view);
        mAdapter = new BottomMultiCheckAdapter(mContext);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because single mode clears the list first, clicking the checked row checks it
                // again instead of unchecking it. With [2], a click on 2 clears the list, finds 2
                // absent, re-adds it and calls onItemChecked(2).
                if (!mMulti) {
                    mCheckedPositionList.clear();
                }
                if (mCheckedPositionList.contains(position)) {
                    // Boxing to Integer makes remove drop the value rather than the element at
                    // that index; with [5] and position 5, remove(int) would target index 5.
                    mCheckedPositionList.remove(Integer.valueOf(position));
                    if (mListener != null) {
                        mListener.onItemUncheck(position);
                    }
                } else {
                    mCheckedPositionList.add(position);
                    if (mCheckedPositionList.size() > 1) {
                        // Keeps positions ascending; adding 1 to [3, 5] gives [1, 3, 5].
                        Collections.sort(mCheckedPositionList);
                    }
                    if (mListener != null) {
                        mListener.onItemChecked(position);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mTvCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mTvCancel) {
            // Dismissal is requested before onCancel is called.
            dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }


    private static class ViewHolder {
        CheckedTextView mCtv;
    }

    private class BottomMultiCheckAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private Context mContext;

        BottomMultiCheckAdapter(Context ctx) {
            mContext = ctx;
            mInflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            // The count comes from the subclass on each call, so changes there appear after
            // notifyDataSetChanged.
            return getItemCount();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id. getItem returns null, so rows are identified only by
            // position and getItemText.
            return i;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hold;
            // Recycled rows reuse the holder kept in their tag, so only new rows inflate the
            // layout and look up the CheckedTextView.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_bottom_multi_sel, parent, false);
                hold = new ViewHolder();
                hold.mCtv = (CheckedTextView) convertView.findViewById(R.id.ctv_bottom_multi_sel);
                convertView.setTag(hold);
            } else {
                hold = (ViewHolder) convertView.getTag();
            }
            hold.mCtv.setText(getItemText(position));
            hold.mCtv.setChecked(mCheckedPositionList.contains(position));
            return convertView;
        }
    }
}
