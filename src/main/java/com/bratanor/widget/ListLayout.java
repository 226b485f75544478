/*
 * Builds and fills one input row from a SubjectiveAspectsVo and reports every edit to a single
 * OnEditTextDataListener, tagged with the row position fixed at construction. buildView must run
 * before setValue, because it inflates the layout and finds the title and input views that
 * setValue writes into. The row registers itself as the input's TextWatcher, so text put in by
 * setValue is reported through onTextChanged just like typing.
 */
package com.bratanor.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.model.SubjectiveAspectsVo;

/**
 * One editable row for a SubjectiveAspectsVo. Each text change is reported with this
 * row's position.
 */
public class ListLayout extends BaseLayout implements TextWatcher {
    View view;
    /**
     * 布局根视图
     */
    public LinearLayout ll_root_view;
    /**
     * title
     */
    TextView tv_title;
    private TextView tv_del;
    /**
     * 自定义输入框
     */
    EditText et_content_input;

    /**
     * 服务状态
     */
    private TextView tv_status;
    /**
     * 取消上传
     */
    private TextView tv_upload;
    /**
     * 上传进度
     */
    public HorizontalProgressBar ht_progress;

    public ImageView iv_hybrid_head;
    public TextView tv_hybrid_desc, tv_hybrid_content;
    /**
     * 图片展示根视图
     */
    public FrameLayout fl_published_imgs;
    /**
     * 当前服务是否运行
     */
    private boolean isServiceRunning;
    /**
     * Holder for setData and getData only; it is independent of the object passed to buildView or
     * setValue.
     */
    Object bean;

    OnEditTextDataListener listener;

    Activity mContext;

    /**
     * the data's position
     */
    int postion;

    public ListLayout(Activity context) {
        super(context);
        this.mContext = context;
    }

    public ListLayout(Activity context, int postion, OnEditTextDataListener listener) {
        super(context);
        this.mContext = context;
        this.postion = postion;
        addOnEditTextDataListener(listener);
    }

    @Override
    public View buildView(Object data) {
        // Other data types skip inflation, so the returned view is whatever an earlier call built,
        // or null on a fresh row.
        if (data instanceof SubjectiveAspectsVo) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_customize_commentoverall, null);
            tv_title = (TextView) view.findViewById(R.id.tv_title);

            et_content_input = (EditText) view.findViewById(R.id.et_content_input);
            et_content_input.addTextChangedListener(this);
            // Status 2 makes the input unfocusable so it cannot be typed into; a tap runs the
            // click handler below instead.
            if (((SubjectiveAspectsVo) data).getCurrentStatus() == 2) {
                et_content_input.clearFocus();
                et_content_input.setFocusable(false);
                et_content_input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        T.show("该评课已截止..");
                    }
                });
            }
        }
        return view;
    }

    public void setValue(Object data) {
        if (data instanceof SubjectiveAspectsVo) {
            SubjectiveAspectsVo subjectiveAspectsVo = (SubjectiveAspectsVo) data;
            tv_title.setText(subjectiveAspectsVo.getSubjectiveAspectName());
            // An empty or null stored content leaves the input's current text as it is; non-empty
            // text passes through onTextChanged and so reaches the listener with this row's
            // position.
            if (!TextUtils.isEmpty(subjectiveAspectsVo.getSubjectiveAspectContent())) {
                et_content_input.setText(subjectiveAspectsVo.getSubjectiveAspectContent());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is reported too, so clearing the field sends an empty update.
        if (listener != null) {
            listener.onDataChanged(postion, s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setData(Object data) {
        this.bean = data;
    }

    public Object getData() {
        return bean;
    }

    /**
     * Replaces any previous listener, since only one is held.
     */
    public void addOnEditTextDataListener(OnEditTextDataListener listener) {
        this.listener = listener;
    }

    public interface OnEditTextDataListener {
        void onDataChanged(int pos, String content);
    }
}
