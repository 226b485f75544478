/*
 * Dialog with one text field and confirm and cancel buttons that hands the typed text to an
 * OnFinishListener. onCreate inflates the layout, sets the hint and optional length limit, wires
 * the buttons, and only then sets the content view. Confirm passes the trimmed text and dismisses,
 * while cancel notifies the listener and dismisses.
 */
package com.bratanor.xst.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bratanor.util.T;
import com.bratanor.xst.R;

@SuppressLint("InflateParams")
public class InputDialog extends Dialog {

    private Button btn_confirm;
    private Button btn_cancel;
    private EditText mFolderName;
    private View mView;
    private String hint;
    private OnFinishListener mListener;
    private Context mContext;
    /**
     * Stays 0 with the three-argument constructor, which means no length limit is applied.
     */
    private int maxLength;

    public InputDialog(Context context, String hint, InputDialog.OnFinishListener listener) {
        super(context, R.style.dlg_base);
        this.hint = hint;
        mListener = listener;
        mContext = context;
    }

    public InputDialog(Context context, String hint, InputDialog.OnFinishListener listener, int maxLength){
        super(context, R.style.dlg_base);
        this.hint = hint;
        mListener = listener;
        this.maxLength = maxLength;
        mContext = context;
    }

    /**
     * Valid only after onCreate has run, because mFolderName is null until then; leading and
     * trailing whitespace is removed.
     */
    public String getInputText() {
        return mFolderName.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mView = getLayoutInflater().inflate(R.layout.dlg_input, null);
        mFolderName = (EditText) mView.findViewById(R.id.text);
        btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
        btn_confirm = (Button) mView.findViewById(R.id.btn_confirm);

        mFolderName.setHint(hint);
        // 最大字数
        if (maxLength > 0) {
            // LengthFilter caps both typed and pasted text at maxLength characters, so a limit of
            // 20 stops input at the twentieth character.
            mFolderName.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)});
        }
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Whitespace-only input trims to empty, so a toast is shown and the dialog stays
                // open without calling the listener.
                if (TextUtils.isEmpty(getInputText())) {
                    T.show("请输入回复内容...");
                    return;
                }
                mListener.onFinish(getInputText());
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener's dismiss is its cancel callback, and it runs before the dialog
                // itself closes.
                mListener.dismiss();
                dismiss();
            }
        });
        setContentView(mView);
        super.onCreate(savedInstanceState);
    }



    public interface OnFinishListener {
        void onFinish(String result);

        void dismiss();      //点击了取消按钮
    }

}
