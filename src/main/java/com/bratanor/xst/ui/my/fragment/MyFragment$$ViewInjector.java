/*
 * Binds eighteen views, found by ID in a MyFragment's view hierarchy, to the fragment's view
 * fields, and can clear those fields again. The ButterKnife.Finder passed to inject decides how
 * the source object is searched. Each field gets one find step and one cast step, in the same
 * order that reset later uses. inject has to run before the fragment touches any of these fields,
 * and after reset every one of them reads as null.
 */
package com.bratanor.xst.ui.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

/**
 * Typed on T so the same injector serves MyFragment or any subclass, writing straight into fields
 * the target exposes to this package.
 */
public class MyFragment$$ViewInjector<T extends com.bratanor.xst.ui.my.fragment.MyFragment> implements ButterKnife.Injector<T> {
  /**
   * The source object is what gets searched for views, while the target only receives them; if a
   * lookup fails partway, the fields assigned before it stay set.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and its value only matters between a find
    // and the cast that follows it.
    View view;
    // findRequiredView fails with an error naming the field if the layout lacks the ID, so every
    // ID listed here must exist in fragment_my.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'");
    // castView casts to the declared type of the field being assigned, so a view of a different
    // class fails here, with the field named in the message, rather than at first use.
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'mTvRealName'");
    target.mTvRealName = finder.castView(view, R.id.tv_real_name, "field 'mTvRealName'");
    view = finder.findRequiredView(source, R.id.tv_sch_name, "field 'mTvSchName'");
    target.mTvSchName = finder.castView(view, R.id.tv_sch_name, "field 'mTvSchName'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'mTvNickName'");
    target.mTvNickName = finder.castView(view, R.id.tv_nick_name, "field 'mTvNickName'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'");
    target.mTvTel = finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'mTvPoints'");
    target.mTvPoints = finder.castView(view, R.id.tv_points, "field 'mTvPoints'");
    view = finder.findRequiredView(source, R.id.root_all_child, "field 'mRootAllChild'");
    target.mRootAllChild = finder.castView(view, R.id.root_all_child, "field 'mRootAllChild'");
    view = finder.findRequiredView(source, R.id.rv_all_child, "field 'mRvAllChild'");
    target.mRvAllChild = finder.castView(view, R.id.rv_all_child, "field 'mRvAllChild'");
    view = finder.findRequiredView(source, R.id.ll_chg_role, "field 'mLlChgRole'");
    target.mLlChgRole = finder.castView(view, R.id.ll_chg_role, "field 'mLlChgRole'");
    view = finder.findRequiredView(source, R.id.ll_my_collection, "field 'mLlMyCollection'");
    target.mLlMyCollection = finder.castView(view, R.id.ll_my_collection, "field 'mLlMyCollection'");
    view = finder.findRequiredView(source, R.id.ll_settings, "field 'mLlSettings'");
    target.mLlSettings = finder.castView(view, R.id.ll_settings, "field 'mLlSettings'");
    view = finder.findRequiredView(source, R.id.ll_stu_permission, "field 'mLlStuPermission'");
    target.mLlStuPermission = finder.castView(view, R.id.ll_stu_permission, "field 'mLlStuPermission'");
    // The quoted names are only text for error messages, so they follow the fields as declared,
    // including llAccount and llMessage without the m prefix.
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount'");
    target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'mTvUnread'");
    target.mTvUnread = finder.castView(view, R.id.tv_unread, "field 'mTvUnread'");
    view = finder.findRequiredView(source, R.id.tv_learn_bean_num, "field 'mTvLearnBeanNum'");
    target.mTvLearnBeanNum = finder.castView(view, R.id.tv_learn_bean_num, "field 'mTvLearnBeanNum'");
    view = finder.findRequiredView(source, R.id.ll_my_wallet, "field 'mLlMyWallet'");
    target.mLlMyWallet = finder.castView(view, R.id.ll_my_wallet, "field 'mLlMyWallet'");
    view = finder.findRequiredView(source, R.id.ll_help_center, "field 'mLlHelpCenter'");
    target.mLlHelpCenter = finder.castView(view, R.id.ll_help_center, "field 'mLlHelpCenter'");
  }

  /**
   * Clears each binding so the fragment holds no views after they are released.
   */
  @Override public void reset(T target) {
    // The order mirrors inject, and any field added there needs a matching line here, or the
    // fragment keeps a reference to a released view.
    target.mIvHead = null;
    target.mTvRealName = null;
    target.mTvSchName = null;
    target.mTvNickName = null;
    target.mTvTel = null;
    target.mTvPoints = null;
    target.mRootAllChild = null;
    target.mRvAllChild = null;
    target.mLlChgRole = null;
    target.mLlMyCollection = null;
    target.mLlSettings = null;
    target.mLlStuPermission = null;
    target.llAccount = null;
    target.llMessage = null;
    target.mTvUnread = null;
    target.mTvLearnBeanNum = null;
    target.mLlMyWallet = null;
    target.mLlHelpCenter = null;
  }
}
