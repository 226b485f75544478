/*
 * Shows a full-screen, non-cancelable agreement prompt. Its body text links to the user agreement
 * and privacy policy pages through UIHelper, and the Disagree or Agree press is reported to the
 * Callback given at construction. onCreate sets up the window, layout, views and clickable spans,
 * and onClick routes the two buttons.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.xst.R;
import com.bratanor.xst.helper.UIHelper;

/**
 * <p>描述:提示校视通的使用协议</p>
 */
public class AgreementDlg extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvContent;
    private Button mBtnDisagree;
    private Button mBtnAgree;
    private Activity mAty;
    private Callback mCallback;

    public AgreementDlg(Activity aty, Callback callback) {
        // The Activity is kept so the span handlers can open the agreement and policy pages from
        // it.
        super(aty, R.style.dlg_common);
        this.mAty = aty;
        this.mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

            UIHelper.setTranslucentStatusBar(window);
            UIHelper.setStatusBarLightMode(window, true);
        }

        setContentView(R.layout.dlg_agreement);

        // Back presses and outside touches cannot close the dialog, so only the Callback reacts.
        // Neither button dismisses it here; that is left to the callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);

        mTvTitle = (TextView) findViewById(R.id.tv_agreement_title);
        mTvTitle.getPaint().setFakeBoldText(true);
        mTvContent = (TextView) findViewById(R.id.tv_agreement_content);
        mBtnDisagree = (Button) findViewById(R.id.btn_disagree);
        mBtnDisagree.setOnClickListener(this);
        mBtnAgree = (Button) findViewById(R.id.btn_agree);
        mBtnAgree.setOnClickListener(this);

        String text = "您可以通过阅读完整版《校视通用户协议》和《校视通隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";
        SpannableString content = new SpannableString(text);
        int color = getContext().getResources().getColor(R.color.common_main_blue);
        // Offsets 10 to 19 and 20 to 29 cover the two bracketed titles in text, brackets included,
        // so editing the sentence means recomputing them. Each range carries both a color span and
        // a click span.
        content.setSpan(new ForegroundColorSpan(color), 10, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new NoDrawStateClickableSpan() {
            @Override
            public void onClick(View view) {
                UIHelper.toUserAgreement(mAty);
            }
        }, 10, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(color), 20, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new NoDrawStateClickableSpan() {
            @Override
            public void onClick(View view) {
                UIHelper.toUserPolicy(mAty);
            }
        }, 20, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvContent.setText(content);
        // LinkMovementMethod delivers taps to the ClickableSpans, and the transparent highlight
        // hides the pressed-link highlight.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setHighlightColor(getContext().getResources().getColor(R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the two buttons registered in onCreate.
        if (v == mBtnDisagree) {
            mCallback.disagree();
        } else if (v == mBtnAgree) {
            mCallback.agree();
        }
    }

    /**
     * 回调
     */
    public interface Callback {
        void disagree();
        void agree();
    }

    /**
     * 超链接点击事件
     */
    private static abstract class NoDrawStateClickableSpan extends ClickableSpan {
        /**
         * The empty override drops ClickableSpan's default link styling, such as the underline, so
         * the look comes only from the ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) { }
    }
}
