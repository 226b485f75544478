package com.bratanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that reports the soft keyboard: a height drop of over a quarter is the keyboard
 * popping up (OnPopup with its height), the height coming back is it closing.
 */
public class AutoHeightLinearLayout extends LinearLayout {

    public interface KeyboardListener {
        void OnPopup(int keyboardHeight);

        void OnClose();
    }

    private final List<KeyboardListener> mListeners = new ArrayList<>();

    public AutoHeightLinearLayout(Context context) {
        super(context);
    }

    public AutoHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addKeyboardListener(KeyboardListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) {
            return;
        }
        if (oldh - h > oldh / 4) {
            for (KeyboardListener l : mListeners) {
                l.OnPopup(oldh - h);
            }
        } else if (h - oldh > h / 4) {
            for (KeyboardListener l : mListeners) {
                l.OnClose();
            }
        }
    }
}
