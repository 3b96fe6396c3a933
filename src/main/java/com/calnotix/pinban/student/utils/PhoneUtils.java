/*
 * Static helpers for app and device details: version name and code from the package manager,
 * colors and icons picked by list position, screen metrics, image sizing by aspect ratio, and
 * dp/pixel conversion. isMoveToFirst keeps static click state to detect a quick double tap.
 * Methods without a Context parameter reach resources through MainApplication.getInstance().
 */
package com.calnotix.pinban.student.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.application.MainApplication;

/**
 * 手机信息类
 */
public class PhoneUtils {

    /**
     * Largest gap in milliseconds between two calls for isMoveToFirst to count them as a double
     * tap.
     */
    private static final int MOVE_TO_FIRST_TIME = 500;

    /**
     * Counts calls since the last detected double tap. It is static, so every caller of
     * isMoveToFirst shares it.
     */
    private static int mClickNum;

    private static long mLastClickTime = 0;

    /**
     * 获取应用版本号
     *
     * @return
     */
    public static String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = MainApplication.getInstance().getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(MainApplication.getInstance().getPackageName(),// 获取版本号
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }

    /**
     * 获取应用code
     *
     * @return
     */
    public static int getVersionCode() {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = MainApplication.getInstance().getPackageManager();
            // 获取当前应用的包信息
            PackageInfo packInfo = packageManager.getPackageInfo(MainApplication.getInstance()
                    .getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 是否将Tab的Fragment滑动到起始位置
     */
    public static boolean isMoveToFirst() {
        // Example: a call at t=0 makes the count 1, stores the time and returns false. A call at
        // t=300 ms sees count 2 and a gap below 500, resets the count to 0 and returns true. A
        // call at t=800 instead would reset the count to 1 and store its time, starting a new
        // pair.
        mClickNum++;
        if (mClickNum > 1) {
            if (System.currentTimeMillis() - mLastClickTime < MOVE_TO_FIRST_TIME) {
                mClickNum = 0;
                return true;
            } else {
                mClickNum = 1;
            }
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 根据位置获取背景颜色
     *
     * @param position
     * @return
     */
    public static int getBgColor(int position) {
        int color;
        // Cycles three colors: positions 0, 3, 6 get bg_color1, positions 1, 4, 7 get bg_color2,
        // and 2, 5, 8 get bg_color3. A negative position like -1 leaves remainder -1 and falls to
        // the default, bg_color1.
        switch (position % 3) {
            case 0:
                color = MainApplication.getInstance().getResources().getColor(R.color.bg_color1);
                break;
            case 1:
                color = MainApplication.getInstance().getResources().getColor(R.color.bg_color2);
                break;
            case 2:
                color = MainApplication.getInstance().getResources().getColor(R.color.bg_color3);
                break;
            default:
                color = MainApplication.getInstance().getResources().getColor(R.color.bg_color1);
                break;
        }
        return color;
    }

    /**
     * 得到ListView的icon图
     *
     * @param position
     * @return
     */
    public static Drawable getIconDrawable(int position) {
        Drawable drawable;

        // Cycles four icons the same way. For example, position 5 gives 5 % 4 = 1, which picks
        // icon_2.
        switch (position % 4) {
            case 0:
                drawable = MainApplication.getInstance().getResources()
                        .getDrawable(R.mipmap.icon_1);
                break;
            case 1:
                drawable = MainApplication.getInstance().getResources()
                        .getDrawable(R.mipmap.icon_2);
                break;
            case 2:
                drawable = MainApplication.getInstance().getResources()
                        .getDrawable(R.mipmap.icon_3);
                break;
            case 3:
                drawable = MainApplication.getInstance().getResources()
                        .getDrawable(R.mipmap.icon_4);
                break;
            default:
                drawable = MainApplication.getInstance().getResources()
                        .getDrawable(R.mipmap.icon_1);
                break;
        }
        return drawable;
    }

    public static DisplayMetrics getDm(Context context) {
        return context.getResources().getDisplayMetrics();
    }


    /**
     * 获取屏幕宽
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        return getDm(context).widthPixels;
    }

    /**
     * 获取屏幕高
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context){
        return getDm(context).heightPixels;
    }

    /**
     * 根据屏幕宽度和图片高宽比例获取图片高度
     * @param screenWidth
     * @param bitmap
     * @return
     */
    public static int getHeight(int screenWidth,Bitmap bitmap){
        float w=bitmap.getWidth();
        float h=bitmap.getHeight();
        // Keeps the bitmap's aspect ratio at the given width, with float math truncated to int. A
        // 400×300 bitmap at 1080 gives 1080*(300/400) = 810.
        return (int)(screenWidth*(h/w));
    }

    public static int getWidth(int screenWidth,Bitmap bitmap){
        float w=bitmap.getWidth();
        float h=bitmap.getHeight();
        // Multiplies the passed value by width/height. A 400×300 bitmap with 810 gives
        // 810*(400/300) = 1080.
        return (int)(screenWidth*(w/h));
    }

    /**
     * 将dp转换为像素
     *
     * @param dp
     * @param context
     * @return
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // 160 dpi is the baseline where 1 dp equals 1 px. At 480 dpi, 10 dp gives 10*3 = 30 px,
        // with no rounding.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * 将像素转换为dp
     *
     * @param px
     * @param context
     * @return
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // The inverse of the conversion above: at 480 dpi, 30 px gives 10 dp.
        return px / (metrics.densityDpi / 160f);
    }

    /**
     * 将dp转换为像素
     * @param context
     * @param dp
     * @return
     */
    public static int convertDpToPixel(Context context,int dp){
        float density=context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest whole pixel. A density of 2.75 and 10 dp gives 27.5, which rounds
        // to 28.
        return Math.round(density * dp);
    }
}
