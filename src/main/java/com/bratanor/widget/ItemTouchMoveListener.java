package com.bratanor.widget;

/**
 * 适配器接口 实现 RecycleView 从一个位置移动到另一个位置，并实现交换数据源。
 */
public interface ItemTouchMoveListener {
    /**
     * 交换数据源
     * @param fromPosition
     * @param toPosition
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 移除item
     * @param position
     */
    boolean onItemRemove(int position);
}
