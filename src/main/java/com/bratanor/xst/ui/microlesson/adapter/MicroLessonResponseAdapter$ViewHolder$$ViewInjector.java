/*
 * Binds the five views of a response-list row holder to their layout ids, and clears them again.
 * inject looks up each id in source through the finder, casts the view to the field's declared
 * type and stores it on the target. reset sets the same five fields back to null, so the holder
 * keeps no view references.
 */
package com.bratanor.xst.ui.microlesson.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MicroLessonResponseAdapter$ViewHolder$$ViewInjector<T extends MicroLessonResponseAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView expects the view to exist. If it is missing, ButterKnife reports the
        // failure using the description string, which names the field.
        view = finder.findRequiredView(source, R.id.tv_unsponse_desc, "field 'tvUnsponseDesc'");
        target.tvUnsponseDesc = finder.castView(view, R.id.tv_unsponse_desc, "field 'tvUnsponseDesc'");
        view = finder.findRequiredView(source, R.id.tv_response, "field 'tvResponse'");
        target.tvResponse = finder.castView(view, R.id.tv_response, "field 'tvResponse'");
        view = finder.findRequiredView(source, R.id.tv_reply_person, "field 'tvReplyPerson'");
        target.tvReplyPerson = finder.castView(view, R.id.tv_reply_person, "field 'tvReplyPerson'");
        view = finder.findRequiredView(source, R.id.tv_reply_content, "field 'tvReplyContent'");
        target.tvReplyContent = finder.castView(view, R.id.tv_reply_content, "field 'tvReplyContent'");
        view = finder.findRequiredView(source, R.id.ll_rootView, "field 'llRootView'");
        target.llRootView = finder.castView(view, R.id.ll_rootView, "field 'llRootView'");
    }

    /**
     * Clears exactly the fields that inject filled, so the two methods must change together when a
     * field is added.
     */
    @Override
    public void reset(T target) {
        target.tvUnsponseDesc = null;
        target.tvResponse = null;
        target.tvReplyPerson = null;
        target.tvReplyContent = null;
        target.llRootView = null;
    }
}
