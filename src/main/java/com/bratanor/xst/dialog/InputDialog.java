/*
 * An AlertDialog that asks for one line of text. onCreate inflates a layout with an edit field and
 * two buttons, caps the input length when one is given, and hands the view to AlertDialog. Confirm
 * passes the trimmed text to the listener and dismisses, but only when the text is non-empty;
 * otherwise a toast asks for input and the dialog stays open. Cancel calls the listener's dismiss
 * and then closes the dialog.
 */
package com.bratanor.xst.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bratanor.util.T;
import com.bratanor.xst.R;

/**
 * 输入对话框
 */
public class InputDialog extends AlertDialog {

    private String hint;
    private EditText mFolderName;
    private Button btn_cancel;
    private Button btn_confirm;
    private OnFinishListener mListener;
    /**
     * Stays 0 when the three-argument constructor is used, which leaves the input length
     * unlimited.
     */
    private int maxLength;
    private Context mContext;
    private View mView;

    public InputDialog(Context context, String hint, OnFinishListener listener) {
        super(context);
        this.hint = hint;
        mListener = listener;
        this.mContext = context;
    }

    public InputDialog(Context context, String hint, OnFinishListener listener, int maxLength) {
        super(context);
        this.hint = hint;
        mListener = listener;
        this.maxLength = maxLength;
        this.mContext = context;
    }

    /**
     * Returns the trimmed text, so whitespace-only input counts as empty. Only usable after
     * onCreate has created mFolderName.
     */
    public String getInputText() {
        return mFolderName.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mView = getLayoutInflater().inflate(R.layout.input_dialog, null);
        mFolderName = ((EditText) mView.findViewById(R.id.text));
        btn_cancel = ((Button) mView.findViewById(R.id.btn_cancel));
        btn_confirm = ((Button) mView.findViewById(R.id.btn_confirm));

        mFolderName.setHint(hint);
        if (maxLength > 0) {
            // Replaces any filters from the layout and caps typed or pasted text at maxLength
            // characters.
            mFolderName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getInputText())) {
                    T.show("请输入回复内容...");
                } else {
                    mListener.onFinish(getInputText());
                    dismiss();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dismiss();
                dismiss();
            }
        });
        // setView must run before super.onCreate, because AlertDialog installs its content during
        // onCreate.
        setView(mView);
        super.onCreate(savedInstanceState);
    }

    /**
     * onFinish receives the non-empty trimmed text. The listener's dismiss is called only for
     * cancel, not after onFinish.
     */
    public interface OnFinishListener {

        void onFinish(String text);

        void dismiss();
    }

}
