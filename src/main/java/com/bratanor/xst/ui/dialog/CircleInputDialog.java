/*
 * Text input dialog with a title, a hint and an optional length limit. Confirm passes the trimmed,
 * non-empty text to OnFinishListener.onFinish and closes; cancel calls the listener's dismiss and
 * closes. show sizes the window to 80% of the screen width, and show(String) pre-fills and selects
 * text.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratanor.util.WindowUtil;
import com.bratanor.xst.R;

public class CircleInputDialog extends Dialog {
    private String hint;
    private String title;
    private OnFinishListener mListener;
    private EditText mFolderName;
    private TextView btn_cancel;
    private TextView titleView;
    private Button btn_confirm;
    private View mView;
    private Context mContext;
    private int maxLength;

    public CircleInputDialog(Context context, String title, String hint, OnFinishListener mListener) {
        super(context, R.style.dlg_base);
        this.hint = hint;
        this.title = title;
        this.mListener = mListener;
        mContext = context;
    }
    /**
     * A maxLength above 0 adds a length filter. The other constructor leaves it at 0, meaning no
     * limit.
     */
    public CircleInputDialog(Context context, String title, String hint, OnFinishListener mListener, int maxLength) {
        super(context, R.style.dlg_base);
        this.hint = hint;
        this.title = title;
        this.mListener = mListener;
        this.maxLength = maxLength;
        mContext = context;
    }

    public String getInputText() {
        // Trims surrounding whitespace, so blank input counts as empty for the confirm check.
        return mFolderName.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views exist only once onCreate runs, which Dialog does on the first show.
        mView = getLayoutInflater().inflate(R.layout.dlg_circle_input, null);
        titleView = (TextView) mView.findViewById(R.id.title);
        mFolderName = (EditText) mView.findViewById(R.id.text);
        btn_cancel = (TextView) mView.findViewById(R.id.btn_cancel);
        btn_confirm = (Button) mView.findViewById(R.id.btn_confirm);

        if (!TextUtils.isEmpty(hint))
            mFolderName.setHint(hint);

        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if(maxLength>0){
            mFolderName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is ignored and the dialog stays open.
                if (TextUtils.isEmpty(getInputText())) {
                    return;
                }
                mListener.onFinish(getInputText());
                CircleInputDialog.this.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dismiss();
                CircleInputDialog.this.dismiss();
            }
        });
        setContentView(mView);
        super.onCreate(savedInstanceState);
    }

    public void show() {
        super.show();
        // Attributes are set after super.show. For example, a 1080-pixel-wide screen gives an
        // 864-pixel window, with the height wrapping its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int)(WindowUtil.getScreenWidth(mContext)*0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void show(String text) {
        // show must come first because mFolderName is created in onCreate during the first show;
        // setting text earlier would hit a null field.
        show();
        mFolderName.setText(text);
        mFolderName.selectAll();
    }

    public interface OnFinishListener {
        void onFinish(String text);

        void dismiss();
    }
}
