/*
 * Pairs two no-argument callbacks, one for showing and one for dismissing.
 */
package com.calnotix.pinban.student.interfaces;

public interface ShowOrDismissBottomListener {
    void onShowListener();
    void onDismissListener();

}
