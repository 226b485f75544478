/*
 * Races a series of blocking request attempts that start at staggered delays, and hands the first
 * outcome to a callback whose hooks run on the worker thread and on the main thread.
 * createObservable builds the race from BaseReqCfg items. createSubscription subscribes to the
 * race with a BaseReqCallback; operate does the same with its arguments swapped.
 */
package com.bratanor.xst.helper;

import com.bratanor.util.L;
import com.bratanor.xst.exception.CommonException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseRxHelper {
    private static final String TAG = BaseRxHelper.class.getSimpleName();


    /**
     * 创建 Observable
     */
    protected static <T> Observable<T> createObservable(final BaseReqCfg<T>... cfgs) {
        // With no configs the list holds only the final timeout item, with delay 0, so the result
        // fails at once with RET_TIMEOUT.
        final int cnt = cfgs.length;
        long timerTime = 0;
        List<Observable<T>> listItem = new ArrayList<>(cnt);
        for (int i = 0; i < cnt; i++) {
            final BaseReqCfg cfg = cfgs[i];
            final int it = i;
            // Each attempt waits timerTime ms, counted from subscription, then calls doAction on
            // an io thread and emits the value followed by completion.
            Observable<T> item = Observable.timer(timerTime, TimeUnit.MILLISECONDS)
                    .flatMap(new Func1<Long, Observable<T>>() {
                        @Override
                        public Observable<T> call(final Long aLong) {
                            return Observable.create(new Observable.OnSubscribe<T>() {
                                @Override
                                public void call(final Subscriber<? super T> subscriber) {
                                    L.d(TAG, " \n╔═════ 第" + (it + 1) + "次请求 Start");
                                    try {
                                        T t = (T) cfg.doAction();
                                        L.d(TAG, " \n╚═════ 第" + (it + 1) + "次请求 Success");
                                        subscriber.onNext(t);
                                        subscriber.onCompleted();
                                    } catch (Exception e) {
                                        L.e(TAG, "createObservable()", e);
                                        L.d(TAG, " \n╚═════ 第" + (it + 1) + "次请求 Error");
                                        // Swallowing the error keeps this attempt from winning the
                                        // amb race with a failure, so a later attempt can still
                                        // answer. The last attempt, or one whose config refuses a
                                        // retry, reports its error instead.
                                        if (it < cnt - 1 && cfg.needRetry(e)) {
                                            //不回调错误，等待下一次重试
                                        } else {
                                            subscriber.onError(e);
                                        }
                                    }
                                }
                            });
                        }
                    }).subscribeOn(Schedulers.io());
            listItem.add(item);
            // Delays are not summed: attempt i+1 starts cfgs[i].getTimeout() ms after
            // subscription. With timeouts 3000, 5000 and 8000, the attempts start at 0, 3000 and
            // 5000 ms, and the timeout error fires at 8000 ms.
            timerTime = cfg.getTimeout();
        }

        // Fails with RET_TIMEOUT after the last config's timeout if no attempt has emitted or
        // reported an error by then.
        Observable<T> endItem = Observable.timer(timerTime, TimeUnit.MILLISECONDS).flatMap(new Func1<Long, Observable<T>>() {
            @Override
            public Observable<T> call(final Long aLong) {
                return Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(final Subscriber<? super T> subscriber) {
                        L.d(TAG, " \n╚═════ 所有请求重试都超时");
                        subscriber.onError(new CommonException(CommonException.Type.RET_TIMEOUT, "所有请求重试都超时"));
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
        listItem.add(endItem);
        // amb mirrors only the first source to emit any notification and unsubscribes the rest, so
        // timers that have not yet fired start no further attempts.
        return Observable.amb(listItem);
    }

    /**
     * onSuccessSub runs inside map, before observeOn, so it is called on the io thread that
     * produced the value; onSuccessMain and onFail run on the Android main thread.
     */
    protected static <T> Subscription createSubscription(Observable<T> observable, final BaseReqCallback<T> callback) {
        return observable.map(new Func1<T, T>() {
            @Override
            public T call(T t) {
                if (callback != null) {
                    callback.onSuccessSub(t);
                }
                return t;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Once the caller has unsubscribed, no callback is invoked.
                if (isUnsubscribed()) {
                    L.d(TAG, " \n╚═════ onError 已取消回调 ═════");
                    return;
                }
                if (callback != null) {
                    if (e instanceof CommonException) {
                        callback.onFail((CommonException) e);
                    } else {
                        // Errors that are not a CommonException reach the callback as RET_OTHER
                        // and keep only their message.
                        callback.onFail(new CommonException(CommonException.Type.RET_OTHER, e.getMessage()));
                    }
                }
            }

            @Override
            public void onNext(T t) {
                if (isUnsubscribed()) {
                    L.d(TAG, " \n╚═════ onNext 已取消回调 ═════");
                    return;
                }
                if (callback != null) {
                    callback.onSuccessMain(t);
                }
            }
        });

    }

    protected static <T> Subscription operate(BaseReqCallback<T> callback, Observable<T> observable) {
        return createSubscription(observable, callback);
    }

    /**
     * 创建 基础的 Subscription
     *
     * @param <T> 观察返回的数据类型
     */
    public static abstract class BaseReqCallback<T> {

        /**
         * 子线程请求成功
         */
        public void onSuccessSub(T respVo) {
        }

        /**
         * 主线程请求成功
         */
        public void onSuccessMain(T respVo) {
        }

        /**
         * 请求失败
         */
        public void onFail(CommonException e) {

        }
    }

    /**
     * 创建 基础的 Observable 的actin0的item
     *
     * @param <T> 观察返回的数据类型
     */
    public static abstract class BaseReqCfg<T> {
        /**
         * Says whether a failure of this attempt should leave the request waiting for the next
         * attempt; it is not called for the last config.
         */
        public abstract boolean needRetry(Exception ex);

        /**
         * Milliseconds from subscription until the next attempt starts or, for the last config,
         * until the whole request times out.
         */
        public abstract int getTimeout();

        /**
         * Runs synchronously on an io thread; a thrown exception counts as a failed attempt.
         */
        public abstract T doAction() throws Exception;

    }
}
