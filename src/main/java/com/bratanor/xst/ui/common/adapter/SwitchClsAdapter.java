/*
 * Provides the rows of a SwitchClsLayout. Subclasses supply each row's text and react to a new
 * pick through the abstract getText and onClick. The adapter tracks one selected index, draws that
 * row in a highlight colour and in the selected view state, and on a tap to another row stores the
 * new index, refreshes the rows and calls onClick. Every tap, including one on the row already
 * selected, ends by collapsing the layout.
 */
package com.bratanor.xst.ui.common.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.SwitchClsLayout;

import java.util.List;

/**
 * The list inside a SwitchClsLayout: one row per child or class, the selected one marked. Tapping
 * another row selects it, reports it through onClick and collapses the switcher.
 */
public abstract class SwitchClsAdapter<T> extends BaseRvAdapter<SwitchClsAdapter.ViewHolder, T>
{
	private SwitchClsLayout mLayout;
	/**
	 * Index of the marked row, 0 by default; it is not checked against the list size.
	 */
	private int mSelectedPos;

	public SwitchClsAdapter(SwitchClsLayout layout, List<T> dataList)
	{
		this(layout, dataList, 0);
	}

	public SwitchClsAdapter(SwitchClsLayout layout, List<T> dataList, int selectedPos)
	{
		super(dataList);
		mLayout = layout;
		mSelectedPos = selectedPos;
	}

	/**
	 * The text shown for the row at position.
	 */
	protected abstract String getText(int position);

	/**
	 * Called after another row has been selected.
	 */
	protected abstract void onClick(int position);

	/**
	 * Only stores the index; the rows keep their old marks until they are rebound.
	 */
	public void setSelectedPos(int pos)
	{
		mSelectedPos = pos;
	}

	public int getSelectedPos()
	{
		return mSelectedPos;
	}

	@Override
	protected ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_cls, parent, false);
		return new ViewHolder(view);
	}

	@Override
	protected void onBindViewHolderForData(ViewHolder holder, final int position)
	{
		holder.mTv.setText(getText(position));
		boolean selected = position == mSelectedPos;
		// The selected row's text uses the highlight colour, and every other row uses white.
		holder.mTv.setTextColor(selected ? Color.parseColor("#ffd200") : Color.WHITE);
		// Sets the view's selected state, so a state-based background can follow the pick.
		holder.mRoot.setSelected(selected);
		holder.mRoot.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// position is the one captured at bind time, so the comparison uses the index this
				// row had when it was last bound.
				if (position != mSelectedPos)
				{
					mSelectedPos = position;
					notifyDataListChanged();
					SwitchClsAdapter.this.onClick(position);
				}
				// The collapse runs even when the row was already selected, so a tap on the
				// current row just closes the switcher.
				mLayout.setState(SwitchClsLayout.STATE_RV_COLLAPSE);
			}
		});
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		ViewGroup mRoot;
		TextView mTv;

		ViewHolder(View view)
		{
			super(view);
			mRoot = (ViewGroup) view.findViewById(R.id.root_switch_cls);
			mTv = (TextView) view.findViewById(R.id.tv_switch_cls);
		}
	}
}
