/*
 * Tells the user that a child's plan has expired, at most once per child per formatted date
 * string, and lets them open that child's meal page. checkPrompt looks for the first expired child
 * not yet prompted for today, records today for that child in GlobalData, and shows the dialog.
 * mIndex remembers which child is shown. The cancel button closes the box and calls checkPrompt
 * again for the next expired child. A tap on the root closes it and starts ChildMealActivity for
 * the remembered child with REQ_CODE_EXPIRED_MEAL_DLG.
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

import com.bratanor.util.DateUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.ChildInfoVo;
import com.bratanor.xst.ui.my.activity.ChildMealActivity;

import java.util.Date;
import java.util.List;

/**
 * 套餐过期弹框
 */
public class ExpiredChildMealDlg extends Dialog implements View.OnClickListener {
    private ViewGroup mRoot;
    private TextView mTvTitle;
    private Button mBtnCancel;
    private Activity mActivity;

    /**
     * Held as given, not copied. checkPrompt and toChildMeal read it by index.
     */
    private List<ChildInfoVo> mChildList;

    /**
     * Index of the child being shown, or -1 when there is none, which makes toChildMeal do
     * nothing.
     */
    private int mIndex = -1;

    public static final int REQ_CODE_EXPIRED_MEAL_DLG = 100;

    public ExpiredChildMealDlg(Activity context, List<ChildInfoVo> list) {
        super(context, R.style.dlg_common);
        this.mActivity = context;
        mChildList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            //设置弹框全屏，这样就可以使用状态栏解决方案来使状态栏透明并且设置文字模式
            //设置弹框全屏
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags = 1288;

            //设置状态栏透明
            UIHelper.setTranslucentStatusBar(window);
            //设置状态栏文字模式
            UIHelper.setStatusBarLightMode(window, true);
        }

        setContentView(R.layout.dlg_expired_meal);
        mRoot = findViewById(R.id.root_expired_meal_dlg);
        mTvTitle = findViewById(R.id.tv_expired_meal_title);
        mBtnCancel = findViewById(R.id.btn_expired_meal_cancel);

        mTvTitle.getPaint().setFakeBoldText(true);
        mBtnCancel.setOnClickListener(this);
        mRoot.setOnClickListener(this);
    }

    public void checkPrompt() {
        if (ListUtils.isEmpty(mChildList)) {
            return;
        }

        // Reset first so a run that finds no child leaves no stale index behind.
        mIndex = -1;
        String curDateStr = DateUtil.format(new Date(), DateUtil.SDF_3);
        if (curDateStr == null) {
            return;
        }

        for (int i = 0; i < mChildList.size(); i++) {
            ChildInfoVo childInfo = mChildList.get(i);
            String timestamp = GlobalData.getInstance().getPromptChildMealTimestamp(childInfo.mChildId);
            boolean isPrompted = curDateStr.equals(timestamp);
            // The date is stored before show(), so the next checkPrompt skips this child. Example:
            // A expired, B not expired, C expired, none prompted today. The first call shows A.
            // After cancel, the next call skips A and B and shows C. A third call finds none, and
            // the dialog stays closed.
            if (childInfo.mExpired == 1 && !isPrompted) {
                GlobalData.getInstance().setPromptChildMealTimestamp(childInfo.mChildId, curDateStr);
                mIndex = i;
                show();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnCancel) {
            //取消
            dismiss();
            checkPrompt();
        } else if (v == mRoot) {
            dismiss();
            toChildMeal();
        }
    }

    private void toChildMeal() {
        if (ListUtils.isEmpty(mChildList)) {
            return;
        }
        if (mIndex == -1 || mIndex >= mChildList.size()) {
            return;
        }

        ChildInfoVo childInfo = mChildList.get(mIndex);
        ChildMealActivity.startAty(mActivity, childInfo, REQ_CODE_EXPIRED_MEAL_DLG);
    }
}
