/*
 * An abstract menu entry. Its mUnreadNum field calls getUnreadNum() during construction, before
 * subclass fields initialize.
 */
package com.bratanor.xst.model;

public abstract class FirstMenuItem {

    public int mIconResId = 0;
    public String mLabel;
    public int mUnreadNum = getUnreadNum();

    public abstract void onClick();

    public abstract int getUnreadNum();
}
