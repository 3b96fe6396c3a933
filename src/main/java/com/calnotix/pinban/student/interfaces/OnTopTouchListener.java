package com.calnotix.pinban.student.interfaces;

/**
 * Passes no arguments, so touch position or event details are not available here.
 */
public interface OnTopTouchListener {
    /**
     * listener to touch top
     */
    void touch();
}
