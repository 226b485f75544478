// Stand-in for SoulPermission's com.qw.soul.permission.SoulPermission: checks runtime permissions with
// Android's own checks, asks for the missing ones from the activity on top (through a small headless
// fragment that receives the answer) and opens this app's settings page.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final String FRAGMENT_TAG = "soul_permission_request";
    private static final SoulPermission INSTANCE = new SoulPermission();

    private Application mApplication;
    private WeakReference<Activity> mTopActivity = new WeakReference<>(null);

    private SoulPermission() {
    }

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the library, which also initializes itself at app start through a content provider,
     * this stub learns the application and the top activity only from this call, so
     * checkAndRequestPermissions and goPermissionSettings throw IllegalStateException until init
     * has run.
     */
    public static void init(Application application) {
        INSTANCE.mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.mTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.mTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (INSTANCE.mTopActivity.get() == activity) {
                    INSTANCE.mTopActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public void checkAndRequestPermission(String permission, final CheckRequestPermissionListener listener) {
        checkAndRequestPermissions(Permissions.build(permission), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                listener.onPermissionOk(allPermissions[0]);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                listener.onPermissionDenied(refusedPermissions[0]);
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        String[] names = permissions.getPermissionsString();
        Context context = context();
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(results(names, new int[0], new String[0]));
            return;
        }
        Activity top = mTopActivity.get();
        // Only a FragmentActivity can host the request in this stub; the library can also ask from
        // a plain Activity through a framework fragment, but here any other top activity, or none,
        // makes every missing permission come back denied without asking.
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            listener.onPermissionDenied(denied(missing));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.names = names;
        fragment.missing = missing.toArray(new String[0]);
        fragment.listener = listener;
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    public void goPermissionSettings() {
        Activity top = mTopActivity.get();
        Context context = top != null ? top : context();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Context context() {
        if (mApplication == null) {
            throw new IllegalStateException("SoulPermission.init(application) was not called");
        }
        return mApplication;
    }

    private static Permission[] denied(List<String> names) {
        Permission[] out = new Permission[names.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new Permission(names.get(i), PackageManager.PERMISSION_DENIED);
        }
        return out;
    }

    /** Every asked permission with its result; the ones asked just now take the answer given. */
    private static Permission[] results(String[] names, int[] grants, String[] asked) {
        Permission[] out = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            int result = PackageManager.PERMISSION_GRANTED;
            for (int j = 0; j < asked.length; j++) {
                if (asked[j].equals(names[i])) {
                    result = j < grants.length ? grants[j] : PackageManager.PERMISSION_DENIED;
                }
            }
            out[i] = new Permission(names[i], result);
        }
        return out;
    }

    /** Asks for the missing permissions once it is attached and hands the answer to the listener. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x50;
        String[] names;
        String[] missing;
        CheckRequestPermissionsListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing == null) {
                // Recreated by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            Permission[] all = results(names, grantResults, permissions);
            List<Permission> refused = new ArrayList<>();
            for (Permission p : all) {
                if (!p.isGranted()) {
                    refused.add(p);
                }
            }
            CheckRequestPermissionsListener l = listener;
            listener = null;
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (refused.isEmpty()) {
                l.onAllPermissionOk(all);
            } else {
                l.onPermissionDenied(refused.toArray(new Permission[0]));
            }
        }
    }
}
