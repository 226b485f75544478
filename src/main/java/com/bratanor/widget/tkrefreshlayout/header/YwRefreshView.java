/*
 * Header view for pull-down refresh, made of a frame-animated spinner, a status image shown after
 * completion, and a text. Pull callbacks pick the text from the fraction, and startAnim runs the
 * animation. onFinish switches to the status image and completion text, then posts a message
 * carrying the listener with a 1000 ms delay; handleMessage, the Handler.Callback side, unwraps it
 * and calls onAnimEnd. reset stops the animation, removes any pending completion message and
 * restores the spinner and pull text.
 */
package com.bratanor.widget.tkrefreshlayout.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.widget.tkrefreshlayout.IHeaderView;
import com.bratanor.widget.tkrefreshlayout.OnAnimEndListener;
import com.bratanor.xst.R;
import com.bratanor.ygbase.utils.SafeHandler;

/**
 * 下拉刷新控件
 *
 */

public class YwRefreshView extends FrameLayout implements IHeaderView, Handler.Callback {
	private ImageView loadingView, loadingStatus;
	private TextView refreshTextView;
	/**
	 * Tags the delayed completion message so that handleMessage can recognise it and reset can
	 * remove it by this value.
	 */
	private final int MESSAGE_REFRESH = 1;
	SafeHandler handler;
	/**
	 * How long the completion text and status image stay before the listener hears that the finish
	 * animation ended.
	 */
	private final long delayMillis = 1000;
	private String pullDownStr = "下拉刷新";
	private String releaseRefreshStr = "松开刷新";
	private String refreshingStr = "刷新中...";
	private String refreshingComplete = "刷新成功";

	public YwRefreshView(Context context) {
		this(context, null);
	}

	public YwRefreshView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YwRefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new SafeHandler(this);
		init();
	}

	private void init() {
		View view = View.inflate(this.getContext(), R.layout.view_ywheader, null);
		refreshTextView = (TextView) view.findViewById(R.id.tv);
		loadingView = (ImageView) view.findViewById(R.id.iv_loading);
		loadingStatus = (ImageView) view.findViewById(R.id.iv_loading_status);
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

	public void setRefreshingStr(String refreshingStr) {
		this.refreshingStr = refreshingStr;
	}

	@Override
	public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
		// A new pull can begin while the status image from the last refresh is still shown; this
		// puts the spinner back first.
		if (loadingStatus.getVisibility() != GONE) {
			loadingView.setVisibility(VISIBLE);
			loadingStatus.setVisibility(GONE);
		}
		// A fraction of exactly 1.0 matches neither branch and keeps the current text.
		if (fraction < 1.0f) {
			refreshTextView.setText(pullDownStr);
		}

		if (fraction > 1.0f) {
			refreshTextView.setText(releaseRefreshStr);
		}
	}

	@Override
	public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
		if (fraction < 1.0f) {
			refreshTextView.setText(pullDownStr);
		}
	}

	@Override
	public void startAnim(float maxHeadHeight, float headHeight) {
		refreshTextView.setText(refreshingStr);
		loadingView.setVisibility(View.VISIBLE);
		loadingStatus.setVisibility(View.GONE);
		((AnimationDrawable) loadingView.getDrawable()).start();
	}

	@Override
	public void onFinish(final OnAnimEndListener animEndListener) {
		loadingView.setVisibility(View.GONE);
		loadingStatus.setVisibility(View.VISIBLE);
		refreshTextView.setText(refreshingComplete);
		// The message carries the listener in obj, so handleMessage needs no field to find it.
		Message msg = handler.obtainMessage();
		msg.what = MESSAGE_REFRESH;
		msg.obj = animEndListener;
		handler.sendMessageDelayed(msg, delayMillis);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MESSAGE_REFRESH) {
			OnAnimEndListener animEndListener = (OnAnimEndListener) msg.obj;
			animEndListener.onAnimEnd();
		}
		return false;
	}

	@Override
	public void reset() {
		((AnimationDrawable) loadingView.getDrawable()).stop();
		// A reset within the 1000 ms window drops the pending message, so onAnimEnd is then not
		// called for that finish.
		handler.removeMessages(MESSAGE_REFRESH);
		loadingView.setVisibility(View.VISIBLE);
		loadingStatus.setVisibility(View.GONE);
		refreshTextView.setText(pullDownStr);
	}

	@Override
	public View getView() {
		return this;
	}


}
