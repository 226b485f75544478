/*
 * Activity base that hosts fragments in R.id.fl_container and routes the back key to them. The
 * first fragment appears without animation and later ones slide in. The one-argument overloads
 * always push the change onto the back stack. On back, visible fragments get the first chance to
 * consume the event; otherwise popBackStack removes the top entry, or finishes the activity when
 * one entry or none is left.
 */
package com.bratanor.ygbase;

import android.os.Bundle;
import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.List;

public abstract class YGBaseContainerActivity extends YGFrameBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parent onCreate has already built the progress layout; here the content is shown
        // instead of the progress state.
        showContent();
    }

    @Override
    public boolean isCountYM() {
        return false;
    }

    @Override
    public boolean isShowToolBar() {
        return false;
    }

    @Override
    protected int tellMeLayout() {
        return R.layout.activity_base;
    }

    /**
     * 用to替换容器中的画面，没有已有Fragment时不带动画（to 可为 YGFrameBaseFragment 或当前的 BaseFragment）
     */
    protected void replaceFragment(Fragment to) {
        // Passing 0 for every animation means the first fragment appears without sliding.
        if (ListUtils.isEmpty(getSupportFragmentManager().getFragments())) {
            // The empty name is still non-null, so even the first fragment goes onto the back
            // stack.
            replaceFragment(to, 0, 0, 0, 0, "");
        } else {
            replaceFragment(to, R.anim.translate_right_in, R.anim.translate_left_out, R.anim.translate_left_in, R.anim.translate_right_out, "");
        }
    }

    protected void replaceFragment(Fragment to, @AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit, String stackName) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Both fragment bases tag with the class's simple name.
        ft.setCustomAnimations(enter, exit, popEnter, popExit).replace(R.id.fl_container, to, to.getClass().getSimpleName());

        if (stackName != null) {
            ft.addToBackStack(stackName);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 添加或显示to，没有已有Fragment时不带动画
     */
    protected void addFragment(YGFrameBaseFragment to) {
        if (ListUtils.isEmpty(getSupportFragmentManager().getFragments())) {
            addFragment(to, 0, 0, 0, 0, "");
        } else {
            addFragment(to, R.anim.translate_right_in, R.anim.translate_left_out, R.anim.translate_left_in, R.anim.translate_right_out, "");
        }
    }

    /**
     * @param stackName 不为null加入到后台栈
     */
    protected void addFragment(YGFrameBaseFragment to, @AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit, String stackName) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment already added is only shown again rather than added a second time under the
        // same tag.
        if (!to.isAdded()) {
            ft.setCustomAnimations(enter, exit, popEnter, popExit).add(R.id.fl_container, to, to.TAG);
        } else {
            ft.setCustomAnimations(enter, exit, popEnter, popExit);
            ft.show(to);
        }

        if (stackName != null) {
            ft.addToBackStack(stackName);
        }

        ft.commitAllowingStateLoss();
    }

    /**
     * 回退上一级Fragmnet,如果没有Fragment 则退出Activity
     */
    protected void popBackStack() {
        // The first fragment is itself on the back stack, so popping the last entry would empty
        // the container; the activity is finished instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishTransition();
        }
    }

    /**
     * 处理fragment的onBackPressed
     * 用于Fragment 与 Fragment 之间回退
     * Fragment 与 Activity 之间回退
     * 注意：若要接管Fragment回退事件，需实现该Fragment中的onBackPressed()，return true
     */
    @Override
    public void onBackPressedSupport() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            // Scanned from the end of the manager's list, and the first visible fragment returning
            // true stops the back handling.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()) {
                    if (fragment instanceof YGFrameBaseFragment) {
                        if (((YGFrameBaseFragment) fragment).onBackPressed()) {
                            return;
                        }
                    } else if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
                        return;
                    }
                }
            }
        }
        popBackStack();
    }
}
