/*
 * TextView that scrolls its text as an endlessly repeating single-line marquee without needing
 * real focus.
 */
package com.bratanor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @ClassName: MarqueeText
 * @Description: 通过自定义TextView 达到跑马灯效果
 */
public class MarqueeText extends TextView {
    public MarqueeText(Context context) {

        super(context);

        setMarquee();
    }

    public MarqueeText(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);

        setMarquee();
    }

    public MarqueeText(Context context, AttributeSet attributeSet, int defStyle) {

        super(context, attributeSet, defStyle);

        setMarquee();
    }

    /**
     * Reporting focus at all times lets the marquee start, since TextView runs a marquee only
     * while focused or selected.
     */
    @Override

    public boolean isFocused() {

        return true;
    }

    private void setMarquee() {
        setSingleLine();

        setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // -1 repeats the scroll forever.
        setMarqueeRepeatLimit(-1);
    }
}
