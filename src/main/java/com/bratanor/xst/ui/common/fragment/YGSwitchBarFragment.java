/*
 * Base fragment whose subclasses must handle a switch to a given SwitchBarItemVo.
 */
package com.bratanor.xst.ui.common.fragment;

import com.bratanor.xst.model.SwitchBarItemVo;

public abstract class YGSwitchBarFragment extends BaseFragment {

    public abstract void onItemSwitch(SwitchBarItemVo itemSwitch);

}
