/*
 * Builds and runs the app's HTTP requests as RxJava observables. Each request is described by a
 * config object whose doAction makes the blocking call, checks the JSON envelope and maps error
 * codes to CommonException; the observable comes from the inherited createObservable and is handed
 * with a callback to operate, which returns the Subscription. Wrapper layers either pass on the
 * whole RespVo, unwrap its data field, or take the first element of a list. Three header sets
 * target three hosts, and the main set is filled from the current user. A parallel in-memory
 * config feeds prebuilt responses through the same path.
 */
package com.bratanor.xst.helper;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.bratanor.httpclient.HttpCon;
import com.bratanor.util.JsonUtil;
import com.bratanor.util.ListUtils;
import com.bratanor.util.StaticValue;
import com.bratanor.xst.data.CurrUserData;
import com.bratanor.xst.exception.CommonException;
import com.bratanor.xst.model.response.RespVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 基本Http助手类
 */
public abstract class BaseHttpHelper extends BaseRxHelper {

    /**
     * Fixed 30-second timeout reported by single-attempt configs and passed to the HTTP call in
     * doAction.
     */
    protected static final int TIMEOUT = 30 * 1000;
    /**
     * Timeouts in milliseconds that retrying configs report, indexed by reqNo: 0 gives 5000, 1
     * gives 10000, 2 gives 30000.
     */
    protected static final int[] TIMEOUT_ARRAY = {5 * 1000, 10 * 1000, TIMEOUT};

    /**
     * Returns the whole RespVo to the callback, so the caller sees the code and message as well as
     * the data.
     */
    protected static <T> Subscription getResp(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken, BaseReqCallback<RespVo<T>> callback) {
        Observable<RespVo<T>> observable = createReqObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return operate(callback, observable);
    }

    protected static <T> Observable<RespVo<T>> createReqObservable(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken) {
        // Headers are computed when the config is built, so a request built before a user switch
        // still carries the previous user's values.
        return createObservable(new HttpReqCfg<>(StaticValue.sServerHost + "/" + urlPrefix, getHeaderParam(), bodyForm, bodyJson, typeToken));
    }

    /**
     * Returns the full RespVo like getResp, but built on the three-config retrying observable.
     */
    protected static <T> Subscription getRespWithRetry(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken, BaseReqCallback<RespVo<T>> callback) {
        Observable<RespVo<T>> observable = createReqWithRetryObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return operate(callback, observable);
    }

    protected static <T> Observable<RespVo<T>> createReqWithRetryObservable(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken) {
        String url = StaticValue.sServerHost + "/" + urlPrefix;
        Map<String, String> headerParam = getHeaderParam();
        // The three configs share URL, headers and body and differ only in reqNo, which selects
        // the timeout each one reports; how they are tried is decided by createObservable.
        return createObservable(new HttpReqWithRetryCfg<>(url, headerParam, bodyForm, bodyJson, typeToken, 0),
                new HttpReqWithRetryCfg<>(url, headerParam, bodyForm, bodyJson, typeToken, 1),
                new HttpReqWithRetryCfg<>(url, headerParam, bodyForm, bodyJson, typeToken, 2));
    }

    /**
     * Describes one request against a host: it holds the full URL, headers and body, and performs
     * the blocking call when the observable runs it.
     */
    protected static class HttpReqCfg<T> extends BaseReqCfg<RespVo<T>> {

        protected String mUrl;
        protected Map<String, String> mHeaderParam;
        protected Map<String, String> mBodyForm;
        protected String mBodyJson;
        protected TypeToken<RespVo<T>> mTypeToken;

        protected HttpReqCfg(final String url, final Map<String, String> headerParam, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken) {
            super();
            mUrl = url;
            mHeaderParam = headerParam;
            mBodyForm = bodyForm;
            mBodyJson = bodyJson;
            mTypeToken = typeToken;
        }

