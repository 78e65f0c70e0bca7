/*
 * Ensures the folder for chat images exists.
 */
package com.belvitro.wyk.im.utils;

import java.io.File;

/**
 * 聊天文件目录
 */
public class FileUtil {

    /**
     * 聊天图片目录
     */
    private static final String IMAGE_DIR = TUIKitConstants.APP_DIR + "/image";

    /**
     * 创建聊天文件目录；没有存储权限时创建失败，不影响聊天
     */
    public static void initPath() {
        File dir = new File(IMAGE_DIR);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders. Its boolean result is ignored.
            dir.mkdirs();
        }
    }
}
