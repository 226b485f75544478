/*
 * Response that extends BaseResp, inheriting code and msg and the "200" success check. It adds a
 * user record in data and a top-level int status. The record type is an inner class, so building
 * one needs an enclosing response. Its getters and setters simply read and write the public
 * fields, which can also be accessed directly.
 */
package com.seldenex.pangu.bean;

public class MNUserStatusResp extends BaseResp {
    /**
     * Null until set, so callers should check it before reading the user fields.
     */
    public DataBean data;
    /**
     * Channel status: 0 ended, 1 live, 2 closed, 5 deleted.
     */
    public int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class: each instance is tied to an enclosing MNUserStatusResp and is
     * created through one, e.g. resp.new DataBean(). user_type and user_status default to 0 when
     * never set, and the string fields default to null.
     */
    public class DataBean {
        public String id;
        public String user_key;
        public String user_name;
        public String user_title;
        public String mobile;
        public String email;
        /**
         * user_type and user_status are plain ints, separate from the response's own top-level
         * status.
         */
        public int user_type;
        public int user_status;
        public String imqq;
        public String rid;

        public String getEmail() {
            return email;
        }

        public String getId() {
            return id;
        }

        public String getImqq() {
            return imqq;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRid() {
            return rid;
        }

        public String getUser_key() {
            return user_key;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getUser_status() {
            return user_status;
        }

        public String getUser_title() {
            return user_title;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImqq(String imqq) {
            this.imqq = imqq;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setUser_key(String user_key) {
            this.user_key = user_key;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_status(int user_status) {
            this.user_status = user_status;
        }

        public void setUser_title(String user_title) {
            this.user_title = user_title;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }
    }
}
