/*
 * Shared base for publish screens that tracks who may see a post and which category tags it
 * carries. The permission scope is held as either a school id, meaning the whole school, or a list
 * of chosen classes. The two updatePermission overloads switch between these and set the summary
 * text. Clicking the permission row hands the current scope to the subclass through toPermission.
 * Clicking the tag row opens a tag dialog, created once. Confirming it replaces mTagList and
 * rebuilds the tag chips. Views must be injected before initViews, and pixel sizes are computed in
 * onCreate before any chips are built.
 */
package com.bratanor.xst.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.DensityUtil;
import com.bratanor.widget.flowLayout.FlowLayout;
import com.bratanor.xst.R;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.ui.dialog.WhichCategoryTagDlg;
import com.bratanor.xst.model.MienCategoryTagVo;
import com.bratanor.xst.model.Class1Vo;
import com.bratanor.ygbase.YGFrameBaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class PublishActivityBaseFragment extends YGFrameBaseFragment implements View.OnClickListener {
    @InjectView(R.id.ll_permission)
    LinearLayout mLlPermission;
    @InjectView(R.id.tv_permission)
    TextView mTvPermission;
    @InjectView(R.id.ll_which_category_tag)
    LinearLayout mLlCategoryTag;
    @InjectView(R.id.fl_category_tag)
    FlowLayout mFlCategoryTag;

    /**
     * Scope invariant: a school id with an empty class list means the whole school, and a null id
     * with the class list means selected classes.
     */
    protected String mSchId;
    protected List<Class1Vo> mClsList = new ArrayList<>();

    private WhichCategoryTagDlg mTagDlg;
    protected List<MienCategoryTagVo> mTagList = new ArrayList<>();
    /**
     * Pixel values for 5dp and 22dp, computed once for the current screen density and used for
     * chip margins and height.
     */
    private int dp5;
    private int dp22;

    @Override
    protected boolean isSaveRootView() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dp5 = DensityUtil.dp2px(getApplicationContext(), 5);
        dp22 = DensityUtil.dp2px(getApplicationContext(), 22);
    }

    @Override
    protected void initViews() {
        mLlPermission.setOnClickListener(this);
        mLlCategoryTag.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==mLlPermission) {
            // Passes the live mClsList object, not a copy, so a later updatePermission call clears
            // the list the subclass received.
            toPermission(mSchId,mClsList);
        } else if (v == mLlCategoryTag) {
            showSelWhichCategoryTag();
        }
    }
    protected abstract void toPermission(String schId,List<Class1Vo> clsList);
    /**
     * Selecting the whole school empties any earlier class choice, so the two scope forms never
     * both apply.
     */
    public void updatePermission(String schId) {
        this.mSchId=schId;
        this.mClsList.clear();
        mTvPermission.setText("全校");
    }
    /**
     * Copies the entries into the field's own list. A null or empty argument leaves the label
     * blank, and three classes give the partial-scope label.
     */
    public void updatePermission(List<Class1Vo> clsList) {
        this.mSchId=null;
        this.mClsList.clear();
        if (clsList != null) {
            this.mClsList.addAll(clsList);
        }
        mTvPermission.setText(mClsList.size()>0?"部分":"");
    }



    private void showSelWhichCategoryTag() {
        // The dialog is built only once, so the school id chosen here is fixed for the fragment's
        // life even if the user's role or child changes later.
        if (mTagDlg == null) {
            String schId;
            // 角色 4 取当前孩子所在学校
            if(CurrUserData.getInstance().getRoleId()== CurrUserData.ROLE_PARENT) {
                schId=CurrUserData.getInstance().getCurrChildSchId();
            } else {
                schId=CurrUserData.getInstance().getSchId();
            }
            mTagDlg = new WhichCategoryTagDlg(getActivity(), schId, new WhichCategoryTagDlg.Callback() {
                @Override
                public void onConfirm(List<MienCategoryTagVo> list) {
                    mTagDlg.dismiss();

                    PublishActivityBaseFragment.this.mTagList.clear();
                    PublishActivityBaseFragment.this.mTagList.addAll(list);

                    fillWhichCategoryTag();
                }
            });
        }
        // Each show receives the current selection, which starts empty and is replaced on every
        // confirm.
        mTagDlg.show(mTagList);
    }

    private void fillWhichCategoryTag() {
        // Clearing first keeps the chips in step with mTagList, so repeated confirms do not stack
        // duplicates.
        mFlCategoryTag.removeAllViews();
        for (MienCategoryTagVo vo : mTagList) {
            TextView tag2 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_activity_category_tag, mFlCategoryTag, false);
            Drawable backgroundDrawable = tag2.getBackground();
            // The tag's type id becomes the background drawable's level, so appearance can differ
            // per type depending on that drawable resource.
            backgroundDrawable.setLevel(vo.mTypeId);
            tag2.setText(vo.mName);
            //设置字体大小是12sp
            tag2.setTextSize(12);
            // Each chip wraps its text width at a fixed 22dp height, with 5dp top and left margins
            // spacing it from neighbours.
            ViewGroup.MarginLayoutParams  params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp22);
            params.topMargin = dp5;
            params.leftMargin = dp5;
            mFlCategoryTag.addView(tag2, params);
        }
    }
}
