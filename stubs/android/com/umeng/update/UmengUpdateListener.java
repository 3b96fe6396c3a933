// Stand-in for the Umeng update SDK's result callback (com.umeng.update.UmengUpdateListener).
// Status 0 means an update exists, 1 none, 3 the check failed.
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
