/*
 * Orders users by pinyin name, putting '@' first and '#' last before plain string comparison;
 * equal names compare as 0.
 */
package com.bratanor.xst.comparator;

import com.bratanor.xst.model.UserVo;

import java.util.Comparator;

public class UserComparator implements Comparator<UserVo> {

	@Override
	public int compare(UserVo o1, UserVo o2) {
		if (o1.getNamePy().equals(o2.getNamePy())) {
			return 0;
		}
		if (o1.getNamePy().equals("@")
				|| o2.getNamePy().equals("#")) {
			return -1;
		} else if (o1.getNamePy().equals("#")
				|| o2.getNamePy().equals("@")) {
			return 1;
		} else {
			return o1.getNamePy().compareTo(o2.getNamePy());
		}
	}
}
