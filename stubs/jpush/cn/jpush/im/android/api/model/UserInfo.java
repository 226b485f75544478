/* Stand-in for the IM/push SDK (cn.jpush.*): written from the app's calls; its state lives in the IM cloud of stubs/server (stubserver.im.ImCloud). */
package cn.jpush.im.android.api.model;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/**
 * An IM account as the logged-in account sees it (the note name is this account's remark for it).
 * There is one copy a user (kept by ImCloudLink): what the cloud answers later goes into it, so a
 * change made through any holder is what every other holder (a conversation, a message) sees.
 */
public class UserInfo {
    public enum Gender {
        unknown, male, female
    }

    /** Which fields updateMyInfo sends. */
    public enum Field {
        all
    }

    private String userName;
    private String nickname;
    private Gender gender = Gender.unknown;
    private String noteName;
    private Map<String, String> extras = new HashMap<>();

    /** fresh's fields go into the user's local copy (fresh becomes the copy when there is none); returns the copy. */
    static UserInfo keep(UserInfo fresh) {
        synchronized (ImCloudLink.LOCK) {
            UserInfo known = ImCloudLink.USERS.get(fresh.userName);
            if (known == null) {
                ImCloudLink.USERS.put(fresh.userName, fresh);
                return fresh;
            }
            known.nickname = fresh.nickname;
            known.gender = fresh.gender;
            known.noteName = fresh.noteName;
            known.extras = fresh.extras;
            return known;
        }
    }

    static UserInfo bare(String userName) {
        UserInfo info = new UserInfo();
        info.userName = userName;
        return info;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotename() {
        return noteName;
    }

    public Gender getGender() {
        return gender;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    /** Changes this copy only; JMessageClient.updateMyInfo sends it to the cloud. */
    public void setUserExtras(String key, String value) {
        extras.put(key, value);
    }

    public void removeFromFriendList(BasicCallback callback) {
        ImCloudLink.submit(() -> ImCloudLink.call("friends/remove", ImCloudLink.json("username", userName)),
                ImCloudLink.basic(callback));
    }

    public void updateNoteName(final String noteName, BasicCallback callback) {
        ImCloudLink.submit(() -> {
            ImCloudLink.call("friends/note", ImCloudLink.json("username", userName, "note", noteName));
            this.noteName = noteName;
            return null;
        }, ImCloudLink.basic(callback));
    }
}
