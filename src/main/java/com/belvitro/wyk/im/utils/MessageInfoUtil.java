/*
 * Builds the MessageInfo objects the chat screens show. Some are built locally for messages the
 * current user is about to send: text, an uploaded image or a custom event card. Others are
 * converted from received HuhuimMessage objects. The local builders stamp the current time and the
 * current user's id and mark the message as the user's own. The converters go through
 * createMessageInfo, which copies id, sender and timestamp from the source message. Two helpers
 * parse raw UTF-8 JSON payloads to spot call-signalling and typing-status messages, and every
 * member is static with no state beyond the log tag.
 */
package com.belvitro.wyk.im.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvitro.huhuim.model.HuhuimMessage;
import com.belvitro.wyk.R;
import com.belvitro.wyk.im.model.message.MessageCustom;
import com.belvitro.wyk.im.model.message.MessageInfo;
import com.belvitro.wyk.manager.UserManager;
import com.belvitro.wyk.utils.Logs;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageInfoUtil {

    /**
     * Log tag used by the JSON-parsing and conversion error paths.
     */
    private static final String TAG = MessageInfoUtil.class.getSimpleName();

    /**
     * The text travels in extra, and the sender id is the current user id turned into a string by
     * concatenation, the same form createMessageInfo compares against.
     */
    public static MessageInfo buildTextMessage(String message) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setExtra(message);
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setSelf(true);
        messageInfo.setFromUser(UserManager.getInstance().getUserId() + "");
        messageInfo.setMsgType(0);
        return messageInfo;
    }

    /**
     * objectKey is appended to a fixed base to form the remote address, which is stored as both
     * path and Uri. Width and height are measured from the local file at filePath, taken from
     * index 0 and 1 of the returned array. No HuhuimMessage is attached because the message exists
     * only locally, and extra holds a placeholder text rather than content.
     */
    public static MessageInfo buildImageMessage(String objectKey, String filePath) {
        String path = "https://media-storage.example/" + objectKey;
        MessageInfo messageInfo = new MessageInfo();
        int[] size = ImageUtil.getImageSize(filePath);
        messageInfo.setImgWidth(size[0]);
        messageInfo.setImgHeight(size[1]);
        messageInfo.setDataPath(path);
        messageInfo.setSelf(true);
        messageInfo.setHuhuimMessage(null);
        messageInfo.setExtra("[图片]");
        messageInfo.setDataUri(Uri.parse(path));
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setFromUser(UserManager.getInstance().getUserId() + "");
        messageInfo.setMsgType(32);
        return messageInfo;
    }

    /**
     * 构建自定义消息
     *
     * @param event 消息事件
     * @param data  消息数据
     */
    public static MessageInfo buildCustomMessage(String event, String data) {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setSelf(true);
        messageInfo.setHuhuimMessage(null);
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setFromUser(UserManager.getInstance().getUserId() + "");
        // The five event checks are independent ifs on fixed strings. An event matching none
        // leaves extra and type as MessageInfo had them, yet event and data are still stored
        // below. Example: CUSTOM_EVENT_ORDER gives type 129 with the order-consulting string.
        if ("CUSTOM_EVENT_BUYER".equals(event)) {
            messageInfo.setExtra(R.string.im_you_consulting_buyer);
            messageInfo.setMsgType(133);
        }
        if ("CUSTOM_EVENT_ENQUIRY".equals(event)) {
            messageInfo.setExtra(R.string.im_you_inquring_number);
            messageInfo.setMsgType(130);
        }
        if ("CUSTOM_EVENT_ORDER".equals(event)) {
            messageInfo.setExtra(R.string.im_you_consulting_order);
            messageInfo.setMsgType(129);
        }
        if ("CUSTOM_EVENT_GOODS".equals(event)) {
            messageInfo.setExtra(R.string.im_you_consulting_goods);
            messageInfo.setMsgType(131);
        }
        if ("CUSTOM_EVENT_MINIDESIGN".equals(event)) {
            messageInfo.setExtra(R.string.im_you_consulting_minidesign);
            messageInfo.setMsgType(132);
        }
        messageInfo.setCustomEvent(event);
        messageInfo.setCustomData(data);
        return messageInfo;
    }

    /**
     * A null list returns null, not an empty list, while an empty list returns an empty list.
     * Messages are converted in order and their results appended, and null results are skipped.
     */
    public static List<MessageInfo> HuhuMessages2MessageInfos(List<HuhuimMessage> messages, boolean complete) {
        if (messages == null) {
            return null;
        }

        List<MessageInfo> msgInfos = new ArrayList<>();
        for (int i = 0; i < messages.size(); ++i) {

            List<MessageInfo> infos = HuhuMessage2MessageInfo(messages.get(i));
            if (infos != null) {
                msgInfos.addAll(infos);
            }
        }
        return msgInfos;
    }


    /**
     * Wraps createMessageInfo in a list of zero or one item so the batch converter can use addAll;
     * only a null message yields null.
     */
    public static List<MessageInfo> HuhuMessage2MessageInfo(HuhuimMessage message) {
        if (message == null) {
            return null;
        }

        List<MessageInfo> msgInfos = new ArrayList<>();
        MessageInfo msgInfo = MessageInfoUtil.createMessageInfo(message);
        if (msgInfo == null) {
            return msgInfos;
        }

        msgInfos.add(msgInfo);
        return msgInfos;
    }

    /**
     * Decodes the bytes as UTF-8 JSON into MessageCustom and returns true only for businessID
     * av_call with a version no higher than TUIKitConstants.version. Any exception, such as null
     * data or malformed JSON, is logged and answered with false.
     */
    public static boolean isOnlineIgnoredDialing(byte[] data) {
        String dataStr;
        try {
            dataStr = new String(data, "UTF-8");
            Gson gson = new Gson();
            MessageCustom customEntity = gson.fromJson(dataStr, MessageCustom.class);
            if (customEntity != null && TextUtils.equals(customEntity.businessID, "av_call")
                    && customEntity.version <= TUIKitConstants.version) {
                return true;
            }
        } catch (Exception e) {
            Logs.e(TAG, "parse json error");
        }
        return false;
    }

    /**
     * Same parse-and-catch pattern as isOnlineIgnoredDialing, but it reads MessageTyping and needs
     * userAction 14 together with the in-progress input-status action parameter.
     */
    public static boolean isTyping(byte[] data) {
        String dataStr;
        try {
            dataStr = new String(data, "UTF-8");
            Gson gson = new Gson();
            MessageTyping entity = gson.fromJson(dataStr, MessageTyping.class);
            if (entity != null && entity.userAction == 14 && TextUtils.equals(entity.actionParam, "EIMAMSG_InputStatus_Ing")) {
                return true;
            }
        } catch (Exception e) {
            Logs.e(TAG, "parse json error");
        }
        return false;
    }

    public static MessageInfo createMessageInfo(HuhuimMessage message) {
        if (message == null) {
            Logs.e(TAG, "ele2MessageInfo parameters error");
            return null;
        }

        // The three content checks below run in order, and each later match overwrites type and
        // extra: text first, then image, then custom event. Example: a message with text plus
        // CUSTOM_EVENT_GOODS ends as type 131 with the goods string, and the text no longer sits
        // in extra.
        MessageInfo info = new MessageInfo();
        info.setHuhuimMessage(message);
        info.setGroup(false);
        info.setId(message.getMsgId());
        info.setPeerRead(true);
        info.setFromUser(message.getFromUserId());
        info.setMsgTime(message.getTimestamp());
        // A message counts as the user's own when its sender id equals the current user id
        // converted to a string.
        info.setSelf(message.getFromUserId().equals(UserManager.getInstance().getUserId() + ""));
        if (!StringUtil.isNullOrEmpty(message.getText())) {
            info.setMsgType(0);
            info.setExtra(message.getText());
        }
        // An image is recognised only when a file path exists and a width is present; a path
        // without a width keeps the text result.
        if (!StringUtil.isNullOrEmpty(message.getFilePath()) && message.getImgWidth() != null) {
            info.setMsgType(32);
            info.setDataPath(message.getFilePath());
            info.setDataUri(Uri.parse(message.getFilePath()));
            info.setExtra(R.string.pic);
            info.setImgWidth(message.getImgWidth());
            info.setImgHeight(message.getImgHeight());

        }
        if (!StringUtil.isNullOrEmpty(message.getCustomEvent())) {
            if ("CUSTOM_EVENT_BUYER".equals(message.getCustomEvent())) {
                info.setExtra(R.string.im_you_consulting_buyer);
                info.setMsgType(133);
            }
            if ("CUSTOM_EVENT_ENQUIRY".equals(message.getCustomEvent())) {
                info.setExtra(R.string.im_you_inquring_number);
                info.setMsgType(130);
            }
            if ("CUSTOM_EVENT_ORDER".equals(message.getCustomEvent())) {
                info.setExtra(R.string.im_you_consulting_order);
                info.setMsgType(129);
            }
            if ("CUSTOM_EVENT_GOODS".equals(message.getCustomEvent())) {
                info.setExtra(R.string.im_you_consulting_goods);
                info.setMsgType(131);
            }
            if ("CUSTOM_EVENT_MINIDESIGN".equals(message.getCustomEvent())) {
                info.setExtra(R.string.im_you_consulting_minidesign);
                info.setMsgType(132);
            }
            info.setCustomEvent(message.getCustomEvent());
            info.setCustomData(message.getCustomData());
        }
        return info;
    }
}
