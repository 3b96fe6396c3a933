package com.calnotix.pinban.student.interfaces;

/**
 * Passes no tab argument, so implementers must track themselves which tab is currently selected.
 */
public interface OnTabReselectListener {
    /**
     * After selected a tab, pick the same one can fire
     */
    void onTabReselect();
}
