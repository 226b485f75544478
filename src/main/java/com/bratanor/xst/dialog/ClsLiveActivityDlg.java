/*
 * Modal dialog with cancel, confirm and backend buttons; confirm and backend close it and then
 * report the choice through the Callback given to the constructor. onCreate looks up the views,
 * marks the dialog as created and then wires the buttons.
 */
package com.bratanor.xst.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bratanor.xst.R;

public class ClsLiveActivityDlg extends Dialog {
    /**
     * Guards updateButton so that listeners are set only after onCreate has found the views.
     */
    private boolean mCreated = false;
    private View mRoot;
    private Button mBtnCancel, mBtnConfirm, mBtnBackend;
    /**
     * Used only by the confirm and backend buttons; cancel just dismisses.
     */
    private Callback mCallback;

    private View.OnClickListener mClickDismiss = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public ClsLiveActivityDlg(Context context, ClsLiveActivityDlg.Callback cb) {
        super(context, R.style.dialog_style);
        mCallback = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_cls_live_activity);

        mRoot = findViewById(R.id.rl_root);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnBackend = (Button) findViewById(R.id.btn_backend);

        mCreated = true;

        updateButton();
    }

    private void updateButton() {
        if (mCreated) {
            // 设置触摸屏幕周边不可cancel
            setCancelable(false);
            // Since setCancelable(false) also stops the back key from closing the dialog, only the
            // three buttons can dismiss it.
            setCanceledOnTouchOutside(false);
            setOnCancelListener(null);
            mRoot.setOnClickListener(null);

            mBtnCancel.setOnClickListener(mClickDismiss);
            mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs; mCallback must be non-null
                    // here, or the click throws.
                    dismiss();
                    mCallback.onConfirm();
                }
            });

            mBtnBackend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mCallback.onBackend();
                }
            });
        }
    }

    public interface Callback {
        void onConfirm();

        void onBackend();
    }
}
