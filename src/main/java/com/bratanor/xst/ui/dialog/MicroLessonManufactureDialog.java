/*
 * Shows the three ways to make a micro lesson plus a close icon. Each click first dismisses the
 * dialog and then, if a callback is set, calls the matching Callback method. Every way the dialog
 * closes reaches Callback.onDismiss through the dismiss listener set in onCreate: a choice, the
 * close icon or a touch outside.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.bratanor.xst.R;

/**
 * 制作微课: the three ways to make a micro lesson (record on the phone, record a classroom live,
 * cut a replay). Choosing one closes the dialog; every close is reported through onDismiss.
 */
public class MicroLessonManufactureDialog extends Dialog implements View.OnClickListener
{
    private Callback mCallback;

    public MicroLessonManufactureDialog(Context context)
    {
        super(context, R.style.dlg_base);
    }

    /**
     * Returns this so the call can be chained after the constructor. The callback is read only at
     * click and dismiss time, so it may be set before or after show.
     */
    public MicroLessonManufactureDialog setCallback(Callback callback)
    {
        mCallback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_micro_lesson_manufacture);
        findViewById(R.id.tv_phone).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_camera_cutting).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (mCallback != null) {
                    mCallback.onDismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Dismissing comes before the null check, so the dialog closes even without a callback.
        // iv_close reaches only the default branch, so its only report is onDismiss.
        dismiss();
        if (mCallback == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_phone:
                mCallback.phoneRecord();
                break;
            case R.id.tv_camera:
                mCallback.NVRRecord();
                break;
            case R.id.tv_camera_cutting:
                mCallback.NVRCutting();
                break;
            default:
                break;
        }
    }

    public interface Callback
    {
        void phoneRecord();

        void onDismiss();

        void NVRRecord();

        void NVRCutting();
    }
}
