/*
 * Orders login users by ascending role ID, except that role 5 ranks as 2: roles 3, 5, 1 sort as 1,
 * 5, 3.
 */
package com.bratanor.xst.comparator;

import com.bratanor.xst.model.LoginUserVo;

import java.util.Comparator;

public class LoginRoleComparator implements Comparator<LoginUserVo> {

	@Override
	public int compare(LoginUserVo object1, LoginUserVo object2) {
		int role1 = object1.getRoleId() == 5 ? object1.getRoleId() - 3 : object1.getRoleId();
		int role2 = object2.getRoleId() == 5 ? object2.getRoleId() - 3 : object2.getRoleId();
		return Integer.valueOf(role1).compareTo(Integer.valueOf(role2));
	}
}
