/*
 * Bottom-anchored dialog with one selectable content row and one cancel row. Callers set the
 * title, content and cancel texts and the two optional callbacks through chained setters, then
 * call show. onCreate reads those fields once to build the view, so the texts must be set before
 * the dialog is first created. Either row runs its callback, if one is set, and then dismisses the
 * dialog.
 */
package com.bratanor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bratanor.util.WindowUtil;
import com.bratanor.xst.R;

public class SingleActionSheet extends Dialog
{
	private Context mContext;
	private String content;
	private String title;
	private String cancel;
	private ActionSheetSelected actionSheetSelected;
	private ActionSheetCancel actionSheetCancel;

	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvCancel;

	public SingleActionSheet(Context context)
	{
		super(context, R.style.SingleActionSheet);
		this.mContext = context;
	}
	public void dismis()
	{
		super.dismiss();
	}
	public void show()
	{
		super.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.single_action_sheet, null);

		// Makes the content at least as wide as the display in pixels, so the sheet spans the full
		// width even when the layout's own width is smaller.
		view.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);

		// Changes the window's own attribute object in place: gravity BOTTOM pins the sheet to the
		// lower edge, and the width and height come from WindowUtil.
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.gravity = Gravity.BOTTOM;
		localLayoutParams.width = WindowUtil.getScreenWidth(mContext);
		localLayoutParams.height = WindowUtil.getScreenHeight(mContext);
		view.setLayoutParams(localLayoutParams);
		setContentView(view);

		tvTitle = (TextView) view.findViewById(R.id.action_sheet_title);
		tvContent = (TextView) view.findViewById(R.id.action_sheet_content);
		tvCancel = (TextView) view.findViewById(R.id.action_sheet_cancel);

		// Texts are copied into the views only here, so calling setTitle, setContent or setCancel
		// after creation changes the fields but not what is shown; a null field shows as empty
		// text.
		tvTitle.setText(title);
		tvContent.setText(content);
		tvCancel.setText(cancel);

		tvContent.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With no callback the row just closes the sheet; otherwise the callback runs
				// first, and the dialog is dismissed after it returns.
				if(actionSheetSelected == null)
				{
					dismis();
				} else
				{
					actionSheetSelected.onSelectedClick();
					dismis();
				}
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(actionSheetCancel == null)
				{
					dismis();
				} else
				{
					actionSheetCancel.onCancelClick();
					dismis();
				}
			}
		});
	}

	public SingleActionSheet setActionSheetSelected(ActionSheetSelected actionSheetSelected)
	{
		this.actionSheetSelected = actionSheetSelected;
		return this;
	}

	public SingleActionSheet setActionSheetCancel(ActionSheetCancel actionSheetCancel)
	{
		this.actionSheetCancel = actionSheetCancel;
		return this;
	}

	public interface ActionSheetSelected
	{
		public void onSelectedClick();
	}

	public interface ActionSheetCancel
	{
		public void onCancelClick();
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Overload taking a String that only stores the text for the title TextView; it does not set
	 * the Dialog's window title.
	 */
	public SingleActionSheet setTitle(String title)
	{
		this.title = title;
		return this;
	}

	public String getContent()
	{
		return content;
	}

	public SingleActionSheet setContent(String content)
	{
		this.content = content;
		return this;
	}

	public String getCancel()
	{
		return cancel;
	}

	public SingleActionSheet setCancel(String cancel)
	{
		this.cancel = cancel;
		return this;
	}
}
