/*
 * Wallet binding state, nested card and conversion ratio, filled by Gson and passed between
 * components as a Parcelable.
 */
package com.bratanor.xst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 钱包银行信息对象
 */

public class MyWalletBankVo implements Parcelable {
    /** "isBinding" : 是否绑定，0未绑定，1已绑定 */
    @SerializedName("isBinding")
    public int mBinding;
    /** "bankCardInfo" : 绑定的银行卡信息 */
    @SerializedName("bankCardInfo")
    public MyWalletBankCardVo mBankCard;
    /** "proportion" : 1个学宝等于多少元 */
    @SerializedName("proportion")
    public String mProportion;

    public MyWalletBankVo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the binding, then the proportion, then the card, which differs from declaration
        // order; the Parcel constructor must mirror this order exactly.
        dest.writeInt(this.mBinding);
        dest.writeString(this.mProportion);
        dest.writeParcelable(this.mBankCard, flags);
    }

    protected MyWalletBankVo(Parcel in) {
        this.mBinding = in.readInt();
        this.mProportion = in.readString();
        // writeParcelable stores the card's class name, so reading needs a class loader that can
        // find MyWalletBankCardVo; a null card is written and restored as null.
        this.mBankCard = in.readParcelable(MyWalletBankCardVo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyWalletBankVo> CREATOR = new Creator<MyWalletBankVo>() {
        @Override
        public MyWalletBankVo createFromParcel(Parcel source) {
            return new MyWalletBankVo(source);
        }

        @Override
        public MyWalletBankVo[] newArray(int size) {
            return new MyWalletBankVo[size];
        }
    };
}
