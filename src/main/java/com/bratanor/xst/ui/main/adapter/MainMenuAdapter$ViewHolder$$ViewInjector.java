/*
 * Binds the root, icon, unread badge and label of a menu cell into MainMenuAdapter.ViewHolder:
 * inject finds each required id in the source and casts it to the field's type, and reset clears
 * all four.
 */
package com.bratanor.xst.ui.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class MainMenuAdapter$ViewHolder$$ViewInjector<T extends MainMenuAdapter.ViewHolder> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		// The root is cast only to ViewGroup, so any layout container with this id fits.
		target.mRootMenu = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.root_menu, "field 'mRootMenu'"), R.id.root_menu, "field 'mRootMenu'");
		target.mIvMenuIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_menu_icon, "field 'mIvMenuIcon'"), R.id.iv_menu_icon, "field 'mIvMenuIcon'");
		target.mTvMenuUnread = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_menu_unread, "field 'mTvMenuUnread'"), R.id.tv_menu_unread, "field 'mTvMenuUnread'");
		target.mTvMenuName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_menu_name, "field 'mTvMenuName'"), R.id.tv_menu_name, "field 'mTvMenuName'");
	}

	@Override
	public void reset(T target)
	{
		// After reset the holder keeps no view references.
		target.mRootMenu = null;
		target.mIvMenuIcon = null;
		target.mTvMenuUnread = null;
		target.mTvMenuName = null;
	}
}
