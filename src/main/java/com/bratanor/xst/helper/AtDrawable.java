/*
 * Renders a text label on a solid background taken from a color resource, sized from the text's
 * measured bounds, so it can be shown as an image inside a span.
 */
package com.bratanor.xst.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;

class AtDrawable extends ColorDrawable {

	private String mText;
	private final Paint mPaint;
	private Rect mRect = new Rect();

	public AtDrawable(String text, float textSize) {
		mText = text;
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setAntiAlias(true);
		mPaint.setTypeface(Typeface.DEFAULT);
		mPaint.setTextSize(textSize);
		mPaint.getTextBounds(mText, 0, mText.length(), mRect);
		setColor(EduSunApp.getInstance().getResources().getColor(R.color.bg_common_btn_light_blue_n));

		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float height = fm.bottom - fm.top;
		// Width is text width plus text height, which leaves extra room around the glyphs; e.g.
		// measured bounds of 40×12 give 52 pixels, while height spans the full font from top to
		// bottom.
		setBounds(0, 0, mRect.width() + mRect.height(), (int) height);
	}

	public Rect getRect() {
		return mRect;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawText(mText, mRect.left, mRect.height(), mPaint);
	}
}