        @Override
        public RespVo<T> doAction() throws Exception {
            // Blocking call that returns the raw body text, or null.
            String respStr = HttpCon.reqSync(mUrl, mHeaderParam, mBodyForm, mBodyJson, TIMEOUT);
            // Only a body framed by braces is accepted, so an empty body, a JSON array or an HTML
            // error page all become RET_NO_DATA.
            if (respStr == null || !respStr.startsWith("{") || !respStr.endsWith("}")) {//返回信息不合规定
                throw new CommonException(CommonException.Type.RET_NO_DATA);
            }
            // Without a token there is nothing to parse into, so the call succeeds with a null
            // result once the framing check has passed.
            if (mTypeToken == null) {
                return null;
            }
            try {
                RespVo<T> respVo = JsonUtil.stringToObject(respStr, mTypeToken);
                if (respVo == null) {
                    throw new CommonException(CommonException.Type.RET_NO_DATA);
                }
                // Codes are read according to the envelope kind: for isType1 replies "1", "2" and
                // the RET_KEY_WORD code fail, otherwise only "302" fails; any other code is
                // returned to the caller unchanged.
                if (respVo.isType1()) {
                    String respCode = respVo.getCode();
                    if ("1".equals(respCode)) {
                        throw new CommonException(CommonException.Type.RET_ILL_ARG);
                    } else if ("2".equals(respCode)) {
                        throw new CommonException(CommonException.Type.RET_SERVER_ERR);
                    } else if (String.valueOf(CommonException.Type.RET_KEY_WORD.getCode()).equals(respCode)) {
                        throw new CommonException(CommonException.Type.RET_KEY_WORD, CommonException.Type.RET_KEY_WORD.getMsg());
                    }
                } else {
                    if ("302".equals(respVo.getCode())) {
                        throw new CommonException(CommonException.Type.RET_OUT_DATE);
                    }
                }
                return respVo;
            } catch (JsonParseException e) {
                // Gson mapping failures become RET_PARSE_JSON_ERR.
                throw new CommonException(CommonException.Type.RET_PARSE_JSON_ERR);
            }
        }

        @Override
        public int getTimeout() {
            return TIMEOUT;
        }

