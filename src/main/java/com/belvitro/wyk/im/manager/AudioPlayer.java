package com.belvitro.wyk.im.manager;

/**
 * 语音播放。聊天只有文字、图片和卡片消息，没有语音可播
 */
public class AudioPlayer {

    private static final AudioPlayer instance = new AudioPlayer();

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return instance;
    }

    /**
     * 离开聊天界面时停止播放；没有语音消息，所以这里无事可做
     */
    public void stopPlay() {
    }
}
