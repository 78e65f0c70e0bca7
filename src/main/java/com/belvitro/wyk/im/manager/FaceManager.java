package com.belvitro.wyk.im.manager;

import android.widget.TextView;

/**
 * 消息文本显示。没有表情面板，表情按原字符显示
 */
public class FaceManager {

    /**
     * @param typing 是否在输入框中（这里不区分）
     */
    public static void handlerEmojiText(TextView textView, String text, boolean typing) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }
}
