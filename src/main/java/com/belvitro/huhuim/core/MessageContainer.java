/*
 * Keeps in-memory lists of sent and received messages and converts protocol packs into
 * HuhuimMessage objects. LocalDataSender adds each outgoing pack here. LocalDataReciever later
 * looks up the sent entry by pack id when its ack arrives, and adds converted incoming messages to
 * the receive list. Both lists are newest-first, and a message is kept only if it ends up with
 * text or a file path.
 */
package com.belvitro.huhuim.core;

import com.belvitro.huhuim.model.HuhuimMessage;
import com.belvitro.huhuim.model.IMPackDatas.IMPack;
import com.belvitro.huhuim.model.IMPackDatas.IMTarget;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageContainer {

    /**
     * Shared instance, created on first use by me().
     */
    static MessageContainer holder ;

    /**
     * Newest first, because entries are inserted at index 0.
     */
    private List<HuhuimMessage> sendList ;

    private List<HuhuimMessage> receiveList;

    public static MessageContainer me(){
        if(holder == null){
            holder = new MessageContainer();
        }
        return holder;
    }

    private MessageContainer(){
        sendList = new ArrayList<>();

        receiveList = new ArrayList<>();

    }

    public List<HuhuimMessage> getSendList() {
        return sendList;
    }

    public List<HuhuimMessage> getReceiveList() {
        return receiveList;
    }

    public synchronized void addSendList(IMPack entity){
        HuhuimMessage message = pack2HuhuimMessage(entity);
        // Packs whose conversion yields neither text nor a file path are not recorded. File, image
        // and custom packs pass the check because conversion gives them a placeholder text.
        if(!StringUtil.isNullOrEmpty(message.getText()) || !StringUtil.isNullOrEmpty(message.getFilePath())){
            sendList.add(0,message);
        }

    }

    /**
     * Same filter as addSendList, applied to an incoming pack.
     */
    public void addReceiveList(IMPack entity){
        HuhuimMessage message = pack2HuhuimMessage(entity);
        if(!StringUtil.isNullOrEmpty(message.getText()) || !StringUtil.isNullOrEmpty(message.getFilePath())) {
            receiveList.add(0,message);
        }
    }


    public void addReceiveList(HuhuimMessage entity){
        if(!StringUtil.isNullOrEmpty(entity.getText()) || !StringUtil.isNullOrEmpty(entity.getFilePath())) {
            receiveList.add(0,entity);
        }
    }


    /**
     * Scans from newest to oldest, so the most recent entry wins when pack ids repeat; returns
     * null when nothing matches.
     */
    public synchronized HuhuimMessage getSendMessageByPackId(String packId){
        for (HuhuimMessage message: me().getSendList()){
            if(message.getPackId().equals(packId)){
                return message;
            }
        }
        return null;
    }


    /**
     * Numeric ids become strings by concatenation, so pack id 42 is stored as "42".
     */
    public HuhuimMessage pack2HuhuimMessage(IMPack pack){
        HuhuimMessage message = new HuhuimMessage();
        message.setPackId(pack.getPackId()+"");

        if(pack.getMsg() != null){
            message.setMsgId(pack.getMsg().getMsgId()+"");
            message.setFromUserId(pack.getMsg().getFromUserId());
            message.setTimestamp(pack.getMsg().getTimestamp());

            if(pack.getMsg().getToObjectsList() != null){
                // When several targets carry user ids, each overwrites the previous one, so the
                // last non-empty one is kept.
                for (IMTarget target : pack.getMsg().getToObjectsList()){
                    if(!StringUtil.isNullOrEmpty(target.getUserIds())){
                        message.setToUserIds(target.getUserIds());
                    }
                }
            }

            if(!StringUtil.isNullOrEmpty(pack.getMsg().getText().getContent())){
                message.setText(pack.getMsg().getText().getContent());
            }

            // Later checks overwrite the text with a type label, so the final text follows this
            // priority: custom, then image, then file, then plain content. For example, a pack
            // with content "hi", a file url and an image width of 100 ends with the text "[图片]".
            if(!StringUtil.isNullOrEmpty(pack.getMsg().getFile().getName())){
                message.setFileName(pack.getMsg().getFile().getName());
                message.setText("[文件]");
            }

            if(!StringUtil.isNullOrEmpty(pack.getMsg().getFile().getUrl())){
                message.setFilePath(pack.getMsg().getFile().getUrl());
                message.setText("[文件]");
            }

            // Either dimension above zero marks the message as an image, so a zero width with a
            // positive height still sets the label.
            if(pack.getMsg().getFile().getImgSize() !=  null){
                if(pack.getMsg().getFile().getImgSize().getWidth() > 0){
                    message.setImgWidth(pack.getMsg().getFile().getImgSize().getWidth());
                    message.setText("[图片]");
                }

                if(pack.getMsg().getFile().getImgSize().getHeight() > 0){
                    message.setImgHeight(pack.getMsg().getFile().getImgSize().getHeight());
                    message.setText("[图片]");
                }
            }

            if(!StringUtil.isNullOrEmpty(pack.getMsg().getCustom().getEvent())){
                message.setCustomEvent(pack.getMsg().getCustom().getEvent());
                message.setText("[自定义消息]");
            }

            if(!StringUtil.isNullOrEmpty(pack.getMsg().getCustom().getData())){
                message.setCustomData(pack.getMsg().getCustom().getData());
                message.setText("[自定义消息]");
            }
        }
        return message;
    }

}
