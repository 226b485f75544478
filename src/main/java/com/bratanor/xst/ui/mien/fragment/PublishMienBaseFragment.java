/*
 * Base for the publishing fragments. It holds the "who can see" choice, which is either a school
 * id or a list of classes, and it holds the chosen category tags. initViews wires clicks on the
 * permission row and the tag row, and starts from the whole-school choice. A permission click goes
 * to the subclass through toPermission. A tag click opens one shared dialog, and the list
 * confirmed there is drawn as chips in the flow layout. Subclasses read mSchId, mClsList and
 * mTagList when they build what they submit.
 */
package com.bratanor.xst.ui.mien.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratanor.util.UIUtils;
import com.bratanor.widget.flowLayout.FlowLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.dialog.WhichCategoryTagDlg;

import java.util.ArrayList;
import java.util.List;

public abstract class PublishMienBaseFragment extends BaseFragment implements View.OnClickListener {
    LinearLayout mLlPermission;
    TextView mTvPermission;
    LinearLayout mLlCategoryTag;
    FlowLayout mFlCategoryTag;

    /**
     * Set only by the whole-school choice; updatePermission(List) resets it to null. After either
     * updatePermission call, only one of this field and mClsList describes the visibility.
     */
    protected String mSchId;
    private WhichCategoryTagDlg mTagDlg;

    /**
     * Created here and afterwards only cleared or refilled, never replaced, so toPermission
     * receives a non-null list even when no class is chosen.
     */
    protected List<Class1Vo> mClsList = new ArrayList<>();


    protected List<MienCategoryTagVo> mTagList = new ArrayList<>();

    /**
     * Tag chip spacing and height in pixels, converted from dp once in onCreate so
     * fillWhichCategoryTag does not redo the conversion for every chip.
     */
    private int dp5;
    private int dp22;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dp5 = UIUtils.dp2px(5.0F);
        dp22 = UIUtils.dp2px(22.0F);
    }


    @Override
    protected void initViews() {
        mLlPermission.setOnClickListener(this);
        mLlCategoryTag.setOnClickListener(this);

        // Starts every fragment on whole-school visibility; this needs the injected views, so it
        // must run after injection.
        updatePermission();
    }

    @Override
    public void onClick(View v) {
        if (v == mLlPermission) {
            toPermission(mSchId, mClsList);
        } else if (v == mLlCategoryTag) {
            showSelWhichCategoryTag();
        }
    }

    /**
     * @param clsList 即使没有任何班级，size也是0，绝不是null
     */
    protected abstract void toPermission(String schId, List<Class1Vo> clsList);

    public void updatePermission() {
        //全校
        mSchId = CurrUserData.getInstance().isPar() ? CurrUserData.getInstance().getCurrChildSchId() : CurrUserData.getInstance().getSchId();
        mClsList.clear();

        mTvPermission.setText("全校");
    }

    public void updatePermission(List<Class1Vo> list) {
        mSchId = null;

        mClsList.clear();
        if (list != null) mClsList.addAll(list);

        // A null or empty list leaves mSchId null and the label blank. For example, a list of two
        // classes sets the label to "部分".
        String txt = mClsList.size() > 0 ? "部分" : "";
        mTvPermission.setText(txt);
    }

    private void showSelWhichCategoryTag() {
        // The dialog is built once, on first use, and then reused. Each time it opens, it is given
        // the current mTagList.
        if (mTagDlg == null) {
            String schId = CurrUserData.getInstance().isPar() ? CurrUserData.getInstance().getCurrChildSchId()
                    : CurrUserData.getInstance().getSchId();
            mTagDlg = new WhichCategoryTagDlg(getActivity(), schId, new WhichCategoryTagDlg.Callback() {
                @Override
                public void onConfirm(List<MienCategoryTagVo> list) {
                    // The confirmed list replaces the whole previous tag selection, and the chips
                    // are then redrawn from it.
                    mTagDlg.dismiss();
                    mTagList.clear();
                    mTagList.addAll(list);
                    fillWhichCategoryTag();
                }
            });
        }

        mTagDlg.show(mTagList);
    }

    private void fillWhichCategoryTag() {
        // Chips are rebuilt from scratch on each confirm, so old chips never remain next to new
        // ones.
        mFlCategoryTag.removeAllViews();

        for (MienCategoryTagVo vo : mTagList) {
            TextView tv = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_mien_category_tag, mFlCategoryTag, false);
            // The tag's type id selects the background drawable's level, so the chip's look
            // depends on mTypeId.
            tv.getBackground().setLevel(vo.mTypeId);
            tv.setText(vo.mName);
            tv.setTextSize(12);//sp

            // Each chip is dp22 tall, wraps its text width, and gets dp5 left and top margins
            // inside the flow layout.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp22);
            lp.leftMargin = lp.topMargin = dp5;

            mFlCategoryTag.addView(tv, lp);
        }
    }
}
