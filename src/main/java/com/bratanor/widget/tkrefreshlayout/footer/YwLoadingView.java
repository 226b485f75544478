/*
 * Footer view that shows a frame-animated spinner and a status text while the user pulls up to
 * load more. The layout reports the pull as a fraction: below 1 shows the pull text, above 1 the
 * release text, and startAnim shows the loading text and starts the animation. onFinish and reset
 * stop the animation. enableLoadmore gates every text change; while it is false the spinner is
 * hidden and the no-more-data text stays.
 */
package com.bratanor.widget.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.widget.tkrefreshlayout.IBottomView;
import com.bratanor.xst.R;

/**
 * 上拉加载控件
 * 
 */

public class YwLoadingView extends FrameLayout implements IBottomView {
	private ImageView loadingView;
	private TextView refreshTextView;
	boolean enableLoadmore = true;
	private String pullDownStr = "上拉可以刷新";
	private String releaseRefreshStr = "松开刷新";
	private String refreshingStr = "刷新中...";
	private String refreshingNoMoreData = "没有更多内容了";

	public YwLoadingView(Context context) {
		this(context, null);
	}

	public YwLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YwLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}


	private void init() {
		// Inflated without a parent and then added, so the layout's root becomes this
		// FrameLayout's child; the id lookups search that root.
		View view = View.inflate(this.getContext(), R.layout.view_refreshfooter, null);
		refreshTextView = (TextView) view.findViewById(R.id.tv);
		loadingView = (ImageView) view.findViewById(R.id.iv_loading);
		this.addView(view);
	}

	public void setTextColor(int textColor) {
		refreshTextView.setTextColor(textColor);
	}

	public void setPullDownStr(String pullDownStr) {
		this.pullDownStr = pullDownStr;
	}

	public void setReleaseRefreshStr(String releaseRefreshStr) {
		this.releaseRefreshStr = releaseRefreshStr;
	}

	@Override
	public void setEnableLoadmore(boolean enableLoadmore) {
		this.enableLoadmore = enableLoadmore;
		// Disabling swaps the text at once, but enabling only shows the spinner again; the
		// no-more-data text stays until a pull callback or reset writes a new one.
		if (!enableLoadmore) {
			loadingView.setVisibility(View.GONE);
			refreshTextView.setText(refreshingNoMoreData);
		} else {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void setRefreshingStr(String refreshingStr) {
		this.refreshingStr = refreshingStr;
	}


	@Override
	public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
		if (enableLoadmore) {
			// A fraction of exactly 1.0 matches neither branch, so the text already shown stays;
			// for example, 0.6 gives the pull text and 1.3 the release text.
			if (fraction < 1.0f) {
				refreshTextView.setText(pullDownStr);
			}

			if (fraction > 1.0f) {
				refreshTextView.setText(releaseRefreshStr);
			}

		}
	}

	@Override
	public void onFinish() {
		stopAnim();
	}

	@Override
	public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
		// Only the below-1 case is handled here, so the release text stays while sliding back
		// until the fraction drops under 1.
		if (enableLoadmore) {
			if (fraction < 1.0f) {
				refreshTextView.setText(pullDownStr);
			}

		}
	}

	@Override
	public void startAnim(float maxBottomHeight, float bottomHeight) {
		// The image's drawable is cast to AnimationDrawable, so the layout must give it a frame
		// animation or the cast throws ClassCastException.
		if (enableLoadmore) {
			refreshTextView.setText(refreshingStr);
			loadingView.setVisibility(View.VISIBLE);
			((AnimationDrawable) loadingView.getDrawable()).start();
		}

	}

	@Override
	public void reset() {
		// While load-more is enabled, a reset shows the spinner and pull text; otherwise the
		// no-more-data message stays.
		stopAnim();
		if (enableLoadmore) {
			loadingView.setVisibility(View.VISIBLE);
			refreshTextView.setText(pullDownStr);
		}
	}


	/**
	 * Shared by onFinish and reset; stopping an animation that is not running leaves it stopped.
	 */
	private void stopAnim() {
		((AnimationDrawable) loadingView.getDrawable()).stop();
	}


	@Override
	public View getView() {
		return this;
	}
}
