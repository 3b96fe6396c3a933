package com.calnotix.pinban.student.interfaces;

/**
 * Position is passed through unchanged; nothing here checks it against the adapter's item count.
 */
public interface OnDiscussRecyclerAdapterListener {

    /**
     * 条目点击响应事件
     * @param position 点击条目位置
     */
    void onItemClick(int position);
}
