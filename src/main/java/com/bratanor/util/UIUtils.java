/*
 * Holds the application context for static resource helpers (strings, colours, dp to px). It fades
 * views in or out with ViewPropertyAnimator and tracks each running fade in a weak map, so callers
 * can ask which way a view is fading. It also renders an activity's decor view into a bitmap. init
 * must run before any resource helper, since they all read the stored context.
 */
package com.bratanor.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.WeakHashMap;

/**
 * 全局 Context、资源与控件显隐动画
 */
public class UIUtils {
    private static final int FADE_DURATION = 300;
    private static Context mContext;
    /** Views whose fade is still running, with the visibility they fade to. */
    private static final WeakHashMap<View, Integer> sFading = new WeakHashMap<>();

    public static void init(Application app) {
        mContext = app.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public static Resources getResources() {
        return mContext.getResources();
    }

    public static String getString(int resId) {
        return mContext.getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(mContext, resId);
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28 px rather than 27.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void visibleFade(View view) {
        visibleFade(view, FADE_DURATION);
    }

    public static void visibleFade(View view, int duration) {
        fade(view, View.VISIBLE, duration);
    }

    public static void goneFade(View view) {
        goneFade(view, FADE_DURATION);
    }

    public static void goneFade(View view, int duration) {
        fade(view, View.GONE, duration);
    }

    public static void invisibleFade(View view) {
        invisibleFade(view, FADE_DURATION);
    }

    public static void invisibleFade(View view, int duration) {
        fade(view, View.INVISIBLE, duration);
    }

    public static boolean isVisibleFading(View view) {
        Integer target = sFading.get(view);
        // The null check must come first, because comparing unboxes the Integer.
        return target != null && target == View.VISIBLE;
    }

    public static boolean isInvisibleFading(View view) {
        Integer target = sFading.get(view);
        return target != null && target == View.INVISIBLE;
    }

    /**
     * Fades the view in (VISIBLE) or out (GONE/INVISIBLE); the visibility is set at once when
     * fading in and at the end when fading out.
     */
    private static void fade(final View view, final int visibility, int duration) {
        // Cancelling stops the previous fade; withEndAction runnables only run when an animation
        // ends normally, so a cancelled fade-out never sets its visibility or resets alpha.
        view.animate().cancel();
        // The new target replaces any earlier entry, so the is...Fading queries reflect only the
        // latest call.
        sFading.put(view, visibility);
        if (visibility == View.VISIBLE) {
            if (view.getVisibility() != View.VISIBLE) {
                // A view that is already visible keeps its current alpha, so fading in during a
                // half-finished fade-out continues from there instead of jumping to 0.
                view.setAlpha(0f);
            }
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    sFading.remove(view);
                }
            }).start();
        } else {
            view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    sFading.remove(view);
                    // The visibility is applied only once alpha reaches 0; alpha is then restored
                    // to 1 so a later plain visible() shows the view fully opaque.
                    view.setVisibility(visibility);
                    view.setAlpha(1f);
                }
            }).start();
        }
    }

    /** Draws the activity's window content into a bitmap (a screenshot). */
    public static Bitmap getDecorView(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A view not yet laid out has size 0, and createBitmap rejects a zero width or height, so
        // 1 x 1 is used instead.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
