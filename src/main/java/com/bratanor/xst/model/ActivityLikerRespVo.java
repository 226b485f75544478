/*
 * Gson maps a like-list response onto a list of LikerVo entries, each holding one user's numeric
 * id and name. The getters return the parsed values unchanged.
 */
package com.bratanor.xst.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点赞名单
 *
 */
public class ActivityLikerRespVo {

    /**
     * 点赞者列表
     */
    @SerializedName("likeList")
    private List<LikerVo> mList;

    public List<LikerVo> getList() {
        return mList;
    }

    /**
     * 点赞者信息
     */
    public static class LikerVo {
        // 用戶ID
        @SerializedName("id")
        private int mId;
        /**
         * 点赞者姓名
         */
        @SerializedName("userName")
        private String mUserName;

        /**
         * The id is an int here, while the comment classes keep their ids as strings.
         */
        public int getId() {
            return mId;
        }

        public String getUserName() {
            return mUserName;
        }
    }
}
