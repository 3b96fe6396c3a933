/*
 * Handles small app files: a splash image and an avatar image in cache directories, and text
 * config files in the private files directory. Text configs are read through readTextFileData. On
 * the first read it copies the asset of the same name into the private copy, then reads that copy
 * as UTF-8. writeTextFileData overwrites only the home config. getDirSize walks a file tree and
 * adds up sizes in megabytes.
 */
package com.calnotix.pinban.student.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String SPLASH_FILE = "splash";
    private static final String AVATAR_FILE = "avatar.jpg";
    private static final String configName = "home_config.config";
    private static final String homeList = "home_list.config";

    /**
     * Prefers the external cache. When getExternalCacheDir returns null, it builds a path under
     * external storage named after the package. That path is not created here.
     */
    public static File getCacheDir(Context context){
        File file = context.getExternalCacheDir();
        if (file == null) {
            File sd = Environment.getExternalStorageDirectory();
            file = new File(sd, "/android/data/" + context.getPackageName() + "/cache");
        }
        return file;
    }

    /**
     * Uses the Context's internal cache, not the getCacheDir helper above, so the splash image and
     * the avatar live in different directories.
     */
    public static File getSplashFile(Context context) {
        return new File(context.getCacheDir(), SPLASH_FILE);
    }

    public static BitmapDrawable getSplashImage(Context context) {
        // Decodes the image from disk on each call. Nothing is kept between calls.
        BitmapDrawable splashImage = new BitmapDrawable(context.getResources(), getSplashFile(context).getAbsolutePath());
        return splashImage;
    }

    public static File getAvatarFile(Context context){
        return new File(getCacheDir(context), AVATAR_FILE);
    }

    /**
     * Replaces the whole avatar file with data. Errors are printed and swallowed, so the caller
     * gets no sign of failure.
     */
    public static void writeAvatarFile(Context context,byte[] data){
        FileOutputStream outputStream = null;
        try {
            // The directory checked here is getCacheDir(context), where the file below is
            // written.
            File dataFile = getCacheDir(context);
            if(!dataFile.exists()){
                dataFile.mkdirs();
            }
            // The variable now points at the avatar file inside that directory.
            dataFile = FileUtils.getAvatarFile(context);
            outputStream = new FileOutputStream(dataFile);
            outputStream.write(data, 0, data.length);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The target is fixed to the home config file (configName), whatever name readTextFileData is
     * later given.
     */
    public static void writeTextFileData(Context context,String data){
        FileOutputStream outputStream = null;
        File dataFile = new File(context.getFilesDir(), configName);
        try {
            if(dataFile.exists()){
                dataFile.delete();
            }
            outputStream = new FileOutputStream(dataFile);
            byte[] file=data.getBytes();
            outputStream.write(file);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取本地文件
     * 如果无文件则从assets文件夹中读取,并且写入本地
     * @param context
     * @param fileName
     * @return
     */
    public static String readTextFileData(Context context,String fileName){
        File dataFile = new File(context.getFilesDir(),fileName);
        FileInputStream inputStream = null;
        InputStream in = null;
        FileOutputStream outputStream = null;
        String config = "";
        try {
            // First read only: copies the asset named fileName into the files directory, so every
            // later read and write uses the private copy.
            if(!dataFile.exists()) {
                outputStream = new FileOutputStream(dataFile);
                in = context.getResources().getAssets().open(fileName);
                copyStream(in, outputStream);
                outputStream.flush();
            }
            inputStream = new FileInputStream(dataFile);
            // For a local FileInputStream, available() gives the bytes left in the file, so this
            // buffer holds the whole file and one read fills it.
            int length = inputStream.available();
            byte[] file = new byte[length];
            inputStream.read(file);
            config = new String(file, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(inputStream!=null){
                    inputStream.close();
                }
                if(in!=null){
                    in.close();
                }
                if(outputStream!=null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If any I/O error was caught, this is still the empty string it started as.
        return config;
    }

    /**
     * 读取本地首页轮播图片的文本
     * @return
     */
    public static String readBannerTextFileData(Context context){
        return readTextFileData(context,configName);
    }

    /**
     * 读取本地首页列表数据
     * @param context
     * @return
     */
    public static String readHomeListTextFileData(Context context){
        return readTextFileData(context, homeList);
    }

    /**
     * 从输入流写入输出流
     * @param in
     * @param out
     * @throws IOException
     */
    public static void copyStream(InputStream in,OutputStream out) throws IOException {
        // Copies 1024-byte chunks until read returns -1. Neither stream is flushed or closed here;
        // readTextFileData does both afterwards.
        final int BUFFER_SIZE=1024;
        byte[] buffer=new byte[BUFFER_SIZE];
        int len;
        while((len=in.read(buffer))!=-1){
            out.write(buffer, 0, len);
        }
    }

    /**
     * 获得指定文件夹的大小
     * @return
     */
    public static double getDirSize(File file) {
        //判断文件是否存在
        double size=0;
        // A path that does not exist counts as 0.
        if (file.exists()) {
            //如果是目录则递归计算其内容的总大小
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File f : children)
                    size += getDirSize(f);
                return size;
            } else {
                //如果是文件则直接返回其大小,以“兆”为单位
                double fileSize = (double) file.length() / 1024 / 1024;
                return fileSize;
            }
        } else {
            System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
            return 0.0;
        }
    }

}
