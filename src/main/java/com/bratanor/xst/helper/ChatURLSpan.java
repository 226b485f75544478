/*
 * A link span that keeps URLSpan's click handling for its URL but draws its text in the app's main
 * blue.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.URLSpan;

import com.bratanor.xst.R;

class ChatURLSpan extends URLSpan {
    private Activity mActivity;

    public ChatURLSpan(Activity activity, String url) {
        super(url);
        this.mActivity = activity;
    }

    /**
     * Skipping super leaves out the underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //设置文本颜色
        ds.setColor(mActivity.getResources().getColor(R.color.common_main_blue));

    }
}
