/*
 * Shows the About screen, with a version label and a button to check for updates. A click disables
 * the button and queries the version service. An empty reply marks the app as current; otherwise
 * the new version goes into GlobalData and an update dialog opens. Confirming checks the install
 * permission and then the file permission before AppUpdateService downloads the package. The
 * button is enabled again on any check failure, a cancel or a bad URL, or when the service posts
 * an error or success AppUpdateEvent. That event subscription lasts from initViews until
 * onDestroy.
 */
package com.bratanor.xst.ui.my.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratanor.util.EventTools;
import com.bratanor.util.PermissionUtils;
import com.bratanor.util.StaticValue;
import com.bratanor.xst.R;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.eventbus.AppUpdateEvent;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.helper.BaseHttpHelper;
import com.bratanor.xst.helper.VersionCheckHelper;
import com.bratanor.xst.model.VersionRespVo;
import com.bratanor.xst.service.AppUpdateService;
import com.bratanor.xst.ui.common.activity.BaseActivity;
import com.bratanor.xst.ui.dialog.UpdateDialog;


public class AboutActivity extends BaseActivity
{
    Button mBtnNewVersion;
    TextView mTvVersion;

    /**
     * Stored so that cancel and a successful download start can dismiss the same dialog.
     */
    private UpdateDialog mDialog;


    @Override
    public void onDestroy()
    {
        // Unregistered before super so no update event reaches a destroyed activity.
        EventTools.unregister(this);
        super.onDestroy();
    }

    public static void startAty(Activity activity)
    {
        startAtyByCls(activity, AboutActivity.class, null, -1);
    }

    @Override
    protected int tellMeLayout()
    {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews()
    {
        mToolbar.setTitle(getString(R.string.about_is, getString(R.string.app_name)));

        // transKey("prd") gives "ver.", so the label reads "ver." followed by the version name.
        mTvVersion.setText(transKey("prd") + StaticValue.VERSION_NAME);
        mBtnNewVersion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Disabled first so repeat taps cannot start overlapping checks.
                mBtnNewVersion.setEnabled(false);
                checkNewVersion();

            }
        });


        EventTools.register(this);
    }

    /**
     * Maps an environment key to a label prefix, such as "sitInner" to "alpha."; any other key
     * returns null, which concatenation would print as "null".
     */
    private String transKey(String apiKey)
    {
        if (TextUtils.equals("dev", apiKey))
        {
            return "dev.";
        } else if (TextUtils.equals("sitInner", apiKey))
        {
            return "alpha.";
        } else if (TextUtils.equals("pre", apiKey))
        {
            return "beta.";
        } else if (TextUtils.equals("prd", apiKey))
        {
            return "ver.";
        }
        return null;
    }

    private void checkNewVersion()
    {
        addToSubscriptionList(VersionCheckHelper.checkVersion(new BaseHttpHelper.DataCallback<VersionRespVo>()
        {
            @Override
            public void onSuccessMain(VersionRespVo versionRespVo)
            {
				if(versionRespVo == null)
				{
					// The button stays disabled here, so no further check can be started from this
					// screen.
					mBtnNewVersion.setText("已是最新版本");
					GlobalData.getInstance().setNewVersion(null);
				}else
				{
					GlobalData.getInstance().setNewVersion(versionRespVo.getVersion());
					showUpdateDialog(versionRespVo);
				}
            }

            @Override
            public void onFail(CommonException ce)
            {
                mBtnNewVersion.setEnabled(true);
                // The error text includes the failure's type code.
                showBarToast(getString(R.string.err_code_is, "获取新版本失败", ce.getType().getCode()), false);
            }
        }));
    }

    private void showUpdateDialog(final VersionRespVo versionVo)
    {
        UpdateDialog.Callback callback = new UpdateDialog.Callback()
        {
            @Override
            public void confirm()
            {
				PermissionUtils.getInstance().checkInstallPermission(AboutActivity.this, getCommonDialog(), new PermissionUtils.ReadPermissionListener()
				{
					@Override
					public void onSuccess(Object o)
					{
						startDownload(versionVo.getUpUrl());
					}

					@Override
					public void onFailed(String message) {

					}
				});

			}


            @Override
            public void cancel()
            {
                mDialog.dismiss();
                mBtnNewVersion.setEnabled(true);
            }
        };
        mDialog = new UpdateDialog(this, versionVo.getLevel(), versionVo.getContent(), 0, true, callback);
        mDialog.show();
    }

    private void startDownload(final String url)
    {
        // The "http" prefix also covers https URLs.
        if (!TextUtils.isEmpty(url) && url.startsWith("http"))
        {
			PermissionUtils.getInstance().checkFileReadAndWritePermission(AboutActivity.this, new PermissionUtils.ReadPermissionListener()
			{
				@Override
				public void onSuccess(Object o)
				{
					// The button stays disabled and reads as downloading until the service reports
					// an error or success.
					AppUpdateService.start(AboutActivity.this, url);
					mDialog.dismiss();
					mBtnNewVersion.setText("正在后台下载");
				}

				@Override
				public void onFailed(String message)
				{

				}
			});
        } else
        {
            showBarToast("无效的下载地址", false);
            // Enabled again so the user can retry the check.
            mBtnNewVersion.setEnabled(true);
        }

    }


    public void onEventMainThread(AppUpdateEvent event)
    {

        // Any other event type leaves the button disabled with the downloading text.
        if (event.getType() == AppUpdateEvent.Type.ERROR || event.getType() == AppUpdateEvent.Type.SUCCESS)
        {
            mBtnNewVersion.setEnabled(true);
            mBtnNewVersion.setText("检查新版本");
        }
    }
}
