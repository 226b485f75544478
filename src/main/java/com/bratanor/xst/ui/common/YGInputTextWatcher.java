/*
 * Keeps an EditText's selected flag in step with whether it holds any text, so selector-based
 * styling can tell empty input from filled input. The hint is captured once at construction into a
 * protected field.
 */
package com.bratanor.xst.ui.common;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * @Desc : TextInputLayout and EditText attached TextWatcher
 */
public class YGInputTextWatcher implements TextWatcher {

    protected TextInputLayout mTil;

    protected EditText mEt;

    protected String mHint;

    public YGInputTextWatcher(TextInputLayout mTil, EditText mEt) {
        this.mTil = mTil;
        this.mEt = mEt;
        // The layout's hint wins, the EditText's hint is the fallback, and the field stays null
        // when neither has one.
        this.mHint = mTil.getHint() != null ? mTil.getHint().toString() :
                mEt.getHint() != null ? mEt.getHint().toString() : null;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
        // Runs after every edit, so clearing the text deselects the field again.
        boolean empty = 0 == s.length();
        mEt.setSelected(!empty);
    }
}
