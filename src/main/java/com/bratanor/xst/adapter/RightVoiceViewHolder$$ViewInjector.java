/*
 * Binds the voice-message views of a right-side chat row into a RightVoiceViewHolder, on top of
 * the base right-side bindings, and nulls them in reset. Each of the four views is found by id in
 * source and cast to its field type. reset calls super first, so the base fields are cleared along
 * with these.
 */
package com.bratanor.xst.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightVoiceViewHolder$$ViewInjector<T extends com.bratanor.xst.adapter.RightVoiceViewHolder> extends com.bratanor.xst.adapter.BaseRightViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.chat_item_iv_voice, "field 'mVoice'");
    target.mVoice = finder.castView(view, R.id.chat_item_iv_voice, "field 'mVoice'");
    view = finder.findRequiredView(source, R.id.chat_item_tv_voice, "field 'mVoiceLength'");
    target.mVoiceLength = finder.castView(view, R.id.chat_item_tv_voice, "field 'mVoiceLength'");
    view = finder.findRequiredView(source, R.id.chat_item_layout_voice_content, "field 'mVoiceLayoutContent'");
    target.mVoiceLayoutContent = finder.castView(view, R.id.chat_item_layout_voice_content, "field 'mVoiceLayoutContent'");
    view = finder.findRequiredView(source, R.id.chat_item_pb, "field 'mItemProgressBar'");
    target.mItemProgressBar = finder.castView(view, R.id.chat_item_pb, "field 'mItemProgressBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mVoice = null;
    target.mVoiceLength = null;
    target.mVoiceLayoutContent = null;
    target.mItemProgressBar = null;
  }
}
