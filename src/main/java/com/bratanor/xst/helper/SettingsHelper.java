/*
 * Handles account settings requests: a password change through XST13002, feedback through XST2008,
 * and chgPwdSC. After a successful XST13002 call, chgPwdSC also sends the new password to a
 * JSON-body service, but only when a token is held. Each method maps server status codes to
 * CommonException messages in a BaseReqCallback and forwards the outcome to the caller's
 * OperateCallback. The local password in GlobalData is replaced only on a success.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.data.GlobalData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.BaseDataVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class SettingsHelper extends BaseHttpHelper {

    private static final TypeToken<RespVo<List<BaseDataVo>>> TYPE_TOKEN_BASE_RESP =
        new TypeToken<RespVo<List<BaseDataVo>>>() {};
    private static final TypeToken<RespVo<String>> TYPE_TOKEN_STRING =
        new TypeToken<RespVo<String>>() {};

    /**
     * The new password is captured by the callback so it can be stored locally once the server
     * accepts it.
     */
    public static Subscription changePassword(final String oldPassword, final String Password, final OperateCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", Password);
        BaseReqCallback<BaseDataVo> reqCallback = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessSub(BaseDataVo dataVo) {
                // Status 1 is success for this endpoint; only then is GlobalData's stored password
                // replaced.
                if (dataVo.getStatus() == 1) {
                    GlobalData.getInstance().setPasswd(Password);
                }
            }

            @Override
            public void onSuccessMain(BaseDataVo data) {
                int status = data.getStatus();
                if (status == 1) {
                    callback.onSuccessMain("提交成功");
                } else {
                    // The codes map to fixed messages: -1 for bad data, -2 for a wrong old
                    // password and -3 for a general failure. onFail here is this callback's own
                    // override, which forwards to the caller.
                    if (status == -1) {
                        onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "您提交的数据有误"));
                    } else if (status == -3) {
                        onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "修改密码失败"));
                    } else if (status == -2) {
                        onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "原始密码不正确"));
                    }
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("XST13002", params, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    public static Subscription sendFeedback(String content, boolean isCheck, final OperateCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The title is fixed, and the anonymous flag is sent as "1" when checked and "0"
        // otherwise.
        params.put("TITLE", "Android反馈");
        params.put("CONTENT", content);
        params.put("ANON", isCheck ? "1" : "0");

        BaseReqCallback<BaseDataVo> reqCallback = new BaseReqCallback<BaseDataVo>() {
            @Override
            public void onSuccessMain(BaseDataVo data) {
                int status = data.getStatus();
                // This endpoint treats status 0 as success, unlike XST13002 which uses 1.
                if (status == 0) {
                    callback.onSuccessMain("提交成功");
                } else {
                    onFail(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "提交失败"));
                }
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return getRespDataSingle("XST2008", params, null, TYPE_TOKEN_BASE_RESP, reqCallback);
    }

    public static Subscription chgPwdSC(final String oldPassword, final String newPassword, final OperateCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        // A token is added only when one exists. The same token check later decides whether the
        // second request runs.
        String token = CurrUserData.getInstance().getToken();
        if (token != null) {
            params.put("token", token);
        }
        Observable<Void> sp = createReqDataSingleObservable("XST13002", params, null, TYPE_TOKEN_BASE_RESP)
            .flatMap(new Func1<BaseDataVo, Observable<Void>>() {
                @Override
                public Observable<Void> call(final BaseDataVo data) {
                    final int status = data.getStatus();
                    // Status 1 with a token chains the second service, using GlobalData's id as
                    // the login name. Status 1 without a token emits a single null and completes,
                    // so the password is stored locally in both cases.
                    if (status == 1 && CurrUserData.getInstance().getToken() != null) {
                        return createChgPwdSCObservable(GlobalData.getInstance().getId(), newPassword);
                    }
                    if (status == 1) {
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        });
                    } else {
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                // These codes map to the same messages as changePassword and end
                                // the chain with an error, so onSuccessSub never stores the
                                // password.
                                if (status == -1) {
                                    subscriber.onError(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "您提交的数据有误"));
                                } else if (status == -3) {
                                    subscriber.onError(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "修改密码失败"));
                                } else if (status == -2) {
                                    subscriber.onError(new CommonException(CommonException.Type.RET_OPERATE_FAIL, "原始密码不正确"));
                                }
                            }
                        });
                    }
                }
            });
        BaseReqCallback<Void> reqCallback = new BaseReqCallback<Void>() {
            @Override
            public void onSuccessSub(Void data) {
                // This runs only after the whole chain succeeds, including the second service when
                // it was called.
                GlobalData.getInstance().setPasswd(newPassword);
            }

            @Override
            public void onSuccessMain(Void data) {
                callback.onSuccessMain("提交成功");
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        };
        return operate(reqCallback, sp);
    }

    /**
     * The body is a JSON object with loginName and password, sent as a string rather than as form
     * parameters.
     */
    private static Observable<Void> createChgPwdSCObservable(String loginName, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("loginName", loginName);
            params.put("password", password);
        } catch (JSONException e) {
        }
        return createSCReqObservableByBodyJson("authority-server/user/modifyPasswordByPhone", null, params.toString(),
                TYPE_TOKEN_STRING).flatMap(new Func1<RespVo<String>, Observable<Void>>() {
            @Override
            public Observable<Void> call(final RespVo<String> resp) {
                return Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Code "0" is success. Any other code, or a null one, fails with the
                        // server's own message.
                        if (!"0".equals(resp.getCode())) {
                            subscriber.onError(new CommonException(CommonException.Type.RET_OPERATE_FAIL, resp.getMessage()));
                        } else {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }
}
