/*
 * Maps app user ids to IM usernames by adding a prefix read from a properties asset, and wraps
 * JMessageClient login, user lookup, message send and forward, and avatar update, turning each SDK
 * result into the given callback's onSuccessMain or onFail. init must run first: it sets sPrefix,
 * and every method that builds or strips an IM username reads it. parse converts an SDK UserInfo
 * into a UserVo, or a ParentVo for parents. It reads role, head url and children from the user's
 * extras and builds an uppercase pinyin key for sorting by name.
 */
package com.bratanor.xst.helper;

import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bratanor.util.CharacterParser;
import com.bratanor.util.JsonUtil;
import com.bratanor.util.L;
import com.bratanor.util.StringUtil;
import com.bratanor.util.T;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.model.ChatInfo;
import com.bratanor.xst.model.ChildGroupVo;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.UserVo;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 极光IM帮助类
 */
public class ImHelper extends BaseJiGuangHelper {
    /**
     * CHILD_LIST, HEAD_URL and ROLE_ID are keys into the IM user's extras map that parse reads;
     * updateHead also writes HEAD_URL.
     */
    public static final String CHILD_LIST = "childsInfo";
    public static final String DATA = "data";
    public static final String HEAD_URL = "headUrl";
    public static final String ROLE_ID = "roleId";
    private static final String TAG = ImHelper.class.getSimpleName();
    /**
     * Prefix added to app user ids to form IM usernames. It stays null until init runs, and is
     * also null when the properties hold no entry for the chosen key.
     */
    public static String sPrefix;

    /**
     * Maps an environment or host key to its prefix; fillData fills it from the asset.
     */
    public static final Map<String, String> PREFIX_MAP = new LinkedHashMap<>();

    /**
     * The prefix comes from the environment entry, but in "dev" a non-empty host key that has its
     * own entry overrides it. Example: environment "dev" with a host key that is in the map gives
     * that key's prefix; if the host key is missing or has no entry, the "dev" prefix is kept.
     */
    public static void init(String environment) {
        fillData("im_username_prefix.properties", PREFIX_MAP);
        sPrefix = PREFIX_MAP.get(environment);
        if (TextUtils.equals("dev", environment)) {
            String hostKey = GlobalData.getInstance().getHostKey();
            if (!TextUtils.isEmpty(hostKey) && PREFIX_MAP.get(hostKey) != null) {
                sPrefix = PREFIX_MAP.get(hostKey);
            }
        }
    }

    /**
     * String.replace removes every occurrence of sPrefix, anywhere in the name. Example: prefix
     * "p_" and "p_123" give "123".
     */
    public static String toUserId(String imUserName) {
        return imUserName.replace(sPrefix, "");
    }

    public static String toImUsername(String imId) {
        return sPrefix + imId;
    }

