package com.bratanor.xst.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of running the app under Robolectric, as Android would: starts the launcher
 * activity (through its activity-alias), starts each activity and service the app asks for, finishes
 * activities and hands their results back, lets the main looper and the app's background work run,
 * and draws the screen shown into a PNG.
 */
public class AppHost {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final List<Integer> mRequestCodes = new ArrayList<>();
    private final List<Service> mServices = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> mOutside = new ArrayList<>();
    private File mShotDir;
    private int mShots;
    private String mLastScreen;
    /** The app's Rx actions running now on background threads (requests in flight). */
    private static final java.util.concurrent.atomic.AtomicInteger RUNNING = new java.util.concurrent.atomic.AtomicInteger();

    static {
        rx.plugins.RxJavaHooks.setOnScheduleAction(action -> () -> {
            RUNNING.incrementAndGet();
            try {
                action.call();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    }

    /** Starts the activity that the launcher intent resolves to (MAIN/LAUNCHER of this package). */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(mApp.getPackageName());
        List<ResolveInfo> found = mApp.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        ActivityInfo info = found.get(0).activityInfo;
        main.setComponent(new ComponentName(info.packageName, info.name));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(main, -1);
        settle();
        return top();
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> cls) {
        Activity a = top();
        if (!cls.isInstance(a)) {
            throw new AssertionError("on screen: " + describe() + ", expected " + cls.getSimpleName());
        }
        return (T) a;
    }

    /** Runs what is due on the main looper and waits for the app's background work, until calm. */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        int calm = 0;
        while (calm < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = dispatch();
            if (changed || !shadowOf(Looper.getMainLooper()).isIdle() || RUNNING.get() > 0) {
                calm = 0;
                continue;
            }
            calm++;
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Settles until cond holds (the app waits on a server or the IM cloud), at most ms of real time. */
    public boolean waitFor(java.util.function.BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            passTime(200);
        }
        return true;
    }

    /** The oldest activity asked for outside the app (camera, crop ...) not yet taken, or null. */
    public ShadowActivity.IntentForResult nextOutside() {
        return mOutside.isEmpty() ? null : mOutside.remove(0);
    }

    /** The outside activity asked for with a request code answers the top activity, then settles. */
    public void answer(ShadowActivity.IntentForResult asked, int resultCode, Intent data) {
        shadowOf(top()).callOnActivityResult(asked.requestCode, resultCode, data);
        settle();
    }

    /** The back key on the top activity, then settles. */
    public void back() {
        top().onBackPressed();
        settle();
    }

    /** Lets time pass on the app's clock (handlers posted with a delay), then settles. */
    public void passTime(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** Starts the activities and services asked for, and finishes those that finished. */
    private boolean dispatch() {
        boolean changed = false;
        org.robolectric.shadows.ShadowApplication si = shadowOf(mApp);
        List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = si.getNextStartedActivityForResult()) != null; ) {
            asked.add(0, r);
        }
        si.clearNextStartedActivities();
        for (ShadowActivity.IntentForResult r : asked) {
            changed |= start(r.intent, r.requestCode);
        }
        for (Intent s; (s = si.getNextStartedService()) != null; ) {
            changed |= startService(s);
        }
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Activity a = mStack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                finish(i);
                changed = true;
            }
        }
        return changed;
    }

    private Class<?> appClass(Intent intent, boolean activity) {
        ComponentName cn = intent.getComponent();
        if (cn == null || !mApp.getPackageName().equals(cn.getPackageName())) {
            return null;
        }
        String name = cn.getClassName();
        if (activity) {
            try {
                ActivityInfo info = mApp.getPackageManager().getActivityInfo(cn, 0);
                if (info.targetActivity != null) {
                    name = info.targetActivity;
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException("not in the manifest: " + cn.getClassName());
            }
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class for " + name);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean start(Intent intent, int requestCode) {
        Class<?> cls = appClass(intent, true);
        if (cls == null) {
            System.out.println("(outside the app: " + intent + ")");
            mOutside.add(new ShadowActivity.IntentForResult(intent, requestCode));
            return false;
        }
        int launchMode = launchMode(intent);
        boolean singleTask = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        // Android clears the task first (so a singleTask activity in it is created anew, not reused);
        // it takes CLEAR_TASK only together with NEW_TASK.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if ((intent.getFlags() & clearTask) == clearTask) {
            while (!mStack.isEmpty()) {
                mStack.remove(mStack.size() - 1).pause().stop().destroy();
                mRequestCodes.remove(mRequestCodes.size() - 1);
            }
        }
        for (int i = mStack.size() - 1; i >= 0; i--) {
            if (mStack.get(i).get().getClass() != cls || !(singleTask || (singleTop && i == mStack.size() - 1))) {
                continue;
            }
            // The running instance gets the intent (onNewIntent); those above it are finished.
            ActivityController<? extends Activity> c = mStack.get(i);
            if (c.get().isFinishing()) {
                break;
            }
            boolean stopped = i < mStack.size() - 1;
            while (mStack.size() > i + 1) {
                mStack.remove(mStack.size() - 1).pause().stop().destroy();
                mRequestCodes.remove(mRequestCodes.size() - 1);
            }
            if (stopped) {
                c.restart().newIntent(intent).resume();
            } else {
                c.newIntent(intent);
            }
            return true;
        }
        if (!mStack.isEmpty()) {
            mStack.get(mStack.size() - 1).pause();
        }
        ActivityController<? extends Activity> c =
                Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        mStack.add(c);
        mRequestCodes.add(requestCode);
        c.setup();
        if (mStack.size() > 1) {
            mStack.get(mStack.size() - 2).stop();
        }
        return true;
    }

    private int launchMode(Intent intent) {
        try {
            return mApp.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    @SuppressWarnings("unchecked")
    private boolean startService(Intent intent) {
        Class<?> cls = appClass(intent, false);
        if (cls == null) {
            return false;
        }
        for (Service s : mServices) {
            if (s.getClass() == cls) {
                s.onStartCommand(intent, 0, mServices.size());
                return true;
            }
        }
        Service s = Robolectric.buildService((Class<? extends Service>) cls, intent).create().startCommand(0, 1).get();
        mServices.add(s);
        return true;
    }

    private void finish(int index) {
        ActivityController<? extends Activity> c = mStack.remove(index);
        int requestCode = mRequestCodes.remove(index);
        Activity done = c.get();
        boolean wasTop = index == mStack.size();
        if (!done.isDestroyed()) {
            c.pause().stop().destroy();
        }
        // as on Android, the caller gets the answer even when another activity came over the one that finished
        if (requestCode >= 0 && index > 0) {
            ShadowActivity sd = shadowOf(done);
            shadowOf(mStack.get(index - 1).get()).callOnActivityResult(requestCode, sd.getResultCode(), sd.getResultIntent());
        }
        if (wasTop && !mStack.isEmpty()) {
            mStack.get(mStack.size() - 1).restart().resume();
        }
    }

    /** The dialog shown on top, if any. */
    public Dialog dialog() {
        // the newest dialog still showing (a later one may have been made and closed meanwhile)
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The name of what is on screen: activity, its top fragment, and a dialog over it. */
    public String describe() {
        Activity a = top();
        if (a == null) {
            return "(no activity)";
        }
        StringBuilder sb = new StringBuilder(a.getClass().getSimpleName());
        if (a instanceof FragmentActivity) {
            Fragment top = null;
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) {
                    top = f;
                }
            }
            if (top != null) {
                sb.append(" / ").append(top.getClass().getSimpleName());
            }
        }
        Dialog d = dialog();
        if (d != null) {
            sb.append(" + ").append(d.getClass().getSimpleName());
        }
        return sb.toString();
    }

    /** Pictures go to dir, one PNG per screen. */
    public void saveShotsTo(File dir) {
        mShotDir = dir;
        dir.mkdirs();
    }

    /** Prints the screen's name and, if it differs from the last one, saves its picture. */
    public String shot() {
        return shot(null);
    }

    /** As shot(), with a note added to the screen's name (e.g. a page number). */
    public String shot(String note) {
        String name = describe() + (note == null ? "" : " " + note);
        if (name.equals(mLastScreen)) {
            return name;
        }
        mLastScreen = name;
        mShots++;
        System.out.println("screen " + mShots + ": " + name);
        if (mShotDir != null) {
            File f = new File(mShotDir, String.format("%02d-%s.png", mShots,
                    name.replaceAll("[^A-Za-z0-9]+", "_").replaceAll("_+$", "")));
            try (FileOutputStream out = new FileOutputStream(f)) {
                draw().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("  saved " + f.getPath());
        }
        return name;
    }

    /** Draws the top activity's window and, over it, the dialog's window. */
    public Bitmap draw() {
        android.util.DisplayMetrics dm = mApp.getResources().getDisplayMetrics();
        int w = dm.widthPixels, h = dm.heightPixels;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        Activity a = top();
        if (a != null) {
            drawView(canvas, a.getWindow().getDecorView(), w, h, false);
        }
        Dialog d = dialog();
        if (d != null) {
            canvas.drawColor(0x66000000);
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            drawView(canvas, d.getWindow().getDecorView(), w, h,
                    lp.width != WindowManager.LayoutParams.MATCH_PARENT);
        }
        return bmp;
    }

    private static void drawView(Canvas canvas, View v, int w, int h, boolean wrap) {
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            int ws = View.MeasureSpec.makeMeasureSpec(w, wrap ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
            int hs = View.MeasureSpec.makeMeasureSpec(h, wrap ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
            v.measure(ws, hs);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate((w - v.getWidth()) / 2f, (h - v.getHeight()) / 2f);
        v.draw(canvas);
        canvas.restore();
    }

    /** Finds a view by id in the top dialog, else in the top activity. */
    @SuppressWarnings("unchecked")
    public <V extends View> V view(int id) {
        Dialog d = dialog();
        View v = d != null ? d.findViewById(id) : null;
        if (v == null && top() != null) {
            v = top().findViewById(id);
        }
        if (v == null) {
            throw new AssertionError("no view " + mApp.getResources().getResourceEntryName(id) + " on " + describe());
        }
        return (V) v;
    }

    /** Clicks a view as a user's tap would, then settles. */
    public void click(int id) {
        tap(view(id));
        settle();
    }

    /**
     * Fails unless a finger can reach v: shown, attached to a window, of some size, and (once its
     * scrolling parents have brought it in, as a user scrolls) partly on screen.
     */
    public static <V extends View> V reachable(V v) {
        String name = v.getId() != View.NO_ID && v.getId() > 0x7f000000
                ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        if (!v.isShown() || !v.isAttachedToWindow()) {
            throw new AssertionError(name + " is not shown");
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError(name + " has no size (" + v.getWidth() + "x" + v.getHeight() + ")");
        }
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        if (!v.getGlobalVisibleRect(new android.graphics.Rect())) {
            throw new AssertionError(name + " is not on screen");
        }
        return v;
    }

    /** Taps v as a finger would: only a view a user can reach (see reachable). */
    public static void tap(View v) {
        reachable(v).performClick();
    }

    public void finishAll() {
        while (!mStack.isEmpty()) {
            ActivityController<? extends Activity> c = mStack.remove(mStack.size() - 1);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        mRequestCodes.clear();
        for (Service s : mServices) {
            s.onDestroy();
        }
        mServices.clear();
    }
}
