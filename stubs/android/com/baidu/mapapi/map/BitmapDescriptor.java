// Stand-in for the Baidu map SDK's marker/info-window image (com.baidu.mapapi.map.BitmapDescriptor):
// either a resource id (fromResource) or a bitmap drawn from a view (fromView).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final int mResourceId;
    private Bitmap mBitmap;
    private boolean mRecycled;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        mResourceId = resourceId;
        mBitmap = bitmap;
    }

    /** The drawable resource id, or 0 for a descriptor made from a view. */
    public int getResourceId() {
        return mResourceId;
    }

    /** The bitmap drawn from a view, or null for a resource descriptor or after recycle. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void recycle() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mRecycled = true;
    }

    public boolean isRecycled() {
        return mRecycled;
    }
}
