/*
 * Shows the about screen, with a title, a version label and a button that asks the server for a
 * newer version. Pressing the button disables it and calls VersionCheckHelper, and the result is
 * stored in GlobalData. If a newer version comes back, an UpdateDialog opens, and its confirm
 * starts AppUpdateService with the download URL. The button is enabled again on failure, on
 * cancel, on an invalid URL, or when an AppUpdateEvent of type ERROR or SUCCESS arrives through
 * EventBus. The activity registers with EventBus in initViews and unregisters in onDestroy.
 */
package com.bratanor.xst.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.bratanor.util.StaticValue;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.ui.dialog.UpdateDialog;
import com.bratanor.xst.eventbus.AppUpdateEvent;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.VersionCheckHelper;
import com.bratanor.xst.model.VersionRespVo;
import com.bratanor.xst.service.AppUpdateService;
import com.bratanor.ygbase.YGFrameBaseActivity;
import com.ypy.eventbus.EventBus;

import rx.Subscription;

public class AboutActivity extends YGFrameBaseActivity {
    @InjectView(R.id.tv_version)
    TextView mTvVersion;
    @InjectView(R.id.tv_desc)
    TextView mTvDesc;
    @InjectView(R.id.btn_new_version)
    Button mBtnNewVersion;

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        // This registration pairs with the unregister in onDestroy; without it onEventMainThread
        // would never receive download events.
        EventBus.getDefault().register(this);

        getToolBar().setTitle(getString(R.string.about_is, getString(R.string.app_name)));
        // transKey("prd") yields "ver.", so the label reads "ver." followed by
        // StaticValue.VERSION_NAME.
        mTvVersion.setText(transKey("prd") + StaticValue.VERSION_NAME);
        mBtnNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button first blocks a second check while one is pending. A null
                // result leaves it disabled, showing the up-to-date text.
                mBtnNewVersion.setEnabled(false);
                checkNewVersion();
            }
        });
    }

    /**
     * Maps a build type key to a version prefix. Any key other than the four listed returns null,
     * which string concatenation would print as "null".
     */
    private String transKey(String type) {
        if ( TextUtils.equals("dev", type) ) {//开发版本
            return "dev.";
        } else if ( TextUtils.equals("sitInner", type) ) {//内测版本
            return "alpha.";
        } else if ( TextUtils.equals("pre", type) ) {//公测版本
            return "beta.";
        } else if ( TextUtils.equals("prd", type) ) {//正式发布
            return "ver.";
        }
        return null;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity.getApplicationContext(), AboutActivity.class);
        activity.startActivity(intent);
    }

    private void checkNewVersion() {
        Subscription subscription = VersionCheckHelper.checkVersion(new BaseHttpHelper.DataCallback<VersionRespVo>() {
            @Override
            public void onSuccessMain(VersionRespVo result) {
                // A null result means the server offered no newer version, so the stored new
                // version is cleared.
                if ( result == null ) {
                    mBtnNewVersion.setText("已是最新版本");
                    GlobalData.getInstance().setNewVersion(null);
                } else {
                    GlobalData.getInstance().setNewVersion(result.getVersion());
                    showUpdataDialog(result);
                }
            }

            @Override
            public void onFail(YGException exception) {
                mBtnNewVersion.setEnabled(true);
                T.show(getString(R.string.err_code_is, "获取新版本失败", exception.getType().getCode()));
            }
        });
        addToSubscriptionList(subscription);
    }

    /**
     * The dialog is kept in a field because the callback is built before the dialog exists and
     * needs it later to dismiss it.
     */
    UpdateDialog mDialog;

    /**
     * 显示更新对话框
     */
    private void showUpdataDialog(final VersionRespVo vo) {
        UpdateDialog.Callback dlgCallback = new UpdateDialog.Callback() {
            @Override
            public void confirm() {
                // The URL must be non-empty and start with "http", a test that also accepts
                // "https" addresses.
                if ( TextUtils.isEmpty(vo.getUpUrl()) || !vo.getUpUrl().startsWith("http") ) {
                    T.show("无效的下载地址");
                    mBtnNewVersion.setEnabled(true);
                } else {
                    AppUpdateService.start(AboutActivity.this, vo.getUpUrl());
                    mDialog.dismiss();
                    mBtnNewVersion.setText("正在后台下载");
                }
            }

            @Override
            public void cancel() {
                mDialog.dismiss();
                mBtnNewVersion.setEnabled(true);
            }
        };
        mDialog = new UpdateDialog(this, vo.getLevel(), vo.getContent(), 0, true, dlgCallback);
        mDialog.show();
    }

    //接收事件，执行操作
    public void onEventMainThread(AppUpdateEvent data) {
        // Other event types are ignored. Only these two end a download and put the button back to
        // its initial label.
        if ( data.getType() == AppUpdateEvent.Type.ERROR || data.getType() == AppUpdateEvent.Type.SUCCESS ) {
            mBtnNewVersion.setEnabled(true);
            mBtnNewVersion.setText("检查新版本");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
