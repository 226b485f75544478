/*
 * Binds the player view of TextureViewPlayerActivity: inject looks up the required view by its id
 * and casts it into mPlayer, and reset sets that field back to null.
 */
package com.bratanor.xst.ui.common.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;
import com.bratanor.ygbase.view.TextureViewPlayer;

public class TextureViewPlayerActivity$$ViewInjector<T extends TextureViewPlayerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.texture_view_player, "field 'mPlayer'");
    target.mPlayer = finder.castView(view, R.id.texture_view_player, "field 'mPlayer'");
  }

  @Override public void reset(T target) {
    target.mPlayer = null;
  }
}
