/*
 * Read-only profile of the logged-in user, with role, ids, names, school details, subject, a
 * record flag and any linked students, which Java serialization can store and restore as one
 * object.
 */
package com.bratanor.xst.model;

import java.io.Serializable;
import java.util.List;

public class LoginUserVo implements Serializable {

    /**
     * Serialization compares this fixed id when reading back; keeping it at 1 lets stored copies
     * still load after compatible changes such as adding a field.
     */
    private static final long serialVersionUID = 1L;
    private int roleId;
    private String id;
    private String headUrl;
    private String roleType;
    /**
     * Serializing a non-null list also needs the list and each StudentVo in it to be serializable,
     * or writing the object fails.
     */
    private List<StudentVo> students;
    private String realName;
    private String nickName;
    private String password;
    private String schId;
    private String schName;
    private String schLogo;
    private String subName;
    private boolean showRecord;

    public int getRoleId() {
        return roleId;
    }

    public String getId() {
        return id;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getRoleType() {
        return roleType;
    }

    public List<StudentVo> getStudents() {
        return students;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getSchId() {
        return schId;
    }

    public String getSchName() {
        return schName;
    }

    public String getSchLogo() {
        return schLogo;
    }

    public String getSubName() {
        return subName;
    }

    public boolean getShowRecord() {
        return showRecord;
    }
}
