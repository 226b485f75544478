/*
 * Sorts group members first by affiliation, then by the upper-cased pinyin of their display name.
 * Names that do not start with a letter are grouped under '#' and placed last.
 */
package com.bratanor.xst.comparator;

import com.bratanor.util.CharacterParser;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.model.GroupMemberInfo;

import java.util.Comparator;

public class GroupMemberComparator implements Comparator<GroupMemberInfo> {
	@Override
	public int compare(GroupMemberInfo lhs, GroupMemberInfo rhs) {
		// Affiliation 1 always sorts ahead of every other value, and 2 sorts before 3. Any other
		// pair falls through to the name comparison.
		if (lhs.getAffiliation() == 1 && rhs.getAffiliation() != 1)
			return -1;
		else if (lhs.getAffiliation() != 1 && rhs.getAffiliation() == 1)
			return 1;
		else if (lhs.getAffiliation() == 2 && rhs.getAffiliation() == 3)
			return -1;
		else if (lhs.getAffiliation() == 3 && rhs.getAffiliation() == 2)
			return 1;

		String pinyinLHS = getPinyin(lhs);
		String pinyinRHS = getPinyin(rhs);
		if (pinyinLHS.equals(pinyinRHS))
			return 0;
		else if (pinyinLHS.equals("@") || pinyinRHS.equals("#"))
			return -1;
		else if (pinyinLHS.equals("#") || pinyinRHS.equals("@"))
			return 1;
		else
			return pinyinLHS.compareTo(pinyinRHS);
	}

	private String getPinyin(GroupMemberInfo groupMemberInfo) {
		String pinyin = CharacterParser.getInstance().getSelling(groupMemberInfo.getMemberDisplayName());
		if (StringUtil.isEmpty(pinyin)) {
			// An empty pinyin becomes a space so that substring(0, 1) cannot fail; a space is not
			// a letter, so such names land in '#'.
			pinyin = " ";
		}

		String sortString = pinyin.substring(0, 1).toUpperCase();
		// 非字母开头的归为“#”
		if (sortString.matches("[A-Z]")) {
			return pinyin.toUpperCase();
		} else {
			return "#";
		}
	}
}
