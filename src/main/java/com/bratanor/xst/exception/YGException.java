/*
 * Checked exception tagged with a Type that pairs a numeric error code with a short Chinese text.
 * Its message comes either from the caller or from app string resources built around the code, and
 * getMessage swaps in dedicated resource strings for the two group-member types.
 */
package com.bratanor.xst.exception;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;

public class YGException extends Exception {
    /**
     * Codes fall in bands: 1-8 general request errors, 11-16 OF_ errors, 20s contacts, 30s groups,
     * 40s user data, 50s class lookup, 400 and 405 group members, 500s HK_ device, 600
     * FACEBAC_FAIL.
     */
    public enum Type{
        RET_ILL_ARG(1,"参数错误"), // 参数错误
        RET_SERVER_ERR(2,"服务器错误"), //服务器错误
        RET_PARSE_JSON_ERR(3,"解析Json出错"), //解析Json出错
        RET_NO_DATA(4,"没有返回数据"), //没有返回数据
        RET_TIMEOUT(5,"请求超时"),//请求超时
        RET_NO_NET(6,"没有网络"),//没有网络
        RET_OPERATE_FAIL(7,"操作失败"), //失败
        RET_OTHER(8,"其它错误"),  //其他错误

        OF_NOT_CONNECTED(11,"没连上服务器"),
        OF_AUTH_FAIL(12,"身份验证失败"),
        OF_TIMEOUT(13,"超时"),//超时
        OF_SERVER_ERR(14,"服务器出错"),  //服务器出错
        OF_NO_DATA(15,"没有返回数据"),  //请求失败
        OF_OTHER(16,"其它错误"),  //其他错误
        
        CONTACTS_SERVER_ERR(20,"获取好友关系Openfire出错"), //服务器错误
        CONTACTS_TIMEOUT(21,"获取好友关系Openfire超时"),//超时

        GROUP_SERVER_ERR(31,"获取群组关系Openfire出错"), //服务器错误
        GROUP_TIMEOUT(32,"获取群组关系Openfire超时"),//超时

        USER_SERVER_ERR(40,"获取用户资料服务器出错"), //服务器错误
        USER_TIMEOUT(41,"获取用户资料服务器超时"),//超时
        USER_PARSE_JSON_ERR(42,"获取用户资料本地出错"), //解析Json出错
        USER_NO_DATA(43,"获取不到用户信息"),  //请求失败

        MOMENT_CLASS_SERVER_ERR(50,"获取关联班级服务器出错"), //服务器错误
        MOMENT_CLASS_TIMEOUT(51,"获取关联班级服务器超时"),//超时
        MOMENT_CLASS_PARSE_JSON_ERR(52,"获取关联班级本地出错"), //解析Json出错
        MUTE_OWNER_OR_ADMIN(405,"不能禁言群主或管理员"),
        MEMBER_NOT_EXIST(400,"无此群成员"),
        HK_LOGIN_FAIL(500,"登录播放设备失败"),
        HK_LOGIN_SET_CALLBACK_FAIL(501,"登录设置回调失败"),
        HK_VOICE_TALK(502,"喊话失败"),
        FACEBAC_FAIL(600,"百科直播异常");

        private int mCode;
        private String mMsg;

        Type(int code, String msg) {
            this.mCode = code;
            this.mMsg = msg;
        }

        public int getCode() {
            return mCode;
        }

        public String getMsg() {
            return mMsg;
        }
    }

    private final Type mType;

    public YGException(Type type) {
        // Formats R.string.err_code_is with the R.string.bad_net text and the type's code as
        // arguments, so building the exception needs EduSunApp.getInstance() to be available.
        super(EduSunApp.getInstance().getString(R.string.err_code_is,EduSunApp.getInstance().getString(R.string.bad_net), type.getCode()));
        this.mType = type;
    }

    public YGException(Type type,String msg) {
        super(msg);
        this.mType = type;
    }

    public Type getType() {
        return mType;
    }

    @Override
    public String getMessage() {
        String msg = null;
        switch (mType){
            case MUTE_OWNER_OR_ADMIN:
                msg = EduSunApp.getInstance().getString(R.string.mute_owner_or_admin);
                break;
            case MEMBER_NOT_EXIST:
                msg = EduSunApp.getInstance().getString(R.string.member_not_exist);
                break;
            default:
                msg = super.getMessage();
                break;
        }
        return msg;
    }

}
