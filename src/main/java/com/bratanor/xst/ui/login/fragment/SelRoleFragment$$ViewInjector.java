/*
 * Binds the four role options of the role-selection layout to SelRoleFragment's fields by resource
 * id, and reset clears them again. A missing id fails inside inject through findRequiredView, and
 * inject and reset must cover the same four fields.
 */
package com.bratanor.xst.ui.login.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratanor.xst.R;

public class SelRoleFragment$$ViewInjector<T extends SelRoleFragment> implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{
		target.mTvRoleAdmin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_role_admin, "field 'mTvRoleAdmin'"), R.id.tv_role_admin, "field 'mTvRoleAdmin'");
		target.mTvRoleTch = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_role_tch, "field 'mTvRoleTch'"), R.id.tv_role_tch, "field 'mTvRoleTch'");
		target.mTvRolePar = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_role_par, "field 'mTvRolePar'"), R.id.tv_role_par, "field 'mTvRolePar'");
		target.mTvRoleStu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_role_stu, "field 'mTvRoleStu'"), R.id.tv_role_stu, "field 'mTvRoleStu'");
	}

	/**
	 * Nulls the fields so the fragment no longer holds the views after its view hierarchy is
	 * destroyed.
	 */
	@Override
	public void reset(T target)
	{
		target.mTvRoleAdmin = null;
		target.mTvRoleTch = null;
		target.mTvRolePar = null;
		target.mTvRoleStu = null;
	}
}
