/*
 * Orders users by their namePy string, putting "@" first and "#" last, with everything else in
 * ascending String order.
 */
package com.bratanor.xst.comparator;

import com.bratanor.xst.model.UserVo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<UserVo> {

	/**
	 * Equal strings return 0 first, so two "@" or two "#" entries tie.
	 */
	@Override
	public int compare(UserVo o1, UserVo o2) {
		/* 排序规则： 1、'@'开头的是第一位； 2、'#'开头的是最后一位； 3、其他开头由a到z排序。 */

		if (o1.getNamePy().equals(o2.getNamePy()))
			return 0;
		else if (o1.getNamePy().equals("@")|| o2.getNamePy().equals("#"))
			return -1;
		else if (o1.getNamePy().equals("#")|| o2.getNamePy().equals("@"))
			return 1;
		else
			return o1.getNamePy().compareTo(o2.getNamePy());
	}

}
