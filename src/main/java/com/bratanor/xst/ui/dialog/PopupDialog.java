/*
 * Wraps a plain Dialog built from the popup_dialog layout with yes and no buttons. Each showDialog
 * call builds and shows a new dialog and stores its title, content and button views in public
 * fields, so callers can change them after showing. The other methods act on the most recently
 * shown dialog and do nothing before the first showDialog, because the fields are still null.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.xst.R;

public class PopupDialog {
    public Context context;
    public Dialog popdiaolg;
    public TextView btn_yes,btn_no;
    public TextView title;
    public TextView content;



    public PopupDialog(Context context){
        this.context=context;
    }

    /**
     * A null listener leaves that button with no click handler, so tapping it does nothing.
     */
    public  void showDialog(View.OnClickListener onClickListener, View.OnClickListener onClickListener2){

        // Each call replaces popdiaolg, so later dismissDialog calls reach only the newest dialog,
        // not one shown earlier.
        popdiaolg=new Dialog(context,R.style.popdialog);
        LinearLayout root=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.popup_dialog,null);
        title=(TextView)root.findViewById(R.id.pop_title);
        content=(TextView)root.findViewById(R.id.pop_content);
        btn_yes=(TextView)root.findViewById(R.id.pop_yes);
        btn_no=(TextView)root.findViewById(R.id.pop_no);
        if(onClickListener!=null){
            btn_yes.setOnClickListener(onClickListener);
        }
        if(onClickListener2!=null){
            btn_no.setOnClickListener(onClickListener2);
        }

        popdiaolg.setContentView(root);

        popdiaolg.show();
    }

    /**
     * Same as the two-listener version, but the yes button's label is replaced when text is
     * neither null nor empty.
     */
    public  void showDialog( View.OnClickListener onClickListener, View.OnClickListener onClickListener2, String text){

        popdiaolg=new Dialog(context,R.style.popdialog);
        LinearLayout root=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.popup_dialog,null);
        title=(TextView)root.findViewById(R.id.pop_title);
        content=(TextView)root.findViewById(R.id.pop_content);
        btn_yes=(TextView)root.findViewById(R.id.pop_yes);
        btn_no=(TextView)root.findViewById(R.id.pop_no);
        if(onClickListener!=null){
            btn_yes.setOnClickListener(onClickListener);
        }
        if(onClickListener2!=null){
            btn_no.setOnClickListener(onClickListener2);
        }
        if(text!=null&&!"".equals(text)){
            btn_yes.setText(text);
        }

        popdiaolg.setContentView(root);

        popdiaolg.show();

    }

    /**
     * After this, the BACK key no longer closes the current dialog, so it closes only through
     * dismissDialog or button handlers.
     */
    public void ceancelDis(){
        if(popdiaolg!=null){
            popdiaolg.setCancelable(false);
        }

    }

    public void dismissDialog(){
        // The isShowing check makes repeated calls harmless once the dialog is already hidden.
        if(popdiaolg!=null&&popdiaolg.isShowing()){
            popdiaolg.dismiss();
        }
    }

    /**
     * GONE hides the yes button and frees its layout space.
     */
    public void remmoveBtn_yes(){
        if(btn_yes!=null){
            btn_yes.setVisibility(View.GONE);
        }

    }

    public void remmoveBtn_No(){
        if(btn_no!=null){
            btn_no.setVisibility(View.GONE);
        }
    }

}
