/*
 * Builds and shows a two-button popup from the popup_dialog layout. Callers can then hide a
 * button, block cancellation or dismiss it. Each showDialog call creates a fresh Dialog and
 * rebinds the public view fields, so the helper methods act on the most recently shown dialog and
 * do nothing before the first show. Callers can also set title and content text through the public
 * fields once a dialog is shown.
 */
package com.bratanor.xst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.xst.R;

public class PopupDialog {

    public Context context;
    /**
     * Replaced on every showDialog call, so a dialog shown earlier and still on screen is no
     * longer reachable through this field.
     */
    public Dialog popdiaolg;
    /**
     * Bound from the inflated layout inside showDialog and null until the first show.
     */
    public TextView title, content, btn_yes, btn_no;

    public PopupDialog(Context context) {
        this.context = context;
    }

    public void showDialog(View.OnClickListener yesonclik, View.OnClickListener noonclik) {
        popdiaolg = new Dialog(context, R.style.popdialog);
        LinearLayout lview = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_dialog, null);
        title = (TextView) lview.findViewById(R.id.pop_title);
        content = (TextView) lview.findViewById(R.id.pop_content);
        btn_yes = (TextView) lview.findViewById(R.id.pop_yes);
        btn_no = (TextView) lview.findViewById(R.id.pop_no);
        // A null listener leaves that button with no click handler, so tapping it does nothing and
        // does not close the dialog.
        if (yesonclik != null) {
            btn_yes.setOnClickListener(yesonclik);
        }
        if (noonclik != null) {
            btn_no.setOnClickListener(noonclik);
        }
        popdiaolg.setContentView(lview);
        popdiaolg.show();
    }

    /**
     * 左侧按钮自带修改文字
     */
    public void showDialog(View.OnClickListener yesonclik, View.OnClickListener noonclik,
                           String btnLeftText) {
        popdiaolg = new Dialog(context, R.style.popdialog);
        LinearLayout lview = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_dialog, null);
        title = (TextView) lview.findViewById(R.id.pop_title);
        content = (TextView) lview.findViewById(R.id.pop_content);
        btn_yes = (TextView) lview.findViewById(R.id.pop_yes);
        btn_no = (TextView) lview.findViewById(R.id.pop_no);
        if (yesonclik != null) {
            btn_yes.setOnClickListener(yesonclik);
        }
        if (noonclik != null) {
            btn_no.setOnClickListener(noonclik);
        }
        // Null or empty text keeps the left button's label from the layout.
        if (btnLeftText != null && !"".equals(btnLeftText)) {
            btn_yes.setText(btnLeftText);
        }
        popdiaolg.setContentView(lview);
        popdiaolg.show();
    }

    /**
     * 颠倒不可关闭  必须选择按钮
     */
    public void ceancelDis() {
        // Only affects a dialog already created by showDialog, so call it after showing.
        if (popdiaolg != null) {
            popdiaolg.setCancelable(false);
        }
    }

    public void dismissDialog() {
        // Skips dismiss when no dialog was ever shown or the current one is already gone.
        if (popdiaolg != null && popdiaolg.isShowing()) {
            popdiaolg.dismiss();
        }
    }

    public void remmoveBtn_yes() {
        // GONE hides the button and also frees its space in the layout.
        if (btn_yes != null) {
            btn_yes.setVisibility(View.GONE);
        }
    }

    public void remmoveBtn_No() {
        if (btn_no != null) {
            btn_no.setVisibility(View.GONE);
        }
    }
}
