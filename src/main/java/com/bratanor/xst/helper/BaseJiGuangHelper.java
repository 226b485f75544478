/*
 * Declares callback bases whose hooks do nothing until overridden; failures arrive as an int code
 * plus message instead of a CommonException.
 */
package com.bratanor.xst.helper;

public abstract class BaseJiGuangHelper {

    public static class OperateCallback {
        public void onSuccessMain() {
        }

        public void onFail(int code, String msg) {
        }
    }

    public static abstract class DataCallback<T> {
        public void onSuccessMain(T resp) {
        }

        public void onFail(int code, String msg) {
        }
    }
}
