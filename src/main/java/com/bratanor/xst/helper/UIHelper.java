/*
 * Static helpers with no state beyond constants: window and status-bar styling, toolbar padding,
 * list styling, and opening other screens or apps. The status-bar helpers work together:
 * setTranslucentStatusBar lets content draw under the bar, adjustToolbar then moves the toolbar
 * below it, and setStatusBarLightMode or the vendor variant picks the icon colour. The market,
 * dial, browser and map intents go through startOrToast, which turns a missing target app into a
 * toast. The camera call stores the photo path before launching so the result handler can find the
 * file.
 */
package com.bratanor.xst.helper;

import com.bratanor.xst.R;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.bratanor.util.T;
import com.bratanor.widget.tkrefreshlayout.view.PullToRefreshRecyclerView;
import com.bratanor.xst.data.ConstData;
import com.bratanor.xst.file.FileInfo;
import com.bratanor.xst.ui.common.activity.ProgressWebViewActivity;
import com.bratanor.xst.ui.common.activity.SelectGalleryShowActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 界面助手：状态栏、标题栏，以及打开拍照、图片预览、用户协议/隐私政策、应用市场、拨号、地图、浏览器
 */
public class UIHelper {

    /** 拍照的请求码，照片路径存在 PublicModuleUtil.getPhotoPath */
    public static final int REQ_CODE_CAMERA = 3;

    /**
     * Authority passed to FileProvider.getUriForFile. It must match a provider declared in the
     * manifest, or building the camera URI fails.
     */
    private static final String FILE_PROVIDER = "com.bratanor.xst.fileprovider";
    private static final String USER_AGREEMENT_URL = "file:///android_asset/user_agreement.html";
    private static final String USER_POLICY_URL = "file:///android_asset/user_policy.html";

    /*************************** 状态栏 ***************************/

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void setTranslucentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        // Clearing the translucent flag and adding the system-bar-background flag is what lets
        // setStatusBarColor take effect. The layout flags then let content extend under the
        // transparent bar while keeping insets stable.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 状态栏文字为深色(light 为 true)或浅色
     */
    public static void setStatusBarLightMode(Window window, boolean light) {
        // The light-status-bar flag exists from API 23 (M); older systems are left unchanged.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears only that bit, so other visibility flags survive; for example, 0x2000|0x400
            // becomes 0x400.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Flyme(魅族)系统的状态栏深色文字；不是 Flyme 系统时什么也不做，返回 false
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // These fields exist only on that vendor's builds. Elsewhere getDeclaredField throws,
            // and the catch turns that into false.
            java.lang.reflect.Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            java.lang.reflect.Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag bit is a static field, so it is read with a null target. The changed value
            // lives in this window's attributes and only applies once setAttributes writes it
            // back.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 全屏沉浸(隐藏状态栏和导航栏)，或恢复
     */
    public static void setImmersiveMode(Window window, boolean immersive) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (immersive) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // Restoring replaces every flag with this layout-only pair, so a light-status-bar flag
            // set earlier is cleared as well.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 透明状态栏下，标题栏加上状态栏高度的上边距；同一个 view 只加一次
     */
    public static void adjustToolbar(View toolbar) {
        // The tag makes repeat calls harmless; without it each call would add the status-bar
        // height again.
        if (toolbar == null || Boolean.TRUE.equals(toolbar.getTag(R.id.tag_toolbar_adjusted))) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(toolbar.getContext());
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        // A fixed height grows by the same amount, so the content keeps its space. MATCH_PARENT
        // (-1) and WRAP_CONTENT (-2) are negative and left alone. For example, a 56-pixel toolbar
        // under a 24-pixel bar becomes 80 pixels tall with 24 more top padding.
        if (toolbar.getLayoutParams() != null && toolbar.getLayoutParams().height > 0) {
            toolbar.getLayoutParams().height += statusBarHeight;
        }
        toolbar.setTag(R.id.tag_toolbar_adjusted, Boolean.TRUE);
    }

    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; if it is missing the height
        // is 0 and no padding is added.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 去掉列表的分割线、点击背景和越界效果
     */
    public static void makeListViewPure(ListView listView) {
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(false);
    }

    /**
     * AppBarLayout 与下拉刷新的冲突：只有 AppBarLayout 完全展开时才允许下拉刷新
     */
    public static AppBarLayout.OnOffsetChangedListener fixConflict(final PullToRefreshRecyclerView refreshView) {
        return new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and negative while collapsing, so refresh is
                // enabled only at 0.
                refreshView.setPullRefreshEnabled(verticalOffset >= 0);
            }
        };
    }

    /*************************** 打开界面 ***************************/

    public static void toUserAgreement(Activity activity) {
        ProgressWebViewActivity.startAty(activity, "用户协议", USER_AGREEMENT_URL);
    }

    public static void toUserPolicy(Activity activity) {
        ProgressWebViewActivity.startAty(activity, "隐私政策", USER_POLICY_URL);
    }

    /**
     * 在应用市场打开本应用
     */
    public static void toMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        startOrToast(activity, intent, "没有找到应用市场");
    }

    /**
     * 打开拨号界面
     */
    public static void toCall(Context context, String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        startOrToast(context, intent, "无法拨号");
    }

    /**
     * 用浏览器打开
     */
    public static void toWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startOrToast(context, intent, "没有找到浏览器");
    }

    /**
     * 在地图应用中显示位置消息的内容
     */
    public static void showMap(Context context, int type, String content) {
        // Sends the encoded text as a search query at coordinates 0,0, so the map app finds the
        // place from the text. Uri.encode escapes spaces and commas.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(content)));
        startOrToast(context, intent, "没有找到地图应用");
    }

    /**
     * 拍照：照片存到图片缓存目录，路径记在 PublicModuleUtil.getPhotoPath，返回请求码为 3
     */
    public static void showCamera(Activity activity) {
        File dir = new File(ConstData.CACHE_IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Stored before launching, because with EXTRA_OUTPUT set the camera's result may carry no
        // data, and the result handler has to read the path back from here.
        PublicModuleUtil.setPhotoPath(activity, photo.getAbsolutePath());
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app write access to the content URI; without it the camera cannot save
        // into this app's file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQ_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            T.show("无法打开相机");
        }
    }

    /**
     * 预览一个文件后确认：确认时以 FileInfo 列表返回
     *
     * @param type 1 图片，2 视频
     */
    public static void showGalleryPreview(Activity activity, int type, String path, int reqCode) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setPath(path);
        // Name and size are read from the file on disk; a missing file gives length 0.
        fileInfo.setName(new File(path).getName());
        fileInfo.setSize(new File(path).length());
        ArrayList<FileInfo> list = new ArrayList<>();
        list.add(fileInfo);
        SelectGalleryShowActivity.startAty(activity, type, list, 1, reqCode);
    }

    private static void startOrToast(Context context, Intent intent, String failMsg) {
        // Starting an activity from a non-Activity context requires NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            T.show(failMsg);
        }
    }
}
