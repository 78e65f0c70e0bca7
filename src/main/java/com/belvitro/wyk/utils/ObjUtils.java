package com.belvitro.wyk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.lang.reflect.Type;

/**
 * Description: 对象和json互转
 */
public class ObjUtils {

    /**
     * Numbers that land in Object or Map fields are kept as their original text, so long ids and
     * numeric strings come back unchanged after a json -> object -> json round trip.
     */
    private static final Gson gson = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .create();

    /**
     * Empty or malformed json gives null.
     */
    public static <T> T json2Obj(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any exception, including bad json, is logged and becomes null. Callers check for
            // null rather than catching.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            Logs.e(e);
            return null;
        }
    }

    /**
     * Empty or malformed json gives null.
     */
    public static <T> T json2Obj(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Same contract as the Class overload. Use this one for generic types such as List<T>,
            // whose element type a Class cannot carry.
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Logs.e(e);
            return null;
        }
    }

    /**
     * A null object gives "null".
     */
    public static String obj2Json(Object obj) {
        return gson.toJson(obj);
    }
}
