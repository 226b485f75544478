/*
 * Holds the app's toolbar and background appearance values in a process-wide singleton, filled
 * from theme attributes. initGeneral applies the manifest's application theme to the given
 * context. It then resolves each attribute by name through ResUtils and stores the result through
 * the setters. Its work is gated on mApplicationColorPrimary still being -1, so it acts only until
 * a primary colour has been stored. Most fields use -1 to mean unset; the background colour uses
 * 0, which YGFrameBaseFragment treats as transparent.
 */
package com.bratanor.ygbase.setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

import com.bratanor.util.ResUtils;

public class GeneralSetting {

    public static GeneralSetting mInstance;

    /**
     * Lazy creation is synchronized so concurrent first calls share a single instance.
     */
    public static synchronized GeneralSetting getInstance(){
        if(mInstance == null){
            mInstance = new GeneralSetting();
        }
        return mInstance;
    }

    /**
     * 初始化控件参数
     */
    public void initGeneral(Context context){
        if (mApplicationColorPrimary==-1) {
            //获取当前Theme
            int theme = 0;
            try {
                // The theme comes from the manifest's application entry; if the lookup fails,
                // theme stays 0.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                theme = packageInfo.applicationInfo.theme;
            } catch (Exception e) {
                e.printStackTrace();
            }
            context.setTheme(theme);

            TypedValue typedValue = new TypedValue();
            // One TypedValue is reused for every lookup, so fields left unchanged by a failed
            // resolve keep their earlier values.
            mInstance.resolveAttribute(context, ResUtils.getAttrIDByName(context, "toolBarSize"), typedValue);
            mInstance.setToolBarSize((int)typedValue.getDimension(context.getResources().getDisplayMetrics()));

            mInstance.resolveAttribute(context, ResUtils.getAttrIDByName(context, "applicationColorPrimary"), typedValue);
            mInstance.setApplicationColorPrimary(typedValue.data);

            mInstance.resolveAttribute(context,  ResUtils.getAttrIDByName(context, "toolBarTextColorPrimary"), typedValue);
            mInstance.setToolBarTextColorPrimary(typedValue.data);

            // Sets a sentinel: if resolving leaves data at -1, the setter is skipped and the field
            // stays -1. Without the reset, data left over from the previous attribute would pass
            // the check.
            typedValue.data = -1;
            mInstance.resolveAttribute(context, ResUtils.getAttrIDByName(context, "toolBarTitleTextSize"), typedValue);
            if (typedValue.data!=-1) {
                // The dimension is first resolved to pixels for the current display, then
                // converted to sp.
                mInstance.setToolBarTitleTextSize(px2sp(context, (int) typedValue.getDimension(context.getResources().getDisplayMetrics())));
            }

            typedValue.data = -1;
            mInstance.resolveAttribute(context, ResUtils.getAttrIDByName(context, "toolBarDefaultLeftDrawable"), typedValue);
            if (typedValue.data!=-1) {
                // Stores the drawable's resource id, not its data value.
                mInstance.setToolBarDefaultLeftDrawable(typedValue.resourceId);
            }

            mInstance.resolveAttribute(context, ResUtils.getAttrIDByName(context, "applicationBgColor"), typedValue);
            // Set only when the attribute resolved to a colour resource; resourceId 0 leaves the
            // field at 0.
            if (typedValue.resourceId!=0) {
                mInstance.setApplicaionBackgroundColor(context.getResources().getColor(typedValue.resourceId));
            }
        }
    }

    /** 控件左侧默认图片 **/
    private int mToolBarDefaultLeftDrawable = -1;
    public int getToolBarDefaultLeftDrawable() {
        return mToolBarDefaultLeftDrawable;
    }

    public void setToolBarDefaultLeftDrawable(int mToolBarDefaultLeftDrawable) {
        this.mToolBarDefaultLeftDrawable = mToolBarDefaultLeftDrawable;
    }

    /** ToolBar高度 **/
    private int mToolBarSize = -1;

    public int getToolBarSize() {
        return mToolBarSize;
    }

    public void setToolBarSize(int mToolBarSize) {
        this.mToolBarSize = mToolBarSize;
    }

    /** 软件主色 **/
    private int mApplicationColorPrimary = -1;

    public int getApplicationColorPrimary() {
        return mApplicationColorPrimary;
    }

    public void setApplicationColorPrimary(int mApplicationColorPrimary) {
        this.mApplicationColorPrimary = mApplicationColorPrimary;
    }

    /**
     * ToolBar标题字体大小
     */
    private int mToolBarTitleTextSize = -1;

    public int getToolBarTitleTextSize() {
        return mToolBarTitleTextSize;
    }

    public void setToolBarTitleTextSize(int mToolBarTitleTextSize) {
        this.mToolBarTitleTextSize = mToolBarTitleTextSize;
    }

    private int mApplicaionBackgroundColor = 0;

    public int getApplicaionBackgroundColor() {
        return mApplicaionBackgroundColor;
    }

    public void setApplicaionBackgroundColor(int mApplicaionBackgroundColor) {
        this.mApplicaionBackgroundColor = mApplicaionBackgroundColor;
    }

    private int mToolBarTextColorPrimary = -1;

    public int getToolBarTextColorPrimary() {
        return mToolBarTextColorPrimary;
    }

    public void setToolBarTextColorPrimary(int mToolBarTextColorPrimary) {
        this.mToolBarTextColorPrimary = mToolBarTextColorPrimary;
    }

    public TypedValue resolveAttribute(Context context, int resid, TypedValue outValue) {
        Resources.Theme theme = context.getTheme();

        // With resolveRefs true, references are followed to their final value.
        theme.resolveAttribute(resid, outValue, true);
        return outValue;
    }
    public  static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest sp. For example, with scaledDensity 2.0 and 37 px, 37/2 + 0.5 =
        // 19.0, which gives 19.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
