/*
 * Bottom dialog of string menu entries with a title bar, a close icon and a cancel button whose
 * label can be set. initInflateView inflates the layout, binds the views with Butter Knife, sets
 * BottomMenuAdapter on the list, adds a ViewStub as the list footer, then fills in the title and
 * cancel text. Clicking an entry dismisses the dialog and reports its position. The cancel button
 * dismisses and calls onCancel, while the close icon only dismisses.
 */
package com.bratanor.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.dialog.adapter.BottomMenuAdapter;

public class BottomSelectMenuDialog extends BottomUpDialog implements View.OnClickListener {

    ListView mLvBottomMenu;
    TextView mTvCancel;
    TextView tvTitle;
    ImageView ivClose;
    FrameLayout llTitle;
    /**
     * Kept as an Activity so the footer ViewStub can be created from it.
     */
    Activity activity;
    private String[] mMenuList;
    private Listener mListener;
    String title;
    String cancelText;

    public BottomSelectMenuDialog(Activity context,
                                  String[] menuList, String title, String cancelText, Listener listener) {
        super(context);
        this.activity = context;
        this.mMenuList = menuList;
        this.mListener = listener;
        this.title = title;
        this.cancelText = cancelText;
    }

    public BottomSelectMenuDialog setCallback(Listener listener) {
        this.mListener = listener;
        return this;
    }

    public interface Listener {
        void onItemClick(int index);

        void onCancel();
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_bottom_select_menu, null);
        ButterKnife.inject(this, view);
        mLvBottomMenu.setAdapter(new BottomMenuAdapter(mContext, mMenuList));
        // Created from the activity, not mContext, and added after the adapter as a footer below
        // the last menu row.
        ViewStub viewStub = new ViewStub(activity);
        mLvBottomMenu.addFooterView(viewStub);
        mLvBottomMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        ivClose.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        setTextContent(title, cancelText);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, so both views must be registered with this listener; ivClose
        // dismisses without calling onCancel.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
                break;
        }
    }

    /**
     * 初始化默认配置 title/取消按钮文字
     *
     * @param text 依次为 title、取消按钮文字
     */
    public void setTextContent(String... text) {
        // Does nothing before injection (tvTitle is null) or when the cancelText field is null,
        // whatever arguments are passed.
        if (tvTitle == null || cancelText == null) {
            return;
        }
        if (text.length > 0) {
            String t0 = text[0];
            // A null or empty title becomes an empty string, but the title view is still made
            // visible.
            tvTitle.setText(TextUtils.isEmpty(t0) ? "" : t0);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (text.length > 1) {
            String t1 = text[1];
            // A null or empty label falls back to the fixed default "取消".
            mTvCancel.setText(TextUtils.isEmpty(t1) ? "取消" : t1);
        }
    }
}
