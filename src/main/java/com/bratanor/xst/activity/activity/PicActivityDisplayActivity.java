/*
 * Shows the pictures of one activity record as a swipeable preview, built on the inherited image
 * preview screen. start packs the record, its picture URLs, one shared-element transition name per
 * picture, and the tapped index and position into the intent. onCreate reads the record back, and
 * initViews places a PicActivityFragment for it in the container. Back handling lets that fragment
 * consume the press, pops it, or ends the screen with a transition. onBack returns the current
 * index and position to the caller as the result.
 */
package com.bratanor.xst.activity.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bratanor.widget.HackyViewPager;
import com.bratanor.xst.R;
import com.bratanor.xst.activity.publics.ImagePreviewActivity;
import com.bratanor.xst.fragment.PicActivityFragment;
import com.bratanor.xst.model.ActivityInfoVo;
import com.bratanor.ygbase.YGFrameBaseFragment;

/**
 * 图片详情页
 */
public class PicActivityDisplayActivity extends ImagePreviewActivity
        implements PicActivityFragment.OnFragmentInteractionListener {
    /**
     * Extra key under which start stores the parcelable record and onCreate reads it back.
     */
    private static final String EXTRA_ACTIVITY_INFO = "eai";

    private ActivityInfoVo mActivityInfo;
    private View mDecorView; private int mViewHeight; private HackyViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The record is read before super.onCreate so mActivityInfo is already set if the base
        // class runs initViews from its own onCreate; without an intent the field stays null and
        // initViews adds no fragment.
        if (getIntent() != null) {
            mActivityInfo = getIntent().getParcelableExtra(EXTRA_ACTIVITY_INFO);
        }

        super.onCreate(savedInstanceState);
        mDecorView = getWindow().getDecorView();
        View rootView = findViewById(R.id.fl_root);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mDecorView.getWindowVisibleDisplayFrame(r);
                // A gap of 100 px or more between the decor height and the visible frame bottom
                // means something, such as a soft keyboard, covers the lower window, so no height
                // is captured then; e.g. decor 1920 and bottom 1900 give a gap of 20, so a pager
                // height of 1500 is stored and written into its layout params.
                if (mDecorView.getHeight() - r.bottom < 100) {
                    // Skips a zero height before the first measure and repeats of the stored
                    // value, so each distinct height is written only once.
                    if (mViewPager.getHeight() > 0 && mViewPager.getHeight() != mViewHeight) {
                        mViewHeight = mViewPager.getHeight();
                        ViewGroup.LayoutParams videoLayoutParams = mViewPager.getLayoutParams();
                        videoLayoutParams.height = mViewHeight;
                    }
                }
            }
        });

        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_activity_pic_display;
    }

    @Override
    protected void initViews() {
        super.initViews();

        if (mActivityInfo != null) {
            replaceFragment(PicActivityFragment.newInstance(mActivityInfo));
        }
    }

    /**
     * Replaces whatever is in fl_container and records it on the back stack so
     * onBackPressedSupport can count it; commitAllowingStateLoss does not throw when called after
     * the state has been saved.
     */
    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressedSupport() {
        // With no back-stack entries the screen just finishes. Otherwise the fragment at index
        // count - 1 gets the first chance to consume the press. If it declines, extra entries are
        // popped one at a time, and the last entry is not popped: the screen closes through
        // finishTransition instead, so the container is never shown empty.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            finish();
        } else {
            Fragment fragment = getSupportFragmentManager().getFragments().get(backStackEntryCount - 1);
            if (fragment instanceof YGFrameBaseFragment && ((YGFrameBaseFragment) fragment).onBackPressed()) {
                // should do nothing here
            } else if (backStackEntryCount > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finishTransition();
            }
        }
    }

    @Override
    public void onBack() {
        Intent data = new Intent();
        // The caller receives the inherited current index and image position under "index" and
        // "position", with RESULT_OK.
        data.putExtra("index", mCurrIndex);
        data.putExtra("position", image_pos);
        setResult(RESULT_OK, data);
        finishTransition();
    }

    /**
     * activityInfoVo and its picture list must be non-null; img may be null, in which case a plain
     * start is used without the "ENT" extra.
     */
    public static void start(Activity activity, ActivityInfoVo activityInfoVo,
                             int position, int index, ImageView img) {
        Intent intent = new Intent(activity, PicActivityDisplayActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_INFO, activityInfoVo);
        intent.putExtra("bigImg", activityInfoVo.getPicList().toArray(new String[]{}));

        // One transition name per picture, each built from the transition_name_pic resource with
        // "position_i"; for position 3 and two pictures the arguments are "3_0" and "3_1".
        String[] transitionNames = new String[activityInfoVo.getPicList().size()];
        for (int i = 0; i < activityInfoVo.getPicList().size(); i++){
            transitionNames[i] = activity.getString(R.string.transition_name_pic, position + "_" + i);
        }
        intent.putExtra("eitna", transitionNames);

        intent.putExtra("index", index);
        intent.putExtra("reMark", 0);
        intent.putExtra("position", position);
        // With an image on API 21 or later, "ENT" is set true and the tapped image is passed as
        // the shared element under its own transition name.
        if (img != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.putExtra("ENT", true);
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(activity, img, img.getTransitionName());
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
