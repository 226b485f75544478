/*
 * Shows a clear icon in the right compound-drawable slot only while the field holds text, and
 * empties the field when a touch is released on that icon. The constructor takes the icon from a
 * right drawable set on the view, or else from a bundled resource. It also registers the view as
 * its own TextWatcher, so onTextChanged can add or remove the icon as the text changes.
 */
package com.bratanor.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bratanor.xst.R;

/**
 * An EditText with a clear icon at its right end while it has text; tapping the icon empties it.
 */
public class ClearEditText extends EditText implements TextWatcher {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 of getCompoundDrawables is the right slot, so a right drawable given in the
        // layout is reused as the clear icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_edit_clear);
        }
        // setCompoundDrawables uses each drawable's current bounds, so bounds must be set here or
        // the icon would draw at zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden; the icon appears only once there is text.
        setClearIconVisible(false);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot is non-null only while the icon is visible, so releases on an empty field
        // are not checked.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the strip between the text area's right edge and the right padding,
            // where the drawable sits. With width 400, total right padding 60 and plain padding
            // 10, a release at any x between 340 and 390 clears the text.
            boolean touched = event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight();
            if (touched) {
                setText("");
            }
        }
        // The event is still handed to EditText after clearing.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (mClearDrawable != null) {
            // setText("") from a tap also passes through here, so clearing hides the icon again.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
