/*
 * Wraps the JMessageClient group APIs for the app and converts SDK group and member objects into
 * the app's own GroupInfo and GroupMemberInfo models. Most mutating calls run in two asynchronous
 * steps: first fetch the SDK GroupInfo by id, then call the operation on that object, passing any
 * failure code to the caller's onFail and success to onSuccessMain. Group type, photo URL and
 * description are not separate SDK fields; they are packed as JSON into the SDK group description
 * by formatGroupDesc and read back by parseGroupDesc. Incoming announcement and join-approval
 * events are turned into unread markers in CurrUserData, pending request rows in NewFriendDao and
 * EventBus posts. Group ids travel as decimal strings and are converted with Long.parseLong, so a
 * non-numeric id throws NumberFormatException before any SDK call.
 */
package com.bratanor.xst.helper;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.PublishAnnouncementCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.SilenceInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bratanor.util.DateUtil;
import com.bratanor.util.JsonUtil;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.xst.dao.NewFriendDao;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.eventbus.ChatMessageEvent;
import com.bratanor.xst.eventbus.UnreadEvent;
import com.bratanor.xst.model.ChildGroupVo;
import com.bratanor.xst.model.GroupInfo;
import com.bratanor.xst.model.NewFriend;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.UserVo;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; methods take app-level ids and convert them to IM usernames with
 * ImHelper.toImUsername, and convert back with ImHelper.toUserId.
 */
public class GroupHelper extends BaseJiGuangHelper {
  private static final String TAG = GroupHelper.class.getSimpleName();

  /**
   * Builds an app GroupInfo from an SDK group: the id is stringified, the description JSON is
   * decoded into type, photo and text, and each member goes through parse(groupId, member).
   * Besides the full member list, members are sorted into owner and adminList, and the current
   * user's entry becomes me. With no members the member list is an empty list, and owner, me and
   * adminList are left unset.
   */
  public static GroupInfo parse(cn.jpush.im.android.api.model.GroupInfo groupInfo) {
    GroupInfo ret = new GroupInfo();

    String groupId = String.valueOf(groupInfo.getGroupID());
    ret.setId(groupId);
    ret.setName(groupInfo.getGroupName());
    // Must come after setId and setName, because parseGroupDesc puts the id and name in its error
    // log.
    parseGroupDesc(ret, groupInfo);

    List<GroupMemberInfo> jMemberList = groupInfo.getGroupMemberInfos();
    if (ListUtils.isEmpty(jMemberList)) {
      ret.setMemberList(new ArrayList<>());
    } else {
      List<com.bratanor.xst.model.GroupMemberInfo> memberList = new ArrayList<>(jMemberList.size());
      for (GroupMemberInfo jGroupMemberInfo : jMemberList) {
        com.bratanor.xst.model.GroupMemberInfo member = parse(groupId, jGroupMemberInfo);
        // affiliation: 1 owner, 2 admin
        switch (member.getAffiliation()) {
          case com.bratanor.xst.model.GroupMemberInfo.AFFILIATION_ADMIN:
            // The admin list is created only when the first admin appears, so a group without
            // admins keeps a null adminList and callers have to check for null.
            if (ret.getAdminList() == null) {
              ret.setAdminList(new ArrayList<>());
            }
            ret.getAdminList().add(member);
            break;
          case com.bratanor.xst.model.GroupMemberInfo.AFFILIATION_OWNER:
            ret.setOwner(member);
            break;
        }
        // Compares against the logged-in user's app id; if the current user is not in the group,
        // getMe() stays unset.
        if (CurrUserData.getInstance().getUserID().equals(member.getMemberId())) {
          ret.setMe(member);
        }
        memberList.add(member);
      }

      ret.setMemberList(memberList);
    }

    return ret;
  }

