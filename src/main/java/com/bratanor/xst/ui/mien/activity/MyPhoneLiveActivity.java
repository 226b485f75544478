/*
 * Hosts the user's own phone live broadcast on top of LiveActivity's pusher. A permission check in
 * startForResult guards the launch. onCreate then shows a pre-live fragment built from either a
 * new-live model or a push URL plus item. When that fragment calls startLive, it is replaced by
 * the live fragment, which also becomes the pusher's listener. finishLive returns the item to the
 * caller as the activity result.
 */
package com.bratanor.xst.ui.mien.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bratanor.util.PermissionUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.R;
import com.bratanor.xst.helper.UIHelper;
import com.bratanor.xst.model.CreateMienLiveVo;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.activity.LiveActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.mien.fragment.MyPhoneLiveFragment;
import com.bratanor.xst.ui.mien.fragment.PrePhoneMienLiveFragment;
import com.bratanor.ygbase.utils.SafeHandler;

import java.util.List;

/**
 * 我的手机直播
 */
public class MyPhoneLiveActivity extends LiveActivity implements
        PrePhoneMienLiveFragment.OnFragmentInteractionListener,
        MyPhoneLiveFragment.OnFragmentInteractionListener,
        Handler.Callback {

    /**
     * Built with this activity, which implements Handler.Callback; delays posted here, such as the
     * toolbar animation in startLive, run on it.
     */
    protected SafeHandler mSafeHandler = new SafeHandler(this);

    public static void startForResult(final Activity activity, final CreateMienLiveVo createMienLiveVo, final int reqcode) {
        // The activity only opens once checkRECPermission reports success; on failure nothing
        // happens. This overload passes the new-live model under "createLive".
        PermissionUtils.getInstance().checkRECPermission(activity, new PermissionUtils.ReadPermissionListener() {
            @Override
            public void onSuccess(Object data) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("createLive", createMienLiveVo);
                activity.startActivityForResult(new Intent(activity, MyPhoneLiveActivity.class).putExtras(bundle), reqcode);
            }

            @Override
            public void onFailed(String errMsg) {

            }
        });
    }

    public static void startForResult(final Activity activity, final String pushUrl, final MienInfoVo mienInfoVo, final int reqcode) {
        // This overload passes a push URL and an existing item, which onCreate uses only when
        // "createLive" is absent and the URL is not empty.
        PermissionUtils.getInstance().checkRECPermission(activity, new PermissionUtils.ReadPermissionListener() {
            @Override
            public void onSuccess(Object data) {
                Bundle bundle = new Bundle();
                bundle.putString("pushUrl", pushUrl);
                bundle.putParcelable("activityInfo", mienInfoVo);
                activity.startActivityForResult(new Intent(activity, MyPhoneLiveActivity.class).putExtras(bundle), reqcode);
            }

            @Override
            public void onFailed(String errMsg) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, and applied again each time the window regains focus in
        // onWindowFocusChanged.
        setImmersiveMode();
        super.onCreate(savedInstanceState);
        setDefaultFragmentBackground(android.R.color.transparent);

        CreateMienLiveVo createMienLiveVo = getIntent().getParcelableExtra("createLive");
        String pushUrl = getIntent().getStringExtra("pushUrl");
        MienInfoVo mienInfoVo = getIntent().getParcelableExtra("activityInfo");
        PrePhoneMienLiveFragment fmt = null;
        // The new-live model takes precedence; the push-URL path needs both a non-empty URL and a
        // non-null item.
        if (createMienLiveVo != null) {
            fmt = PrePhoneMienLiveFragment.newInstance(createMienLiveVo);
        } else if (!StringUtil.isEmpty(pushUrl) && mienInfoVo != null) {
            fmt = PrePhoneMienLiveFragment.newInstance(pushUrl, mienInfoVo);
        }
        // With neither set of extras, the activity stays open with an empty container. A restored
        // fragment is kept, not covered by a second one.
        if (fmt == null || getSupportFragmentManager().findFragmentById(R.id.fl_container) != null)
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_container, fmt);
        ft.commitAllowingStateLoss();
    }

    private void setImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            UIHelper.setImmersiveMode(getWindow(), true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setImmersiveMode();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // With no fragment attached the activity just finishes. The last one in the list gets the
        // first chance to handle back.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Fragment fragment = (fragments == null || fragments.isEmpty()) ? null : fragments.get(fragments.size() - 1);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed())
            return;
        finish();
    }

    @Override
    public void updtPushUrl(String pushUrl) {
        setPushUrl(pushUrl);
    }

    @Override
    public void startLive(MienInfoVo mienInfoVo) {
        final MyPhoneLiveFragment fmt = MyPhoneLiveFragment.newInstance(mienInfoVo);
        // The new fragment is made the pusher's listener before the transaction commits, so push
        // events reach it once live.
        mwLivePusher.setIMNLivePushListener(fmt);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, fmt);
        ft.commitAllowingStateLoss();
        // The toolbar is animated in 500 ms after the replace, giving the fragment time to attach.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fmt.animToolbar(true);
            }
        }, 500);
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void pushUrl() {
        startPushLiveStream();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Takes every message and does nothing with it.
        return true;
    }

    @Override
    public void finishLive(MienInfoVo mienInfoVo) {
        Intent intent = new Intent();
        // The item goes back under "name_key_2" with RESULT_OK, for the caller's onActivityResult.
        intent.putExtra("name_key_2", mienInfoVo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
