package com.bratanor.widget.pickerwheel.picker;

import android.app.Activity;

/**
 * 选择性别
 * Change the options by yourself.
 */
public class SexPicker extends OptionPicker {

	/**
	 * 初始化选择项
	 */
	public SexPicker(Activity activity) {
		// The order matters: the last option is the one onlyMaleAndFemale removes.
		super(activity, new String[] { "男", "女", "保密" });
	}

	/**
	 * 只显示男和女的性别
	 */
	public void onlyMaleAndFemale() {
		// Removes the last option. A second call would also remove "女".
		options.remove(options.size()-1);
	}

}
