/*
 * Bottom menu dialog that lists strings under a title row, with a close icon and an optional
 * on/off switch row. initInflateView inflates the layout, binds the views through ButterKnife,
 * fills the list from the array and wires the clicks to the dialog itself. Every user action is
 * reported to a single Listener, which may be null. The starting switch state and the texts are
 * read from fields at that point, so openSwitch and the constructor values must be in place
 * beforehand.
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

import com.bratanor.widget.SwitchView;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.dialog.adapter.BottomMenuAdapter;

public class SwitchSelectMenuDialog extends BottomUpDialog implements View.OnClickListener, SwitchView.OnStateChangedListener {

    private String[] mMenuList;
    private Listener mListener;
    ListView mLvBottomMenu;
    TextView tvTitle;
    ImageView ivClose;
    FrameLayout llTitle;
    TextView tvSwitchDesc;
    SwitchView swSwitch;
    FrameLayout llSwitch;

    private BottomMenuAdapter adapter;
    Activity activity;
    String title;
    String switchText;
    boolean openSwitch = false;

    public SwitchSelectMenuDialog(Activity activity, String[] list, String title, String switchText, Listener callback) {
        super(activity);
        this.activity = activity;
        mMenuList = list;
        this.mListener = callback;
        this.title = title;
        this.switchText = switchText;
    }

    /**
     * Only sets the starting state used in initInflateView; it does not move a switch that is
     * already shown.
     */
    public void openSwitch(boolean open) {
        this.openSwitch = open;
    }

    @Override
    protected View initInflateView() {
        View inflate = LayoutInflater.from(mContext).inflate(
                R.layout.dlg_switch_select_menu, null);
        // Must run before any bound field is used; it fills mLvBottomMenu, tvTitle, swSwitch and
        // the other views through the injector class.
        ButterKnife.inject(this, inflate);
        adapter = new BottomMenuAdapter(mContext, mMenuList);
        mLvBottomMenu.setAdapter(adapter);

        ViewStub viewStub = new ViewStub(activity);
        mLvBottomMenu.addFooterView(viewStub);
        mLvBottomMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs; position is the tapped row's index,
                // for example 0 for the first string.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(adapter.getList(), position);
                }
            }
        });

        swSwitch.toggleSwitch(openSwitch);

        ivClose.setOnClickListener(this);
        swSwitch.setOnStateChangedListener(this);
        setTextContent(title, switchText);
        return inflate;
    }

    /**
     * Needs adapter, which exists only after initInflateView has run; the new array goes straight
     * to the adapter.
     */
    public void setList(String[] list) {
        this.mMenuList = list;
        adapter.setList(mMenuList);
    }


    public SwitchSelectMenuDialog setCallback(Listener callback) {
        this.mListener = callback;
        return this;
    }

    public interface Listener {
        void onItemClick(String[] list, int position);

        void onCancel();

        void isOpen(boolean open);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
            if (mListener != null)
                mListener.onCancel();

        }
    }

    @Override
    public void toggleToOff(SwitchView view) {
        view.toggleSwitch(false);
        if (mListener != null)
            mListener.isOpen(false);
    }

    @Override
    public void toggleToOn(final SwitchView view) {
        // Turning on is reported 400 ms later, when the switch is moved on and the listener
        // receives isOpen(true); turning off takes effect and is reported at once.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.toggleSwitch(true);
                if (mListener != null)
                    mListener.isOpen(true);
            }
        }, 400);

    }

    public void setTextContent(String... data) {
        // Does nothing until the views are bound, or while the switchText field is null, even if
        // data holds a second value. data[0] sets the title, and a null or empty title shows as
        // blank but still visible; an empty data[1] hides the switch row. Example: ("Menu", "")
        // shows "Menu" and hides the switch, while ("Menu") alone leaves the switch row as it was.
        if (tvTitle != null && switchText != null) {
            if (data.length > 0) {
                String title = data[0];
                title = TextUtils.isEmpty(title) ? "" : title;
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            if (data.length > 1) {
                String switchText = data[1];
                if (TextUtils.isEmpty(switchText)) {
                    llSwitch.setVisibility(View.GONE);
                } else {
                    tvSwitchDesc.setText(switchText);
                    llSwitch.setVisibility(View.VISIBLE);
                }

            }
        }
    }
}
