/*
 * Pulls contacts and groups from the XMPP server into a shared XMPPDataCache and then writes that
 * cache to the local database in one transaction. Each observable appends to its own cache lists,
 * and saveToDB reads those lists. Both syncs must therefore have finished before saveToDB is
 * called. Stored modification values decide how much is fetched: contacts are requested from the
 * stored value onward, and group members are refetched only for groups whose value changed.
 */
package com.bratanor.xst.helper;

import com.bratanor.util.L;
import com.bratanor.util.StaticValue;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.dao.ContactsDao;
import com.bratanor.xst.dao.GroupDao;
import com.bratanor.xst.dao.GroupMemberDao;
import com.bratanor.xst.dao.ModificationDao;
import com.bratanor.xst.dao.UserDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.exception.YGException;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.GroupMemberInfo;
import com.bratanor.xst.model.UserVo;
import com.bratanor.xst.model.XMPPDataCache;

import java.util.List;

import rx.Observable;

/**
 * 同步离线数据
 */
public class XMPPSyncHelper extends XMPPHelper {
    private static final String TAG = XMPPSyncHelper.class.getSimpleName();

    /**
     * Asks the server for contacts using the locally stored contacts modification value and
     * appends the result to the cache. A YGException is logged and rethrown, so the config's retry
     * rule still applies. Other exceptions pass through without logging.
     */
    public static Observable<List<UserVo>> createSyncContactsObservable(final XMPPDataCache xmppDataCache) {
        return createObservable(new XMPPRequestConfig<List<UserVo>>() {
            public List<UserVo> doAction() throws Exception {
                L.i(TAG, "----------同步好友列表 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName());

                try {
                    long modification = ModificationDao.getInstance().getContactsModification();
                    List<UserVo> list = getContactsManager().getContactsList(modification);
                    xmppDataCache.mContactsUserList.addAll(list);
                    return list;
                } catch (YGException e) {
                    L.e(TAG, "同步好友列表", e);
                    throw e;
                }
            }
        });
    }

    public static Observable<List<GroupMemberInfo>> createSyncGroupObservable(final XMPPDataCache xmppDataCache) {
        return createObservable(new XMPPRequestConfig<List<GroupMemberInfo>>() {
            public List<GroupMemberInfo> doAction() throws Exception {
                L.i(TAG, "----------同步群组群成员 线程ID=" + Thread.currentThread().getId() + "，name=" + Thread.currentThread().getName());

                try {
                    // All server groups go into mGroupInfoList. Only those whose stored
                    // modification differs from the server's go into mTodoGroupInfoList, together
                    // with their members. For example, stored 100 and server 120 triggers a member
                    // fetch, while 120 and 120 skips the group.
                    List<GroupInfo> groupInfoList = getGroupManager().getAllGroup();

                    for (int i = 0; i < groupInfoList.size(); i++) {
                        GroupInfo groupInfo = groupInfoList.get(i);
                        long gm = ModificationDao.getInstance().getGroupModification(groupInfo.getId());
                        if (gm != groupInfo.getModification()) {
                            List<GroupMemberInfo> groupMemberList = getGroupManager().getGroupMemberList(groupInfo.getId());
                            groupInfo.setMemberList(groupMemberList);

                            // 从群成员中找出群主
                            for (GroupMemberInfo memberInfo : groupMemberList) {
                                if (memberInfo.getAffiliation() == GroupMemberInfo.AFFILIATION_OWNER) {
                                    groupInfo.setOwnerId(memberInfo.getMemberId());
                                    break;
                                }
                            }
                            groupInfoList.set(i, groupInfo);// 赋值，带上群成员列表

                            xmppDataCache.mGroupMemberInfoList.addAll(groupMemberList);
                            xmppDataCache.mTodoGroupInfoList.add(groupInfo);
                        }
                    }

                    xmppDataCache.mGroupInfoList.addAll(groupInfoList);

                    // Returns the cache's whole member list, not just the members added by this
                    // call.
                    return xmppDataCache.mGroupMemberInfoList;
                } catch (YGException e) {
                    L.e(TAG, "同步群组群成员", e);
                    throw e;
                }
            }
        });
    }

    public static boolean saveToDB(List<? extends UserVo> list, XMPPDataCache xmppDataCache) {
        DbUtil.getInstance().beginTransaction();
        try {
            for (UserVo item : xmppDataCache.mContactsUserList) {
                // Subscription values 1 and 5 delete the contact, 2 adds or updates it, and 4 adds
                // it only when it is absent locally. Any other value is ignored. Modification rows
                // for contacts use kind 1.
                switch (item.getSubscription()) {
                    case 1:
                    case 5:
                        ContactsDao.getInstance().deleteContacts(item.getId());
                        ModificationDao.getInstance().deleteModification(item.getId(), 1);
                        break;
                    case 2:
                        ContactsDao.getInstance().addOrUpdateContacts(item);
                        ModificationDao.getInstance().addOrUpdateModification(item.getId(), 1, item.getModification());
                        break;
                    case 4:
                        // 仅在本地不存在时添加
                        if (ContactsDao.getInstance().getContacts(item.getId()) == null) {
                            ContactsDao.getInstance().addOrUpdateContacts(item);
                            ModificationDao.getInstance().addOrUpdateModification(item.getId(), 1, item.getModification());
                        }
                        break;
                }
            }

            List<GroupInfo> localGroupList = GroupDao.getInstance().getGroupList();
            for (int i = 0; i < localGroupList.size(); i++) {
                GroupInfo localGroupInfo = localGroupList.get(i);
                // The mute list gets every local group with receive equal to 1, checked before
                // deciding whether the group is outdated.
                if (localGroupInfo.getReceive() == 1) {
                    getGroupManager().getMuteGroupIdList().add(localGroupInfo.getId());
                }
                for (int k = 0; k < xmppDataCache.mGroupInfoList.size(); k++) {
                    GroupInfo groupInfo = xmppDataCache.mGroupInfoList.get(k);
                    if (localGroupInfo.getId().equals(groupInfo.getId())) {
                        // Local groups that are still on the server are removed, so what remains
                        // in localGroupList are the outdated ones. The index is stepped back after
                        // the remove so that no entry is skipped. For example, with local A, B, C
                        // and server A, C, A is removed and i returns to 0, then C is removed,
                        // leaving only B.
                        localGroupList.remove(i);
                        i--;
                        break;
                    }
                }
            }

            GroupDao.getInstance().addOrUpdateGroupInfo(xmppDataCache.mTodoGroupInfoList);
            for (GroupInfo groupInfo : xmppDataCache.mTodoGroupInfoList) {
                // Old members are deleted here, before the fresh members are inserted below, so
                // the new rows are not wiped. Group modification rows use kind 2.
                GroupMemberDao.getInstance().deleteGroupMember(groupInfo.getId());// 删除群成员
                GroupDao.getInstance().updateGroupModerated(groupInfo.getId(), groupInfo.isModerated());// 更新群是否管制
                ModificationDao.getInstance().addOrUpdateModification(groupInfo.getId(), 2, groupInfo.getModification());// 更新群修改时间
            }

            GroupMemberDao.getInstance().addOrUpdateGroupMember(xmppDataCache.mGroupMemberInfoList);

            for (GroupInfo groupInfo : localGroupList) {// 删除剩余的过时群
                GroupDao.getInstance().deleteGroupInfo(groupInfo.getId());
                GroupMemberDao.getInstance().deleteGroupMember(groupInfo.getId());
                ModificationDao.getInstance().deleteModification(groupInfo.getId(), 2);

                xmppDataCache.mOutdatedGroupIdSet.add(groupInfo.getId());
            }

            UserDao.getInstance().addOrUpdateUserList(list);

            // The transaction is marked successful only after every write succeeds. endTransaction
            // in finally then either commits or discards.
            DbUtil.getInstance().successTransaction();
            return true;
        } catch (Exception e) {
            // On any failure, the current user's whole database file is deleted and false is
            // returned.
            EduSunApp.getInstance().deleteDatabase(StaticValue.DB_NAME + CurrUserData.getInstance().getUserID());
            L.e(TAG, "存储DB", e);
            return false;
        } finally {
            DbUtil.getInstance().endTransaction();
        }
    }
}
