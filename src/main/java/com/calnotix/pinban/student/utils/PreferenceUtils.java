/*
 * Stores app state as key-value pairs in two SharedPreferences files and returns an empty string
 * or a fixed default for any key never written. Account data and cached page content (student id,
 * phone, nickname, home config, banners, list, search and publish history) go to the ARTISAN_PREFS
 * file. Location, notification count, guide flag, cities, last pay type and red-point state go to
 * the file named after the package. Each save opens an editor, puts one value and commits at once,
 * and each getter reads from the file. clearCache and isLogin are linked through the student id:
 * clearing writes it back to empty, and isLogin then reports false.
 */
package com.calnotix.pinban.student.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calnotix.pinban.student.application.MainApplication;

/**
 * preference数据管理工具
 */
public class PreferenceUtils {

    /**
     * All members are static, so the private constructor keeps the class from being instantiated.
     */
    private PreferenceUtils() {
    }

    /**
     * Evaluated once when the class is initialized, so the application instance must already be
     * available the first time any member of this class is touched.
     */
    private static final String PREFERENCE_NAME = MainApplication.getInstance().getPackageName();

    /**
     * Public, so other classes can write to this same file directly; their keys must not clash
     * with the ones defined here.
     */
    public static SharedPreferences getNormalPrefs() {
        // MODE_MULTI_PROCESS makes getSharedPreferences re-check the file, so a value committed by
        // another process of the app is picked up on the next call.
        return MainApplication.getInstance().getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
    }


    private static final String ARTISAN_PREFS = "ARTISAN_PREFS";

    /**
     * A separate file from getNormalPrefs; moving a key between the two files makes values already
     * saved under the old file invisible to the getter.
     */
    private static SharedPreferences getSpecialPrefs() {
        return MainApplication.getInstance().getSharedPreferences(ARTISAN_PREFS,
                Context.MODE_MULTI_PROCESS);
    }


    /**
     * 清除缓存
     */
    public static void clearCache() {
        // Writes empty strings rather than removing keys; the getters return "" in both cases, so
        // callers see no difference.
        saveStudentId("");
        saveStudentPhone("");
        saveNickName("");
        // The red-point state lives in the normal file but is reset here too. Home config,
        // banners, search history, location, cities and the guide flag are left untouched.
        setLatestRedId("");
        setShowRedPoint(false);
    }

    public static boolean isLogin(){
        // Logged in means only that a non-empty student id is stored. For example, after
        // clearCache the id is "", so this returns false. Before any login the key is absent, the
        // getter falls back to "", and the result is also false.
        return !TextUtils.isEmpty(getStudentId());
    }

    /**
     * 保存学生ID
     */
    private static final String STUDENT_ID = "student_id";

    public static void saveStudentId(String studentId) {
        SharedPreferences sp = getSpecialPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(STUDENT_ID, studentId);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here; the same holds for every save method below.
        editor.commit();
    }

    public static String getStudentId() {
        SharedPreferences sp = getSpecialPrefs();
        // Returns "" both when nothing was saved and after clearCache, so callers cannot tell
        // those cases apart.
        return sp.getString(STUDENT_ID, "");
    }

    /**
     * 保存手机号
     */
    private static final String STUDENT_PHONE = "student_phone";

    public static void saveStudentPhone(String studentPhone) {
        SharedPreferences sp = getSpecialPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(STUDENT_PHONE, studentPhone);
        editor.commit();
    }

    public static String getStudentPhone() {
        SharedPreferences sp = getSpecialPrefs();
        return sp.getString(STUDENT_PHONE, "");
    }




    /**
     * 保存昵称
     */
    private static final String NICK_NAME = "nick_name";

    public static void saveNickName(String nickName) {
        SharedPreferences sp = getSpecialPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(NICK_NAME, nickName);
        editor.commit();
    }

    public static String getNickName() {
        SharedPreferences sp = getSpecialPrefs();
        return sp.getString(NICK_NAME, "");
    }