    /**
     * Only response code 0 counts as success. Any other code and its message go to onFail
     * unchanged, and the log masks the password.
     */
    public static void login(final String username, final String pwd, final OperateCallback callback) {
        JMessageClient.login(username, pwd, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                L.i(TAG, "极光IM登录[username:" + username + "，pwd:***] responseCode:" + i + " responseMessage:" + s);
                if (i == 0) {//操作成功
                    callback.onSuccessMain();
                } else {
                    callback.onFail(i, s);
                }
            }
        });
    }

    public static void getUserInfo(final String id, final BaseJiGuangHelper.DataCallback<UserVo> callback) {
        // The app id is turned into an IM username for the lookup, and parse turns the result back
        // into app form.
        JMessageClient.getUserInfo(toImUsername(id), new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo info) {
                L.i(TAG, "极光>>>>>>>>>>获取用户[id:" + id + "]信息 responseCode:" + i + " responseMessage:" + s);
                if (i == 0) {//操作成功
                    UserVo ui = parse(info);
                    callback.onSuccessMain(ui);
                } else {
                    callback.onFail(i, s);
                }
            }
        });
    }

    /**
     * The roleId extra may hold a decimal string, so it is cut at the first dot before parsing.
     * Example: "3.0" gives "3" and then 3. A null or empty value, or one like ".5" (the dot at
     * index 0 is not cut), fails Integer.parseInt; the warning is logged and roleId stays 0.
     */
    public static UserVo parse(UserInfo info) {
        String strRoleId = info.getExtra(ROLE_ID);
        int nIndex = 0;
        if (!StringUtil.isEmpty(strRoleId)) {
            nIndex = strRoleId.indexOf(".");
        }
        if (nIndex > 0) {
            strRoleId = strRoleId.substring(0, nIndex);
        }
        int roleId = 0;
        try {
            roleId = Integer.parseInt(strRoleId);
        } catch (Exception e) {
            L.w(TAG, "用户[id:" + toUserId(info.getUserName()) + " name:" + info.getNickname() + "] 转roleId失败，strRoleId:" + strRoleId);
        }
        UserVo ui;
        // ParentVo is created only for ROLE_PARENT, so the cast when setting the child list below
        // always holds.
        if (roleId == CurrUserData.ROLE_PARENT) {
            ui = new ParentVo();
        } else {
            ui = new UserVo();
        }
        ui.setId(toUserId(info.getUserName()));
        ui.setRoleId(roleId);
        ui.setRealName(info.getNickname());
        ui.setRemark(info.getNotename());
        ui.setHeadUrl(info.getExtra(ImHelper.HEAD_URL));
        // Male maps to 0 and female to 1; any other gender leaves the value UserVo starts with.
        if (UserInfo.Gender.male == info.getGender()) {
            ui.setGender(0);
        }
        if (UserInfo.Gender.female == info.getGender()) {
            ui.setGender(1);
        }
        // The child list is parsed only for parents, and it can be null (see parseChildGroup).
        String childs = info.getExtra(ImHelper.CHILD_LIST);
        if (roleId == CurrUserData.ROLE_PARENT) {
            ((ParentVo) ui).setChildGroupList(parseChildGroup(childs));
        }

        //设置拼音首字母
        CharacterParser characterParser = CharacterParser.getInstance();
        // The sort key is the pinyin of the display name. Empty pinyin becomes " " so substring(0,
        // 1) cannot fail. Example: "zhang" gives "ZHANG"; "1abc" gives "#1ABC"; empty gives "# ".
        String pinyin = characterParser.getSelling(ui.getDisplayName());
        if (StringUtil.isEmpty(pinyin)) {
            pinyin = " ";
        }
        String sortString = pinyin.substring(0, 1).toUpperCase();
        if (sortString.matches("[A-Z]")) {
            ui.setNamePy(pinyin.toUpperCase());
        } else {
            ui.setNamePy("#" + pinyin.toUpperCase());
        }

        return ui;
    }

    /**
     * 发送消息
     *
     * @param chatInfo
     * @param callback
     */
    public static void sendMsg(ChatInfo chatInfo, final OperateCallback callback) {
        // The completion callback lives on the Message, so it is registered before sendMessage;
        // the send result then reaches it.
        Message message = chatInfo.getMessage();
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {//操作成功
                    callback.onSuccessMain();
                } else {
                    // For code 871310 the net_not_available text is also shown; onFail is still
                    // called.
                    if (871310 == responseCode) {
                        T.show(R.string.net_not_available);
                    }
                    callback.onFail(responseCode, responseMessage);
                }
            }
        });
        JMessageClient.sendMessage(message);
    }

    /**
     * 转发消息
     *
     * @param id
     * @param gid
     * @param message
     * @param callback
     */
    public static void forwardMsg(String id, String gid, Message message, final BaseJiGuangHelper.DataCallback<Message> callback) {
        // When both id and gid are given, the group conversation wins because it is assigned last.
        // gid must be a decimal long, or Long.parseLong throws NumberFormatException.
        Conversation con = null;
        if (id != null) {
            con = Conversation.createSingleConversation(toImUsername(id));
        }

        if (gid != null) {
            con = Conversation.createGroupConversation(Long.parseLong(gid));
        }

        JMessageClient.forwardMessage(message, con, null,
                new RequestCallback<Message>() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, Message message) {
                        // Success is judged by a non-null forwarded message, not by the response
                        // code.
                        if (message != null) {//转发消息操作成功
                            callback.onSuccessMain(message);
                        } else {
                            callback.onFail(responseCode, responseMessage);
                        }
                    }
                });
    }


    /**
     * Fetches the current user's IM info, sets the HEAD_URL extra and saves all fields with
     * updateMyInfo without a callback. If the fetch returns a non-zero code, nothing is updated.
     */
    public static void updateHead(final String headImg) {
        JMessageClient.getUserInfo(toImUsername(CurrUserData.getInstance().getUserID()), new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo info) {
                if (responseCode == 0) {//更新用户信息操作成功
                    info.setUserExtras(HEAD_URL, headImg);
                    JMessageClient.updateMyInfo(UserInfo.Field.all, info, null);
                }
            }
        });
    }

    /**
     * Returns null for empty input, and also when the JSON cannot be parsed (the error is logged).
     */
    private static List<ChildGroupVo> parseChildGroup(String childs) {
        if (StringUtil.isEmpty(childs)) {
            return null;
        }
        List<ChildGroupVo> result = null;
        try {
            result = JsonUtil.stringToList(childs, ChildGroupVo.class);
        } catch (Exception e) {
            L.e(TAG, "parseChildGroup()", e);
        }
        return result;
    }

    /**
     * 判断是否是本人
     *
     * @param userInfo
     * @return
     */
    public static boolean isMe(UserInfo userInfo) {
        // Compares the current user's id with the IM username after the prefix is removed.
        return CurrUserData.getInstance().getUserID().equals(toUserId(userInfo.getUserName()));
    }

    /**
     * Reads a UTF-8 properties asset and copies every entry into map. Entries are copied only
     * after load succeeds, so on any exception nothing is added and the error is only printed. The
     * stream is closed in finally, and errors from close are ignored.
     */
    private static void fillData(String fileName, Map<String, String> map) {
        Properties properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(EduSunApp.getInstance().getAssets().open(fileName));
            properties.load(new InputStreamReader(inputStream, "utf-8"));
            Enumeration<?> enumeration = properties.propertyNames();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                String value = properties.getProperty(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }


}
