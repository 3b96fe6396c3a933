/*
 * Parses JSON text into a model class with one shared Gson instance, which can be used from
 * several threads.
 */
package com.calnotix.pinban.student.utils;

import com.google.gson.Gson;

/**
 * json解析工具类
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * 用Gson把json字符串解析为指定的实体类；json为null时返回null，格式错误时抛出JsonSyntaxException
     */
    public static <T> T getModelByGson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
