/*
 * Bottom sheet menu for one class replay, offering close, edit and a visibility toggle. The base
 * dialog asks initInflateView for its content, which is inflated here, bound by ButterKnife and
 * labelled from the replay's hidden flag. Each tap closes the sheet and then calls toEdit or
 * toChangeHide on the Callback.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.widget.dialog.BottomUpDialog;
import com.bratanor.xst.R;
import com.bratanor.xst.model.ClsReplayVo;

/**
 * 回放管理入口弹框
 */
public class ClsReplayMenuDlg extends BottomUpDialog implements View.OnClickListener {
    @InjectView(R.id.iv_close)
    ImageView mIvClose;
    @InjectView(R.id.tv_edit_cls_replay)
    TextView mTvEditClsReplay;
    @InjectView(R.id.root_hide_cls_replay)
    LinearLayout mRootHideClsReplay;
    @InjectView(R.id.tv_hide_cls_replay_title)
    TextView mTvHideClsReplayTitle;
    @InjectView(R.id.tv_hide_cls_replay_tip)
    TextView mTvHideClsReplayTip;

    private ClsReplayVo mVo;
    private Callback mCallback;

    public ClsReplayMenuDlg(Activity context, ClsReplayVo vo, ClsReplayMenuDlg.Callback cb) {
        super(context);
        mVo = vo;
        mCallback = cb;
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_cls_replay_menu, null);
        // Must run before any field is used, since the injected views are null until then.
        ButterKnife.inject(this, view);

        // The labels offer the opposite of the current state: a hidden replay shows the option to
        // make it public, with a tip that parents and students can then view it.
        if (mVo.isHidden()) {
            mTvHideClsReplayTitle.setText("公开");
            mTvHideClsReplayTip.setText("(家长和学生均可看该课堂实录)");
        } else {
            mTvHideClsReplayTitle.setText("不公开");
            mTvHideClsReplayTip.setText("(家长和学生均看不到该课堂实录)");
        }

        mIvClose.setOnClickListener(this);
        mTvEditClsReplay.setOnClickListener(this);
        mRootHideClsReplay.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the injected fields.
        if (v == mIvClose) {
            dismiss();
        } else if (v == mTvEditClsReplay) {
            dismiss();
            mCallback.toEdit();
        } else if (v == mRootHideClsReplay) {
            dismiss();
            mCallback.toChangeHide();
        }
    }

    public interface Callback {
        void toEdit();

        void toChangeHide();
    }

}
