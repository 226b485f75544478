package com.bratanor.xst.helper;

import com.bratanor.util.ListUtils;
import com.bratanor.util.StaticValue;
import com.bratanor.xst.data.ImplCode;
import com.bratanor.xst.model.VersionRespVo;
import com.bratanor.xst.model.response.RespVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 版本检查：服务器返回最新版本(没有时列表为空)；level "2" 为强制更新
 */
public class VersionCheckHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<List<VersionRespVo>>> TYPE_TOKEN = new TypeToken<RespVo<List<VersionRespVo>>>() {
    };

    /**
     * 发出最新版本(应答列表的第一个)，服务器没有给出时发出 null
     */
    public static Observable<VersionRespVo> createObservable() {
        return createReqDataObservable(ImplCode.CHECK_VERSION, null, null, TYPE_TOKEN).map(new Func1<List<VersionRespVo>, VersionRespVo>() {
            @Override
            public VersionRespVo call(List<VersionRespVo> list) {
                return ListUtils.isEmpty(list) ? null : list.get(0);
            }
        });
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