        @Override
        public boolean needRetry(final Exception e) {
            // Only no-network and timeout CommonExceptions ask for a retry; server-code failures,
            // parse failures and exceptions of other types do not.
            if (e instanceof CommonException) {
                CommonException ce = (CommonException) e;
                if (ce.getType() == CommonException.Type.RET_NO_NET || ce.getType() == CommonException.Type.RET_TIMEOUT) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Same request, with a reqNo that picks its reported timeout from TIMEOUT_ARRAY; reqNo must be
     * 0 to 2, or getTimeout throws ArrayIndexOutOfBoundsException.
     */
    protected static class HttpReqWithRetryCfg<T> extends HttpReqCfg<T> {

        private int mReqNo;

        protected HttpReqWithRetryCfg(String url, Map<String, String> headerParam, Map<String, String> bodyForm, String bodyJson, TypeToken<RespVo<T>> typeToken, int reqNo) {
            super(url, headerParam, bodyForm, bodyJson, typeToken);
            mReqNo = reqNo;
        }

        @Override
        public int getTimeout() {
            return TIMEOUT_ARRAY[mReqNo];
        }
    }

    /**
     * Rebuilt on every call from CurrUserData, so the headers follow whoever is the current user
     * when a request is created.
     */
    private static Map<String, String> getHeaderParam() {
        Map<String, String> headerParam = new HashMap<>();
        headerParam.put("USERID", CurrUserData.getInstance().getUserID());//用户ID
        // The isRsr check takes precedence over the stored role id, so such users send "2"
        // whatever getRoleId returns.
        if (CurrUserData.getInstance().isRsr()) {
            headerParam.put("USERROLE", "2");//角色ID 如果是教研员 角色ID固定为2
        } else {
            headerParam.put("USERROLE", String.valueOf(CurrUserData.getInstance().getRoleId()));//角色ID
        }
        headerParam.put("ROLETYPE", CurrUserData.getInstance().getRoleType());//角色类型
        // For isPar users the school is the current child's, not one stored on the user.
        if (CurrUserData.getInstance().isPar()) {//学校ID
            headerParam.put("SCHID", CurrUserData.getInstance().getCurrChildSchId());
        } else {
            headerParam.put("SCHID", CurrUserData.getInstance().getSchId());
        }
        headerParam.put("DEVICETYPE", "1");//设备类型
        headerParam.put("VERSIONSN", StaticValue.VERSION_NAME);//版本号
        headerParam.put("APPTYPE", StaticValue.sAppType);//应用类型
        return headerParam;
    }

    /**
     * Synchronous form request to the main host that returns the raw body text with no framing or
     * code checks; it blocks, so call it off the Android main thread.
     */
    public static String reqSync(Map<String, String> bodyForm, String urlPrefix, int timeout) throws CommonException {
        Map<String, String> headerParam = getHeaderParam();
        return HttpCon.reqSync(StaticValue.sServerHost + "/" + urlPrefix, headerParam, bodyForm, null, timeout);
    }

    /**
     * Like getResp, but the callback receives only the data field of the reply.
     */
    protected static <T> Subscription getRespData(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken, BaseReqCallback<T> callback) {
        Observable<T> observable = createReqDataObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return operate(callback, observable);
    }

    protected static <T> Observable<T> createReqDataObservable(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken) {
        Observable<RespVo<T>> observable = createReqObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return flatReqData(observable);
    }

    protected static <T> Subscription getRespDataWithRetry(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken, BaseReqCallback<T> callback) {
        Observable<T> observable = createReqDataWithRetryObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return operate(callback, observable);
    }

    /**
     * flatReqData is applied to the retrying observable, so only a reply that passed doAction's
     * checks is unwrapped.
     */
    protected static <T> Observable<T> createReqDataWithRetryObservable(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken) {
        Observable<RespVo<T>> observable = createReqWithRetryObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return flatReqData(observable);
    }

    /**
     * Emits resp.getData() once and completes; a null data field is emitted as null rather than
     * turned into an error, so callbacks must accept null.
     */
    private static <T> Observable<T> flatReqData(final Observable<RespVo<T>> observable) {
        return observable.flatMap(new Func1<RespVo<T>, Observable<T>>() {
            @Override
            public Observable<T> call(final RespVo<T> resp) {
                return Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        subscriber.onNext(resp.getData());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * 适用于数组的提取第1个
     */
    protected static <T> Subscription getRespDataSingle(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<List<T>>> typeToken, BaseReqCallback<T> callback) {
        // The callback receives one element of a list reply; flatReqDataSingle decides what
        // happens on an empty list.
        Observable<T> observable = createReqDataSingleObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return operate(callback, observable);
    }

    protected static <T> Observable<T> createReqDataSingleObservable(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<List<T>>> typeToken) {
        Observable<RespVo<List<T>>> observable = createReqObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return flatReqDataSingle(observable);
    }

    protected static <T> Subscription getRespDataSingleWithRetry(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<List<T>>> typeToken, BaseReqCallback<T> callback) {
        Observable<T> observable = createReqDataSingleWithRetryObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return operate(callback, observable);
    }

    protected static <T> Observable<T> createReqDataSingleWithRetryObservable(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<List<T>>> typeToken) {
        // Runs the retrying request and then reduces the list reply to its first element.
        Observable<RespVo<List<T>>> observable = createReqWithRetryObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return flatReqDataSingle(observable);
    }

    /**
     * Reduces a list reply to its first element: an empty list fails with RET_NO_DATA and any
     * further elements are dropped, so data [a, b] delivers a.
     */
    private static <T> Observable<T> flatReqDataSingle(final Observable<RespVo<List<T>>> observable) {
        return observable.flatMap(new Func1<RespVo<List<T>>, Observable<T>>() {
            @Override
            public Observable<T> call(final RespVo<List<T>> resp) {
                return Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        if (ListUtils.isEmpty(resp.getData())) {
                            subscriber.onError(new CommonException(CommonException.Type.RET_NO_DATA));
                            // Without this return the code would go on to call get(0) after
                            // signalling the error.
                            return;
                        }
                        subscriber.onNext(resp.getData().get(0));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * 列表型应答({"RET":[code,msg],"SUCCESS":[...]} 或 {"code","data":[...]})，只取第一个元素；
     * 列表为空时失败(RET_NO_DATA)
     */
    protected static <T> Subscription getDataListFirst(final Map<String, String> param, final String urlPrefix, final Class<T> clazz, DataCallback<T> callback) {
        // Builds the response type from clazz at runtime, so callers need no TypeToken constant;
        // param is sent as form fields.
        return operate(new ReqDataCallback<>(callback), createReqDataSingleObservable(urlPrefix, param, null, listTypeToken(clazz)));
    }

    /**
     * Same as getDataListFirst, but on the retrying observable.
     */
    protected static <T> Subscription getDataListFirstWithRetry(final Map<String, String> param, final String urlPrefix, final Class<T> clazz, DataCallback<T> callback) {
        return operate(new ReqDataCallback<>(callback), createReqDataSingleWithRetryObservable(urlPrefix, param, null, listTypeToken(clazz)));
    }

    /**
     * 列表型应答，取整个列表
     */
    protected static <T> Subscription getDataList(final Map<String, String> param, final String urlPrefix, final Class<T> clazz, DataCallback<List<T>> callback) {
        // Delivers the whole data list, which may be null or empty without causing a failure.
        return operate(new ReqDataCallback<>(callback), createReqDataObservable(urlPrefix, param, null, listTypeToken(clazz)));
    }

    protected static <T> Subscription getDataListWithRetry(final Map<String, String> param, final String urlPrefix, final Class<T> clazz, DataCallback<List<T>> callback) {
        return operate(new ReqDataCallback<>(callback), createReqDataWithRetryObservable(urlPrefix, param, null, listTypeToken(clazz)));
    }

    /**
     * 以 JSON 请求体提交 param，应答同 getDataListFirst
     */
    protected static <T> Subscription pushJsonData(final Map<String, Object> param, final String urlPrefix, final Class<T> clazz, DataCallback<T> callback) {
        // The form body is null and the map is serialized to a JSON string, so values may be
        // nested objects rather than only strings.
        return operate(new ReqDataCallback<>(callback), createReqDataSingleObservable(urlPrefix, null, JsonUtil.mapToString(param), listTypeToken(clazz)));
    }

    /**
     * Object as the data type lets any data shape parse, since only the message is used.
     */
    private static final TypeToken<RespVo<Object>> TYPE_TOKEN_OPERATE = new TypeToken<RespVo<Object>>() {
    };

    /**
     * 只关心成败的请求：成功时把应答的 message 交给 OperateCallback.onSuccessMain
     */
    protected static Subscription reqOperate(final String urlPrefix, final Map<String, String> param, final OperateCallback callback) {
        // OperateCallback has no hook for the request thread, so only onSuccessMain and onFail are
        // bridged.
        return operate(new BaseReqCallback<RespVo<Object>>() {
            @Override
            public void onSuccessMain(RespVo<Object> resp) {
                callback.onSuccessMain(resp.getMessage());
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        }, createReqObservable(urlPrefix, param, null, TYPE_TOKEN_OPERATE));
    }

    @SuppressWarnings("unchecked")
    private static <T> TypeToken<RespVo<List<T>>> listTypeToken(final Class<T> clazz) {
        // Type erasure hides T at runtime, so the type is assembled from RespVo, List and clazz;
        // e.g. SchLogoVo.class yields RespVo<List<SchLogoVo>>. The cast is unchecked because
        // getParameterized returns a wildcard token.
        return (TypeToken<RespVo<List<T>>>) TypeToken.getParameterized(RespVo.class, TypeToken.getParameterized(List.class, clazz).getType());
    }

    protected static <T> Observable<RespVo<T>> createSCReqObservableByBodyJson(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken) {
        // Targets the separate sSCServerHost with its own header set and a single attempt.
        return createObservable(new HttpReqCfg<>(StaticValue.sSCServerHost + "/" + urlPrefix, getSCHeaderParam(), bodyForm, bodyJson, typeToken));
    }

    /**
     * Carries only device, version and app type under names ending in _XST; no user or school
     * identity is sent.
     */
    private static Map<String, String> getSCHeaderParam() {
        Map<String, String> headerParam = new HashMap<>();
        headerParam.put("DEVICETYPE_XST", "1");//设备类型
        headerParam.put("VERSIONSN_XST", StaticValue.VERSION_NAME);//版本号
        headerParam.put("APPTYPE_XST", StaticValue.sAppType);//应用类型
        return headerParam;
    }

    /**
     * Delivers the full RespVo as getResp does, but the request goes to sSchTvServerHost.
     */
    protected static <T> Subscription getSchTvResp(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken, BaseReqCallback<RespVo<T>> callback) {
        Observable<RespVo<T>> observable = createSchTvReqObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return operate(callback, observable);
    }

    protected static <T> Observable<RespVo<T>> createSchTvReqObservable(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, TypeToken<RespVo<T>> typeToken) {
        // Third host, sSchTvServerHost, with token-based headers and a single attempt.
        return createObservable(new HttpReqCfg<>(StaticValue.sSchTvServerHost + "/" + urlPrefix, getSchTvHeaderParam(), bodyForm, bodyJson, typeToken));
    }

    private static Map<String, String> getSchTvHeaderParam() {
        Map<String, String> headerParam = new HashMap<>();
        // The user's token takes the place of the USERID, role and school headers that the main
        // host receives.
        headerParam.put("token", CurrUserData.getInstance().getToken());
        headerParam.put("DEVICETYPE", "1");//设备类型
        headerParam.put("VERSIONSN", StaticValue.VERSION_NAME);//版本号
        headerParam.put("APPTYPE", StaticValue.sAppType);//应用类型
        return headerParam;
    }

    protected static <T> Subscription getSchTvRespData(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, final TypeToken<RespVo<T>> typeToken, BaseReqCallback<T> callback) {
        // Data-only delivery for sSchTvServerHost requests.
        Observable<T> observable = createSchTvReqDataObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return operate(callback, observable);
    }

    /**
     * Unwraps the data field the same way flatReqData does for the main host.
     */
    protected static <T> Observable<T> createSchTvReqDataObservable(final String urlPrefix, final Map<String, String> bodyForm, final String bodyJson, TypeToken<RespVo<T>> typeToken) {
        Observable<RespVo<T>> observable = createSchTvReqObservable(urlPrefix, bodyForm, bodyJson, typeToken);
        return flatReqData(observable);
    }

    /**
     * Bridges a DataCallback into BaseReqCallback by forwarding each event unchanged; the wrapped
     * callback must not be null, or the first event throws NullPointerException.
     */
    public static class ReqDataCallback<T> extends BaseReqCallback<T> {
        private DataCallback<T> callback;

        public ReqDataCallback(DataCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccessSub(T resp) {
            callback.onSuccessSub(resp);
        }

        @Override
        public void onSuccessMain(T resp) {
            callback.onSuccessMain(resp);
        }

        @Override
        public void onFail(CommonException e) {
            callback.onFail(e);
        }
    }

    /**
     * Empty hooks for requests where only success or failure matters; override only what is
     * needed.
     */
    public static class OperateCallback {
        public void onSuccessMain(String msg) {
        }

        public void onFail(CommonException e) {
        }
    }

    /**
     * All methods do nothing by default, so callers override only the one they need.
     * onSuccessSub runs on the request thread before onSuccessMain.
     */
    public static class DataCallback<T> {
        public void onSuccessSub(T data) {
        }

        public void onSuccessMain(T data) {
        }

        public void onFail(CommonException e) {
        }
    }

    /**
     * Shorthand for a callback whose data is a list.
     */
    public static class DataListCallback<T> extends DataCallback<List<T>> {
    }

    /*****************************---dummy-data----**********************************/
    protected static <T> Subscription getDummyResp(RespVo<T> resp, BaseReqCallback<RespVo<T>> callback) {
        // Feeds a prebuilt RespVo through the same operate and callback path as a real request,
        // without any HTTP call.
        return operate(callback, createDummyReqObservable(resp));
    }

    protected static <T> Subscription getDummyResp(String respStr, final TypeToken<RespVo<T>> typeToken, BaseReqCallback<RespVo<T>> callback) {
        // Parses respStr with the same framing and code checks as a real reply.
        return operate(callback, createDummyReqObservable(respStr, typeToken));
    }

    protected static <T> Observable<RespVo<T>> createDummyReqObservable(RespVo<T> resp) {
        return createObservable(new DummyReqCfg<>(resp));
    }

    protected static <T> Observable<RespVo<T>> createDummyReqObservable(String respStr, final TypeToken<RespVo<T>> typeToken) {
        return createObservable(new DummyReqCfg<>(respStr, typeToken));
    }

    /**
     * In-memory request config with two modes: a ready RespVo returned as it is, or a JSON string
     * checked and parsed the same way as HttpReqCfg.doAction.
     */
    protected static class DummyReqCfg<T> extends BaseReqCfg<RespVo<T>> {

        private RespVo<T> mRespVo;
        private String mRespStr;
        private TypeToken<RespVo<T>> mTypeToken;

        protected DummyReqCfg(final RespVo<T> respVo) {
            // Constructor for the ready-response mode; mRespStr stays null.
            mRespVo = respVo;
        }

        protected DummyReqCfg(final String respStr, final TypeToken<RespVo<T>> typeToken) {
            // Constructor for the string mode; mRespVo stays null, so doAction parses respStr.
            mRespStr = respStr;
            mTypeToken = typeToken;
        }

        @Override
        public RespVo<T> doAction() throws Exception {
            // A ready RespVo skips all checks, so error codes set on it are never turned into
            // exceptions; if both fields are null, the string branch fails with RET_NO_DATA.
            if (mRespVo != null) {
                return mRespVo;
            }

            if (mRespStr == null || !mRespStr.startsWith("{") || !mRespStr.endsWith("}")) {//返回信息不合规定
                throw new CommonException(CommonException.Type.RET_NO_DATA);
            }

            // Same null-token rule as HttpReqCfg: a well-framed string yields a null result.
            if (mTypeToken == null) {
                return null;
            }

            try {
                RespVo<T> respVo = JsonUtil.stringToObject(mRespStr, mTypeToken);
                if (respVo == null) {
                    throw new CommonException(CommonException.Type.RET_NO_DATA);
                }

                // Same code mapping as HttpReqCfg.doAction, so a change to one belongs in both.
                if (respVo.isType1()) {
                    String respCode = respVo.getCode();
                    if ("1".equals(respCode)) {
                        throw new CommonException(CommonException.Type.RET_ILL_ARG);
                    } else if ("2".equals(respCode)) {
                        throw new CommonException(CommonException.Type.RET_SERVER_ERR);
                    } else if (String.valueOf(CommonException.Type.RET_KEY_WORD.getCode()).equals(respCode)) {
                        throw new CommonException(CommonException.Type.RET_KEY_WORD, CommonException.Type.RET_KEY_WORD.getMsg());
                    }
                } else {
                    if ("302".equals(respVo.getCode())) {
                        throw new CommonException(CommonException.Type.RET_OUT_DATE);
                    }
                }
                return respVo;
            } catch (JsonParseException e) {
                throw new CommonException(CommonException.Type.RET_PARSE_JSON_ERR);
            }
        }

        @Override
        public int getTimeout() {
            return TIMEOUT;
        }

        /**
         * Never asks for a retry, since the result cannot change between attempts.
         */
        @Override
        public boolean needRetry(final Exception e) {
            return false;
        }
    }

    protected static <T> Subscription getDummyRespData(T data, BaseReqCallback<T> callback) {
        // Wraps data in a RespVo and delivers the data itself to the callback.
        return operate(callback, createDummyReqDataObservable(data));
    }

    protected static <T> Observable<T> createDummyReqDataObservable(T data) {
        // Only data is set on the fresh RespVo; it then passes through DummyReqCfg and
        // flatReqData, so the callback receives the data itself.
        RespVo<T> respVo = new RespVo<>();
        respVo.setData(data);
        Observable<RespVo<T>> observable = createDummyReqObservable(respVo);
        return flatReqData(observable);
    }

    protected static <T> Subscription getDummyRespData(String respStr, final TypeToken<RespVo<T>> typeToken, BaseReqCallback<T> callback) {
        return operate(callback, createDummyReqDataObservable(respStr, typeToken));
    }

    /**
     * String variant: parsed and checked like a server reply, then unwrapped to the data field.
     */
    protected static <T> Observable<T> createDummyReqDataObservable(String respStr, final TypeToken<RespVo<T>> typeToken) {
        Observable<RespVo<T>> observable = createDummyReqObservable(respStr, typeToken);
        return flatReqData(observable);
    }
}
