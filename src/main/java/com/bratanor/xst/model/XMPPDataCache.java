package com.bratanor.xst.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 一次即时通讯全量同步中收集的数据：好友、群、群成员，以及要取资料的用户id；每次同步新建一个
 */
public class XMPPDataCache {
    /** 服务器上的好友 */
    public final List<UserVo> mContactsUserList = new ArrayList<>();
    /** 服务器上的全部群 */
    public final List<GroupInfo> mGroupInfoList = new ArrayList<>();
    /** 本地版本已过期、要重新写入的群 */
    public final List<GroupInfo> mTodoGroupInfoList = new ArrayList<>();
    /** 过期群的成员 */
    public final List<GroupMemberInfo> mGroupMemberInfoList = new ArrayList<>();
    /** 要取资料的用户id */
    public final Set<String> mUserIdSet = new HashSet<>();
    /** 写库时发现过期的群id */
    public final Set<String> mOutdatedGroupIdSet = new LinkedHashSet<>();
}
