/*
 * Extends the base holder's injector: super.inject binds the inherited fields first, then the
 * content text and the progress bar are looked up by id.
 */
package com.bratanor.xst.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class RightContentViewHolder$$ViewInjector<T extends RightContentViewHolder> extends com.bratanor.xst.adapter.BaseRightViewHolder$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.findRequiredView(source, R.id.chat_item_tv_content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.chat_item_tv_content, "field 'mContent'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_pb, "field 'mItemProgressBar'");
        target.mItemProgressBar = finder.castView(view, R.id.chat_item_pb, "field 'mItemProgressBar'");
    }

    @Override
    public void reset(T target) {
        // reset also calls the base injector, so the inherited fields are cleared along with the
        // two added here.
        super.reset(target);
        target.mContent = null;
        target.mItemProgressBar = null;
    }
}