    /**
     * 首页配置文件
     */

    private static final String HOME_CONFIG = "home_config";
    /**
     * The config is kept as one opaque string; parsing it is left to the caller, and "" is
     * returned until the first save.
     */
    public static void saveHomeConfig(String homeConfig) {
        SharedPreferences sp = getSpecialPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(HOME_CONFIG, homeConfig);
        editor.commit();
    }

    public static String getHomeConfig() {
        SharedPreferences sp = getSpecialPrefs();
        return sp.getString(HOME_CONFIG, "");
    }

    /**
     * 首页banner配置文件
     */

    private static final String HOME_BANNER = "home_banner";
    public static void saveHomeBanner(String homeBanner) {
        SharedPreferences sp = getSpecialPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(HOME_BANNER, homeBanner);
        editor.commit();
    }

    public static String getHomeBanner() {
        SharedPreferences sp = getSpecialPrefs();
        return sp.getString(HOME_BANNER, "");
    }



    /**
     * 广场banner配置文件
     */

    private static final String GUANGCHANG_BANNER = "guangchang_banner";
    public static void saveGuangchangBanner(String guangchangBanner) {
        SharedPreferences sp = getSpecialPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(GUANGCHANG_BANNER, guangchangBanner);
        editor.commit();
    }

    public static String getGuangchangBanner() {
        SharedPreferences sp = getSpecialPrefs();
        return sp.getString(GUANGCHANG_BANNER, "");
    }


    /**
     * 首页列表配置文件
     */

    private static final String HOME_LIST = "home_list";
    public static void saveHomeList(String homeList) {
        SharedPreferences sp = getSpecialPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(HOME_LIST, homeList);
        editor.commit();
    }

    public static String getHomeList() {
        SharedPreferences sp = getSpecialPrefs();
        return sp.getString(HOME_LIST, "");
    }


    /**********************************
     * 缓存历史输入内容
     **********************************/
    public  static final String PUBLISH_COURSE_OBJECT = "publish_course_object";
    /**
     * These keys are public, unlike most others, so code outside this class can refer to the same
     * entries.
     */
    public  static final String SEARCH_HISTORY = "search_history";
    public  static final String SEARCH_CLASSROOM_HISTORY = "search_classroom_history";

    public static String getPublishCourseObject() {
        SharedPreferences sp = getSpecialPrefs();
        return sp.getString(PUBLISH_COURSE_OBJECT, "");
    }

