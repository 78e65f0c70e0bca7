package com.belvitro.wyk.im.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.belvitro.wyk.BuildConfig;

/**
 * Description: 聊天界面常量
 */
public class TUIKitConstants {

    /**
     * Version of the custom call payload ("av_call") this client understands; payloads with a
     * higher version are not treated as calls.
     */
    public static final int version = 4;

    /**
     * Root folder of the chat files (images, downloads), inside the app's external files folder:
     * /sdcard/Android/data/<package>/files/im.
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/" + BuildConfig.APPLICATION_ID + "/files/im";

    /**
     * Escapes the text and wraps it in a coloured font tag, for use with Html.fromHtml.
     */
    public static String covert2HTMLString(String original) {
        // The text is HTML-escaped, so characters like < and & show literally instead of being
        // read as markup. Null gives an empty font tag.
        return "<font color=\"#248EF8\">" + TextUtils.htmlEncode(original == null ? "" : original) + "</font>";
    }
}
