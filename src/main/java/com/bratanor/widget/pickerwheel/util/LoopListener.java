package com.bratanor.widget.pickerwheel.util;

/**
 * Told when a LoopView settles on an item.
 */
public interface LoopListener {
    void onItemSelect(int item);
}