    public static void savePublishCourseObject(String publishCourseObject) {
        SharedPreferences sp = getSpecialPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PUBLISH_COURSE_OBJECT, publishCourseObject);
        editor.commit();
    }


    /**
     * Search history is a single string that each save overwrites completely, so any merging of
     * old and new entries must happen before calling saveSearchHistory.
     */
    public static String getSearchHistory() {
        SharedPreferences sp = getSpecialPrefs();
        return sp.getString(SEARCH_HISTORY, "");
    }

    public static void saveSearchHistory(String searchHistory) {
        SharedPreferences sp = getSpecialPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_HISTORY, searchHistory);
        editor.commit();
    }


    public static String getSearchClassroomHistory() {
        SharedPreferences sp = getSpecialPrefs();
        return sp.getString(SEARCH_CLASSROOM_HISTORY, "");
    }

    public static void saveSearchClassroomHistory(String searchClassroomHistory) {
        SharedPreferences sp = getSpecialPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SEARCH_CLASSROOM_HISTORY, searchClassroomHistory);
        editor.commit();
    }


    /**
     * 纬度
     */
    private static final String LATITUDE = "latitude";

    public static void saveLatitude(String latitude) {
        // Coordinates are stored as strings in the normal file, so clearCache does not reset them.
        SharedPreferences sp = getNormalPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LATITUDE, latitude);
        editor.commit();
    }

    public static String getLatitude() {
        SharedPreferences sp = getNormalPrefs();
        // The default is the string "0.0", so a caller that parses it gets 0.0 degrees before any
        // location has been saved.
        return sp.getString(LATITUDE, "0.0");
    }

    /**
     * 经度
     */
    private static final String LONGITUDE = "longitude";

    public static void saveLongitude(String longitude) {
        SharedPreferences sp = getNormalPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LONGITUDE, longitude);
        editor.commit();
    }

    public static String getLongitude() {
        SharedPreferences sp = getNormalPrefs();
        return sp.getString(LONGITUDE, "0.0");
    }

    /**
     * 通知消息数量
     */
    private static final String NOTIFIED_COUNT = "notified_count";

    /**
     * The count is kept as a string; a caller that does arithmetic on it must parse it, and it
     * reads "0" until first saved.
     */
    public static void saveNotifiedCount(String count) {
        SharedPreferences sp = getNormalPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(NOTIFIED_COUNT, count);
        editor.commit();
    }

    public static String getNotifiedCount() {
        SharedPreferences sp = getNormalPrefs();
        return sp.getString(NOTIFIED_COUNT, "0");
    }

    /**
     * 是否关闭约课界面
     */
    private static final String IS_CLOSE_CALNOTIX = "is_close_calnotix";

    public static void saveCloseCalnotix(boolean isCloseCalnotix) {
        SharedPreferences sp = getNormalPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_CLOSE_CALNOTIX, isCloseCalnotix);
        editor.commit();
    }

    public static boolean getCloseCalnotix() {
        SharedPreferences sp = getNormalPrefs();
        // Reads false until saveCloseCalnotix stores true.
        return sp.getBoolean(IS_CLOSE_CALNOTIX, false);
    }

    /**
     * 显示APP向导
     */
    private static final String SHOW_GUIDE = "showGuideV1";

    public static boolean needShowGuide() {
        SharedPreferences sp = getNormalPrefs();
        // Defaults to true, so the guide shows on first run. Changing the key string makes it show
        // again for every user, because the new key starts out absent.
        return sp.getBoolean(SHOW_GUIDE, true);
    }

    public static void saveShowGuide() {
        SharedPreferences sp = getNormalPrefs();
        SharedPreferences.Editor editor = sp.edit();
        // Only ever writes false; no method here sets the flag back to true.
        editor.putBoolean(SHOW_GUIDE, false);
        editor.commit();
    }

    /**
     * 存储所有城市列表
     */
    private static final String ALL_CITIES = "all_cities";

    public static void saveAllCities(String allCities) {
        SharedPreferences sp = getNormalPrefs();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ALL_CITIES, allCities);
        editor.commit();
    }

    public static String getAllCities() {
        SharedPreferences sp = getNormalPrefs();
        // The whole city list is one string and reads "" until the first save.
        return sp.getString(ALL_CITIES, "");
    }

    /************************************ 支付记录 *********************************************/
    public static final String PAY_SELECT_KEY = "pay_select_key";

    public static void setLastPayType(String payKey) {
        // Same put-and-commit as the other savers, written as one chain.
        getNormalPrefs().edit().putString(PAY_SELECT_KEY, payKey).commit();
    }

    public static String getLastPayType() {
        return getNormalPrefs().getString(PAY_SELECT_KEY, "");
    }


    /************************************ 红点 *********************************************/
    public static final String LATEST_RED_ID = "latest_red_id";

    public static void setLatestRedId(String redId) {
        // clearCache resets this to "" on logout.
        getNormalPrefs().edit().putString(LATEST_RED_ID, redId).commit();
    }

    public static String getLatestRedId() {
        return getNormalPrefs().getString(LATEST_RED_ID, "");
    }


    public final static String SHOW_RED_POINT = "show_red_point";

    public static void setShowRedPoint(boolean isShow) {
        getNormalPrefs().edit().putBoolean(SHOW_RED_POINT, isShow).commit();
    }

    public static boolean isShowRedPoint() {
        // Defaults to false, which matches the value clearCache writes.
        return getNormalPrefs().getBoolean(SHOW_RED_POINT, false);
    }


}
