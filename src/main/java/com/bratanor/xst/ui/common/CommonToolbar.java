/*
 * Builds a toolbar by inflating a title layout, taking its pieces out and hosting the title, left
 * button, right-button frame and custom title container directly on this view. After construction,
 * callers fill it through setters: title text or a custom title view, left and right buttons with
 * an optional icon and a click handler, and a message tip toggled by showOrHideUnReplyView. Hiding
 * uses INVISIBLE for the buttons, which keeps their space, but GONE for the title.
 */
package com.bratanor.xst.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratanor.util.UIUtils;
import com.bratanor.xst.R;

public class CommonToolbar extends RelativeLayout {
	
	private int mToolBarActionBarSize;
	private int mToolBarColorPrimary;
	private int mToolBarTextColorPrimary;

	private TextView mTvToolBarTitle;
	private ImageButton mLeft;
	private TextView mRight;
	private FrameLayout mContainer;
	private FrameLayout flToolBarRight;
	private View rtv_msg;

	public Context mContext;

	public CommonToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialise(context);
	}

	public CommonToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialise(context);
	}

	public CommonToolbar(Context context) {
		super(context);
		initialise(context);
	}

	private void initialise(Context context) {
		mContext = context;

		// Inflated without attaching, using the application context, so the parsed layout serves
		// only as a source of child views.
		RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.base_toolbar, this, false);

		mTvToolBarTitle = (TextView) rootView.findViewById(R.id.tvToolBarTitle);
		mLeft = (ImageButton) rootView.findViewById(R.id.tvToolBarLeft);
		mRight = (TextView) rootView.findViewById(R.id.tvToolBarRight);
		flToolBarRight = (FrameLayout) rootView.findViewById(R.id.flToolBarRight);
		rtv_msg = rootView.findViewById(R.id.msg_tip);
		mContainer = (FrameLayout) rootView.findViewById(R.id.base_title_container);

		// 将子视图从布局中取出后直接挂到本控件上
		rootView.removeAllViews();

		// addView throws IllegalStateException for a child that still has a parent, so these calls
		// rely on the removeAllViews above having detached them.
		addView(mTvToolBarTitle);
		addView(mLeft);
		addView(flToolBarRight);
		addView(mContainer);
		// Fake bold makes the paint draw the title bold without needing a bold typeface.
		mTvToolBarTitle.getPaint().setFakeBoldText(true);
	}

	public void setTitle(String title) {
		if (mTvToolBarTitle != null) {
			mTvToolBarTitle.setText(title);
		}
	}

	public void setTitleView(View view) {
		// The custom view fills the container's width; each call adds one more view, and views
		// added earlier stay.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		mContainer.addView(view);
	}

	public TextView getTitleView(){
		return mTvToolBarTitle;
	}

	private TypedValue resolveAttribute(Context context, int resid, TypedValue typedValue) {
		context.getTheme().resolveAttribute(resid, typedValue, true);
		return typedValue;
	}

	public void setLeftBtn(View.OnClickListener listener) {
		mLeft.setVisibility(View.VISIBLE);
		mLeft.setOnClickListener(listener);
	}

	public void setLeftBtn(int drawable, String title, OnClickListener click) {
		mLeft.setVisibility(View.VISIBLE);
		// A drawable of -1 or lower keeps the image from the layout; visibility and the listener
		// are set on every call.
		if (drawable > -1) {
			mLeft.setImageResource(drawable);
		}
		mLeft.setOnClickListener(click);
	}

	public ImageButton getLeftBtn(){
		return mLeft;
	}

	public TextView getRightBtn(){
		return mRight;
	}


	public void setRightBtn(int drawable, String title, OnClickListener click) {
		mRight.setVisibility(View.VISIBLE);
		flToolBarRight.setVisibility(View.VISIBLE);
		// -1 clears any icon, so calling again with -1 removes an icon set earlier.
		if (drawable == -1) {
			mRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			mRight.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
		}
		mRight.setText(title);
		// The 5 dp gap applies only when both an icon and a title are given; drawable -1 with
		// title "Save" shows plain text with zero padding.
		if (drawable == -1 || title == null)
			mRight.setCompoundDrawablePadding(0);
		else
			mRight.setCompoundDrawablePadding(UIUtils.dp2px(5));
		mRight.setOnClickListener(click);
	}
	
	public void setRightBtnTextSize(float size){
		flToolBarRight.setVisibility(View.VISIBLE);
		// The one-argument setTextSize takes the size in sp.
		mRight.setTextSize(size);
	}
	
	public void setRightTextColor(int color){
		// color is a color resource id resolved through the resources, not an ARGB value.
		mRight.setTextColor(getResources().getColor(color));
	}

	public void removeRightBtn() {
		// INVISIBLE keeps the button's layout space, unlike GONE.
		mRight.setVisibility(View.INVISIBLE);
		flToolBarRight.setVisibility(View.INVISIBLE);
	}

	public void removeLeftBtn() {
		mLeft.setVisibility(View.INVISIBLE);
	}
	
	public void removeAllView() {
		removeRightBtn();
		removeLeftBtn();
		// The title is set to GONE and frees its space; setTitle changes only the text and does
		// not make it visible again.
		mTvToolBarTitle.setVisibility(View.GONE);
	}

	public void showOrHideUnReplyView(boolean isFaQuestion) {
		if (isFaQuestion) {
			// true shows the message tip; false removes it from layout with GONE.
			rtv_msg.setVisibility(View.VISIBLE);
		} else {
			rtv_msg.setVisibility(View.GONE);
		}
	}
}
