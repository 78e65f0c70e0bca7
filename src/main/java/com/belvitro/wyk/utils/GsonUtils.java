package com.belvitro.wyk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Description: Gson实例
 */
public class GsonUtils {

    /**
     * One shared instance. Gson is thread-safe, so every caller can reuse it.
     */
    private static final Gson lenientGson = new GsonBuilder().setLenient().create();

    /**
     * A Gson that accepts malformed json (unquoted names, single quotes and the like).
     */
    public static Gson getLenientGson() {
        return lenientGson;
    }
}
