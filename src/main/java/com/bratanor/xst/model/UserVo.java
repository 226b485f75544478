/*
 * Serializable base record for a user, with a getter and setter for each of its nineteen fields.
 * Subclasses such as TeacherVo add their own fields and may preset roleId in their constructor.
 * getDisplayName chooses the name to show. toString prints only id, realName, roleId and remark,
 * separated by full-width commas, so the other fields never appear in its output.
 */
package com.bratanor.xst.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户资料(联系人、家长、学生、老师、管理员的基类)
 */
public class UserVo implements Serializable {

    /**
     * Java serialization checks this value when it reads an object back. Changing it makes
     * instances written earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String realName;
    private int roleId;
    private String headUrl;
    private String remark;
    private String namePy;
    private String tel;
    private int subscription;
    private String signature;
    private long modification;
    private int gender;
    private String loginName;
    private String level;
    private String inteCount;
    private String birthday;
    private String email;
    private String nike;
    private int accountFlag;
    private String isUpdateLoginName;

    public UserVo() {
    }

    /**
     * Sets only the id; every other field keeps its default of null, 0 or 0L.
     */
    public UserVo(String id) {
        this.id = id;
    }

    /**
     * 有备注时显示备注，否则显示真实姓名
     */
    public String getDisplayName() {
        // TextUtils.isEmpty is true for both null and "", so an empty remark also falls back. For
        // example, remark "" and realName "Li" gives "Li". If both are empty, the result is
        // realName itself, which may be null.
        return TextUtils.isEmpty(remark) ? realName : remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getRoleId() {
        return roleId;
    }

    /**
     * TeacherVo calls this in its constructor, so a later call here overrides that preset.
     */
    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNamePy() {
        return namePy;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getSubscription() {
        return subscription;
    }

    public void setSubscription(int subscription) {
        this.subscription = subscription;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getModification() {
        return modification;
    }

    public void setModification(long modification) {
        this.modification = modification;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getInteCount() {
        return inteCount;
    }

    public void setInteCount(String inteCount) {
        this.inteCount = inteCount;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public int getAccountFlag() {
        return accountFlag;
    }

    public void setAccountFlag(int accountFlag) {
        this.accountFlag = accountFlag;
    }

    public String getIsUpdateLoginName() {
        return isUpdateLoginName;
    }

    public void setIsUpdateLoginName(String isUpdateLoginName) {
        this.isUpdateLoginName = isUpdateLoginName;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null", because string concatenation turns them into that
        // word.
        return "id=" + id + "，realName=" + realName + "，roleId=" + roleId + "，remark=" + remark;
    }
}
