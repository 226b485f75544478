package com.bratanor.xst.helper;

import com.bratanor.util.StaticValue;
import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.VersionRespVo;
import com.bratanor.xst.model.response.RespVo;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscription;

/**
 * 版本检查：服务器返回最新版本(没有时 data 为空)；level "2" 为强制更新
 */
public class VersionCheckHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<VersionRespVo>> TYPE_TOKEN = new TypeToken<RespVo<VersionRespVo>>() {
    };

    /**
     * 发出最新版本，服务器没有给出时发出 null
     */
    public static Observable<VersionRespVo> createObservable() {
        return createReqDataObservable(ImplCode.CHECK_VERSION, null, null, TYPE_TOKEN);
    }

    public static Subscription checkVersion(DataCallback<VersionRespVo> callback) {
        return operate(new ReqDataCallback<>(callback), createObservable());
    }

    /**
     * 服务器上的版本号比本应用的大时为新版本；版本号不是数字时不算新版本
     */
    public static boolean checkIsNewVersion(VersionRespVo versionRespVo) {
        try {
            return Integer.parseInt(versionRespVo.getVersionCode().trim()) > StaticValue.VERSION_CODE;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
