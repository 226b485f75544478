/*
 * Wraps an app failure as a checked exception tagged with a Type, and each Type constant carries a
 * fixed numeric code and a Chinese prompt. The one-argument constructor builds its message from
 * two app string resources with the code inserted. The two-argument constructor keeps the caller's
 * text instead. getMessage then swaps in a fixed prompt for three types and otherwise returns the
 * stored message.
 */
package com.bratanor.xst.exception;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;

/**
 * 自定义异常封装类
 */

public class CommonException extends Exception {

    /**
     * The codes are not a sequence: they run 1 to 8, then take separate values such as 302, 400,
     * 405, 500 to 502, 600, 700 and 100000.
     */
    public enum Type {
        RET_ILL_ARG(1, "参数错误"),
        RET_SERVER_ERR(2, "服务器错误"),
        RET_PARSE_JSON_ERR(3, "解析Json出错"),
        RET_NO_DATA(4, "没有返回数据"),
        RET_TIMEOUT(5, "请求超时"),
        RET_NO_NET(6, "没有网络"),
        RET_OPERATE_FAIL(7, "操作失败"),
        RET_OTHER(8, "其它错误"),
        RET_OUT_DATE(302, "您的登录身份已过期，请重新登录"),
        RET_KEY_WORD(100000, "文本中含不适宜的用词，请修改后再发布"),
        MUTE_OWNER_OR_ADMIN(405, "不能禁言群主或管理员"),
        MEMBER_NOT_EXIST(400, "无此群成员"),

        HK_LOGIN_FAIL(500, "登录播放设备失败"),
        HK_LOGIN_SET_CALLBACK_FAIL(501, "登录设置回调失败"),
        HK_VOICE_TALK(502, "喊话失败"),

        FACEBAC_FAIL(600, "百科直播异常"),

        JMsg_FAIL(700, "即时通讯异常");

        // 代码
        private int mCode;

        // 提示信息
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

    /**
     * Needs the EduSunApp instance to exist, because the text is resolved from resources while the
     * exception is built; err_code_is receives the bad_net string and the code as format
     * arguments.
     */
    public CommonException(Type type) {
        super(EduSunApp.getInstance().getString(R.string.err_code_is,
                EduSunApp.getInstance().getString(R.string.bad_net), type.getCode()));
        mType = type;
    }

    /**
     * getMessage returns this text for every type except the three it overrides.
     */
    public CommonException(Type type, String msg) {
        super(msg);
        mType = type;
    }

    public Type getType() {
        return this.mType;
    }

    @Override
    public String getMessage() {
        String msg;
        // RET_OUT_DATE uses the enum's own prompt and the other two cases use string resources, so
        // any constructor message is dropped for these three.
        switch (this.mType) {
            case RET_OUT_DATE:
                msg = Type.RET_OUT_DATE.getMsg();
                break;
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
