/*
 * Fills a LeftFileViewHolder's six mFile* fields from a row view by resource id, after the base
 * holder's fields are bound. The six fields are three TextViews, an icon, a progress bar and a
 * layout. reset nulls the same six after the base reset, so the holder stops referring to the old
 * view.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class LeftFileViewHolder$$ViewInjector<T extends LeftFileViewHolder> extends BaseLeftViewHolder$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base bindings run first, so inherited fields are set before this subclass's.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.chat_item_tv_file_name, "field 'mFileTitle'");
        // castView casts the found view to the field's declared type and throws if the view has
        // another type.
        target.mFileTitle = finder.castView(view, R.id.chat_item_tv_file_name, "field 'mFileTitle'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_tv_file_desc, "field 'mFileDesc'");
        target.mFileDesc = finder.castView(view, R.id.chat_item_tv_file_desc, "field 'mFileDesc'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_tv_file_status, "field 'mFileStatus'");
        target.mFileStatus = finder.castView(view, R.id.chat_item_tv_file_status, "field 'mFileStatus'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_iv_file_icon, "field 'mFileIcon'");
        target.mFileIcon = finder.castView(view, R.id.chat_item_iv_file_icon, "field 'mFileIcon'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_file_pb, "field 'mFileProgressBar'");
        target.mFileProgressBar = finder.castView(view, R.id.chat_item_file_pb, "field 'mFileProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.chat_item_layout_file_content, "field 'mFileLayout'");
        target.mFileLayout = finder.castView(view, R.id.chat_item_layout_file_content, "field 'mFileLayout'");
    }

    @Override public void reset(T target) {
        // Clearing follows the same order as inject: base fields first, then this class's fields.
        super.reset(target);

        target.mFileTitle = null;
        target.mFileDesc = null;
        target.mFileStatus = null;
        target.mFileIcon = null;
        target.mFileProgressBar = null;
        target.mFileLayout = null;
    }
}
