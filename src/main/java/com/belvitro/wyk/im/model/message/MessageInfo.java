/*
 * Models one row of the chat list, whether the message was sent from this device or built from
 * server history or pushes. ChatLayout fills it, hands it to the adapter, and then updates its
 * status and id in place as send results arrive. The same instance must therefore stay in the list
 * for those updates to show.
 */
package com.belvitro.wyk.im.model.message;

import android.net.Uri;

import com.belvitro.huhuim.model.HuhuimMessage;

/**
 * 聊天列表中的一条消息。msgType：0 文本，32 图片，129~133 自定义卡片，256 及以上为提示
 */
public class MessageInfo {

    /**
     * 发送中
     */
    public static final int MSG_STATUS_SENDING = 1;
    /**
     * 发送成功（服务器已确认）
     */
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    /**
     * 发送失败
     */
    public static final int MSG_STATUS_SEND_FAIL = 3;
    /**
     * 已撤回
     */
    public static final int MSG_STATUS_REVOKE = 275;

    private String id;  // 服务端消息 id，自己发送的消息在发送成功后才有
    private int msgType;
    /**
     * Time in milliseconds. ChatLayout sorts history by this value first and then by the numeric
     * server id.
     */
    private long msgTime;
    private boolean self;
    private boolean group;
    private String fromUser;
    private Object extra;  // 显示的文本：String，或 R.string 资源 id（Integer）
    /**
     * Local file path of an image. ChatLayout sends the file at this path and uses its last path
     * segment as the file name.
     */
    private String dataPath;
    private Uri dataUri;
    /**
     * Image size in pixels, passed to the SDK when an image is sent.
     */
    private int imgWidth;
    private int imgHeight;
    /**
     * Set once the SDK send call returns. Its packId is the only key ChatLayout uses to match
     * later success or failure callbacks to this row; rows without it cannot receive a send
     * result.
     */
    private HuhuimMessage huhuimMessage;
    /**
     * The event name and payload sent as a custom message for any msgType other than 0 and 32.
     */
    private String customEvent;
    private String customData;
    private boolean peerRead;
    /**
     * Starts at 0. ChatLayout moves it to sending, then to success or failure, and never moves a
     * row from success back to failure.
     */
    private int status;
    private String groupNameCard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public HuhuimMessage getHuhuimMessage() {
        return huhuimMessage;
    }

    public void setHuhuimMessage(HuhuimMessage huhuimMessage) {
        this.huhuimMessage = huhuimMessage;
    }

    public String getCustomEvent() {
        return customEvent;
    }

    public void setCustomEvent(String customEvent) {
        this.customEvent = customEvent;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    /**
     * 0 表示没有状态（收到的消息、历史消息），其余见 MSG_STATUS_*
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 群名片；只有单聊，所以总是 null
     */
    public String getGroupNameCard() {
        return groupNameCard;
    }
}
