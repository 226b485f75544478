/*
 * Empty Parcelable root for request objects. Its Parcel constructor and writeToParcel both do
 * nothing, so a chained super call adds no bytes to the Parcel.
 */
package com.bratanor.xst.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求参数的基类：以 Parcelable 放进 Loader 的 Bundle("name_key")。
 * 本身没有字段；子类先调用 super.writeToParcel / super(in)，再读写自己的字段。
 */
public class BaseRequest implements Parcelable {

    public BaseRequest() {
    }

    protected BaseRequest(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
