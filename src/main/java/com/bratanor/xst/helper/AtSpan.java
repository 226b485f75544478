/*
 * Wraps a drawable as an ImageSpan without adding behavior.
 */
package com.bratanor.xst.helper;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

class AtSpan extends ImageSpan {
	public AtSpan(Drawable d) {
		super(d);
	}
}
