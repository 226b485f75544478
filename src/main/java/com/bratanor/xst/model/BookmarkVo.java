/*
 * Pairs a bookmark progress value with a float number and prints both in toString.
 */
package com.bratanor.xst.model;

public class BookmarkVo {

    int bookmarkProgress;

    /**
     * This is the only way to give number a fractional value, because the setter takes an int.
     */
    public BookmarkVo(int bookmarkProgress, float number) {
        this.bookmarkProgress = bookmarkProgress;
        this.number = number;
    }

    public int getBookmarkProgress() {
        return bookmarkProgress;
    }

    public void setBookmarkProgress(int bookmarkProgress) {
        this.bookmarkProgress = bookmarkProgress;
    }

    public float getNumber() {
        return number;
    }

    /**
     * The int argument is widened to the float field, so a value such as 3 is stored as 3.0, and
     * fractions cannot be set here.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    float number;


    @Override
    public String toString() {
        return "BookmarkVo{" +
                "bookmarkProgress=" + bookmarkProgress +
                ", number=" + number +
                '}';
    }
}
