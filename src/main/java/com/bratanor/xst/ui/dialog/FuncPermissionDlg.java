/*
 * Full-screen dialog that explains a function the user cannot use and offers the meal page for the
 * current child. The caller passes a function code to show(String), and the title and description
 * are string resources looked up by name from that code. They are filled in onCreate on the first
 * show, and refreshed directly on later shows because mCreated is then true. Tapping the cancel
 * button only dismisses. Tapping anywhere else on the root opens ChildMealActivity for the child
 * whose id matches CurrUserData's current child id, then dismisses.
 */
package com.bratanor.xst.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.util.ListUtils;
import com.bratanor.util.ResUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.ui.my.activity.ChildMealActivity;

public class FuncPermissionDlg extends Dialog implements View.OnClickListener {

    /**
     * Request code passed to ChildMealActivity.startAty, so the result comes back to mActivity
     * under 100.
     */
    public static final int REQ_CODE_EXPIRED_MEAL_DLG = 100;

    private Activity mActivity;
    /**
     * show(String) checks this to tell whether the views exist yet, since the view fields stay
     * null until onCreate has run.
     */
    private boolean mCreated = false;
    private ViewGroup mRoot;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private Button mBtnCancel;
    private String mFuncCode;

    public FuncPermissionDlg(Activity context) {
        super(context,R.style.dlg_common);
        this.mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
            // Plain assignment replaces every flag the window already had; FLAG_NOT_FOCUSABLE
            // keeps the dialog from taking input focus.
            lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            UIHelper.setTranslucentStatusBar(window);
            UIHelper.setStatusBarLightMode(window, true);// 设置透明状态栏,字体为深色
        }
        setContentView(R.layout.dlg_func_permission);
        mRoot = (ViewGroup) findViewById(R.id.root_func_permission_dlg);
        mTvTitle = (TextView) findViewById(R.id.tv_func_permission_title);
        mTvDesc = (TextView) findViewById(R.id.tv_func_permission_desc);
        mBtnCancel = (Button) findViewById(R.id.btn_func_permission_cancel);

        //加粗标题
        mTvTitle.getPaint().setFakeBoldText(true);

        mBtnCancel.setOnClickListener(this);
        mRoot.setOnClickListener(this);

        // Set only after the views are found, so a later show call that refreshes the text finds
        // non-null views.
        mCreated = true;
        fillData();
    }

    private void fillData() {
        // With code "abc" the names looked up are "func_name_abc" and "func_desc_abc"; if
        // show(String) was never called, mFuncCode is null and the name becomes "func_name_null".
        mTvTitle.setText(ResUtils.getStringResIDByName(getContext(), "func_name_" + mFuncCode));
        mTvDesc.setText(ResUtils.getStringResIDByName(getContext(), "func_desc_" + mFuncCode));
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnCancel) {
            dismiss();
        } else if (view == mRoot) {
            toChildMeal();
        }
    }

    private void toChildMeal() {
        // Returns without dismissing when there is no child list or no current child id, so the
        // dialog stays open.
        if (ListUtils.isEmpty(CurrUserData.getInstance().getChildList())
                || CurrUserData.getInstance().getCurrChildId() == null) {
            return;
        }

        ChildInfoVo currChild = null;
        for (ChildInfoVo child : CurrUserData.getInstance().getChildList()) {
            if (CurrUserData.getInstance().getCurrChildId().equals(child.mChildId)) {
                currChild = child;
                break;
            }
        }
        // No child in the list has the current id; the method returns the same silent way and the
        // dialog stays open.
        if (currChild == null) {
            return;
        }
        ChildMealActivity.startAty(mActivity, currChild, REQ_CODE_EXPIRED_MEAL_DLG);
        dismiss();
    }

    public void show(String funcCode) {
        mFuncCode = funcCode;
        if (mCreated) {
            fillData();
        }
        super.show();
    }
}
