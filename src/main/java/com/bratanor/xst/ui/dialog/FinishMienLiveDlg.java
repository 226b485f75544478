/*
 * Shows a three-button dialog that back and outside touches cannot close. The cancel button only
 * dismisses. The confirm and backend buttons dismiss and then call onConfirm or onBackend on the
 * Callback passed to the constructor.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bratanor.xst.R;

public class FinishMienLiveDlg extends Dialog
{
    private boolean mCreated = false;

    private View mRoot;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private Button mBtnBackend;

    /**
     * Must be non-null: the confirm and backend buttons call it without a check.
     */
    private Callback mCallback;

    public FinishMienLiveDlg(Context context, Callback callback)
    {
        super(context, R.style.dlg_base);

        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dlg_finish_mien_live);
        mRoot = findViewById(R.id.rl_root);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnBackend = findViewById(R.id.btn_backend);

        mCreated = true;
        updateButton();
    }

    /**
     * Runs only from onCreate, after mCreated is set. dismiss() comes before each callback, so the
     * dialog is already closing when the caller reacts.
     */
    private void updateButton()
    {
        if (!mCreated) {
            return;
        }

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);
        mRoot.setOnClickListener(null);
        mBtnCancel.setOnClickListener(mClickDismiss);
        mBtnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                mCallback.onConfirm();
            }
        });
        mBtnBackend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();

                mCallback.onBackend();
            }
        });
    }

    /**
     * Initialized in the constructor, so it exists when onCreate calls updateButton.
     */
    private View.OnClickListener mClickDismiss = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            dismiss();
        }
    };

    public interface Callback
    {
        void onBackend();

        void onConfirm();
    }
}
