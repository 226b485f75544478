/*
 * Hosts fragments in the fl_container of activity_base, with the toolbar hidden and no page-level
 * statistics. Replacing or adding a fragment applies no animation while the manager holds no
 * fragments, and slide animations afterwards. Back presses go first to visible BaseFragments,
 * newest first, before the back stack is popped or the activity finishes.
 */
package com.bratanor.xst.ui.common.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bratanor.util.ListUtils;
import com.bratanor.xst.R;
import com.bratanor.xst.ui.common.fragment.BaseFragment;

import java.util.List;

public abstract class BaseContainerActivity extends BaseActivity {
    @Override
    protected int tellMeLayout() {
        return R.layout.activity_base;
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    public boolean isCountYM() {
        return false;
    }

    /**
     * Passes "" rather than null, so every transaction, including the first, enters the back
     * stack.
     */
    protected void replaceFragment(BaseFragment fragment) {
        if (ListUtils.isEmpty(getSupportFragmentManager().getFragments())) {
            replaceFragment(fragment, 0, 0, 0, 0, "");
        } else {
            replaceFragment(fragment, R.anim.translate_right_in, R.anim.translate_left_out, R.anim.translate_left_in,
                R.anim.translate_right_out, "");
        }
    }

    protected void replaceFragment(BaseFragment fragment, int enter, int exit, int popEnter, int popExit,
                                   String useBackStack) {
        // A null useBackStack keeps the transaction off the back stack. commitAllowingStateLoss
        // lets commits happen after state is saved, at the cost of losing them on restore.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(enter, exit, popEnter, popExit)
            .replace(R.id.fl_container, fragment, fragment.TAG);
        if (useBackStack != null) {
            ft.addToBackStack(useBackStack);
        }
        ft.commitAllowingStateLoss();
    }

    protected void addFragment(BaseFragment fragment) {
        if (ListUtils.isEmpty(getSupportFragmentManager().getFragments())) {
            addFragment(fragment, 0, 0, 0, 0, "");
        } else {
            addFragment(fragment, R.anim.translate_right_in, R.anim.translate_left_out, R.anim.translate_left_in,
                R.anim.translate_right_out, "");
        }
    }

    protected void addFragment(BaseFragment fragment, int enter, int exit, int popEnter, int popExit,
                               String useBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // An already-added fragment is shown instead of added again, because adding the same
        // instance twice throws. Other fragments are not hidden.
        if (!fragment.isAdded()) {
            ft.setCustomAnimations(enter, exit, popEnter, popExit)
                .add(R.id.fl_container, fragment, fragment.TAG);
        } else {
            ft.setCustomAnimations(enter, exit, popEnter, popExit);
            ft.show(fragment);
        }
        if (useBackStack != null) {
            ft.addToBackStack(useBackStack);
        }
        ft.commitAllowingStateLoss();
    }

    protected void popBackStack() {
        // The count must exceed 1 because the first fragment is also on the back stack. Popping it
        // would leave an empty container, so the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The walk runs from the most recently added fragment downwards and skips null slots. The
        // first visible BaseFragment whose onBackPressed returns true consumes the press.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            // 优先分发给最上层的Fragment
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment afragment = fragments.get(i);
                if (afragment != null && afragment.isVisible() && afragment.getUserVisibleHint() &&
                    afragment instanceof BaseFragment) {
                    if (((BaseFragment) afragment).onBackPressed()) {
                        return;
                    }
                }
            }
        }

        // 执行自定义返回操作
        popBackStack();
    }
}
