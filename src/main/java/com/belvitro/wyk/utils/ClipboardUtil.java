/*
 * Copies plain text to the system clipboard and reports whether it succeeded.
 */
package com.belvitro.wyk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtil {

    /**
     * 复制到剪切板
     * @param ctx 上下文实例
     * @param content 需要复制的内容
     */
    public static boolean copy(Context ctx, String content) {
        return copy(ctx, content, "Label");
    }

    /**
     * 复制到剪切板
     *
     * @param ctx 上下文实例
     * @param content 需要复制的内容
     * @param label label
     */
    public static boolean copy(Context ctx, String content, String label) {
        // A null context or empty content returns false before the clipboard is touched.
        if (ctx == null || TextUtils.isEmpty(content)) {
            return false;
        }
        // An empty label falls back to "Label", the same as the two-argument overload.
        label = TextUtils.isEmpty(label) ? "Label" : label;
        // Any failure from the clipboard service is printed and reported as false.
        try {
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, content);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
