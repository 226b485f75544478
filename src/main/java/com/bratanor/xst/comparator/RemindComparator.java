/*
 * Orders reminders by the ascending natural order of their getTime values.
 */
package com.bratanor.xst.comparator;

import com.bratanor.xst.model.RemindVo;

import java.util.Comparator;

public class RemindComparator implements Comparator<RemindVo> {

	@Override
	public int compare(RemindVo lhs, RemindVo rhs) {
		return lhs.getTime().compareTo(rhs.getTime());
	}
}
