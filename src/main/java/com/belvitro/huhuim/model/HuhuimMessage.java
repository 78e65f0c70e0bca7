/*
 * Flat message bean that covers text, file, image and custom messages in one type. Fields that do
 * not apply to a message's kind are left unset.
 */
package com.belvitro.huhuim.model;

/**
 * Description: IM 消息（发送或收到的 IMPack 转换而来，见 MessageContainer.pack2HuhuimMessage）
 */
public class HuhuimMessage {

    /**
     * Kept as a String, so compare ids as text.
     */
    private String packId;  // 包 id（IMPack.packId）
    /**
     * Null until the send-success response arrives, so a null here means the send has not been
     * confirmed yet.
     */
    private String msgId;  // 服务端消息 id，发送成功的响应到达后才有
    private String fromUserId;
    /**
     * Held as one String. This class does nothing to split or validate it.
     */
    private String toUserIds;
    /**
     * Primitive long, so a timestamp that was never set reads 0.
     */
    private long timestamp;
    private String text;  // 文本内容，或 "[文件]" "[图片]" "[自定义消息]"
    private String fileName;
    private String filePath;  // 文件/图片 url
    /**
     * Boxed so that null can mark a non-image message, which a 0 width could not.
     */
    private Integer imgWidth;  // 图片宽，非图片时为 null
    private Integer imgHeight;  // 图片高，非图片时为 null
    /**
     * customEvent and customData are plain Strings. Any structure inside customData is left to the
     * code that fills and reads it.
     */
    private String customEvent;
    private String customData;

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserIds() {
        return toUserIds;
    }

    public void setToUserIds(String toUserIds) {
        this.toUserIds = toUserIds;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Integer imgWidth) {
        this.imgWidth = imgWidth;
    }

    public Integer getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Integer imgHeight) {
        this.imgHeight = imgHeight;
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
}