  /**
   * Fetches the ids of the current user's groups, then starts one getGroupInfo per id at the same
   * time. All per-group callbacks share one list, and the caller gets the list once the number of
   * results equals the number of ids.
   */
  public static void getGroupList(final DataCallback<List<GroupInfo>> callback) {
    JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, final List<Long> groupIDList) {
        L.i(TAG, "极光>>>>>>>>>>获取群组列表 responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          // With no groups the caller receives null, not an empty list.
          if (ListUtils.isEmpty(groupIDList)) {
            callback.onSuccessMain(null);
          } else {
            // A CopyOnWriteArrayList is shared by all per-group callbacks. Entries are kept in
            // arrival order, not in the order of groupIDList.
            final List<GroupInfo> groupList = new CopyOnWriteArrayList<>();
            DataCallback<GroupInfo> cb = new DataCallback<GroupInfo>() {
              @Override
              public void onSuccessMain(GroupInfo data) {
                groupList.add(data);
                // Example: with ids [7, 8, 9], the first two arrivals only grow the list, and the
                // third makes size 3 equal 3, which delivers the full list once.
                if (groupList.size() == groupIDList.size()) {
                  callback.onSuccessMain(groupList);
                }
              }

              @Override
              public void onFail(int responseCode, String responseMessage) {
                // Each single group lookup that fails is passed to the caller's onFail as it
                // arrives.
                callback.onFail(responseCode, responseMessage);
              }
            };
            for (Long groupId : groupIDList) {
              getGroupInfo(String.valueOf(groupId), cb);
            }
          }
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Loads one group and converts it with parse, including the decoded description and the sorted
   * member roles.
   */
  public static void getGroupInfo(final String groupId, final DataCallback<GroupInfo> callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
        L.i(TAG, "极光>>>>>>>>>>获取群[id:" + groupId + " name:" + (groupInfo != null ? groupInfo.getGroupName() : "null") + "]的基本信息 responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          GroupInfo group = parse(groupInfo);
          callback.onSuccessMain(group);
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Creates a public group whose SDK description is the JSON built by formatGroupDesc, with type
   * TYPE_NORMAL, an empty photo URL and the given text. A null description becomes "", so all
   * three JSON keys are present for parseGroupDesc to read later.
   */
  public static void createGroup(final String groupName, String description, final DataCallback<GroupInfo> callback) {
    GroupInfo groupInfo = new GroupInfo();
    groupInfo.setRoomType(GroupInfo.TYPE_NORMAL);
    groupInfo.setPhotoUrl("");
    groupInfo.setDescription(description == null ? "" : description);
    JMessageClient.createPublicGroup(groupName, formatGroupDesc(groupInfo), new CreateGroupCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, long groupId) {
        L.i(TAG, "极光>>>>>>>>>>创建群[id:" + groupId + " name:" + groupName + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          // Only the new id is filled in; callers that need name, members or description must call
          // getGroupInfo.
          GroupInfo info = new GroupInfo();
          info.setId(String.valueOf(groupId));
          callback.onSuccessMain(info);
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Leaves the group on the server; the local conversation and its @-me and strong-remind markers
   * are removed only after a successful response and before the caller is notified.
   */
  public static void exitGroup(final String groupId, final OperateCallback callback) {
    JMessageClient.exitGroup(Long.parseLong(groupId), new BasicCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage) {
        L.i(TAG, "极光>>>>>>>>>>退出群[id:" + groupId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          delChatConversation(groupId);
          callback.onSuccessMain();
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Same flow as exitGroup but dissolves the group through the admin call; the local conversation
   * is deleted only on success.
   */
  public static void dissolveGroup(final String groupId, final OperateCallback callback) {
    JMessageClient.adminDissolveGroup(Long.parseLong(groupId), new BasicCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage) {
        L.i(TAG, "极光>>>>>>>>>>解散群[id:" + groupId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          delChatConversation(groupId);
          callback.onSuccessMain();
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Passes ownership to the member with app id uid. The group object is fetched first because
   * changeGroupAdmin is called on the SDK GroupInfo. Only the second step is logged; a failed
   * fetch goes straight to onFail.
   */
  public static void changeGroupOwner(final String groupId, final String uid, final OperateCallback callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
        if (0 == responseCode) {
          groupInfo.changeGroupAdmin(ImHelper.toImUsername(uid), null, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
              L.i(TAG, "极光>>>>>>>>>>修改群[id:" + groupId + "]群主 responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain();
              } else {
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });

  }

  /**
   * Renames the group with the same fetch-then-act pattern; the caller's local GroupInfo is not
   * touched.
   */
  public static void updateGroupName(final String groupId, final String groupName, final OperateCallback callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
        if (0 == responseCode) {
          groupInfo.updateName(groupName, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
              L.i(TAG, "极光>>>>>>>>>>修改群[id:" + groupId + "]名称 responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain();
              } else {
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * The photo URL lives inside the description JSON, so changing it rewrites the whole description
   * from the caller's GroupInfo. The object must therefore already hold the current type and
   * description, or those would be overwritten too. The caller's object is changed before the
   * server call and restored on failure.
   */
  public static void updateGroupHead(final GroupInfo groupInfo, final String headUrl, final OperateCallback callback) {
    final long groupId = Long.parseLong(groupInfo.getId());
    JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo jGroupInfo) {
        if (0 == responseCode) {
          // The old URL is kept so a server failure can restore the caller's object to what it
          // held before.
          String oldHeadUrl = groupInfo.getPhotoUrl();
          groupInfo.setPhotoUrl(headUrl);
          String groupDesc = formatGroupDesc(groupInfo);
          if (groupDesc == null) return;
          jGroupInfo.updateDescription(groupDesc, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
              L.i(TAG, "极光>>>>>>>>>>修改群[id:" + groupId + "]简介 responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain();
              } else {
                // Rolls back the local change so the caller's GroupInfo matches the server again.
                groupInfo.setPhotoUrl(oldHeadUrl);
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Changes only the description text, but like updateGroupHead it re-sends the full JSON of type,
   * photo and text taken from the caller's GroupInfo. The caller's object is updated first and
   * restored if the server refuses.
   */
  public static void updateGroupDesc(final GroupInfo groupInfo, final String groupDesc, final OperateCallback callback) {
    final long groupId = Long.parseLong(groupInfo.getId());
    JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo jGroupInfo) {
        if (0 == responseCode) {
          String oldDesc = groupInfo.getDescription();
          // Must run before the next line, because the JSON is built from groupInfo, not from the
          // parameter.
          groupInfo.setDescription(groupDesc);
          // This local groupDesc is the full JSON string and hides the parameter of the same name
          // inside this callback.
          String groupDesc = formatGroupDesc(groupInfo);
          if (groupDesc == null) return;
          jGroupInfo.updateDescription(groupDesc, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
              L.i(TAG, "极光>>>>>>>>>>修改群[id:" + groupId + "]简介 responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain();
              } else {
                // Restores the caller's object after a failed update.
                groupInfo.setDescription(oldDesc);
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Reads the keys type (int), headUrl and desc from the SDK description. The keys are read in
   * that order and any missing key or non-JSON text throws JSONException, which is only logged.
   * Example: {"type":1} sets the room type, then fails on headUrl, leaving photo and description
   * unset.
   */
  private static void parseGroupDesc(GroupInfo ret, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
    try {
      JSONObject jsonObject = new JSONObject(groupInfo.getGroupDescription());
      ret.setRoomType(jsonObject.getInt("type"));
      ret.setPhotoUrl(jsonObject.getString("headUrl"));
      ret.setDescription(jsonObject.getString("desc"));
    } catch (JSONException e) {
      L.e(TAG, "极光>>>>>>>>>>群[id:" + ret.getId() + " name:" + ret.getName() + "]简介转json：" + groupInfo.getGroupDescription());
    }
  }

  /**
   * Inverse of parseGroupDesc; the key names here must stay identical to the ones read there. With
   * org.json a null value removes the key instead of storing it, and parseGroupDesc then stops at
   * that key. This is why createGroup fills empty strings. Returns null only if JSONException is
   * thrown.
   */
  private static String formatGroupDesc(GroupInfo ret) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("type", ret.getRoomType());
      jsonObject.put("headUrl", ret.getPhotoUrl());
      jsonObject.put("desc", ret.getDescription());
      return jsonObject.toString();
    } catch (JSONException e) {
    }
    return null;
  }

  /**
   * Loads the group's announcements through the SDK GroupInfo; the list goes to the caller as the
   * SDK returned it, without conversion.
   */
  public static void getGroupNotification(final String groupId, final DataCallback<List<GroupAnnouncement>> callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
        if (0 == responseCode) {
          groupInfo.getAnnouncementsByOrder(new RequestCallback<List<GroupAnnouncement>>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<GroupAnnouncement> groupAnnouncements) {
              L.i(TAG, "极光>>>>>>>>>>获取群[id:" + groupId + "]公告 responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain(groupAnnouncements);
              } else {
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Publishes text as a new announcement and returns the SDK GroupAnnouncement on success; the
   * returned Message is not used.
   */
  public static void publishGroupNotification(final String groupId, final String text, final DataCallback<GroupAnnouncement> callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
        if (0 == responseCode) {
          groupInfo.publishGroupAnnouncement(text, false, new PublishAnnouncementCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, GroupAnnouncement groupAnnouncement, Message message) {
              L.i(TAG, "极光>>>>>>>>>>发布群[id:" + groupId + "]公告 responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain(groupAnnouncement);
              } else {
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Looks only at the last change entity of the event, so the list must hold at least one entry.
   * When that entity is a publish, the group is marked as having a new announcement. Other change
   * types are ignored.
   */
  public static void handleEvent(GroupAnnouncementChangedEvent event) {
    List<GroupAnnouncementChangedEvent.ChangeEntity> changeEntityList = event.getChangeEntities();
    GroupAnnouncementChangedEvent.ChangeEntity changeEntity = changeEntityList.get(changeEntityList.size() - 1);
    switch (changeEntity.getType()) {
      case publish_group_annoucement:
        saveGroupNotificationUnread(String.valueOf(event.getGroupID()));
        break;
      default:
        break;
    }
  }

  /**
   * Stores the unread-announcement marker for the group in the shared CurrUserData instance.
   */
  private static void saveGroupNotificationUnread(final String groupId) {
    CurrUserData.getInstance().setNewGroupNotification(groupId);
  }

  /**
   * Returns the group's keepers converted with parse, or null when the SDK reports none.
   */
  public static void getGroupAdminList(final String groupId, final DataCallback<List<com.bratanor.xst.model.GroupMemberInfo>> callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
        if (0 == responseCode) {
          // Keeper infos come from the cached group object fetched just above, not from a separate
          // member request.
          List<GroupMemberInfo> adminList = groupInfo.getGroupKeeperMemberInfos();
          if (adminList == null || adminList.size() == 0) {
            callback.onSuccessMain(null);
            return;
          }
          List<com.bratanor.xst.model.GroupMemberInfo> ret = new ArrayList<>(adminList.size());
          for (GroupMemberInfo jMemberInfo : adminList) {
            ret.add(parse(groupId, jMemberInfo));
          }
          callback.onSuccessMain(ret);
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Promotes members whose app ids appear in adminList. Ids are matched by converting each
   * member's IM username back to an app id; ids that are not members are skipped. If none match,
   * the caller gets onFail(-1, ...) and no request is sent.
   */
  public static void addGroupAdmin(final String groupId, final List<String> adminList, final OperateCallback callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, final cn.jpush.im.android.api.model.GroupInfo _groupInfo) {
        if (0 == responseCode) {
          List<UserInfo> admins = new ArrayList<>();
          for (GroupMemberInfo jMemberInfo : _groupInfo.getGroupMemberInfos()) {
            if (adminList.contains(ImHelper.toUserId(jMemberInfo.getUserInfo().getUserName()))) {
              admins.add(jMemberInfo.getUserInfo());
            }
          }
          if (admins.size() == 0) {
            callback.onFail(-1, "找不到群员");
            return;
          }
          _groupInfo.addGroupKeeper(admins, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
              L.i(TAG, "极光>>>>>>>>>>添加群[id:" + groupId + " name:" + _groupInfo.getGroupName() + "]管理员 responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain();
              } else {
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Demotes keepers whose app ids appear in adminList, scanning only the current keepers. If none
   * of the ids is a keeper, this counts as success without a request, unlike addGroupAdmin, which
   * fails in that case.
   */
  public static void removeGroupAdmin(final String groupId, final List<String> adminList, final OperateCallback callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, final cn.jpush.im.android.api.model.GroupInfo _groupInfo) {
        if (0 == responseCode) {
          List<UserInfo> admins = new ArrayList<>();
          for (GroupMemberInfo jMemberInfo : _groupInfo.getGroupKeeperMemberInfos()) {
            if (adminList.contains(ImHelper.toUserId(jMemberInfo.getUserInfo().getUserName()))) {
              admins.add(jMemberInfo.getUserInfo());
            }
          }
          if (admins.size() == 0) {
            callback.onSuccessMain();
            return;
          }
          _groupInfo.removeGroupKeeper(admins, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
              L.i(TAG, "极光>>>>>>>>>>取消群[id:" + groupId + " name:" + _groupInfo.getGroupName() + "]管理员 responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain();
              } else {
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Converts one SDK member into the app model for the group groupId. Profile fields come from
   * ImHelper.parse on the member's UserInfo, the nickname comes from the group membership, and the
   * SDK member type becomes an affiliation constant.
   */
  public static com.bratanor.xst.model.GroupMemberInfo parse(String groupId, GroupMemberInfo jMemberInfo) {
    com.bratanor.xst.model.GroupMemberInfo ret = new com.bratanor.xst.model.GroupMemberInfo();
    ret.setGroupId(groupId);
    UserVo userVo = ImHelper.parse(jMemberInfo.getUserInfo());
    ret.setMemberId(userVo.getId());
    ret.setMemberName(userVo.getRealName());
    // For a parent, the display name is replaced by the children linked to this group. Example: a
    // child group with groupId equal to this group and childNames "Tom" gives the name "Tom家长".
    // Only the first matching child group is used, and without a match the real name stays.
    if (userVo instanceof ParentVo) {
      List<ChildGroupVo> childGroups = ((ParentVo) userVo).getChildGroupList();
      if (childGroups != null) {
        Iterator<ChildGroupVo> iterator = childGroups.iterator();
        while (iterator.hasNext()) {
          ChildGroupVo childGroupVo = iterator.next();
          if (groupId.equals(childGroupVo.getGroupId())) {
            ret.setMemberName(childGroupVo.getChildNames() + "家长");
            break;
          }
        }
      }
    }
    ret.setMemberNickName(jMemberInfo.getNickName());
    ret.setMemberRemark(userVo.getRemark());
    ret.setRoleId(userVo.getRoleId());
    ret.setHeadUrl(userVo.getHeadUrl());

    // group_keeper maps to admin and group_owner to owner; any other type counts as an ordinary
    // member.
    switch (jMemberInfo.getType()) {
      case group_keeper:
        ret.setAffiliation(com.bratanor.xst.model.GroupMemberInfo.AFFILIATION_ADMIN);
        break;
      case group_owner:
        ret.setAffiliation(com.bratanor.xst.model.GroupMemberInfo.AFFILIATION_OWNER);
        break;
      default:
        ret.setAffiliation(com.bratanor.xst.model.GroupMemberInfo.AFFILIATION_MEMBER);
        break;
    }
    return ret;
  }

  /**
   * Requests the member list directly from the SDK without a prior group fetch and converts each
   * entry with parse. An empty or null list reaches the caller as null.
   */
  public static void getGroupMemberList(final String groupId, final DataCallback<List<com.bratanor.xst.model.GroupMemberInfo>> callback) {
    JMessageClient.getGroupMembers(Long.parseLong(groupId), new RequestCallback<List<GroupMemberInfo>>() {
      @Override
      public void gotResult(int responseCode, String responseMessage, List<GroupMemberInfo> groupMemberInfos) {
        L.i(TAG, "极光>>>>>>>>>>获取群[id:" + groupId + "]成员 responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          if (groupMemberInfos == null || groupMemberInfos.size() == 0) {
            callback.onSuccessMain(null);
            return;
          }
          List<com.bratanor.xst.model.GroupMemberInfo> ret = new ArrayList<>(groupMemberInfos.size());
          for (GroupMemberInfo jMemberInfo : groupMemberInfos) {
            ret.add(parse(groupId, jMemberInfo));
          }
          callback.onSuccessMain(ret);
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Looks up one member in the fetched group by IM username. A user who is not in the group gives
   * onFail(-1, ...) instead of a null result.
   */
  public static void getGroupMember(final String groupId, final String memberId, final DataCallback<com.bratanor.xst.model.GroupMemberInfo> callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
        L.i(TAG, "极光>>>>>>>>>>获取群[id:" + groupId + "]成员[id:" + memberId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          GroupMemberInfo jGroupMember = groupInfo.getGroupMember(ImHelper.toImUsername(memberId), null);
          if (jGroupMember == null) {
            callback.onFail(-1, "找不到群员");
            return;
          }
          callback.onSuccessMain(parse(groupId, jGroupMember));
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Converts app user ids to IM usernames and adds them all in one SDK request. The list is final
   * so the result callback can log the same usernames. Null or empty input returns before any
   * request.
   */
  public static void addMember(final String groupId, List<UserVo> members, final OperateCallback callback) {
    if (ListUtils.isEmpty(members)) {
      return;
    }
    final List<String> memberList = new ArrayList<>(members.size());
    for (UserVo userVo : members) {
      memberList.add(ImHelper.toImUsername(userVo.getId()));
    }
    JMessageClient.addGroupMembers(Long.parseLong(groupId), memberList, new BasicCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage) {
        L.i(TAG, "极光>>>>>>>>>>添加群[id:" + groupId + "]成员[id:" + ListUtils.join(memberList) + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          callback.onSuccessMain();
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Removes the given members in one request, using each member's app id converted to an IM
   * username; null or empty input returns before any request.
   */
  public static void kickMember(final String groupId, List<com.bratanor.xst.model.GroupMemberInfo> members, final OperateCallback callback) {
    if (ListUtils.isEmpty(members)) {
      return;
    }
    final List<String> memberList = new ArrayList<>(members.size());
    for (com.bratanor.xst.model.GroupMemberInfo memberInfo : members) {
      memberList.add(ImHelper.toImUsername(memberInfo.getMemberId()));
    }
    JMessageClient.removeGroupMembers(Long.parseLong(groupId), memberList, new BasicCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage) {
        L.i(TAG, "极光>>>>>>>>>>移除群[id:" + groupId + "]成员[id:" + ListUtils.join(memberList) + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          callback.onSuccessMain();
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Sets the group nickname of member uid. The passed GroupInfo is used only for its id and is not
   * updated locally.
   */
  public static void setMemberNickname(final GroupInfo groupInfo, final String uid, final String name, final OperateCallback callback) {
    final long groupId = Long.parseLong(groupInfo.getId());
    JMessageClient.getGroupInfo(groupId, new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo jGroupInfo) {
        L.i(TAG, "极光>>>>>>>>>>获取群[id:" + groupId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          jGroupInfo.setMemNickname(ImHelper.toImUsername(uid), null, name, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
              L.i(TAG, "极光>>>>>>>>>>修改群[id:" + groupId + "]成员[id:" + uid + "]昵称 responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain();
              } else {
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Returns the app ids of muted members, or null when nobody is muted. Entries without user info
   * or username are skipped, so the list can be shorter than the SDK result.
   */
  public static void getMutedList(final String groupId, final DataCallback<List<String>> callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
        L.i(TAG, "极光>>>>>>>>>>获取群[id:" + groupId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          groupInfo.getGroupSilenceList(new RequestCallback<List<SilenceInfo>>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<SilenceInfo> silenceInfos) {
              if (0 == responseCode) {
                List<String> muteUsers = null;
                if (!ListUtils.isEmpty(silenceInfos)) {
                  muteUsers = new ArrayList<>(silenceInfos.size());
                  for (SilenceInfo obj : silenceInfos) {
                    if (obj.getUserInfo() != null && obj.getUserInfo().getUserName() != null) {
                      muteUsers.add(ImHelper.toUserId(obj.getUserInfo().getUserName()));
                    }
                  }
                }
                callback.onSuccessMain(muteUsers);
              } else {
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Returns true when the SDK reports silence info for the member and false when it reports none.
   */
  public static void getMemberMuteState(final String groupId, final String userId, final DataCallback<Boolean> callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
        L.i(TAG, "极光>>>>>>>>>>获取群[id:" + groupId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          groupInfo.getGroupMemberSilence(ImHelper.toImUsername(userId), null, new RequestCallback<SilenceInfo>() {
            @Override
            public void gotResult(int responseCode, String responseMessage, SilenceInfo silenceInfo) {
              L.i(TAG, "极光>>>>>>>>>>群[id:" + groupId + "]成员[id:" + userId + "]是否禁言 responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain(silenceInfo != null);
              } else {
                callback.onFail(responseCode, responseMessage);
              }
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Mutes or unmutes the given app ids. Every id is resolved against the fetched group first; one
   * id that is not a member stops everything with onFail(-1, ...), so no partial mute is sent.
   */
  public static void setMemberMute(final String groupId, final List<String> userIdList, final boolean mute, final OperateCallback callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, cn.jpush.im.android.api.model.GroupInfo groupInfo) {
        L.i(TAG, "极光>>>>>>>>>>获取群[id:" + groupId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          List<UserInfo> muteList = null;
          for (String userId : userIdList) {
            GroupMemberInfo jGroupMemberInfo = groupInfo.getGroupMember(ImHelper.toImUsername(userId), null);
            if (jGroupMemberInfo == null || jGroupMemberInfo.getUserInfo() == null) {
              callback.onFail(-1, "找不到群员");
              return;
            }
            if (muteList == null) {
              muteList = new ArrayList<>();
            }
            muteList.add(jGroupMemberInfo.getUserInfo());
          }

          // One callback serves both branches; its log line changes wording with mute.
          BasicCallback cb = new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
              L.i(TAG, "极光>>>>>>>>>>群[id:" + groupId + "]" + (mute ? "禁言了" : "解除禁言") + "成员[id:" + ListUtils.join(userIdList) + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
              if (0 == responseCode) {
                callback.onSuccessMain();
              } else {
                callback.onFail(responseCode, responseMessage);
              }
            }
          };
          // The mute duration is in milliseconds: 365 × 86,400,000 = 31,536,000,000.
          if (mute) {
            // muted for 365 days
            groupInfo.addGroupSilenceWithTime(muteList, 31536000000L, cb);
          } else {
            // Unmuting needs no duration; the same resolved UserInfo list is passed.
            groupInfo.delGroupSilence(muteList, cb);
          }
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Mutes every ordinary member whose role is parent, using three chained async steps. First the
   * SDK group is fetched so its silence methods can be called. Then getGroupMemberList supplies
   * app models that carry roleId and affiliation. Each matching member is then resolved back to
   * its SDK UserInfo. Parents who are owner or admin are left out.
   */
  public static void muteAllParent(final String groupId, final OperateCallback callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, final cn.jpush.im.android.api.model.GroupInfo _groupInfo) {
        L.i(TAG, "极光>>>>>>>>>>获取群[id:" + groupId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          getGroupMemberList(groupId, new DataCallback<List<com.bratanor.xst.model.GroupMemberInfo>>() {
            @Override
            public void onSuccessMain(List<com.bratanor.xst.model.GroupMemberInfo> memberInfoList) {
              // getGroupMemberList reports an empty group as null, which is treated here as a
              // failure.
              if (memberInfoList == null) {
                callback.onFail(-1, "没有群成员");
                return;
              }
              List<UserInfo> parents = null;
              for (com.bratanor.xst.model.GroupMemberInfo member : memberInfoList) {
                // parent role, ordinary member
                if (member.getRoleId() == CurrUserData.ROLE_PARENT && member.getAffiliation() == com.bratanor.xst.model.GroupMemberInfo.AFFILIATION_MEMBER) {
                  // Members that the fetched group object cannot resolve, or that have no
                  // UserInfo, are skipped instead of failing the whole call.
                  GroupMemberInfo jGroupMemberInfo = _groupInfo.getGroupMember(ImHelper.toImUsername(member.getMemberId()), null);
                  if (jGroupMemberInfo != null && jGroupMemberInfo.getUserInfo() != null) {
                    if (parents == null) {
                      parents = new ArrayList<>();
                    }
                    parents.add(jGroupMemberInfo.getUserInfo());
                  }
                }
              }
              // With no ordinary parent members there is nothing to mute, and this counts as a
              // failure.
              if (parents == null) {
                callback.onFail(-1, "无家长普通成员");
                return;
              }
              // Uses the same 365-day duration in milliseconds as setMemberMute.
              _groupInfo.addGroupSilenceWithTime(parents, 31536000000L, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                  L.i(TAG, "极光>>>>>>>>>>群[id:" + groupId + "]禁言家长成员 responseCode:" + responseCode + " responseMessage:" + responseMessage);
                  if (0 == responseCode) {
                    callback.onSuccessMain();
                  } else {
                    callback.onFail(responseCode, responseMessage);
                  }
                }
              });
            }

            @Override
            public void onFail(int responseCode, String responseMessage) {
              callback.onFail(responseCode, responseMessage);
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Lifts the silence from every ordinary parent member, with the same three steps and the same
   * filter as muteAllParent.
   */
  public static void unmuteAllParent(final String groupId, final OperateCallback callback) {
    JMessageClient.getGroupInfo(Long.parseLong(groupId), new GetGroupInfoCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, final cn.jpush.im.android.api.model.GroupInfo _groupInfo) {
        L.i(TAG, "极光>>>>>>>>>>获取群[id:" + groupId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          getGroupMemberList(groupId, new DataCallback<List<com.bratanor.xst.model.GroupMemberInfo>>() {
            @Override
            public void onSuccessMain(List<com.bratanor.xst.model.GroupMemberInfo> memberInfoList) {
              if (memberInfoList == null) {
                callback.onFail(-1, "没有群成员");
                return;
              }
              List<UserInfo> parents = null;
              for (com.bratanor.xst.model.GroupMemberInfo member : memberInfoList) {
                if (member.getRoleId() == CurrUserData.ROLE_PARENT && member.getAffiliation() == com.bratanor.xst.model.GroupMemberInfo.AFFILIATION_MEMBER) {
                  GroupMemberInfo jGroupMemberInfo = _groupInfo.getGroupMember(ImHelper.toImUsername(member.getMemberId()), null);
                  if (jGroupMemberInfo != null && jGroupMemberInfo.getUserInfo() != null) {
                    if (parents == null) {
                      parents = new ArrayList<>();
                    }
                    parents.add(jGroupMemberInfo.getUserInfo());
                  }
                }
              }
              // Unlike muteAllParent, having no ordinary parents counts as success, since nobody
              // is left to unmute.
              if (parents == null) {
                callback.onSuccessMain();
                return;
              }
              _groupInfo.delGroupSilence(parents, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                  L.i(TAG, "极光>>>>>>>>>>群[id:" + groupId + "]解除禁言家长成员 responseCode:" + responseCode + " responseMessage:" + responseMessage);
                  if (0 == responseCode) {
                    callback.onSuccessMain();
                  } else {
                    callback.onFail(responseCode, responseMessage);
                  }
                }
              });
            }

            @Override
            public void onFail(int responseCode, String responseMessage) {
              callback.onFail(responseCode, responseMessage);
            }
          });
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Tells whether a system group is in mute-all-parents mode, given the muted app ids (as returned
   * by getMutedList). The result is true only when at least one ordinary parent member exists and
   * every one of them is in the list. Example: ordinary parents A and B with list [A, B, T] gives
   * true, [A] gives false, and a group without ordinary parents gives false.
   */
  public static boolean isMuteMode(GroupInfo info, List<String> list) {
    // Groups of any type other than TYPE_SYS are never reported as being in this mode.
    if (info.getRoomType() != GroupInfo.TYPE_SYS) return false;
    if (ListUtils.isEmpty(list) || ListUtils.isEmpty(info.getMemberList())) {
      return false;
    }
    boolean hasParent = false;
    for (com.bratanor.xst.model.GroupMemberInfo member : info.getMemberList()) {
      if (member.getRoleId() == CurrUserData.ROLE_PARENT && member.getAffiliation() == com.bratanor.xst.model.GroupMemberInfo.AFFILIATION_MEMBER) {
        if (list.contains(member.getMemberId())) {
          hasParent = true;
        } else {
          // The first ordinary parent missing from the muted list ends the check at once.
          return false;
        }
      }
    }
    return hasParent;
  }

  /**
   * Sends a join request for the group, with message as the text the approvers see.
   */
  public static void sendGroupVerify(String groupId, String message, final OperateCallback callback) {
    JMessageClient.applyJoinGroup(Long.parseLong(groupId), message, new BasicCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage) {
        L.i(TAG, "极光>>>>>>>>>>申请入群[id:" + groupId + "] responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          callback.onSuccessMain();
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Approves a stored join request. The GroupApprovalEvent is rebuilt from the NewFriend record,
   * and without it the method returns at once. The local record is marked agreed, time-stamped and
   * saved only after the server accepts.
   */
  public static void agreeJoinGroup(final NewFriend newFriend, final OperateCallback callback) {
    final GroupApprovalEvent groupApproval = newFriend.getGroupApprovalEvent();
    if (groupApproval == null) return;
    groupApproval.acceptGroupApproval(ImHelper.toImUsername(newFriend.getUserId()), null, new BasicCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage) {
        L.i(TAG, "极光>>>>>>>>>>同意别人入群 responseCode:" + responseCode + " responseMessage:" + responseMessage);
        if (0 == responseCode) {
          newFriend.setStatus(NewFriend.STAT_AGREED);
          newFriend.setAgreedDateStamp(DateUtil.getSystemDate(DateUtil.SDF));
          NewFriendDao.getInstance().updateNewFriend(newFriend);
          callback.onSuccessMain();
        } else {
          callback.onFail(responseCode, responseMessage);
        }
      }
    });
  }

  /**
   * Join applications and invitations into a group are both stored as pending approval requests;
   * other approval event types are ignored.
   */
  public static void handleEvent(GroupApprovalEvent event) {
    switch (event.getType()) {
      case apply_join_group:
      case invited_into_group:
        addGroupApprovalRequest(event);
        break;
      default:
        break;
    }
  }

  /**
   * Fetches the users the approval event refers to and writes one pending NewFriend row per user.
   * Each row carries the serialized event, the reason, the group id and the user's profile fields.
   * The unread count under key 10001 goes up once per user, and a single UnreadEvent with the same
   * key is posted after the loop. A failed fetch or an empty user list writes and posts nothing.
   */
  private static void addGroupApprovalRequest(final GroupApprovalEvent event) {
    event.getApprovalUserInfoList(new GetUserInfoListCallback() {
      @Override
      public void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfos) {
        if (0 == responseCode) {
          if (ListUtils.isEmpty(userInfos)) return;
          for (UserInfo userInfo : userInfos) {
            String reason = event.getReason();
            NewFriend newFriend = new NewFriend();
            UserVo userVo = ImHelper.parse(userInfo);
            newFriend.setUserId(userVo.getId());
            newFriend.setStatus(NewFriend.STAT_FOR_GROUP_AGREE);
            newFriend.setGroupId(String.valueOf(event.getGid()));
            newFriend.setReason(reason);
            newFriend.setGroupApproval(JsonUtil.objectToString(event));
            newFriend.setDateStamp(DateUtil.getSystemDate(DateUtil.SDF));
            newFriend.setUsername(userVo.getRealName());
            // The head URL is read from the UserInfo extra field headUrl, not from the parsed
            // UserVo.
            newFriend.setHeadUrl(userInfo.getExtra("headUrl"));
            newFriend.setRoleId(userVo.getRoleId());
            NewFriendDao.getInstance().addNewFriend(newFriend);
            UnreadHelper.increaseUnread(10001);
          }
          UnreadEvent unreadEvent = new UnreadEvent(10001);
          EventBus.getDefault().post(unreadEvent);
        }
      }
    });
  }

  /**
   * Deletes the local group conversation and logs whether the SDK reported success. The @-me and
   * strong-remind markers for the group are cleared in every case, even when the deletion returned
   * false.
   */
  public static void delChatConversation(String groupId) {
    boolean result = JMessageClient.deleteGroupConversation(Long.parseLong(groupId));
    L.i(TAG, "极光>>>>>>>>>>删除会话 群[id:" + groupId + "] responseCode:" + result);
    ChatHelper.removeAtMe(groupId);
    ChatHelper.removeStrongRemind(groupId);
  }

  /**
   * Empties the group conversation but keeps the conversation itself. It clears the @-me and
   * strong-remind markers and posts a delete ChatMessageEvent carrying the group id so listeners
   * can refresh. When no conversation exists, nothing is cleared or posted.
   */
  public static void delChatRecord(String groupId) {
    Conversation conversation = JMessageClient.getGroupConversation(Long.parseLong(groupId));
    if (conversation == null) return;
    conversation.deleteAllMessage();
    ChatHelper.removeAtMe(groupId);
    ChatHelper.removeStrongRemind(groupId);
    ChatMessageEvent event = new ChatMessageEvent(ChatMessageEvent.Type.delete);
    event.setGroupId(groupId);
    EventBus.getDefault().post(event);
  }

  /**
   * Runs filterOperator first, so the check ignores the operator entry and acts on the list that
   * filterOperator may have shortened. The current user's app id is converted to an IM username
   * before the lookup.
   */
  public static boolean isIncludeMe(EventNotificationContent eventNotification) {
    filterOperator(eventNotification);
    return eventNotification.getUserNames().contains(ImHelper.toImUsername(CurrUserData.getInstance().getUserID()));
  }

  /**
   * When there are more user names than display names, the operator's username is removed from the
   * list returned by getUserNames, and only its first occurrence goes. Example: names [op, a, b]
   * with display names [a, b] gives sizes 3 and 2, so op is removed and [a, b] remains. With equal
   * sizes or no operator info, nothing changes.
   */
  public static void filterOperator(EventNotificationContent eventNotification) {
    if (eventNotification.getUserNames().size() != eventNotification.getUserDisplayNames().size()) {
      if (eventNotification.getOperatorUserInfo() != null) {
        String operator = eventNotification.getOperatorUserInfo().getUserName();
        eventNotification.getUserNames().remove(operator);
      }
    }
  }
}
