/*
 * A bottom sheet dialog that lists menu strings under a title and an optional description, and
 * reports the tapped row's position to a Listener. The constructor only stores its arguments. The
 * views exist and are filled only when initInflateView runs: it inflates the layout, binds the
 * fields, installs the adapter and click handler, and applies the stored texts.
 */
package com.bratanor.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bratanor.xst.R;
import com.bratanor.xst.ui.dialog.adapter.BottomMenuAdapter;

public class BottomListDialog extends BottomUpFullScreenDialog implements DialogInterface.OnDismissListener {
	@InjectView(R.id.lv_bottom_menu)
	ListView mLvBottomMenu;

	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_desc)
	TextView tvDesc;

	String title;
	String desc;

	private String[] mMenuList;
	private Listener mListener;

	public BottomListDialog(Activity activity, String[] menuList,
			String title, String desc, Listener listener) {
		super(activity, R.style.SingleActionSheet_Alpha, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The menu array and listener are kept until inflation; setCallback can replace the
		// listener afterwards.
		mMenuList = menuList;
		mListener = listener;
		this.title = title;
		this.desc = desc;
	}

	@Override
	protected View initInflateView() {
		View root = LayoutInflater.from(mContext).inflate(R.layout.dlg_bottom_list, null);
		ButterKnife.inject(this, root);
		setCanceledOnTouchOutside(false);
		setOnDismissListener(this);
		mLvBottomMenu.setAdapter(new BottomMenuAdapter(mContext, mMenuList));
		mLvBottomMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog is dismissed before the callback runs, so with a null listener a tap
				// only closes it.
				dismiss();
				if (mListener != null) {
					mListener.onItemClick(position);
				}
			}
		});
		setTextContent(title, desc);
		return root;
	}

	public BottomListDialog setCallback(Listener listener) {
		mListener = listener;
		return this;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}

	public interface Listener {
		void onItemClick(int position);
	}

    /**
     * Needs initInflateView to have bound tvTitle and tvDesc first. Index 0 is the title and index
     * 1 the description, and null or empty entries keep the layout's text. For example, ("Share",
     * "") sets the title and leaves tvDesc as the layout left it.
     */
    public void setTextContent(String... text){
        if(text.length > 0 ){
            String title = text[0];
            if (!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }
        }
        if(text.length > 1 ){
            String desc = text[1];
            if (!TextUtils.isEmpty(desc)){
                tvDesc.setText(desc);
                tvDesc.setVisibility(View.VISIBLE);
            }
        }
    }
}
