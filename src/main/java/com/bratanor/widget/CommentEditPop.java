/*
 * Keeps one shared popup. liveCommentEdit closes any open popup, inflates the input layout, fills
 * in the hint and text, shows it at the bottom of root and raises the soft keyboard. The send
 * button and the dismiss listener share a one-element flag, so each popup reports once: true on
 * send, false on any other close. mPopupWindow points at the popup now open, and both dismiss and
 * the dismiss listener clear it so isShowing then reports false.
 */
package com.bratanor.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratanor.util.KeyboardHelper;
import com.bratanor.xst.R;

/**
 * 评论输入框：底部弹出一个输入框和发送按钮；发送时以 (true, 文本) 回调，收起时以 (false, 文本) 回调
 */
public class CommentEditPop {

    /**
     * Receives whether the text was sent, and the field's text at that moment.
     */
    public interface liveCommentResult {
        void onResult(boolean sent, String content);
    }

    private static CommentEditPop mInstance;
    private PopupWindow mPopupWindow;

    /**
     * Creates the single instance lazily; synchronized so two first calls at once cannot make two
     * instances.
     */
    public static synchronized CommentEditPop getInstance() {
        if (mInstance == null) {
            mInstance = new CommentEditPop();
        }
        return mInstance;
    }

    /**
     * Shows the input over root. hint goes into the empty field, content is put in it to edit.
     */
    public void liveCommentEdit(Activity activity, View anchor, ViewGroup root, final liveCommentResult result, String hint, String content) {
        // Closing the previous popup here fires its own (false, text) callback before the new one
        // opens.
        dismiss();
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_comment_edit, null);
        final EditText etInput = (EditText) view.findViewById(R.id.et_comment_input);
        TextView tvSend = (TextView) view.findViewById(R.id.tv_comment_send);
        if (hint != null) {
            etInput.setHint(hint);
        }
        if (content != null) {
            etInput.setText(content);
            // Puts the cursor at the end of the given text.
            etInput.setSelection(content.length());
        }
        // The final true makes the popup focusable so the EditText can take keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so outside touches can close the popup; it is fully
        // transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        // Resize mode moves the popup up with the keyboard instead of leaving it covered.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This is an array so the anonymous listeners can change it; true tells the dismiss that
        // follows a send not to report again.
        final boolean[] sent = {false};
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sent[0] = true;
                KeyboardHelper.hideImm(etInput);
                // Dismissing fires the dismiss listener, which sees sent[0] already true and stays
                // silent; the call below then reports the send.
                popupWindow.dismiss();
                if (result != null) {
                    result.onResult(true, etInput.getText().toString());
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field is cleared only if no newer popup has replaced this one.
                if (mPopupWindow == popupWindow) {
                    mPopupWindow = null;
                }
                if (!sent[0] && result != null) {
                    result.onResult(false, etInput.getText().toString());
                }
            }
        });
        mPopupWindow = popupWindow;
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        KeyboardHelper.showImm(etInput);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            // The field is cleared before dismissing, so the listener's identity check finds it
            // already null.
            PopupWindow popupWindow = mPopupWindow;
            mPopupWindow = null;
            popupWindow.dismiss();
        }
    }
}
