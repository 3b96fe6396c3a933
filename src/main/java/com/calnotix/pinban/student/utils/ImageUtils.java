/*
 * Drives a two-step image flow through activity results. takeOrChoosePhoto opens a chooser with
 * gallery and camera; getPhotoFromResult turns the returned result into a local file; doCropPhoto
 * hands that file to the crop activity; getCroppedImage and getCroppedFile then read what the crop
 * wrote. The camera and crop target files are kept in static fields, so each getter reads the file
 * that its matching start call set up, and every new flow overwrites the same three cache files.
 */
package com.calnotix.pinban.student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像/帖子图片：拍照或从相册选图（调用方的请求码，3024），再裁剪（请求码3021）。
 * 拍照结果、选中的图片和裁剪结果都放在缓存目录下的固定文件里。
 */
public class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * 裁剪的请求码，调用方在onActivityResult里按它取裁剪结果
     */
    public static final int REQUEST_CROP = 3021;

    /**
     * 裁剪输出的边长（像素），正方形
     */
    private static final int CROP_SIZE = 300;

    private static final String CAMERA_FILE = "camera_photo.jpg";
    private static final String PICKED_FILE = "picked_photo.jpg";
    private static final String CROPPED_FILE = "cropped_photo.jpg";

    /**
     * 拍照时照片写入的文件
     */
    private static File sCameraFile;

    /**
     * 裁剪结果写入的文件
     */
    private static File sCroppedFile;

    private ImageUtils() {
    }

    /**
     * 弹出选择：相册选图，或拍照（照片写到缓存目录）。结果以requestCode回到activity的onActivityResult
     */
    public static void takeOrChoosePhoto(Activity activity, int requestCode) {
        // getPhotoFromResult falls back to this file when the result carries no Uri, so it must be
        // set here first.
        sCameraFile = new File(FileUtils.getCacheDir(activity), CAMERA_FILE);
        sCameraFile.getParentFile().mkdirs();
        // An old photo must not be taken for a new one when the camera is not used.
        sCameraFile.delete();

        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sCameraFile));

        Intent chooser = Intent.createChooser(pickIntent, "选择图片");
        // The camera intent is added as an extra choice next to the gallery apps, so both kinds of
        // result come back with the same requestCode.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        activity.startActivityForResult(chooser, requestCode);
    }

    /**
     * 从选图/拍照的结果取得图片文件：相册返回的Uri复制到缓存文件；没有Uri就是拍照，返回照片文件。
     * 取不到时返回null
     */
    public static File getPhotoFromResult(Context context, Intent data) {
        // A Uri in the result means an image was picked. Without one, the camera is assumed,
        // because it writes to EXTRA_OUTPUT instead of returning data.
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            File picked = new File(FileUtils.getCacheDir(context), PICKED_FILE);
            picked.getParentFile().mkdirs();
            InputStream in = null;
            OutputStream out = null;
            try {
                // file: Uris are opened as plain paths; other schemes, such as content:, are
                // opened through the ContentResolver.
                if ("file".equals(uri.getScheme())) {
                    in = new FileInputStream(uri.getPath());
                } else {
                    in = context.getContentResolver().openInputStream(uri);
                }
                out = new FileOutputStream(picked);
                FileUtils.copyStream(in, out);
                // Because of the copy, the crop step always gets a plain file in the cache,
                // whatever kind of Uri was picked.
                return picked;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
        // exists() is checked because the old photo was deleted when the flow began, so a
        // cancelled camera leaves no file and null is returned.
        if (sCameraFile != null && sCameraFile.exists()) {
            return sCameraFile;
        }
        LogUtils.e(TAG, "no photo in result " + data);
        return null;
    }

    /**
     * 打开裁剪（正方形，CROP_SIZE边长），结果写入裁剪文件，以REQUEST_CROP(3021)回到onActivityResult
     */
    public static void doCropPhoto(Activity activity, File photo) {
        if (photo == null) {
            return;
        }
        sCroppedFile = new File(FileUtils.getCacheDir(activity), CROPPED_FILE);
        sCroppedFile.getParentFile().mkdirs();
        // Removing the old result means a cancelled crop leaves no file, so both getters then
        // return null rather than a stale image.
        sCroppedFile.delete();

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(photo), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // The two equal sizes, together with the 1:1 aspect, ask for a 300 by 300 pixel crop.
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        // return-data set to false asks the crop activity to write to EXTRA_OUTPUT rather than
        // return the bitmap in the result.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sCroppedFile));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 裁剪结果的位图；没有裁剪结果时返回null
     */
    public static Bitmap getCroppedImage() {
        if (sCroppedFile == null || !sCroppedFile.exists()) {
            return null;
        }
        // decodeFile returns null if the file exists but cannot be decoded.
        return BitmapFactory.decodeFile(sCroppedFile.getPath());
    }

    /**
     * 裁剪结果的文件（用于上传）；没有裁剪结果时返回null
     */
    public static File getCroppedFile() {
        if (sCroppedFile == null || !sCroppedFile.exists()) {
            return null;
        }
        return sCroppedFile;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
