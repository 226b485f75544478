/*
 * Bank card details filled by Gson, with a display helper that hides all but the last digits.
 * Parcelable support writes and reads the three fields in the same order.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 钱包银行卡信息对象
 */

public class MyWalletBankCardVo implements Parcelable {
    /** "bankCard" : 银行卡号 */
    @SerializedName("bankCard")
    public String mBankCard;
    /** "bankName" : 银行名称 */
    @SerializedName("bankName")
    public String mBankName;
    /** "userName" : 持有者姓名 */
    @SerializedName("userName")
    public String mHolder;

    /**
     * @return 掩码银行账号
     */
    public String getMaskedCard() {
        // The loop keeps only characters whose index falls in the last four, so "6222000011112222"
        // yields "2222" and the result is the bank name followed by "(2222)". A card shorter than
        // four characters keeps every character, a null card gives "()", and a null bank name
        // becomes an empty prefix.
        StringBuilder builder = new StringBuilder();
        if (null != mBankCard) {
            // 只保留卡号最后四位
            for (int i = 0; i < mBankCard.length(); i++) {
                if (i >= mBankCard.length() - 4) {
                    builder.append(mBankCard.charAt(i));
                }
            }
        }
        return (null == mBankName ? "" : mBankName) + "(" + builder.toString() + ")";
    }

    public MyWalletBankCardVo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBankCard);
        dest.writeString(this.mBankName);
        dest.writeString(this.mHolder);
    }

    protected MyWalletBankCardVo(Parcel in) {
        this.mBankCard = in.readString();
        this.mBankName = in.readString();
        this.mHolder = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyWalletBankCardVo> CREATOR = new Creator<MyWalletBankCardVo>() {
        @Override
        public MyWalletBankCardVo createFromParcel(Parcel source) {
            return new MyWalletBankCardVo(source);
        }

        @Override
        public MyWalletBankCardVo[] newArray(int size) {
            return new MyWalletBankCardVo[size];
        }
    };
}
