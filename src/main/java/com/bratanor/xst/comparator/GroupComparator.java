/*
 * Orders groups by ascending room type by subtracting the two integer room type values.
 */
package com.bratanor.xst.comparator;

import com.bratanor.xst.model.GroupInfo;

import java.util.Comparator;

public class GroupComparator implements Comparator<GroupInfo> {
	
	@Override
	public int compare(GroupInfo lhs, GroupInfo rhs) {
		return lhs.getRoomType() - rhs.getRoomType();
	}
}
