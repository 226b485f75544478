package com.bratanor.widget.pickerwheel.picker;

import android.app.Activity;

/**
 * It is use to pick a constellation.
 *
 */
public class ConstellationPicker extends OptionPicker {
	public ConstellationPicker(Activity activity) {
		// Twelve fixed options. The position of each entry is its picked index.
		super(activity, new String[] { "水瓶", "双鱼", "白羊", "金牛", "双子", "巨蟹",
				"狮子", "处女", "天秤", "天蝎", "射手", "摩羯" });
		this.setLabel("座");
	}

}
