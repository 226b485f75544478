/*
 * Shows an item's pictures in ImagePreviewActivity's viewer, with a PicMienFragment on top and the
 * publisher's name as a small white title. start packs the image URLs, the start index and, on
 * Lollipop and above, one transition name per picture for a shared-element entry. The fragment is
 * added on the back stack, and onBackPressedSupport uses the back-stack count to choose between
 * finishing, popping, or finishing with the return transition.
 */
package com.bratanor.xst.ui.mien.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bratanor.xst.R;
import com.bratanor.xst.model.MienInfoVo;
import com.bratanor.xst.ui.common.activity.ImagePreviewActivity;
import com.bratanor.xst.ui.common.fragment.BaseFragment;
import com.bratanor.xst.ui.mien.fragment.PicMienFragment;

import java.util.List;

/**
 * 图片风采展示
 */
public class PicMienDisplayActivity extends ImagePreviewActivity implements PicMienFragment.OnFragmentInteractionListener {

    private MienInfoVo mMienInfo;
    private static final String EXTRA_MIEN_INFO = "name_key";
    private PicMienFragment mFmt;

    /**
     * The position and picture index build the names. For example, position 3 with two pictures
     * gives names formatted from transition_name_pic with "3_0" and "3_1". The scene transition
     * only starts from the tapped image when iv is non-null on Lollipop and above.
     */
    public static void start(Activity context, MienInfoVo mienInfo, int position, int picIndex, ImageView iv) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_MIEN_INFO, mienInfo);
        bundle.putStringArray("img_url_array", mienInfo.getPicList().toArray(new String[0]));
        bundle.putInt("index", picIndex);
        bundle.putInt("show_menu", 1);
        Bundle optsBundle = null;
        if (iv != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] sharedElementNameArray = new String[mienInfo.getPicList().size()];
            for (int i = 0; i < mienInfo.getPicList().size(); i++) {
                sharedElementNameArray[i] = context.getString(R.string.transition_name_pic, (position + "_" + i));
            }
            bundle.putBoolean("EHSE", true);
            bundle.putStringArray("img_shared_element_name_array", sharedElementNameArray);
            Activity activity = context;
            ActivityOptions opts = null;
            opts = ActivityOptions.makeSceneTransitionAnimation(activity, iv, iv.getTransitionName());
            optsBundle = opts.toBundle();
        }
        startAtyByCls(context, PicMienDisplayActivity.class, bundle, optsBundle, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Reads the item before super.onCreate. initViews and initToolbar both use it and skip
            // their item-specific work when it is null.
            mMienInfo = getIntent().getParcelableExtra(EXTRA_MIEN_INFO);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mMienInfo != null) {
            mFmt = PicMienFragment.newInstance(mMienInfo);
            // Added on the back stack, so once shown, the back-stack count is 1.
            replaceFragment(mFmt);
        }
    }

    @Override
    protected void initToolbar(String[] imageUrlArray) {
        super.initToolbar(imageUrlArray);
        // The title is white, 12 sp and not bold, and shows the publisher's name when the item is
        // known.
        mToolbar.getTitleView().setTextColor(getResources().getColor(android.R.color.white));
        mToolbar.getTitleView().setTextSize(12);
        mToolbar.getTitleView().getPaint().setFakeBoldText(false);
        if (mMienInfo != null) {
            mToolbar.setTitle(mMienInfo.getPublisherName());
        }
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_pic_mien_display;//Fragment切换
    }

    protected void replaceFragment(Fragment targetFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, targetFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    protected void animToolbar(boolean show) {
        super.animToolbar(show);
        if (mFmt != null) {
            // The fragment's own overlay shows and hides together with the toolbar.
            mFmt.animToolbar(show);
        }
    }

    @Override
    public void onBackPressedSupport() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With an empty back stack there is nothing to return to, so the activity just finishes.
        // Otherwise the fragment at index count - 1 handles back first.
        if (count == 0) {
            finish();
        } else {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            Fragment fragment = fragments.get(count - 1);
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed())
                return;
            if (count > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                // With only the picture fragment left, count 1, the activity finishes with the
                // return transition instead of popping to an empty container.
                supportFinishAfterTransition();
            }
        }
    }

    @Override
    public void onBack() {
        // Closing from the fragment also runs the return transition.
        supportFinishAfterTransition();
    }
}
