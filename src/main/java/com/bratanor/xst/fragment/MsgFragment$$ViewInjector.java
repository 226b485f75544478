/*
 * Binds MsgFragment's six view fields from the layout by id: inject looks up each required view in
 * source and casts it to the field's type, and reset nulls the same fields. Both methods cover the
 * same six fields, so after reset the fragment holds none of these views.
 */
package com.bratanor.xst.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MsgFragment$$ViewInjector<T extends MsgFragment> implements ButterKnife.Injector<T> {

    /**
     * Each lookup fails with the quoted field name in its message if the id is absent or the view
     * is of another type.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'mIbBack'");
        target.mIbBack = (ImageButton) finder.castView(view, R.id.btn_back, "field 'mIbBack'");

        view = finder.findRequiredView(source, R.id.syncPb, "field 'mPbSync'");
        target.mPbSync = (ProgressBar) finder.castView(view, R.id.syncPb, "field 'mPbSync'");

        view = finder.findRequiredView(source, R.id.tv_contacts, "field 'mTvContacts'");
        target.mTvContacts = (TextView) finder.castView(view, R.id.tv_contacts, "field 'mTvContacts'");

        view = finder.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
        target.mEmptyView = (TextView) finder.castView(view, R.id.emptyView, "field 'mEmptyView'");

        view = finder.findRequiredView(source, R.id.interactionListView, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.interactionListView, "field 'mListView'");

        view = finder.findRequiredView(source, R.id.contactsUnread, "field 'mContactsUnread'");
        target.mContactsUnread = (TextView) finder.castView(view, R.id.contactsUnread, "field 'mContactsUnread'");
    }

    /**
     * Clears every reference set by inject so the fragment no longer holds these views.
     */
    @Override
    public void reset(T target) {
        target.mIbBack = null;
        target.mPbSync = null;
        target.mTvContacts = null;
        target.mEmptyView = null;
        target.mListView = null;
        target.mContactsUnread = null;
    }

}
