/*
 * Builds one child view per adapter item and turns taps into a set of selected item positions.
 * setAdapter rebuilds all children and clears the selection. Each child's click listener passes
 * its position to toggle, which flips the view's selected state and updates mSelectedView within
 * the mSelectedMax limit.
 */
package com.bratanor.widget.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter; tapping a tag selects it, up to maxSelectCount tags
 * (0 = selection off, -1 = no limit).
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                }
            });
            addView(tagView);
        }
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the selection through it.
        return new HashSet<>(mSelectedView);
    }

    private void toggle(View v, int position) {
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            v.setSelected(false);
        } else if (mSelectedMax != 0 && (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax)) {
            mSelectedView.add(position);
            v.setSelected(true);
        }
    }
}
