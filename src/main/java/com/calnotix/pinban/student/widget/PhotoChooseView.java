/*
 * ImageView that keeps a reference to the last bitmap passed to setImageBitmap, plus a URI string
 * set separately, so callers can read back the chosen photo.
 */
package com.calnotix.pinban.student.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class PhotoChooseView extends ImageView {
    private static final String TAG = PhotoChooseView.class.getName();

    public static final int CAMERA_WITH_DATA = 10000;        // 拍照

    public static final int PHOTO_PICKED_WITH_DATA = 10001;    // 相册

    public static final int REMOVE_DATA = 10002;

    private File mCurrentPhotoFile;//照相机拍照得到的图片

    private String mUri;

    private Bitmap mPhotoData;

    private final Context mContext;

    public PhotoChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mPhotoData = bm;
    }

    public void setImageUri(String uri) {
        // Only stores the string; it neither loads nor shows an image.
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }

    /**
     * Drops the stored reference only; the view keeps showing the image.
     */
    public void clearPhotoData() {
        mPhotoData = null;
    }

    public Bitmap getPhotoData() {
        return mPhotoData;
    }
}
