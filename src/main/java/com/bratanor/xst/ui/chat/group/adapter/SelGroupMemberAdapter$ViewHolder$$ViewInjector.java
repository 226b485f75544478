/*
 * Binds a SelGroupMemberAdapter ViewHolder's check box, head image and name text to the views with
 * ids cb_member, iv_head and tv_name under the given source, casting each view to its field's
 * type.
 */
package com.bratanor.xst.ui.chat.group.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelGroupMemberAdapter$ViewHolder$$ViewInjector<T extends com.bratanor.xst.ui.chat.group.adapter.SelGroupMemberAdapter.ViewHolder>
	implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mCheckBox = finder.castView(finder.findRequiredView(source, R.id.cb_member, "field 'mCheckBox'"),
        R.id.cb_member, "field 'mCheckBox'");
    target.mIvHead = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead'"),
        R.id.iv_head, "field 'mIvHead'");
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"),
        R.id.tv_name, "field 'mTvName'");
  }

  /**
   * Undoes inject by nulling all three fields, so the holder no longer holds the row's views.
   */
  @Override
  public void reset(T target) {
    target.mCheckBox = null;
    target.mIvHead = null;
    target.mTvName = null;
  }
}
