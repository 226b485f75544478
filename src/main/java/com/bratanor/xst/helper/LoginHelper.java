/*
 * Builds Rx login pipelines against two backends: the legacy login request XST10001 and the newer
 * platform's JSON token endpoint. The legacy request can be sent with either an account and
 * password or a token. Every legacy path funnels through createLoginObservable(Map), which turns
 * the response status into either a sorted LoginRespVo or a CommonException whose message is a
 * localized string. loginSC chains the two backends: it asks the newer platform for a token, then
 * logs in to the legacy service with that token, or with the account and password when no token
 * came back. Password reset follows the same order, legacy request first, then the newer platform.
 */
package com.bratanor.xst.helper;

import com.google.gson.reflect.TypeToken;
import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;
import com.bratanor.xst.comparator.LoginRoleComparator;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.LoginRespVo;
import com.bratanor.xst.model.response.RespVo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class LoginHelper extends BaseHttpHelper {

    /**
     * Response shape for XST10001: a RespVo whose data is a list of LoginRespVo.
     */
    private static final TypeToken<RespVo<List<LoginRespVo>>> TYPE_TOKEN_LOGIN = new TypeToken<RespVo<List<LoginRespVo>>>() {
    };
    /**
     * Response shape whose data is a plain string, used by both password-reset requests; when the
     * legacy one fails, that string becomes the error message.
     */
    private static final TypeToken<RespVo<String>> TYPE_TOKEN_STRING = new TypeToken<RespVo<String>>() {
    };
    /**
     * Response shape for the newer platform's login, whose data is one LoginRespVo carrying the
     * token.
     */
    private static final TypeToken<RespVo<LoginRespVo>> TYPE_TOKEN_LOGIN_SC = new TypeToken<RespVo<LoginRespVo>>() {
    };

    /**
     * 登录
     */
    public static Subscription login(final String lonaId, final String password, DataCallback<LoginRespVo> callback) {
        // Defaults isIMMED to false, so the IMMED parameter is left out of the request.
        return login(lonaId, password, false, callback);
    }

    /**
     * 登录
     */
    public static Subscription login(final String lonaId, final String password, boolean isIMMED, DataCallback<LoginRespVo> callback) {
        // Wraps the caller's DataCallback so createSubscription can deliver either the emitted
        // LoginRespVo or the CommonException from the status check to it.
        ReqDataCallback<LoginRespVo> cb = new ReqDataCallback<>(callback);
        return createSubscription(createLoginObservable(lonaId, password, isIMMED), cb);
    }

    public static Observable<LoginRespVo> createLoginObservable(final String lonaId, final String password, boolean isIMMED) {
        Map<String, String> params = new HashMap<>();
        params.put("LONA", lonaId);
        params.put("PWD", password);
        // IMMED is sent only as "1" and only when requested; with false the key is absent rather
        // than "0".
        if (isIMMED) {
            params.put("IMMED", "1");
        }
       return createLoginObservable(params);
    }

    /**
     * token 登录
     */
    public static Observable<LoginRespVo> createLoginObservable(final String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // On success the token is copied onto the result. When the account does not exist here
        // (status 1), an otherwise empty LoginRespVo carrying only the token is emitted, so
        // subscribers tell a token-only account by its missing user list. Any other failure errors.
        return createLoginObservable(params)
                .doOnNext(new Action1<LoginRespVo>() {
                    @Override
                    public void call(LoginRespVo loginRespVo) {
                        if (loginRespVo != null) {
                            loginRespVo.mToken = token;
                        }
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<LoginRespVo>>() {
                    @Override
                    public Observable<LoginRespVo> call(Throwable throwable) {
                        // Matches by message text, because the status-1 branch of
                        // createLoginObservable(Map) builds its exception from this same resource
                        // string. A wrong password, an inactive user or a network error carries a
                        // different message and is rethrown unchanged.
                        if (!EduSunApp.getInstance().getString(R.string.account_not_exist).equals(throwable.getMessage())) {
                            return Observable.error(throwable);
                        }
                        LoginRespVo respVo = new LoginRespVo();
                        respVo.mToken = token;
                        return Observable.just(respVo);
                    }
                });
    }

    public static Observable<LoginRespVo> createLoginObservable(Map<String, String> params) {
        // Sends request code XST10001 with the given map and parses the reply as a RespVo of a
        // list; the status check below runs on the single LoginRespVo this call yields.
        return createReqDataSingleObservable("XST10001", params, null, TYPE_TOKEN_LOGIN)
                .flatMap(new Func1<LoginRespVo, Observable<LoginRespVo>>() {//登录错误处理
                    @Override
                    public Observable<LoginRespVo> call(final LoginRespVo resp) {
                        // Wrapping the check in Observable.create makes each non-zero status an
                        // onError rather than a value, so subscribers see only successful logins
                        // in onNext.
                        return Observable.create(new Observable.OnSubscribe<LoginRespVo>() {
                            @Override
                            public void call(Subscriber<? super LoginRespVo> subscriber) {
                                if (resp.getStatus() == 0) {//成功
                                    // Sorts the user list in place with LoginRoleComparator before
                                    // emitting, so callers receive the roles in that comparator's
                                    // order.
                                    Collections.sort(resp.getUserList(), new LoginRoleComparator());
                                    subscriber.onNext(resp);
                                    subscriber.onCompleted();
                                } else if (resp.getStatus() == 1) {//账号不存在
                                    // Every failure uses type RET_OPERATE_FAIL and differs only by
                                    // message, so a caller that needs the cause must compare the
                                    // text.
                                    subscriber.onError(new CommonException(CommonException.Type.RET_OPERATE_FAIL,
                                            EduSunApp.getInstance().getString(R.string.account_not_exist)));
                                } else if (resp.getStatus() == 2) {//密码错误
                                    subscriber.onError(new CommonException(CommonException.Type.RET_OPERATE_FAIL,
                                            EduSunApp.getInstance().getString(R.string.pwd_not_correct)));
                                } else if (resp.getStatus() == 3) {// 用户未激活
                                    subscriber.onError(new CommonException(CommonException.Type.RET_OPERATE_FAIL,
                                            EduSunApp.getInstance().getString(R.string.user_not_active)));
                                } else {// 其他错误
                                    // Any status other than 0 to 3 lands here, negative values
                                    // included.
                                    subscriber.onError(new CommonException(CommonException.Type.RET_OPERATE_FAIL,
                                            EduSunApp.getInstance().getString(R.string.other_error)));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * ----------------------------- SC  -------------------------------------
     */

    /**
     *  新中台账号密码登录
     */
    public static Subscription loginSC(final String name, final String pass, DataCallback<LoginRespVo> callback) {
        ReqDataCallback<LoginRespVo> cb = new ReqDataCallback<>(callback);
        // onErrorReturn turns every failure of the newer platform's login into a null value, so
        // that step can never fail the whole chain; the flatMap below then picks which legacy
        // login runs.
        return createSubscription(createLoginSCObservable(name,pass).onErrorReturn(new Func1<Throwable, LoginRespVo>() {
            @Override
            public LoginRespVo call(Throwable throwable) {
                return null;
            }
        }).flatMap(new Func1<LoginRespVo, Observable<LoginRespVo>>() { // 有token时用token登录，否则用账号密码登录
            @Override
            public Observable<LoginRespVo> call(LoginRespVo respVo) {
                // Example: if the newer platform answers with a code other than "0", the error
                // became null above and the legacy login runs with name as LONA and pass as PWD;
                // with a token present, the token login runs instead.
                if (respVo==null || respVo.mToken==null){
                    return createLoginObservable(name,pass,false);
                }
                return createLoginObservable(respVo.mToken);
            }
        }), cb);
    }
    public static Observable<LoginRespVo> createLoginSCObservable(final String name, final String pass) {
        // Builds the JSON body with loginName and password that is posted to the newer platform.
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("loginName",name);
            jsonObject.put("password",pass);
        }catch (JSONException e){
        }
        return createSCReqObservableByBodyJson("authority-server/token/login",null,jsonObject.toString(),TYPE_TOKEN_LOGIN_SC) // 登录新中台
                .flatMap(new Func1<RespVo<LoginRespVo>, Observable<LoginRespVo>>() {
                    @Override
                    public Observable<LoginRespVo> call(final RespVo<LoginRespVo> respVo) {
                        return Observable.create(new Observable.OnSubscribe<LoginRespVo>() {
                            @Override
                            public void call(Subscriber<? super LoginRespVo> subscriber) {
                                // Accepts only code "0" with non-null data and a non-null token.
                                // Any other reply, including a success without a token, becomes
                                // RET_NO_DATA, which loginSC swallows.
                                if ("0".equals(respVo.getCode()) && respVo.getData()!=null && respVo.getData().mToken!=null) {
                                    subscriber.onNext(respVo.getData());
                                    subscriber.onCompleted();
                                    return;
                                }
                                subscriber.onError(new CommonException(CommonException.Type.RET_NO_DATA));
                            }
                        });
                    }
                });
    }

    /**
     * 重置密码(修改密码) 新中台
     *
     */
    public static Subscription resetPwdSC(final String mobile, final String pwd, final String vacd, final OperateCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone",mobile);
        params.put("pwd",pwd);
        params.put("vacd",vacd);
        // Step one goes to the legacy service with the phone number, the new password and the vacd
        // value, under the keys mobilePhone, pwd and vacd.
        Observable<Void> observable = createReqObservable("login!resetpwd", params, null, TYPE_TOKEN_STRING)
                .flatMap(new Func1<RespVo<String>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final RespVo<String> data) {
                        final String code = data.getCode();
                        // Both "200" and "1" count as success, and only then is the newer platform
                        // updated, with the phone number as its loginName. Any other code fails
                        // with the reply's data string as the message, and the second request is
                        // not sent.
                        if ("200".equals(code) || "1".equals(code)) {// 成功
                            // 开始后台 new 修改密码
                            return createResetPwdSCObservable(mobile,pwd);
                        }
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                subscriber.onError(new CommonException(CommonException.Type.RET_OPERATE_FAIL, data.getData()));
                            }
                        });
                    }
                });
        // operate runs the chain, and the single Void success means both requests passed. A
        // failure of the second request still reaches onFail, even though the first one already
        // succeeded.
        return operate(new BaseReqCallback<Void>() {
            @Override
            public void onSuccessMain(Void aVoid) {
                // Success reports a fixed message string rather than any server data.
                callback.onSuccessMain("\u63d0\u4ea4\u6210\u529f");
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        }, observable);
    }

    /**
     * 重置密码(修改密码)
     */
    private static Observable<Void> createResetPwdSCObservable(String loginName, String password) {
        // The body mirrors the login body; the caller passes the phone number as loginName.
        JSONObject jsonObject=new JSONObject();
        try{
            jsonObject.put("loginName",loginName);
            jsonObject.put("password",password);
        }catch (JSONException e){
        }
        return createSCReqObservableByBodyJson("authority-server/user/modifyPasswordByPhone",null,jsonObject.toString(),TYPE_TOKEN_STRING)
                .flatMap(new Func1<RespVo<String>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final RespVo<String> data) {
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                // Here success is code "0", unlike the "200"/"1" of the legacy
                                // step, and a failure carries the reply's message rather than its
                                // data.
                                if (!"0".equals(data.getCode())) {
                                    subscriber.onError(new CommonException(CommonException.Type.RET_OPERATE_FAIL, data.getMessage()));
                                    return;
                                }
                                // Emits null as the single Void item so the chain reaches
                                // onSuccessMain before completing.
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        });
                    }
                });
    }
}
