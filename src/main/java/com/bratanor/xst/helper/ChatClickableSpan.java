/*
 * A clickable span over a piece of chat text, used by ChatHelper.parseText for digit runs. Tapping
 * it opens a bottom menu that either dials the text or copies it to the clipboard, and the span is
 * drawn in the app's main blue.
 */
package com.bratanor.xst.helper;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bratanor.widget.dialog.BottomMenuDialog;
import com.bratanor.xst.R;

class ChatClickableSpan extends ClickableSpan {
    private String mText;
    private Activity mActivity;

    public ChatClickableSpan(Activity activity, String text) {
        this.mActivity = activity;
        this.mText = text;
    }

    @Override
    public void onClick(View view) {
        BottomMenuDialog dlg = new BottomMenuDialog(mActivity, new String[]{
                "呼叫", "复制"
        }, new BottomMenuDialog.Listener() {
            @Override
            public void onItemClick(int which) {
                // Item 0 is the call entry; any other index, here only the copy entry, copies the
                // text.
                if (which == 0) {
                    UIHelper.toCall(mActivity, mText);
                } else {
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setText(mText);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dlg.show();
    }

    /**
     * Only the color is set and super is not called, so the default link underline is not applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //设置文本颜色
        ds.setColor(mActivity.getResources().getColor(R.color.common_main_blue));

    }
}
