/*
 * The base RecyclerView for the message list. Its color setters write into one process-wide
 * Properties object, and the message holders read their style values from that object.
 */
package com.belvitro.wyk.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 消息列表的样式部分：字体颜色等保存在 Properties 中，由各消息 holder 读取
 */
public abstract class MessageLayoutUI extends RecyclerView {

    /**
     * Every instance holds the same singleton, so setting a color on one message list changes it
     * for all of them in the process.
     */
    protected Properties properties = Properties.getInstance();

    public MessageLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 对方消息的文字颜色
     */
    public void setLeftChatContentFontColor(int color) {
        properties.setLeftChatContentFontColor(color);
    }

    /**
     * 自己消息的文字颜色
     */
    public void setRightChatContentFontColor(int color) {
        properties.setRightChatContentFontColor(color);
    }

    /**
     * 消息列表样式，0 表示未设置（使用布局中的值）
     */
    public static class Properties {

        /**
         * The instance is created when the class loads, and the private constructor keeps it the
         * only one.
         */
        private static final Properties instance = new Properties();

        private int chatContextFontSize;
        private int rightChatContentFontColor;
        private int leftChatContentFontColor;

        private Properties() {
        }

        public static Properties getInstance() {
            return instance;
        }

        /**
         * 消息文字大小（sp），0 表示未设置
         */
        public int getChatContextFontSize() {
            return chatContextFontSize;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        /**
         * The color is stored as given. Because 0 counts as unset, a color value of 0 cannot be
         * chosen through this setter.
         */
        public void setRightChatContentFontColor(int rightChatContentFontColor) {
            this.rightChatContentFontColor = rightChatContentFontColor;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }

        public void setLeftChatContentFontColor(int leftChatContentFontColor) {
            this.leftChatContentFontColor = leftChatContentFontColor;
        }
    }
}
