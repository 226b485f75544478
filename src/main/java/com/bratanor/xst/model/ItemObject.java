/*
 * Pairs a title with an open flag; both are public fields read and written directly.
 */
package com.bratanor.xst.model;

public class ItemObject {
    public boolean isOpened;
    public String title;
}
