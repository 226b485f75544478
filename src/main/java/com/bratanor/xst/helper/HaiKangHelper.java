/*
 * Runs voice-intercom start and stop calls against the VoiceTalk library as Rx operations. Each
 * public method wraps its native call in a RequestConfig, turns it into an observable with
 * createObservable and hands it to operate. An adapter forwards success as onSuccessMain(null) and
 * passes failures on. Any failure inside doAction, including a bad return code, is rethrown as a
 * CommonException of type HK_VOICE_TALK, and RequestConfig fixes a 10-second timeout with no
 * retries.
 */
package com.bratanor.xst.helper;

import android.os.SystemClock;

import com.bratanor.xst.exception.CommonException;
import com.test.demo.VoiceTalk;

import rx.Subscription;

public class HaiKangHelper extends BaseRxHelper {
    private static final String TAG = HaiKangHelper.class.getSimpleName();

    /**
     * 海康互动超时时间(ms)
     */
    private static final int TIMEOUT = 10000;
    /**
     * 海康互动超时时间的集合
     */
    private static final int[] TIMEOUT_ARRAY = new int[]{5000, 5000, 10000};

    /**
     * Both methods have empty bodies, so callers override only the outcomes they care about.
     */
    public static class OperateCallback {

        public void onSuccessMain(String data) {
        }

        public void onFail(CommonException e) {
        }
    }

    /**
     * 开始语音对讲
     */
    public static Subscription startVoiceTalk(final int loginId, final int lVoiceChan, final HaiKangHelper.OperateCallback callback) {
        RequestConfig<Void> config = new RequestConfig<Void>() {
            @Override
            public Void doAction() throws Exception {
                try {
                    VoiceTalk.closeAudio();//关闭播放器声音
                    // A negative return code from startVoiceTalk is raised as an exception so it
                    // takes the same HK_VOICE_TALK path as a thrown error.
                    if (VoiceTalk.startVoiceTalk(loginId, lVoiceChan) < 0)
                        throw new RuntimeException();
                } catch (Exception e){
                    throw new CommonException(CommonException.Type.HK_VOICE_TALK);
                }
                return null;
            }
        };
        return operate(new BaseReqCallback<Void>() {
            @Override
            public void onSuccessMain(Void v) {
                callback.onSuccessMain(null);
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        }, createObservable(config));
    }

    public static Subscription stopVoiceTalk(final long sleep, final HaiKangHelper.OperateCallback callback) {
        RequestConfig<Void> config = new RequestConfig<Void>() {
            @Override
            public Void doAction() throws Exception {
                // A sleep of 0 or less stops at once; otherwise the wait happens inside doAction
                // before stopVoiceTalk, e.g. 500 waits half a second.
                if(sleep > 0){//延后暂停对讲
                    SystemClock.sleep(sleep);
                }
                try {
                    // A false return from stopVoiceTalk is treated as failure in the same way.
                    if (!VoiceTalk.stopVoiceTalk())
                        throw new RuntimeException();
                } catch (Exception e){
                    throw new CommonException(CommonException.Type.HK_VOICE_TALK);
                }
                return null;
            }
        };
        return operate(new BaseReqCallback<Void>() {
            @Override
            public void onSuccessMain(Void v) {
                callback.onSuccessMain(null);
            }

            @Override
            public void onFail(CommonException e) {
                callback.onFail(e);
            }
        }, createObservable(config));
    }

    protected static abstract class RequestConfig<T> extends BaseReqCfg<T> {

        @Override
        public int getTimeout() {
            return TIMEOUT;
        }

        @Override
        public boolean needRetry(Exception e) {
            // Returning false disables retries for every voice-talk operation, so a failed start
            // or stop is reported once.
            return false;
        }
    }
}
