/*
 * Binds the view fields of the parent homepage fragment to its layout and clears them again.
 * inject looks up each field's view by resource id in the given source through the Finder, casts
 * it to the field's declared type and stores it on the target. reset sets the same seventeen
 * fields back to null, so a field added to the fragment has to be added to both methods.
 */
package com.bratanor.xst.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * The type bound lets the injector assign the package-visible fields of HomepageParFragment or any
 * subclass, which is why those fields cannot be private.
 */
public class HomepageParFragment$$ViewInjector<T extends com.bratanor.xst.ui.main.fragment.HomepageParFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when an id is missing from source, so every id listed here must
     * exist in the layout the fragment inflates. The quoted field name is used only in that error
     * message, and castView reuses it if the found view has the wrong type.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mRootNotBottomSheet = finder.castView((View) finder.findRequiredView(source, R.id.root_not_bottom_sheet, "field 'mRootNotBottomSheet'"), R.id.root_not_bottom_sheet, "field 'mRootNotBottomSheet'");
        target.mIvSchLogo = finder.castView((View) finder.findRequiredView(source, R.id.iv_sch_logo, "field 'mIvSchLogo'"), R.id.iv_sch_logo, "field 'mIvSchLogo'");
        target.mTvSchName = finder.castView((View) finder.findRequiredView(source, R.id.tv_sch_name, "field 'mTvSchName'"), R.id.tv_sch_name, "field 'mTvSchName'");
        target.mRootChgCls = finder.castView((View) finder.findRequiredView(source, R.id.root_chg_cls, "field 'mRootChgCls'"), R.id.root_chg_cls, "field 'mRootChgCls'");
        target.mTvClsName = finder.castView((View) finder.findRequiredView(source, R.id.tv_cls_name, "field 'mTvClsName'"), R.id.tv_cls_name, "field 'mTvClsName'");
        target.mGv = finder.castView((View) finder.findRequiredView(source, R.id.gv, "field 'mGv'"), R.id.gv, "field 'mGv'");
        target.mTvCourseSection = finder.castView((View) finder.findRequiredView(source, R.id.tv_course_section, "field 'mTvCourseSection'"), R.id.tv_course_section, "field 'mTvCourseSection'");
        target.mPlayer = finder.castView((View) finder.findRequiredView(source, R.id.video_player, "field 'mPlayer'"), R.id.video_player, "field 'mPlayer'");
        target.mRootWatchTime = finder.castView((View) finder.findRequiredView(source, R.id.root_watch_time, "field 'mRootWatchTime'"), R.id.root_watch_time, "field 'mRootWatchTime'");
        target.mBtnWatchTime = finder.castView((View) finder.findRequiredView(source, R.id.btn_watch_time, "field 'mBtnWatchTime'"), R.id.btn_watch_time, "field 'mBtnWatchTime'");
        target.mTvWatchTimeCountdown = finder.castView((View) finder.findRequiredView(source, R.id.tv_watch_time_countdown, "field 'mTvWatchTimeCountdown'"), R.id.tv_watch_time_countdown, "field 'mTvWatchTimeCountdown'");
        // mVAdjust is declared as a plain View, so the found view is stored directly without the
        // castView step the other fields go through.
        target.mVAdjust = (View) finder.findRequiredView(source, R.id.v_adjust, "field 'mVAdjust'");
        target.mRootBottomSheet = finder.castView((View) finder.findRequiredView(source, R.id.root_bottom_sheet, "field 'mRootBottomSheet'"), R.id.root_bottom_sheet, "field 'mRootBottomSheet'");
        target.mIvHandler = finder.castView((View) finder.findRequiredView(source, R.id.iv_bottom_sheet_handler, "field 'mIvHandler'"), R.id.iv_bottom_sheet_handler, "field 'mIvHandler'");
        target.mTlBottomSheet = finder.castView((View) finder.findRequiredView(source, R.id.tl_bottom_sheet, "field 'mTlBottomSheet'"), R.id.tl_bottom_sheet, "field 'mTlBottomSheet'");
        target.mIvAdd = finder.castView((View) finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd'"), R.id.iv_add, "field 'mIvAdd'");
        target.mVpBottomSheet = finder.castView((View) finder.findRequiredView(source, R.id.vp_bottom_sheet, "field 'mVpBottomSheet'"), R.id.vp_bottom_sheet, "field 'mVpBottomSheet'");
    }

    /**
     * Dropping every view reference lets the old view hierarchy be released. Fragment code that
     * runs after this, such as a late handler tick or listener, sees these fields as null.
     */
    @Override public void reset(T target) {
        target.mRootNotBottomSheet = null;
        target.mIvSchLogo = null;
        target.mTvSchName = null;
        target.mRootChgCls = null;
        target.mTvClsName = null;
        target.mGv = null;
        target.mTvCourseSection = null;
        target.mPlayer = null;
        target.mRootWatchTime = null;
        target.mBtnWatchTime = null;
        target.mTvWatchTimeCountdown = null;
        target.mVAdjust = null;
        target.mRootBottomSheet = null;
        target.mIvHandler = null;
        target.mTlBottomSheet = null;
        target.mIvAdd = null;
        target.mVpBottomSheet = null;
    }
}
