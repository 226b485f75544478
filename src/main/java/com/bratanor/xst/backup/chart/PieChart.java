/*
 * Animated pie chart view: each slice's sweep grows by one degree per frame until it reaches its
 * value, at a fixed 120-pixel square size with one color per slice.
 */
package com.bratanor.xst.backup.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class PieChart extends View {
	private final static String TAG = "---PinChart---";

	/** 饼状图绘制区域 */
	private RectF mBigOval = null;
	/** 饼状图半径 */
	private int mRadius = 60;

	/** 百分比 */
	private float[] percents;

	/** 保存画笔 */
	private Paint[] mPaints;

	private static final float SWEEP_INC = 1f;
	/**
	 * Current animated sweep for each slice index, starting at zero; onDraw advances it.
	 */
	float[] mSweep = { 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f };

	private int[] colors;
	
	/**
	 * Leaves percents null, so onDraw returns without drawing anything.
	 */
	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, float[] percents) {
		super(context);
		this.percents = percents;
		initData();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cur = 0;
		canvas.drawColor(Color.TRANSPARENT);
		if (percents == null)
			return;
		if (mBigOval == null) {
			Log.v(TAG, "--onDraw---getWidth()---" + this.getWidth() + "---");
			// The bounding square is computed once, from the width at the first draw, and centred
			// horizontally at the top.
			mBigOval = new RectF(
					(float) ((double) (this.getWidth()) / 2 - mRadius), 0,
					(float) ((double) (this.getWidth()) / 2) + mRadius,
					mRadius * 2);
		}

		// Each slice starts where the previous target ends. With percents {90, 270}, the second
		// arc begins at 90 degrees even while the first is still growing, and invalidate keeps
		// requesting frames.
		for (int i = 0; i < percents.length; i++) {
			canvas.drawArc(mBigOval, cur, mSweep[i], true, mPaints[i]);
			cur = cur + percents[i];
			if (mSweep[i] < percents[i]) {
				mSweep[i] += SWEEP_INC;
			}
		}
		super.onDraw(canvas);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(mRadius * 2, mRadius * 2);
	}

	/**
	 * Each slice color is a fixed linear function of its index, and the same values are stored for
	 * getColors.
	 */
	public void initData() {
		if (percents == null)
			return;
		mPaints = new Paint[percents.length];
		colors = new int[percents.length];
		for (int i = 0; i < percents.length; i++) {
			mPaints[i] = new Paint();
			mPaints[i].setAntiAlias(true);// 消除锯齿
			mPaints[i].setStyle(Style.FILL);// 设置实心
			mPaints[i].setColor(27166816 * i - 2012221440);
			colors[i] = 27166816 * i - 2012221440;
		}
	}
	
	public int[] getColors(){
		return colors;
	}
}
