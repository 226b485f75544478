/*
 * A TextView capped at three lines that switches between that cap and no cap on each click;
 * setDesc replaces the text and always returns to the folded state.
 */
package com.bratanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text folded to three lines; tapping it unfolds or folds it.
 */
public class CollapsibleTextView extends TextView implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    public void setDesc(CharSequence text, BufferType bufferType) {
        setText(text, bufferType);
        // New text always starts folded, whatever state the previous text was left in.
        mExpanded = false;
        setMaxLines(COLLAPSED_LINES);
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        // Integer.MAX_VALUE removes the line cap so the whole text shows.
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
