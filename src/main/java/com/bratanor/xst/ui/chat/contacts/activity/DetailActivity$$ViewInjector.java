/*
 * Binds the detail screen's views, looked up inside a given source view, to the fields of a
 * DetailActivity, and routes clicks on seven of them to the activity's single onClick. inject runs
 * each lookup in turn and assigns the result, and reset clears the same fields afterwards. Every
 * lookup is optional, so an id missing from the layout leaves its field null and gets no listener.
 * The switches and the plain labels get no listener here. DetailActivity attaches its own state
 * listeners to the switches.
 */
package com.bratanor.xst.ui.chat.contacts.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class DetailActivity$$ViewInjector<T extends DetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Fills every field of target from views under source. DetailActivity calls this with its
   * inflated content view, so the ids must live in that content layout. Passing null as the
   * description to findOptionalView makes an absent view come back as null rather than failing.
   * castView then assigns it with the field's type, and the description string names the field if
   * the cast does not fit.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.iv_head, null);
    target.mIvHead = finder.castView(view, R.id.iv_head, "field 'mIvHead'");
    // The listener is attached only when the view exists. A missing head image leaves mIvHead null
    // and nothing clickable. Clicks go through ButterKnife's debouncing listener, which drops
    // rapid repeat clicks before they reach target.onClick.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The mute badge is display only. DetailActivity shows or hides it from its mute state, so it
    // gets no listener.
    view = finder.findOptionalView(source, R.id.iv_muted, null);
    target.mIvMuted = finder.castView(view, R.id.iv_muted, "field 'mIvMuted'");
    view = finder.findOptionalView(source, R.id.tv_name, null);
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findOptionalView(source, R.id.tv_group_nickname, null);
    target.mTvGroupNickname = finder.castView(view, R.id.tv_group_nickname, "field 'mTvGroupNickname'");
    view = finder.findOptionalView(source, R.id.btn_add_friend, null);
    target.mBtnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'mBtnAddFriend'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_send_msg, null);
    target.mBtnSendMsg = finder.castView(view, R.id.btn_send_msg, "field 'mBtnSendMsg'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_delete_friend, null);
    target.mBtnDeleteFriend = finder.castView(view, R.id.btn_delete_friend, "field 'mBtnDeleteFriend'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.ll_album, null);
    target.mLlAlbum = finder.castView(view, R.id.ll_album, "field 'mLlAlbum'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The sticky, mute and strong-remind switches get no click listener here. DetailActivity
    // registers itself as their state listener when it chooses a layout or checks mute rights.
    view = finder.findOptionalView(source, R.id.sv_chat_sticky_on_top, null);
    target.mSvChatStickyOnTop = finder.castView(view, R.id.sv_chat_sticky_on_top, "field 'mSvChatStickyOnTop'");
    view = finder.findOptionalView(source, R.id.ll_top_chat_message, null);
    target.llTopChatMessage = finder.castView(view, R.id.ll_top_chat_message, "field 'llTopChatMessage'");
    view = finder.findOptionalView(source, R.id.sv_mute, null);
    target.mSvMute = finder.castView(view, R.id.sv_mute, "field 'mSvMute'");
    view = finder.findOptionalView(source, R.id.root_mute, null);
    target.mRootMute = finder.castView(view, R.id.root_mute, "field 'mRootMute'");
    view = finder.findOptionalView(source, R.id.sv_strong_remind, null);
    target.mSvStrongRemind = finder.castView(view, R.id.sv_strong_remind, "field 'mSvStrongRemind'");
    view = finder.findOptionalView(source, R.id.root_strong_remind, null);
    target.mRootStrongRemind = finder.castView(view, R.id.root_strong_remind, "field 'mRootStrongRemind'");
    view = finder.findOptionalView(source, R.id.ll_chat_file, null);
    target.llChatFile = finder.castView(view, R.id.ll_chat_file, "field 'llChatFile'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.ll_clean_chat_message, null);
    target.llCleanChatMessage = finder.castView(view, R.id.ll_clean_chat_message, "field 'llCleanChatMessage'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_remark, null);
    target.ivRemark = finder.castView(view, R.id.iv_remark, "field 'ivRemark'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_role, null);
    target.tv_role = finder.castView(view, R.id.tv_role, "field 'tv_role'");
    // The array order matters. DetailActivity fills index i from the i-th top cover, so iv_album1
    // takes the first cover. Any of the three entries may be null if its id is absent.
    target.mIvAlbums = ButterKnife.Finder.arrayOf(
        (ImageView) finder.findOptionalView(source, R.id.iv_album1, "field 'mIvAlbums'"), 
        (ImageView) finder.findOptionalView(source, R.id.iv_album2, "field 'mIvAlbums'"), 
        (ImageView) finder.findOptionalView(source, R.id.iv_album3, "field 'mIvAlbums'")
    );
  }

  /**
   * Nulls every field that inject assigned, including the album array. Listeners already attached
   * to the views are not removed here.
   */
  @Override public void reset(T target) {
    target.mIvHead = null;
    target.mIvMuted = null;
    target.mTvName = null;
    target.mTvGroupNickname = null;
    target.mBtnAddFriend = null;
    target.mBtnSendMsg = null;
    target.mBtnDeleteFriend = null;
    target.mLlAlbum = null;
    target.mSvChatStickyOnTop = null;
    target.llTopChatMessage = null;
    target.mSvMute = null;
    target.mRootMute = null;
    target.mSvStrongRemind = null;
    target.mRootStrongRemind = null;
    target.llChatFile = null;
    target.llCleanChatMessage = null;
    target.ivRemark = null;
    target.tv_role = null;
    target.mIvAlbums = null;
  }
}
