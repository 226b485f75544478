/*
 * Binds the picture message views of RightPictureViewHolder: the image itself, plus a progress
 * group made of a container, a bar and a label. inject lets the BaseRightViewHolder injector bind
 * the shared fields first, then looks up these four views by id in field order. reset clears the
 * base fields and then these four, so a holder can drop its view references.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightPictureViewHolder$$ViewInjector<T extends RightPictureViewHolder>
    extends BaseRightViewHolder$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each lookup throws with its quoted field name if the row layout lacks the id or holds
    // another widget type there.
    view = finder.findRequiredView(source, R.id.chat_item_iv_pic, "field 'mPicture'");
    target.mPicture = (ImageView) finder.castView(view, R.id.chat_item_iv_pic, "field 'mPicture'");
    view = finder.findRequiredView(source, R.id.root_pic_process, "field 'mRootPicProcess'");
    target.mRootPicProcess = (ViewGroup) finder.castView(view, R.id.root_pic_process, "field 'mRootPicProcess'");
    view = finder.findRequiredView(source, R.id.pb_pic_process, "field 'mPbPicProcess'");
    target.mPbPicProcess = (ProgressBar) finder.castView(view, R.id.pb_pic_process, "field 'mPbPicProcess'");
    view = finder.findRequiredView(source, R.id.tv_pic_process, "field 'mTvPicProcess'");
    target.mTvPicProcess = (TextView) finder.castView(view, R.id.tv_pic_process, "field 'mTvPicProcess'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mPicture = null;
    target.mRootPicProcess = null;
    target.mPbPicProcess = null;
    target.mTvPicProcess = null;
  }
}
