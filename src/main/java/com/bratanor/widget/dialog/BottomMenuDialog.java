/*
 * Bottom dialog that lists string menu entries, with an optional title and description and a
 * cancel button. initInflateView inflates the layout, binds the views through Butter Knife, fills
 * the list with BottomMenuAdapter and applies title and desc. Tapping an entry or cancel dismisses
 * the dialog and then reports to the listener, which may be null or replaced with setCallback.
 */
package com.bratanor.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.dialog.adapter.BottomMenuAdapter;

public class BottomMenuDialog extends BottomUpDialog implements View.OnClickListener {

    ListView mLvBottomMenu;
    TextView mTvCancel;
    TextView tvTitle;
    TextView tvDesc;

    private String[] mMenuList;
    private Listener mListener;
    /**
     * Stay null with the three-argument constructor, so the layout's own title text and
     * description visibility are kept.
     */
    String title;
    String desc;

    public BottomMenuDialog(Activity context,
                            String[] menuList, Listener listener) {
        super(context);
        this.mMenuList = menuList;
        this.mListener = listener;
    }

    public BottomMenuDialog(Activity context,
                            String[] menuList, String title, String desc, Listener listener) {
        super(context);
        this.mMenuList = menuList;
        this.mListener = listener;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Returns this for chaining. The click handlers read mListener when they fire, so a listener
     * set at any time is used from the next click on.
     */
    public BottomMenuDialog setCallback(Listener listener) {
        this.mListener = listener;
        return this;
    }

    public interface Listener {
        void onItemClick(int index);

        void onCancel();
    }

    @Override
    protected View initInflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_bottom_menu, null);
        ButterKnife.inject(this, view);
        mLvBottomMenu.setAdapter(new BottomMenuAdapter(mContext, mMenuList));
        mLvBottomMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is reported after dismissal is requested.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        mTvCancel.setOnClickListener(this);
        // Must run after injection, because it writes to tvTitle and tvDesc.
        setTextContent(title, desc);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mTvCancel) {
            dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }

    /**
     * 初始化默认配置 title/desc
     *
     * @param text 依次为 title、desc，为空的项不修改
     */
    public void setTextContent(String... text) {
        // Null or empty entries leave their view untouched; setTextContent(null, "Hint") keeps the
        // title and sets and shows the description.
        if (text.length > 0) {
            String t0 = text[0];
            if (!TextUtils.isEmpty(t0)) {
                tvTitle.setText(t0);
            }
        }
        if (text.length > 1) {
            String t1 = text[1];
            if (!TextUtils.isEmpty(t1)) {
                tvDesc.setText(t1);
                tvDesc.setVisibility(View.VISIBLE);
            }
        }
    }
}
