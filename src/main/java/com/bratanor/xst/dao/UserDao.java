/*
 * Stores user records in the local SQLite table "user" and rebuilds them as typed value objects.
 * Reads pick a UserVo subclass from the user_type column and fill it through fillUserVo. getUser
 * then adds a remark from ContactsDao and parent–child links from RelationDao. Writes go through
 * addOrUpdateUser, which checks for the id and then inserts or updates a row built by
 * fillContentValues; for a ParentVo it also stores each child and one relation row per child. The
 * single-field update methods change one or two columns by id and leave the rest of the row alone.
 * Every table access here uses the shared database handle from DbUtil.getInstance().
 */
package com.bratanor.xst.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.bratanor.util.CharacterParser;
import com.bratanor.util.L;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StringUtil;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.db.DbUtil;
import com.bratanor.xst.model.AdminVo;
import com.bratanor.xst.model.ParentVo;
import com.bratanor.xst.model.StudentVo;
import com.bratanor.xst.model.TeacherVo;
import com.bratanor.xst.model.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息表
 */
public class UserDao {

    private static final String TAG = UserDao.class.getSimpleName();

    private UserDao() {
    }

    /**
     * The single shared instance, created on the first call to getInstance and reused after that.
     */
    private static UserDao mInstance;

    /**
     * Checks for null once without the lock and again inside it, so concurrent first callers still
     * create only one instance.
     */
    public static UserDao getInstance() {
        if (mInstance == null) {
            synchronized (UserDao.class) {
                if (mInstance == null) {
                    mInstance = new UserDao();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads only the id column and reports true when at least one row has the given id;
     * addOrUpdateUser uses it to choose between insert and update.
     */
    public boolean checkIfExist(String userid) {
        Cursor cursor = DbUtil.getInstance().db.query("user",
                new String[]{"id"}, "id=?", new String[]{userid}, null, null, null);
        boolean result = false;
        if (cursor.moveToNext()) {
            result = true;
        }
        cursor.close();
        return result;
    }

    /**
     * Returns null when no row has the id; otherwise returns a fully filled object whose concrete
     * class follows user_type.
     */
    public UserVo getUser(String userId) {
        UserVo userVo = null;
        Cursor cursor = DbUtil.getInstance().db.query("user", null,
                "id=?", new String[]{String.valueOf(userId)}, null, null, null);

        if (cursor.moveToNext()) {
            int userType = cursor.getInt(cursor.getColumnIndex("user_type"));
            // ROLE_TEACHER and ROLE_RESEARCHER both map to TeacherVo, and any unlisted role falls
            // back to a plain UserVo, which gets no school or class fields.
            switch (userType) {
                case CurrUserData.ROLE_STUDENT:
                    userVo = new StudentVo();
                    break;
                case CurrUserData.ROLE_TEACHER:
                case CurrUserData.ROLE_RESEARCHER:
                    userVo = new TeacherVo();
                    break;
                case CurrUserData.ROLE_ADMIN:
                    userVo = new AdminVo();
                    break;
                case CurrUserData.ROLE_PARENT:
                    userVo = new ParentVo();
                    break;
                default:
                    userVo = new UserVo();
                    break;
            }

            // 数据填充
            fillUserVo(userVo, cursor);
        }
        // The cursor is closed before the ContactsDao and RelationDao lookups, so only one cursor
        // from this method is open at a time.
        cursor.close();
        // The remark is attached to every found user; only ParentVo gets a child list and only
        // StudentVo gets a parent list.
        if (userVo != null) {
            // 获取备注
            String remark = ContactsDao.getInstance().getRemark(userVo.getId());
            userVo.setRemark(remark);
            // 获取家长子女
            if (userVo instanceof ParentVo) {
                List<StudentVo> studentVoList = RelationDao.getInstance().getChildList(userVo.getId());
                ((ParentVo) userVo).setChildVoList(studentVoList);
            } else if (userVo instanceof StudentVo) {// 获取子女家长信息
                List<ParentVo> parentVoList = RelationDao.getInstance().getParentList(userVo.getId());
                ((StudentVo) userVo).setParentVoList(parentVoList);
            }
        }

        return userVo;
    }

    /**
     * Expects the cursor to be on a row of the user table; it reads columns by name, so the order
     * of columns in the query does not matter.
     */
    public <V extends UserVo> void fillUserVo(V userVo, Cursor cursor) {
        // user_type fills roleId here, which keeps getRoleId consistent with the subclass getUser
        // chose; getSchoolId relies on this when it casts.
        userVo.setId(cursor.getString(cursor.getColumnIndex("id")));
        userVo.setRoleId(cursor.getInt(cursor.getColumnIndex("user_type")));
        userVo.setAccountFlag(cursor.getInt(cursor.getColumnIndex("account_flag")));
        userVo.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
        userVo.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        userVo.setRealName(cursor.getString(cursor.getColumnIndex("name")));
        userVo.setLoginName(cursor.getString(cursor.getColumnIndex("login_name")));
        userVo.setNamePy(cursor.getString(cursor.getColumnIndex("name_py")));
        userVo.setHeadUrl(cursor.getString(cursor.getColumnIndex("photo_url")));
        userVo.setGender(cursor.getInt(cursor.getColumnIndex("sex")));
        userVo.setSignature(cursor.getString(cursor.getColumnIndex("signature")));
        userVo.setTel(cursor.getString(cursor.getColumnIndex("mobile")));
        userVo.setIsUpdateLoginName(cursor.getString(cursor.getColumnIndex("isUpdateLoginName")));
        userVo.setInteCount(cursor.getString(cursor.getColumnIndex("inteCount")));
        userVo.setLevel(cursor.getString(cursor.getColumnIndex("level")));
        userVo.setNike(cursor.getString(cursor.getColumnIndex("nike_name")));

        // 管理员、老师、学生
        if (userVo instanceof AdminVo) {
            ((AdminVo) userVo).setSchoolId(cursor.getString(cursor.getColumnIndex("school_id")));
            ((AdminVo) userVo).setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
        } else if (userVo instanceof TeacherVo) {
            ((TeacherVo) userVo).setSchoolId(cursor.getString(cursor.getColumnIndex("school_id")));
            ((TeacherVo) userVo).setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
        } else if (userVo instanceof StudentVo) {
            ((StudentVo) userVo).setSchoolId(cursor.getString(cursor.getColumnIndex("school_id")));
            ((StudentVo) userVo).setSchoolName(cursor.getString(cursor.getColumnIndex("school_name")));
            ((StudentVo) userVo).setClassId(cursor.getString(cursor.getColumnIndex("class_id")));
            ((StudentVo) userVo).setClassName(cursor.getString(cursor.getColumnIndex("class_name")));
            ((StudentVo) userVo).setEmergencyTel(cursor.getString(cursor.getColumnIndex("emergency_tel")));
        }
    }


    /**
     * Returns null when ListUtils.isEmpty reports the id list empty, not an empty list.
     */
    public List<UserVo> getUserList(List<String> userids) {
        if (ListUtils.isEmpty(userids)) {
            return null;
        }

        List<UserVo> userVoList = new ArrayList<>();
        // Each id costs a separate getUser call, including its remark and relation lookups; ids
        // with no row are skipped, so the result keeps input order but may be shorter.
        for (int i = 0; i < userids.size(); i++) {
            UserVo userVo = getUser(userids.get(i));
            if (userVo != null) {
                userVoList.add(userVo);
            }
        }
        return userVoList;
    }

    // 获取班级同学信息
    public List<UserVo> getStudentInfoByClassId(String classid) {
        // A null class id returns null, while a class with no matching rows returns an empty list.
        if (classid == null) {
            return null;
        }
        List<UserVo> classmateVoList = new ArrayList<>();
        // Every matching row is built as a StudentVo and filled directly, so, unlike getUser, no
        // remark or parent list is loaded.
        Cursor cursor = DbUtil.getInstance().db.query("user",
                null, "class_id=? and user_type=?", new String[]{classid, "3"}, null, null, null);

        while (cursor.moveToNext()) {
            StudentVo studentVo = new StudentVo();
            // 数据填充
            fillUserVo(studentVo, cursor);

            classmateVoList.add(studentVo);
        }
        cursor.close();
        return classmateVoList;
    }

    /**
     * Returns "" when the user is missing or its role is not student, teacher, researcher or
     * admin, as with a parent.
     */
    public String getSchoolId(String userId) {
        String schoolId = "";
        UserVo userVo = this.getUser(userId);
        if (userVo != null) {
            // Each cast is sound because getUser picks the subclass from the same user_type value
            // that fillUserVo copies into roleId.
            switch (userVo.getRoleId()) {
                case CurrUserData.ROLE_STUDENT:
                    StudentVo studentVo = (StudentVo) userVo;
                    schoolId = studentVo.getSchoolId();
                    break;
                case CurrUserData.ROLE_TEACHER:
                case CurrUserData.ROLE_RESEARCHER:
                    TeacherVo teacherVo = (TeacherVo) userVo;
                    schoolId = teacherVo.getSchoolId();
                    break;
                case CurrUserData.ROLE_ADMIN:
                    AdminVo adminVo = (AdminVo) userVo;
                    schoolId = adminVo.getSchoolId();
                    break;
                default:
                    break;
            }
        }
        return schoolId;
    }

    // 添加用户
    private <V extends UserVo> void addUser(V userVo) {
        ContentValues values = new ContentValues();
        // 赋值
        fillContentValues(values, userVo);

        // SQLiteDatabase.insert returns the new row id, or -1 on failure; the value is only
        // logged, so callers cannot see a failed insert.
        long result = DbUtil.getInstance().db.insert("user", null, values);
        L.d(TAG, "添加用户[" + userVo.toString() + "]，结果=" + result);
    }

    // 赋值
    private <V extends UserVo> void fillContentValues(ContentValues values, V userVo) {
        values.put("id", userVo.getId());
        values.put("user_type", userVo.getRoleId());
        values.put("name", userVo.getRealName());
        values.put("login_name", userVo.getLoginName());
        values.put("photo_url", userVo.getHeadUrl());
        values.put("sex", userVo.getGender());
        values.put("signature", userVo.getSignature());
        values.put("birthday", userVo.getBirthday());
        values.put("email", userVo.getEmail());
        values.put("nike_name", userVo.getNike());
        values.put("account_flag", userVo.getAccountFlag());
        values.put("isUpdateLoginName", userVo.getIsUpdateLoginName());


        // Builds the sort key from the string CharacterParser.getSelling returns for the real
        // name; an empty result becomes a single space so substring(0, 1) cannot fail.
        String namePy = CharacterParser.getInstance().getSelling(userVo.getRealName());
        if (StringUtil.isEmpty(namePy)) {
            namePy = " ";
        }
        String first = namePy.substring(0, 1).toUpperCase();
        // If the first character is a Latin letter the key is the upper-cased string, e.g.
        // "zhangsan" gives "ZHANGSAN"; otherwise "#" is prefixed, so "1abc" gives "#1ABC" and the
        // blank case gives "# ".
        if (first.matches("[A-Z]")) {
            userVo.setNamePy(namePy.toUpperCase());
        } else {
            userVo.setNamePy("#" + namePy.toUpperCase());
        }

        values.put("name_py", userVo.getNamePy());

        values.put("mobile", userVo.getTel());
        values.put("level", userVo.getLevel());
        values.put("inteCount", userVo.getInteCount());


        // 管理员、老师、学生
        if (userVo instanceof AdminVo) {
            values.put("school_id", ((AdminVo) userVo).getSchoolId());
            values.put("school_name", ((AdminVo) userVo).getSchoolName());
        } else if (userVo instanceof TeacherVo) {
            values.put("school_id", ((TeacherVo) userVo).getSchoolId());
            values.put("school_name", ((TeacherVo) userVo).getSchoolName());
        } else if (userVo instanceof StudentVo) {
            values.put("school_id", ((StudentVo) userVo).getSchoolId());
            values.put("school_name", ((StudentVo) userVo).getSchoolName());
            values.put("class_id", ((StudentVo) userVo).getClassId());
            values.put("class_name", ((StudentVo) userVo).getClassName());
            values.put("emergency_tel", ((StudentVo) userVo).getEmergencyTel());

        }
    }

    /**
     * 添加或更新用户信息
     */
    public <V extends UserVo> void addOrUpdateUser(V userVo) {
        // In both branches the parent's own row is written first, then its children, then the
        // relation rows, so each child's user row exists before it is linked.
        if (checkIfExist(userVo.getId())) {
            // 已存在用户

            // 更新
            this.updateUser(userVo);

            // 家长
            if (userVo instanceof ParentVo) {
                // An empty child list skips both the children and the relation writes; relation
                // rows already stored for this parent are not removed here.
                if (!ListUtils.isEmpty(((ParentVo) userVo).getChildVoList())) {
                    // 子女
                    addOrUpdateUserList(((ParentVo) userVo).getChildVoList());
                    // 关系表
                    for (StudentVo studentVo : ((ParentVo) userVo).getChildVoList()) {
                        // Links each child id to this parent; the relation lookups in getUser read
                        // these rows back.
                        RelationDao.getInstance().addOrUpdateRelation(studentVo.getId(), ((ParentVo) userVo));
                    }
                }
            }

        } else {
            // 不存在用户

            addUser(userVo);
            // 家长
            if (userVo instanceof ParentVo) {
                if (!ListUtils.isEmpty(((ParentVo) userVo).getChildVoList())) {
                    // 子女
                    addOrUpdateUserList(((ParentVo) userVo).getChildVoList());
                    // 关系表
                    for (StudentVo studentVo : ((ParentVo) userVo).getChildVoList()) {
                        RelationDao.getInstance().addOrUpdateRelation(studentVo.getId(), ((ParentVo) userVo));
                    }
                }
            }
        }
    }

    /**
     * 添加或更新用户信息
     */
    public <V extends UserVo> void addOrUpdateUserList(List<V> userVoList) {
        // Calls addOrUpdateUser for each element, so a ParentVo in the list also writes its
        // children and relations; the list itself must not be null.
        for (V userVo : userVoList) {
            addOrUpdateUser(userVo);
        }
    }

    //更新用户
    private <V extends UserVo> void updateUser(V userVo) {
        ContentValues values = new ContentValues();
        // 赋值
        fillContentValues(values, userVo);
        // The id is removed so the primary key is only used to match the row in the where clause
        // and is never rewritten.
        values.remove("id");

        // update returns the number of rows changed, so 0 means no user had this id; like the
        // insert result, it is only logged.
        long result = DbUtil.getInstance().db.update("user", values,
                "id=?", new String[]{userVo.getId()});
        L.d(TAG, "更新用户[" + userVo.toString() + "]，结果=" + result);
    }


    public void updateUserHead(String userid, String headUrl) {
        ContentValues values = new ContentValues();
        values.put("photo_url", headUrl);

        // Changes only photo_url; if no row matches nothing is inserted and the logged result is
        // 0.
        long result = DbUtil.getInstance().db.update("user", values,
                "id=?", new String[]{userid});
        L.d(TAG, "更新用户[id=" + userid + "]头像[headUrl=" + headUrl + "]，结果=" + result);
    }

    public void updateUsername(String userid, String name) {
        ContentValues values = new ContentValues();
        // Writes the nike_name column, not name, so the real name and its name_py sort key stay as
        // they are.
        values.put("nike_name", name);

        long result = DbUtil.getInstance().db.update("user", values,
                "id=?", new String[]{userid});
        L.d(TAG, "更新用户[id=" + userid + "]姓名[name=" + name + "]，结果=" + result);
    }

    public void updateUserSex(String userid, int gender) {
        ContentValues values = new ContentValues();
        values.put("sex", gender);

        long result = DbUtil.getInstance().db.update("user", values,
                "id=?", new String[]{userid});
        L.d(TAG, "更新用户[id=" + userid + "]性别[gender=" + gender + "]，结果=" + result);
    }

    /**
     * 更新用户登录名
     */
    public void updateUserLoginName(String userId, String loginName) {
        ContentValues values = new ContentValues();
        values.put("login_name", loginName);
        // Sets the isUpdateLoginName column to "1" in the same update as the new login name, so
        // both change together or not at all.
        values.put("isUpdateLoginName", "1");
        long result = DbUtil.getInstance().db.update("user", values,
                "id=?", new String[]{userId});
        L.d(TAG, "更新用户[id=" + userId + "]登录名[loginName=" + loginName + "]，结果=" + result);
    }

    /**
     * 更新用户手机号码
     */
    public void updateUserTel(String userId, String telephone) {
        ContentValues values = new ContentValues();
        values.put("mobile", telephone);
        // Only the mobile column changes; an unknown id leaves the table unchanged and logs 0.
        long result = DbUtil.getInstance().db.update("user", values,
                "id=?", new String[]{userId});
        L.d(TAG, "更新用户[id=" + userId + "]手机号码[mobile=" + telephone + "]，结果=" + result);
    }

    public void updateUserSignature(String userId, String signature) {
        ContentValues values = new ContentValues();
        values.put("signature", signature);

        // Only the signature column changes; as with the other single-field updates, the result is
        // logged and not returned.
        long result = DbUtil.getInstance().db.update("user", values,
                "id=?", new String[]{userId});
        L.d(TAG, "更新用户[id=" + userId + "]签名[signature=" + signature + "]，结果=" + result);
    }

    public void deleteUser(String userid) {
        // Deletes only the user row; remarks in ContactsDao and relation rows in RelationDao are
        // not touched here.
        int result = DbUtil.getInstance().db.delete("user", "id=?", new String[]{userid});
        L.d(TAG, "删除用户[id=" + userid + "]，结果=" + result);
    }

}
